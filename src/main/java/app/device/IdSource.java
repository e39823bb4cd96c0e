/*
 * A source of an id: isSupported says whether it can run with the given context, and fetch returns
 * a Result that carries the id in a plain field.
 */
package app.device;

import android.content.Context;

interface IdSource {
  Result fetch(Context context);

  boolean isSupported(Context context);

  final class Result {
    String id;
  }
}
