/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls onReq or onResp here; a response sets the static loginSuccess from its error code,
 * and either callback finishes the activity.
 */
package net.alvatro.circle.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.alvatro.circle.share.ShareHelper;

/**
 * 微信回调页面：微信登录或分享完成后由微信打开，记录结果后立即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set when WeChat reports a successful login or share; InviteContactsActivity reads and
     * clears it on resume.
     */
    public static boolean loginSuccess;

    private IWXAPI wxApi;

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than ERR_OK, such as a user cancel, stores false and overwrites an
        // earlier success.
        loginSuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ShareHelper.wxAppId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest callback intent for this reused instance.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
