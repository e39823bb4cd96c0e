/*
 * Static helpers for the game. They cover stored settings in the private "local_data" preferences,
 * the app version, device identifiers, an MD5 hex digest, bitmap-to-PNG bytes, and two dialogs for
 * rating and updating. None of them keeps state; each call fetches the preferences or system
 * service it needs.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.cocos2dx.javascript.update.UpdateDialog;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public class Util {
    private static final String PREFS_NAME = "local_data";

    /**
     * Every save and read opens the same preferences file by name, so any Context of this app sees
     * the same values.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLocalDataS(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right afterwards already sees the new
        // value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getLocalDataS(Context context, String key) {
        // Gives null for a key never saved.
        return getPrefs(context).getString(key, null);
    }

    public static void saveLocalDataB(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getLocalDataB(Context context, String key) {
        // Gives false for a key never saved.
        return getPrefs(context).getBoolean(key, false);
    }

    public static String getVersionName(Context context) {
        try {
            // Reads versionName from the installed package; any lookup failure gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        // Read from the secure settings on each call, never cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // "" where the phone refuses to give it.
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // A null id is also turned into "".
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getWLANMACAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads the address of the current Wi-Fi connection through the application context's
        // Wi-Fi service.
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getMD5(String text) {
        try {
            // The text is hashed as UTF-8, so the same text gives the same digest on every device.
            // Null text throws, is caught, and gives "".
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xFF turns the signed byte into 0 to 255, and %02x pads it to two digits:
                // byte -1 gives "ff" and 10 gives "0a". The 16-byte digest thus becomes 32
                // characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so 100 only fills the argument.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress. When needRecycle is true, the caller must not use
            // the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    // 好评弹窗：去评分打开应用市场详情页
    public static void showAppStoreEvaluateDialog(final Context context) {
        // AlertDialog needs a window, so the context must be an Activity and the call must come
        // from the main thread.
        new AlertDialog.Builder(context)
                .setTitle("给个好评吧")
                .setMessage("喜欢这个游戏的话，去应用市场给我们打个分吧！")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button has no listener, so it only closes the dialog.
                        MarketUtils.launchAppDetail(context);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * version is the address of the new APK that the dialog downloads, content its text.
     */
    public static void showUpdateDialog(final Context context, String version, String content) {
        final UpdateDialog updateDialog = new UpdateDialog(context, version, content);
        // The dialog closes when the user closes it or the download completes. On failure the
        // listener only shows a toast and leaves the dialog open.
        updateDialog.setListener(new UpdateDialog.Listener() {
            @Override
            public void onClose() {
                updateDialog.dismiss();
            }

            @Override
            public void onDownloadComplete() {
                updateDialog.dismiss();
            }

            @Override
            public void onDownloadFail() {
                Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
            }
        });
        updateDialog.show();
    }
}
