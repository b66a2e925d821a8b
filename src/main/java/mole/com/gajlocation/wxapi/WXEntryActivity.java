/*
 * Receives WeChat's replies for login and sharing: onCreate and onNewIntent pass the intent to the
 * SDK, which calls onReq or onResp, and both close the screen when done. A granted login's code
 * goes to SplashActivity through its static handler; other results only reset a flag or show a
 * toast.
 */
package mole.com.gajlocation.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Utils.ToastUtils;

/**
 * WeChat's result screen. A granted login sends its code to SplashActivity.LoginHandler as message
 * 110; a cancelled or denied one frees the WeChat button again; a share result is toasted.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    // 微信登陆以及分享 APP_ID, the same as SplashActivity's
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument asks the SDK to check WeChat's signature.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the reply being handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp errCode " + resp.errCode);
        // A SendAuth.Resp is a login reply; any other response is treated as a share result.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("code", ((SendAuth.Resp) resp).code);
                message.setData(bundle);
                message.what = 110;
                // The code goes in the bundle under "code", with what = 110.
                SplashActivity.LoginHandler.sendMessage(message);
            } else {
                // Any non-OK login reply clears the flag so the WeChat button can be tapped again.
                SplashActivity.isWxClick = false;
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.ToastShow(getApplicationContext(), "分享成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.ToastShow(getApplicationContext(), "分享取消");
        } else {
            ToastUtils.ToastShow(getApplicationContext(), "分享失败");
        }
        finish();
    }
}
