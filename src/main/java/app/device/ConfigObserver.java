/*
 * Forwards content change notifications to ConfigStore.applyChange on the given Handler's thread.
 * Changes reported without a URI are dropped.
 */
package app.device;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ConfigObserver
  extends ContentObserver
{
  private final ConfigStore store;

  ConfigObserver(ConfigStore store, Handler handler) {
    super(handler);
    this.store = store;
  }

  @Override
  public void onChange(boolean selfChange, Uri uri) {
    if (uri != null) {
      store.applyChange(uri);
    }
  }
}
