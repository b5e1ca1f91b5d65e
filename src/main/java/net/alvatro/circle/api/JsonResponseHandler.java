/*
 * Turns an HTTP response into a call to ApiRequest.onResponse. The base handler passes the raw
 * body to parseResponse, then gives the result to onSuccess or onFailure. In a parsed body a zero
 * "code" passes "data" on with no error, and any other code passes "data" with an ApiException
 * holding that code and "message". Unparsable bodies and transport failures arrive as an
 * ApiException with code -1.
 */
package net.alvatro.circle.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class JsonResponseHandler extends BaseJsonHttpResponseHandler {
    private final static String TAG = JsonResponseHandler.class.getSimpleName();

    private ApiRequest request;

    public JsonResponseHandler(ApiRequest request) {
        this.request = request;
    }


    @Override
    protected JSONObject parseResponse(String rawJson, boolean from) {
        return parseJson(rawJson, from);
    }

    /**
     * Logs the raw body and returns null on a parse error instead of throwing.
     */
    protected JSONObject parseJson(String rawJson, boolean from) {
        JSONObject json;
        try {
            json = JSON.parseObject(rawJson);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse json: " + rawJson);
            json = null;
        }
        return json;
    }


    @Override
    public void onProgress(long bytesRead, long totalSize) {

    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody, JSONObject json) {
        // A body that is not JSON is reported like a transport failure.
        if (json == null) {
            handleFailure(statusCode, headers, null, responseBody, null);
            return;
        }
        // getIntValue yields 0 when "code" is absent, so such a body counts as success. Example:
        // {"code":401,"message":"denied"} gives ApiException(401, "denied") with null data.
        int code = json.getIntValue("code");
        if (code != 0) {
            String msg = json.getString("message");
            ApiException exception = new ApiException(code, msg);
            JSONObject data = json.getJSONObject("data");
            if (request != null) {
                this.request.onResponse(exception, data);
            }
        }
        else if (request != null) {
            // ApiRequest onResponse
            JSONObject data = json.getJSONObject("data");
            request.onResponse(null, data);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
        JSONObject json = (JSONObject) response;
        this.handleSuccess(statusCode, headers, responseBody, json);
    }

    /**
     * Passes the whole parsed body, if any, as data rather than its "data" field; a null throwable
     * gives an exception with code -1 and a null message.
     */
    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, JSONObject json) {
        if (request != null) {
            ApiException exception = new ApiException(throwable);
            request.onResponse(exception, json);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, Object response) {
        JSONObject json = (JSONObject) response;
        this.handleFailure(statusCode, headers, throwable, responseBody, json);
    }


}
