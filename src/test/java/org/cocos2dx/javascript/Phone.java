/*
 * Simulates the device for the tests. start builds AppActivity through Robolectric's full
 * lifecycle and points Utility and WXManager at it. run advances the main looper in 100 ms slices,
 * and after each slice step turns the intents the app sent into real services and activities.
 * Started intents are kept in order in startedActivities and built controllers in running, so
 * activity can find the newest match and step can tear down finished ones. Both lists are static
 * and emptied by each start, so a test sees only what followed its last start.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part under Robolectric: starts the app as Android does (the Application first, then
 * AppActivity created, started and resumed), lets the main looper's clock run, starts the services
 * and activities of this app that the app asked for, and ends the activities that finished.
 */
public final class Phone {
    /** Every activity intent the app started, in order, its own and other apps' alike. */
    public static final List<Intent> startedActivities = new ArrayList<>();
    /**
     * Controllers of the activities built here, oldest first; right after start, AppActivity is
     * the only entry.
     */
    private static final List<ActivityController<?>> running = new ArrayList<>();

    private Phone() {
    }

    public static AppActivity start() {
        startedActivities.clear();
        running.clear();
        // Marks external storage as mounted before the activity is built, so code run during its
        // setup sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        running.add(controller);
        // Each start of the app is a new process on a phone, where Utility and WXManager read the
        // running activity when first used. Robolectric keeps their classes from one test to the
        // next, so this does what that first use would.
        try {
            // The field is private, so reflection sets it; a missing field stops the test with
            // IllegalStateException.
            Field context = Utility.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(null, controller.get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WXManager.context = controller.get();
        return controller.get();
    }

    /** Runs the phone for the given time, a tenth of a second at a time. */
    public static void run(long millis) {
        // Time moves in whole 100 ms slices, so millis is rounded up: run(150) runs two slices,
        // 200 ms, and run(0) runs none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            step();
            try {
                Thread.sleep(5); // the app's own threads (the download) run in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity of the given class that the phone started last, or null. */
    public static <T extends Activity> T activity(Class<T> type) {
        // Searches from the newest, so the last started match wins.
        for (int i = running.size() - 1; i >= 0; i--) {
            if (type.isInstance(running.get(i).get())) {
                return type.cast(running.get(i).get());
            }
        }
        return null;
    }

    /** The scripts the app gave the script bridge, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The bridge's log entries are read by its tag; each message is one script text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static void step() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent;
        // Services are drained first, so an activity a service starts during startCommand is
        // picked up by the activity loop in the same step.
        while ((intent = app.getNextStartedService()) != null) {
            ResolveInfo info = pm.resolveService(intent, 0);
            if (info != null) {
                // A service intent that does not resolve in this app is dropped without being
                // built.
                Robolectric.buildService(classOf(info.serviceInfo.name, Service.class), intent).create().startCommand(0, 1);
            }
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            // Every intent is recorded, even one for another app; only those that resolve here get
            // an activity built.
            startedActivities.add(intent);
            ResolveInfo resolved = pm.resolveActivity(intent, 0);
            if (resolved != null) {
                ActivityInfo info = resolved.activityInfo;
                // For an activity alias, targetActivity names the real class, so an intent for the
                // alias builds that class.
                String name = info.targetActivity != null ? info.targetActivity : info.name;
                running.add(Robolectric.buildActivity(classOf(name, Activity.class), intent).setup());
            }
        }
        // Iterating over a copy lets finished controllers be removed from running inside the loop.
        for (ActivityController<?> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                // The finished activity is taken through the rest of its lifecycle, ending in
                // destroy.
                controller.pause().stop().destroy();
            }
        }
    }

    private static <T> Class<? extends T> classOf(String name, Class<T> base) {
        try {
            // A class of the wrong kind fails in asSubclass with ClassCastException; a missing
            // class becomes IllegalStateException.
            return Class.forName(name).asSubclass(base);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
