/*
 * Static helpers that script calls for device and app facts, the channel, location JSON, analytics
 * events, dialogs, the feedback screen and the clipboard. Calls back into script go through
 * callJavaScript on the GL thread, and UI work is posted to AppActivity's UI thread. The static
 * context is read from AppActivity.getContext() when the class is loaded, so that activity must
 * already exist by then.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.mobsecBiz.metasec.ml.d;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Utility {

    private static Context context = AppActivity.getContext();

    //执行js
    public static void callJavaScript(final String script) {
        // Evaluation is posted to the GL thread, so it runs after this method returns, in posting
        // order.
        AppActivity activity = (AppActivity) AppActivity.getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * 复制到系统剪切板
     */
    public static void copyToClipboard(final String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }

    //获取包名
    public static String getPackageName() {
        return context.getPackageName();
    }

    //获取手机型号
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    //获取当前手机系统版本号
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    //获取手机品牌
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    //获取版本号
    public static String getVersionName() {
        return Util.getVersionName(context);
    }

    //获取渠道号
    public static String getChannel() {
        Log.i("==getChannel=", ChannelSDK.channel);
        return ChannelSDK.channel;
    }


    public static String getPlatform() {
        // A fixed value, returned for every channel.
        String platform = "toutiao";
        Log.i("==getPlatform=", platform);
        return platform;
    }

    public static void sendEventInfo(final String info, final String playSource) {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The analytics wrapper must already have had preInit, because it sends events
                // with the Application stored there.
                UMengTongji.getInstance().sendEventObject(info, playSource);
            }
        });

    }

    public static String getLocationInfo() {
        // The JSON has keys province, city and district, taken from GaodeManager's static fields
        // as they stand at call time.
        Map<String, String> map = new HashMap<>();
        map.put("province", GaodeManager.province);
        map.put("city", GaodeManager.city);
        map.put("district", GaodeManager.district);
        JSONObject jsonObject = new JSONObject(map);
        Log.d("==getLocationInfo", jsonObject.toString());
        return jsonObject.toString();
    }


    public static String getBDDeviceID() {
        return d.a();
    }

    public static void showHaoPingDialog() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showAppStoreEvaluateDialog(context);
            }
        });
    }

    public static void openKefu(final String title, final String url, final String openParams) {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The feedback activity reads its inputs from static fields, so they are set
                // before it starts.
                TuXiaoChaoFeedbackActivity.url = url;
                TuXiaoChaoFeedbackActivity.title = title;
                TuXiaoChaoFeedbackActivity.openParams = openParams;
                Intent intent = new Intent(context, TuXiaoChaoFeedbackActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public static void setOpenAdState(boolean state) {
        // Stored as a boolean under the key OPENSCREENAD.
        Util.saveLocalDataB(context, "OPENSCREENAD", state);
    }

    public static String getAndroidId() {
        return Util.getAndroidID(context);
    }

    public static String getOAID() {
        return DuoyouManager.oaidStr;
    }

    public static String getIMEI() {
        return Util.getIMEI(context);
    }


    public static String getMac() {
        return Util.getWLANMACAddress(context);
    }

    public static void showUpdateDialog(String version, String content) {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showUpdateDialog(context, version, content);
            }
        });
    }

    public static void setLoginfo(String msg) {
        // msg is placed between single quotes, so its backslashes and single quotes are escaped.
        String str = String.format("Utility.setLog('%s')", msg.replace("\\", "\\\\").replace("'", "\\'"));
        // For example, msg it's produces Utility.setLog('it\'s').
        Utility.callJavaScript(str);
    }
}
