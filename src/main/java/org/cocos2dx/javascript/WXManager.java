/*
 * Registers the app with the WeChat open SDK and sends requests through the shared static api:
 * login with the userinfo scope, and image sharing to a chat or the timeline. regToWx must run
 * before wxLogin, wxShareImg or checkVersionValid, because all of them use api. shareImg posts the
 * share to the UI thread, which the toasts need.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXManager {

    public static WXManager wxManager;
    public static IWXAPI api;

    static Context context = AppActivity.getContext();
    /**
     * Read once, when the class loads.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    private static final int THUMB_SIZE = 150;


    static public WXManager getInstance() {
        if (wxManager == null) {
            wxManager = new WXManager();
        }
        return wxManager;
    }

    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, Constants.WXAPPID, false);
        //将应用的appId注册到微信
        api.registerApp(Constants.WXAPPID);
    }


    public void wxShareImg(int type, String imgpath) {
        // A type of 2 targets the timeline, and any other value targets a chat.
        int mTargetScene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        String filePath = SDCARD_ROOT + "/" + "test.png";
        Log.d("=====shareImg=1=", filePath);
        File file = new File(filePath);
        // A missing file gives a toast and sends no request.
        if (!file.exists()) {
            Log.d("=====shareImg==", "5");
            Toast.makeText(context, "文件不存在 path = " + filePath, Toast.LENGTH_LONG).show();
            return;
        }
        Log.d("=====shareImg=2=", "2");
        Log.d("=====shareImg=4=", "4");
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;

        // The bitmap is decoded only to build the thumbnail, while the full image is passed by
        // path through setImagePath.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            Toast.makeText(context, "图片无法读取 path = " + filePath, Toast.LENGTH_LONG).show();
            return;
        }
        // A 150 by 150 thumbnail. The full bitmap is recycled as soon as it has been scaled, unless
        // it already was that size and so is the thumbnail itself.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        mediaMessage.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current milliseconds, which makes it differ
        // between shares made at different moments.
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        req.scene = mTargetScene;
        api.sendReq(req);
    }



    //微信授权登录
    public static void wxLogin() {
        Log.i("cxw", "wxLogin()wxLogin()");
        SendAuth.Req req = new SendAuth.Req();
        // The request asks for user-info scope, and its result comes back through
        // WXEntryActivity.onResp.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_kxddx_20210313";
        api.sendReq(req);
    }

    public static void shareImg(final int type, final String imgpath) {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXManager.getInstance().wxShareImg(type, imgpath);
            }
        });
    }




    private static String buildTransaction(final String type) {
        // A null type gives the milliseconds alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //判断微信支持的API版本是否足够
    public static boolean checkVersionValid(Context context) {
        boolean valid = false;
        // Returns true when the installed app reports an API level at or above the fixed
        // threshold.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x27000D00) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    //判断系统版本不低于24
    public static boolean checkAndroidNotBelowN() {
        boolean versionGood = false;
        // Build.VERSION_CODES.N is API level 24, so this returns true on 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            versionGood = true;
        } else {
            versionGood = false;
        }
        return versionGood;
    }

}
