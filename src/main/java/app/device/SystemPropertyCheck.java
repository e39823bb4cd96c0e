/*
 * Reads one system property through a reflected static Build method. It reports true only when the
 * value is a non-empty String different from a comparison string from Bridge.call. The first
 * answer is cached, including a false caused by any exception.
 */
package app.device;

import android.os.Build;

import com.bytedance.common.utility.StringUtils;

import java.lang.reflect.Method;

public class SystemPropertyCheck {
  /**
   * Null means not yet computed; after the first call it holds the answer for the life of the
   * class.
   */
  private static Boolean cached;

  public static boolean isPropertySet() {
    Boolean value = SystemPropertyCheck.cached;
    if (value != null)
      return value;
    boolean result = false;
    try {
      Method method = Build.class
          .getDeclaredMethod((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}), String.class);
      method.setAccessible(true);
      Object property = method.invoke(null,
          (String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{}));
      if (property instanceof String && (!StringUtils.isEmpty((String) property) && !((String) Bridge.call(16777217, 0, 0L, "",
          new byte[]{})).equals((String) property))) {
        result = true;
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    SystemPropertyCheck.cached = result;
    return result;
  }
}
