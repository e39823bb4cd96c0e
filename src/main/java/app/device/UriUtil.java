/*
 * Builds a content URI whose authority is the app's package name, followed by the given path.
 */
package app.device;

import android.content.Context;
import android.net.Uri;

final class UriUtil {
  private UriUtil() {
  }

  static Uri build(Context context, String path) {
    return Uri.parse("content://" + context.getPackageName() + "/" + path);
  }
}
