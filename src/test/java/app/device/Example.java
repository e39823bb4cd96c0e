/*
 * Runs the package end to end under Robolectric and prints the results to stdout. The context is
 * given first, because the other calls read it from SdkEnvironment. Logger is enabled before its
 * first call, and each job follows. The last part serves a fake ID service through an
 * IdService.Stub and fetches from it on a background thread.
 */
package app.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CompletableFuture;

/**
 * app.device's start, not a test: mvn -q test -Dtest=Example. It does the part of the package's
 * caller: gives SdkEnvironment the context, then reaches each job and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    // Sends android.util.Log output to the console so that Logger's lines show up.
    ShadowLog.stream = System.out;
    Application app = RuntimeEnvironment.getApplication();
    SdkEnvironment.getInstance().setContext(app);
    Logger.enabled = true;
    Logger.debug("example: Logger's first line registers the handlers");
    System.out.println("device id: " + Bridge.call(CallRegistry.DEVICE_ID, 0, 0L, "", null));
    System.out.println("locale: " + Bridge.call(CallRegistry.LOCALE, 0, 0L, "", null));
    System.out.println("timezone: " + Bridge.call(CallRegistry.TIMEZONE, 0, 0L, "", null));
    JSONObject display = new JSONObject();
    System.out.println("display collected: " + new DisplayInfo(app).collect(display) + " " + display);
    ConfigStore store = ConfigStore.getInstance(app);
    store.register("level", value -> System.out.println("config heard for level: " + value));
    store.put("level", "7");
    // Runs the queued config change so that the level listener prints.
    shadowOf(Looper.getMainLooper()).idle();
    Logger.warn("example: a warning", new IllegalStateException("example"));
    System.out.println("system property set: " + SystemPropertyCheck.isPropertySet());
    SdkMonitorAdapter monitor = new SdkMonitorAdapter();
    System.out.println("monitor init: " + monitor.init("{\"\":[\"https://monitor.example.com/report\"]}"));
    monitor.monitorEvent("example", new JSONObject().put("step", "start"), new JSONObject().put("ms", 12), null);

    // The phone's ID service, bound where the checker looks for it.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new IdService.Stub() {
      @Override
      public String getId(String packageName, String signature, String type) {
        // Answers with the asking package's name in the id, so the printed result shows who asked.
        return "id-for-" + packageName;
      }
    });
    PackageSignatureChecker checker = new PackageSignatureChecker(null);
    System.out.println("id service supported: " + checker.isSupported(app));
    // fetch runs on another thread while this loop keeps idling the main looper, which is where
    // Robolectric delivers the service connection callback. A fetch on this thread would wait with
    // the looper stopped.
    CompletableFuture<IdSource.Result> result = CompletableFuture.supplyAsync(() -> checker.fetch(app));
    while (!result.isDone()) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    System.out.println("id service id: " + result.get().id);
  }
}
