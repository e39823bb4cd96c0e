/*
 * Process-wide holder of the application Context, set by the package's caller and read by its
 * classes. The field is volatile so a context set on one thread is seen on the others.
 */
package app.device;

import android.content.Context;

public final class SdkEnvironment {
  private static final SdkEnvironment INSTANCE = new SdkEnvironment();

  private volatile Context context;

  private SdkEnvironment() {
  }

  public static SdkEnvironment getInstance() {
    return INSTANCE;
  }

  public void setContext(Context context) {
    // Keeps the application context rather than the one passed in, so the holder never keeps an
    // Activity alive. A null argument throws here.
    this.context = context.getApplicationContext();
  }

  public Context getContext() {
    return context;
  }
}
