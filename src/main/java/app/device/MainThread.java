/*
 * Returns a new Handler bound to the main looper on every call.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
  private MainThread() {
  }

  static Handler handler() {
    return new Handler(Looper.getMainLooper());
  }
}
