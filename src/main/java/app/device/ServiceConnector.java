/*
 * Binds to a service, waits up to five seconds for its binder, runs the Callback on it and always
 * unbinds afterwards. The connection callback arrives on the main thread and hands the binder over
 * through a blocking queue. execute must therefore run off the main thread, or its wait can only
 * time out.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ServiceConnector<T> {
  private static final long TIMEOUT_SECONDS = 5;

  private final Context context;

  private final Intent intent;

  private final Callback callback;

  ServiceConnector(Context context, Intent intent, Callback callback) {
    this.context = context;
    this.intent = intent;
    this.callback = callback;
  }

  @SuppressWarnings("unchecked")
  T execute() {
    // Carries the binder from the connection callback to the waiting caller.
    final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
    ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
          binders.offer(service);
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {}
    };
    boolean bound = false;
    try {
      // If bindService throws, bound stays false and the finally block skips the unbind.
      bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      if (!bound) {
        return null;
      }
      // Gives null when no binder arrives within five seconds. An interrupt during the wait is
      // caught below and also gives null.
      IBinder binder = binders.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
      if (binder == null) {
        return null;
      }
      // asInterface turns the binder into the service type and run makes the call. The cast to T
      // is unchecked, so a wrong type only shows up at the caller.
      return (T) callback.run(callback.asInterface(binder));
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // Unbinds only after a successful bind, so every return path after binding releases the
      // service.
      if (bound) {
        context.unbindService(connection);
      }
    }
  }

  interface Callback {
    Object asInterface(IBinder binder);

    Object run(Object service) throws RemoteException;
  }
}
