/*
 * An Activity that the WeChat open SDK starts to deliver results. onCreate and onNewIntent both
 * pass the intent to IWXAPI.handleIntent, which calls back onReq or onResp on this class. onResp
 * sends a successful login code to script as WXManager.onWxLoginBack, shows a toast after a
 * finished share or a cancelled login, and always finishes the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建一个IWXAPI对象，用于将第三方应用开启到微信中
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID, false);
        // A failure while handling the first intent is caught and printed. The activity then stays
        // open, since only onResp finishes it.
        try {
            Intent intent=getIntent();
            api.handleIntent(intent, this);//必须调用此句话
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.d("====onResp=", "1111");
    }


    /*
     * 授权登录或分享后回调 onResp，通过BaseResp的errCode判断是成功还是失败。
     * 授权登录成功时把返回的code交给js。
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK on an auth response reaches script. A cancelled, denied or unsupported login
        // sends script nothing.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.d("====onResp=", "000");
                if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//判定是不是支付的请求
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //判定是不是分享
                    Toast.makeText(this, "分享完成", Toast.LENGTH_LONG).show();
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//判定是不是授权请求
                    // The type check lets the response be read as SendAuth.Resp to get the login
                    // code.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.d("====onRcode", code);
                    Utility.callJavaScript(String.format("WXManager.onWxLoginBack('%s')", code));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("====onResp=", "111");
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    //授权取消时需要解决的逻辑
                    Toast.makeText(this, "取消授权", Toast.LENGTH_LONG).show();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d("====onResp=", "ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Log.d("====onResp=", "ERR_UNSUPPORT");
                break;
            default:
                break;
        }
        // Runs for every errCode, including the default branch.
        finish();
    }

}
