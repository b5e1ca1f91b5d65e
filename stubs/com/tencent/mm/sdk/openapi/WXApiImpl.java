// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: stands in for the WeChat app itself. It keeps every request the app
// hands it (requests()), and answers the way WeChat does after the user confirms: it opens the
// app's .wxapi.WXEntryActivity with the answer, which handleIntent turns back into a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WXApiImpl implements IWXAPI {

    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    private static final List<BaseReq> requests = Collections.synchronizedList(new ArrayList<BaseReq>());

    private final Context context;
    private final String appId;
    private boolean registered;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Every request handed to WeChat, oldest first. */
    public static List<BaseReq> requests() {
        return new ArrayList<BaseReq>(requests);
    }

    @Override
    public boolean registerApp(String appId) {
        registered = this.appId.equals(appId);
        return registered;
    }

    /** Refused until the app is registered; a share needs a message. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered) {
            return false;
        }
        if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message == null) {
            return false;
        }
        requests.add(req);
        Intent answer = new Intent();
        answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        answer.putExtra(EXTRA_TYPE, req.getType());
        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        }
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.COMMAND) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
