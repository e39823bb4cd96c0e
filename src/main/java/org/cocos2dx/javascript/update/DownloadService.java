/*
 * Downloads an update APK from the URL in the start intent, reports its state to a static
 * UpdateDialog and to a notification, and then opens the system installer on the finished file.
 * UpdateDialog calls start, which stores the dialog in a static field and sends the URL as the
 * DOWNURL extra. onStartCommand reads that extra and runs startDownload, whose FileDownloader
 * callbacks turn each state into a DownloadEvent with a numeric status and into a NotifyManager
 * update. A receiver registered in onCreate and removed in onDestroy launches any package reported
 * as newly added, then stops the service.
 */
package org.cocos2dx.javascript.update;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Constants;

public class DownloadService extends Service {
    private PackageAddedReceiver mPackageAddedReceiver;
    String downurl = "";
    /**
     * Shared between start and the download callbacks, and static, so it holds the dialog from the
     * most recent start; every callback skips dialog updates while it is null.
     */
    static UpdateDialog updateDialog;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPackageAddedReceiver = new PackageAddedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so without the package data scheme
        // no broadcast would match this filter.
        filter.addDataScheme("package");
        registerReceiver(mPackageAddedReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so nothing is downloaded for it.
        if (intent!=null){
            // Each start overwrites downurl and begins a new download task for the new URL.
            downurl = intent.getStringExtra("DOWNURL");
            startDownload(downurl);
        }
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Receives every package-added broadcast while the service is alive, not only the one for the
     * downloaded APK, and launches whichever package it names.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // data string is "package:<name>"
            String dataString = intent.getDataString().substring(8);
            // substring(8) drops the eight characters of the prefix, so "package:a.b" becomes
            // "a.b".
            startAPP(dataString);
        }
    }

    /**
     * Shows a toast first, then checks the storage state and the URL before choosing the target
     * path; on any failed check it returns without creating a task, and the service keeps running.
     */
    private void startDownload(String downurl) {
        Toast.makeText(this, "开始下载", Toast.LENGTH_LONG).show();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请先插入SD卡", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(downurl)) {
            return;
        }
        final String apkName = Constants.appName;

        // From API 24 the file goes in the app's inner download directory, otherwise in the
        // external one; StorageUtils derives the name from the URL, so repeated starts with the
        // same URL target the same path, and an empty result means no name could be derived.
        final String filePath = Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.N ? StorageUtils.getInnerFilePath(AppActivity.getContext(), downurl) : StorageUtils.getFilePath(downurl);
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(this, "文件名不合法", Toast.LENGTH_LONG).show();
            return;
        }

        // The callbacks map states to the DownloadEvent status codes that UpdateDialog.receive
        // reads: 4 pending, 1 progress, 2 completed, 3 error; paused and warn only log.
        FileDownloader.getImpl().create(downurl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int taskId = task.getId();
                        Log.d("feifei", "pending taskId:" + taskId + ",soFarBytes:" + soFarBytes + "," +
                                "totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0 / totalBytes);
                        if (updateDialog!=null){
                            DownloadEvent downloadEvent = new DownloadEvent();
                            downloadEvent.setStatus(4);
                            updateDialog.receive(downloadEvent);
                        }

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int taskId = task.getId();
                        Log.d("feifei", "progress taskId:" + taskId + ",soFarBytes:" + soFarBytes + "," +
                                "totalBytes:" + totalBytes
                                + ",percent:" + soFarBytes * 1.0 / totalBytes
                                + ",speed:" + task.getSpeed());

                        // 更新UI
                        if (updateDialog!=null){
                            // The long multiplication keeps large files from overflowing int:
                            // 30,000,000 bytes times 100 is 3,000,000,000, above
                            // Integer.MAX_VALUE, and the long product divided by 60,000,000 total
                            // gives 50.
                            int percent = (int) (soFarBytes * 100L / totalBytes);
                            DownloadEvent downloadEvent = new DownloadEvent();
                            downloadEvent.setStatus(1);
                            downloadEvent.setProgress(percent);
                            updateDialog.receive(downloadEvent);
                        }


                        // The notification uses float division instead, so 512 of 1024 bytes gives
                        // 0.5 times 100, or 50; NotifyManager reuses one id, so each call replaces
                        // the previous progress notification.
                        NotifyManager.showDownloadNotification(DownloadService.this,
                                apkName, NotifyManager.STATUS_PROGRESS, (int) (((float) soFarBytes / totalBytes) * 100), null);

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("feifei", "blockComplete taskId:" + task.getId() + ",filePath:" + task
                                .getPath() + ",fileName:" + task.getFilename() + ",speed:" + task.getSpeed() + ",isReuse:" + task
                                .isReusedOldFile());



                        if (updateDialog!=null){
                            DownloadEvent downloadEvent = new DownloadEvent();
                            downloadEvent.setStatus(2);
                            downloadEvent.setProgress(100);
                            updateDialog.receive(downloadEvent);
                        }

                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        // This intent is only attached to the success notification, so tapping
                        // that notification reopens the installer; installApk starts its own
                        // intent right away.
                        mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // From API 24 a file URI cannot be passed to another app, so a content URI
                        // from FileProvider is used; the authority getPackageName() plus
                        // ".fileprovider" has to match the provider declared in the manifest.
                        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES
                                .N ? FileProvider.getUriForFile(DownloadService.this, getPackageName() + ".fileprovider", new File
                                (filePath)) : Uri.fromFile(new File(filePath));
                        mIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier pending
                        // intent for the same target before this one is created.
                        PendingIntent mPendingIntent = PendingIntent.getActivity
                                (DownloadService.this, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        NotifyManager.showDownloadNotification(DownloadService.this,
                                apkName, NotifyManager.STATUS_SUCCESS, 100, mPendingIntent);

                        // Starts the installer, then stops the service.
                        installApk(filePath);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int taskId = task.getId();
                        Log.d("feifei", "paused taskId:" + taskId + ",soFarBytes:" + soFarBytes + ","
                                + "totalBytes:" + totalBytes
                                + ",percent:" + soFarBytes * 1.0 / totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.d("feifei", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());


                        if (updateDialog!=null){
                            DownloadEvent downloadEvent = new DownloadEvent();
                            downloadEvent.setStatus(3);
                            updateDialog.receive(downloadEvent);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("feifei", "warn taskId:" + task.getId());
                    }

                }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after stopSelf from installApk or startAPP; from then on the package-added receiver
        // no longer fires.
        unregisterReceiver(mPackageAddedReceiver);
    }

    private void installApk(String filePath) {
        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .N ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File
                (filePath)) : Uri.fromFile(new File(filePath));

        // chmod 644 makes the file readable by other processes, such as the installer reading a
        // plain file path; the process is not waited on, and an IOException is ignored.
        try {
            String[] command = {"chmod", "644", filePath};
            new ProcessBuilder(command).start();
        } catch (IOException e) {
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context;
        // the grant flag lets the installer read the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
        // stopSelf is posted to the UI thread through AppActivity.appActivity, which therefore has
        // to be set when a download completes.
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        });
    }



    private void startAPP(String appPackageName) {
        try {
            // getLaunchIntentForPackage returns null for a package without a launcher activity;
            // that failure, like any other, is caught and ignored, and the service stops either
            // way.
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
        }
        stopSelf();
    }

    /**
     * Entry point used by UpdateDialog; the dialog is stored before startService so the callbacks
     * of the new download can reach it.
     */
    public static void start(Context context,String downurl,UpdateDialog updateDialog) {
        DownloadService.updateDialog = updateDialog;
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("DOWNURL",downurl);
        context.startService(intent);
    }
}
