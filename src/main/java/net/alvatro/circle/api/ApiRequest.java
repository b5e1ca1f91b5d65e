/*
 * Builds a request to an API path with optional parameters, then sends it through ApiClient with
 * one of four HTTP verbs. Each send stores the callback and hands ApiClient a JsonResponseHandler
 * bound to this request. The handler later calls onResponse, which wraps the data and forwards it
 * to the stored callback.
 */
package net.alvatro.circle.api;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorLogger;

public class ApiRequest {

    private String path;

    private RequestParams params;
    private ApiCallback listener;


    public ApiRequest(String path) {
        this.path = path;
    }

    /**
     * keyValues is handed to RequestParams as alternating keys and values, as fetchUser passes
     * them.
     */
    public ApiRequest(String path, Object[] keyValues) {
        this.path = path;
        this.params = new RequestParams(keyValues);
    }

    /**
     * Sends at once: builds "users/<userId>" with a name parameter and issues it as a PUT.
     */
    public static ApiRequest fetchUser(int userId, String username, ApiCallback listener) {
        return new ApiRequest("users/"+userId, new Object[]{"name", username}).put(listener);
    }

    /**
     * Creates the parameter set on first use, so a request built without parameters can still gain
     * them; returns this for chaining.
     */
    public ApiRequest addParam(String key, Object value) {
        if (params == null) {
            params = new RequestParams();
        }
        params.put(key, value);
        return this;
    }

    /**
     * The listener must be stored before sending, because onResponse reads it when the handler
     * fires.
     */
    public ApiRequest get(ApiCallback listener) {
        this.listener = listener;
        ApiClient.get(path, this.params, new JsonResponseHandler(this));
        return this;
    }

    /**
     * With no listener stored, the response is dropped. Anything the listener throws is logged
     * instead of propagating back into the response handler.
     */
    void onResponse(ApiException e, JSONObject json) {
        if (this.listener != null) {
            try {
                JsonEntity entity = JsonEntity.wrap(json);
                this.listener.onComplete(this, e, entity);
            }
            catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
        }
    }

    public ApiRequest post(ApiCallback listener) {
        this.listener = listener;

        ApiClient.post(this.path, this.params, new JsonResponseHandler(this));

        return this;
    }

    public ApiRequest put(ApiCallback listener) {
        this.listener = listener;

        ApiClient.put(this.path, this.params, new JsonResponseHandler(this));

        return this;
    }

    public ApiRequest delete(ApiCallback listener) {
        this.listener = listener;

        ApiClient.delete(this.path, this.params, new JsonResponseHandler(this));

        return this;
    }
}
