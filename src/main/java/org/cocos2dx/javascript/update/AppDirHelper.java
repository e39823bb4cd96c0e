/*
 * Gives the two download folders and builds a file path inside one of them, creating the folder
 * first.
 */
package org.cocos2dx.javascript.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads go: external storage before Android N, the app's own files from N on (both are
 * covered by the FileProvider's res/xml/file_paths.xml).
 */
public class AppDirHelper {
    private static final String DOWNLOAD_DIR = "download";

    public static File getDownloadDirectory() {
        return new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
    }

    public static File getInnerDownloadDirectory(Context context) {
        // Inside the app's private files folder, which needs no storage permission.
        return new File(context.getFilesDir(), DOWNLOAD_DIR);
    }

    public static String getFilePath(File dir, String name) {
        if (!dir.exists()) {
            // Creates the folder and any missing parents before the path is handed out. The path
            // is returned either way.
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
