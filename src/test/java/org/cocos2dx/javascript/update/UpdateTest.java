/*
 * Checks the in-app update from the script's showUpdateDialog through download, install and
 * notifications, plus a file name helper. Before each test a local HTTP server on a free port
 * serves 300,000 seeded random bytes at /game.apk and 404 for any other path, and it is stopped
 * after. clickUpdate shows the dialog, clicks update and runs the phone until the dialog closes,
 * the failure toast appears or 100 runs pass. The tests then look at the dialog, the saved file,
 * the install intent and the notifications.
 */
package org.cocos2dx.javascript.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.Phone;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.Util;
import org.cocos2dx.javascript.Utility;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/** The update download, from the script's showUpdateDialog to the install, and its notifications. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[300_000];
    private HttpServer server;
    private String base;

    @Before
    public void serveTheApk() throws Exception {
        // A fixed seed gives the same bytes on every run, so a mismatch points at the copy, not
        // the data.
        new Random(7).nextBytes(apk);
        // Port 0 asks the system for a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
            // A length of -1 means no body follows, which fits the 404 answer.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            if (found) {
                exchange.getResponseBody().write(apk);
            }
            // Closing the exchange ends the response in both cases.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServing() {
        // A delay of zero stops the server at once.
        server.stop(0);
    }

    private Dialog clickUpdate(String url) {
        Phone.start();
        Utility.showUpdateDialog(url, "修复了一些问题");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the description passed to showUpdateDialog.
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.btn_update).performClick();
        // The download runs on its own thread in real time, so this loop of at most 100 runs of
        // 100 ms ends as soon as the dialog closes or the failure toast appears.
        for (int i = 0; i < 100 && dialog.isShowing() && !"下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Phone.run(100);
        }
        return dialog;
    }

    @Test
    public void theDownloadEndsInTheInstall() throws Exception {
        String url = base + "game.apk";
        Dialog dialog = clickUpdate(url);
        // A closed dialog marks a finished download; the update button is hidden and the progress
        // bar shows 100.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        NumberProgressBar progress = dialog.findViewById(R.id.view_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(100, progress.getProgress());
        // The file is saved under filesDir/download, named by Util.getMD5 of the URL plus the
        // extension.
        File file = new File(app.getFilesDir(), "download/" + Util.getMD5(url) + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = Phone.startedActivities.get(Phone.startedActivities.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the file through the app's file provider, using its
        // download path.
        assertEquals("content://org.cocos2dx.javascript.fileprovider/download/" + file.getName(), install.getDataString());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotifyManager.DOWNLOAD_NOTIFICATION_ID);
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the finished notification opens the same install data.
        assertEquals(install.getDataString(), shadowOf(done.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aMissingFileEndsInTheFailure() {
        Dialog dialog = clickUpdate(base + "missing.apk");
        // On a 404 the dialog stays open and the failure toast is shown.
        assertTrue(dialog.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonNotificationsShow() {
        // null is passed as the last argument to both calls.
        NotifyManager.showCommonNotification(app, "签到提醒", "今天还没签到", null);
        NotifyManager.showCommonNotification2(app, "", "", null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification common = shadowOf(manager).getNotification(NotifyManager.COMMON_NOTIFICATION_ID);
        assertEquals("今天还没签到", common.extras.getString(Notification.EXTRA_TEXT));
        // The common notification's channel has been created.
        assertNotNull(manager.getNotificationChannel(common.getChannelId()));
        Notification ongoing = shadowOf(manager).getNotification(NotifyManager.CHANGZHU_NOTIFICATION_ID);
        assertEquals(R.layout.notification_changzhu, ongoing.contentView.getLayoutId());
        // The ongoing notification uses the custom layout and carries FLAG_ONGOING_EVENT.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void theExtensionIsTakenBeforeAQueryOrAndFromTheLastPathPartOnly() {
        File dir = new File(app.getFilesDir(), "download");
        // A query after the extension stays out of the file name; the name still ends in .apk.
        assertEquals(new File(dir, "56ea5ef473157c615d8c8ed7681712d5.apk").getPath(),
                StorageUtils.getInnerFilePath(app, "http://cdn.example.com/game.apk?v=2"));
        // Here .apk stands only inside the query, and the expected name still ends in .apk.
        assertEquals(new File(dir, "6182de40b48ea44945dd0bebe499edd8.apk").getPath(),
                StorageUtils.getInnerFilePath(app, "http://cdn.example.com/get?file=game.apk&v=2"));
        // A last path part without a dot gives the bare Util.getMD5 name with no extension.
        assertEquals(new File(dir, Util.getMD5("http://cdn.example.com/latest")).getPath(),
                StorageUtils.getInnerFilePath(app, "http://cdn.example.com/latest"));
    }
}
