/*
 * Keeps one random UUID as the device id in private shared preferences. read returns the stored
 * value, or on first use makes a new one and stores it.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class DeviceIdStore {
  private static final String PREFS_NAME = "app_device";

  private static final String KEY_DEVICE_ID = "device_id";

  private final SharedPreferences prefs;

  private DeviceIdStore(Context context) {
    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  static DeviceIdStore get(Context context) {
    return new DeviceIdStore(context);
  }

  /**
   * Synchronized so two reads on the same instance cannot both make an id. get builds a new
   * instance on each call, so this lock does not span instances. apply writes to disk in the
   * background, but the in-memory preferences already hold the id for the next read.
   */
  synchronized String read() {
    String id = prefs.getString(KEY_DEVICE_ID, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString(KEY_DEVICE_ID, id).apply();
    }
    return id;
  }
}
