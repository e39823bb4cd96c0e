/*
 * Picks directories and file paths for cached and downloaded files. getCacheDirectory prefers the
 * app's external cache folder and falls back to the internal cache. The path methods name a
 * download after Util.getMD5 of its URL plus an extension taken from the URL, inside an external
 * or inner download directory from AppDirHelper.
 */
package org.cocos2dx.javascript.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.javascript.Util;

public final class StorageUtils {
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission"
            + ".WRITE_EXTERNAL_STORAGE";

    private StorageUtils() {
    }


    /**
     * The external cache is tried only when storage is mounted and the write permission is
     * granted; a null from getExternalCacheDir falls back to context.getCacheDir.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasExternalStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"),
                "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                // .nomedia keeps media scanners out of the folder; failing to create it is ignored
                // because the folder itself is still usable.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    public static String getFilePath(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }
        // Example: for a/app.apk?v=3 the last dot piece is apk?v=3, cut at ? to apk, giving the
        // hash plus .apk; a last piece containing a slash, as in a.b/file, adds no extension; a
        // URL made only of dots splits into an empty array and returns empty.
        String[] splits = url.split("\\.");
        if (splits!=null && splits.length>0){
            String last = splits[splits.length-1];
            String[] lastSplits = null;
            if(last.contains("?")){
                lastSplits = last.split("\\?");
            }else if(last.contains("&")){
                lastSplits = last.split("&");
            }

            if (lastSplits!=null&&lastSplits.length>0){
                last = lastSplits[0];
            }

            return AppDirHelper.getFilePath(AppDirHelper.getDownloadDirectory(),
                    Util.getMD5(url) + (last.contains("/") ? "" : "." + last));
        }
        return "";
    }


    /**
     * Uses the same naming rule as getFilePath, but inside the inner download directory of
     * context.
     */
    public static String getInnerFilePath(Context context,String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }
        String[] splits = url.split("\\.");
        if (splits!=null && splits.length>0){
            String last = splits[splits.length-1];
            String[] lastSplits = null;
            if(last.contains("?")){
                lastSplits = last.split("\\?");
            }else if(last.contains("&")){
                lastSplits = last.split("&");
            }

            if (lastSplits!=null&&lastSplits.length>0){
                last = lastSplits[0];
            }

            return AppDirHelper.getFilePath(AppDirHelper.getInnerDownloadDirectory(context),
                    Util.getMD5(url) + (last.contains("/") ? "" : "." + last));
        }
        return "";
    }

    /**
     * Chooses the directory the same way DownloadService does, so callers can find a file it
     * downloaded.
     */
    public static String getUrlFilePath(Context context,String downloadUrl) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .N ? getInnerFilePath(context, downloadUrl) : getFilePath(downloadUrl);
    }
}
