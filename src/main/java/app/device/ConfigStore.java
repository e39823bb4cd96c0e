/*
 * Keeps string settings in private shared preferences and spreads changes through a content URI
 * built from URI_KEY. put writes the preference, then notifies that URI with the key and value
 * added as query parameters. register installs a ConfigObserver for this store, but only on its
 * first call. applyChange reads the key and value back out of such a URI, caches the value and
 * calls every listener for that key. Both maps are static and shared by all instances, while the
 * observer flag belongs to each instance.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class ConfigStore {
  private static final String URI_KEY = (String) Bridge.call(16777217, 0, 0L, "",
      new byte[]{});

  private static final String PARAM_KEY = (String) Bridge.call(16777217, 0, 0L, "", new byte[]{});

  private static final String PARAM_VALUE = (String) Bridge.call(16777217, 0, 0L, "", new byte[]{});

  private static final String PREFS_NAME = (String) Bridge.call(16777217, 0, 0L, "",
      new byte[]{});

  /**
   * Last value seen in a change URI for each key; register reads it before it falls back to
   * preferences.
   */
  private static final Map<String, String> values = new ConcurrentHashMap<>();

  /**
   * Listeners per key. Each list is a plain ArrayList, changed in register and walked in
   * applyChange, both under this store's monitor.
   */
  private static final Map<String, List<ValueListener>> listeners = new ConcurrentHashMap<>();

  private static final Singleton<ConfigStore> INSTANCE = new Singleton() {
      @Override
      protected Object create(Object[] args) {
        return new ConfigStore((Context) args[0]);
      }
    };

  private final Context context;

  /**
   * compareAndSet lets only one caller per instance register the observer, even when several calls
   * run at once.
   */
  private AtomicBoolean observerRegistered = new AtomicBoolean(false);

  private ConfigStore(Context context) {
    this.context = context;
  }

  static ConfigStore getInstance(Context context) {
    return INSTANCE.get(context);
  }

  void register(String key, ValueListener listener) {
    // The observer is set up before the key is checked, so a first call with an empty key still
    // registers it.
    if (observerRegistered.compareAndSet(false, true)) {
      Uri uri = UriUtil.build(context, URI_KEY);
      if (uri != null) {
        context.getContentResolver().registerContentObserver(uri, true, new ConfigObserver(this, MainThread.handler()));
      }
    }
    if (TextUtils.isEmpty(key)) {
      return;
    }
    // Same monitor as applyChange, so adding a listener and delivering a change never interleave.
    synchronized (this) {
      List<ValueListener> list = listeners.get(key);
      if (list == null) {
        list = new ArrayList<>();
        listeners.put(key, list);
      }
      // A null listener is still stored; the null checks here and in applyChange skip it.
      list.add(listener);
      // A cached value wins over preferences and is delivered even if it is empty.
      if (values.containsKey(key)) {
        String value = values.get(key);
        if (listener != null) {
          listener.onValue(value);
        }
        return;
      }
      // Preferences are read only when the cache has no entry for the key, and an empty or missing
      // stored value is not delivered.
      String stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
      if (!TextUtils.isEmpty(stored) && listener != null) {
        listener.onValue(stored);
      }
    }
  }

  @SuppressLint({"ApplySharedPref"})
  void put(String key, String value) {
    // Any failure is swallowed, including a failed preference write, so callers get no signal.
    try {
      // commit writes synchronously, so the preference is stored before observers are notified;
      // the SuppressLint silences the lint warning about commit.
      context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
      Uri uri = UriUtil.build(context, URI_KEY);
      if (uri == null) {
        return;
      }
      // The change URI is the base URI plus two query parameters, named by PARAM_KEY and
      // PARAM_VALUE, which applyChange reads back.
      Uri changed = uri.buildUpon().appendQueryParameter(PARAM_KEY, key).appendQueryParameter(PARAM_VALUE, value).build();
      context.getContentResolver().notifyChange(changed, null);
    } catch (Exception e) {}
  }

  void applyChange(Uri uri) {
    synchronized (this) {
      String key = uri.getQueryParameter(PARAM_KEY);
      String value = uri.getQueryParameter(PARAM_VALUE);
      // A URI without a key is ignored, and neither the cache nor listeners change.
      if (TextUtils.isEmpty(key)) {
        return;
      }
      values.put(key, value);
      List<ValueListener> list = listeners.get(key);
      if (list != null) {
        for (ValueListener listener : list) {
          if (listener != null) {
            listener.onValue(value);
          }
        }
      }
    }
  }

  public static interface ValueListener {
    void onValue(String value);
  }
}
