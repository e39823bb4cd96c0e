/*
 * Hand-written Binder interface for one call, getId, which takes three strings and returns a
 * string. Stub is the service side: onTransact unpacks the three strings in order and writes back
 * the answer. asInterface gives the caller the Stub itself when the binder lives in this process,
 * or else a Proxy that packs the same three strings into a Parcel and makes the transaction. Both
 * sides must use the same descriptor and write and read the strings in the same order.
 */
package app.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

interface IdService
  extends IInterface
{
  String getId(String packageName, String signature, String type) throws RemoteException;

  abstract class Stub
    extends Binder
    implements IdService
  {
    private static final String DESCRIPTOR = "app.device.IdService";

    static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Registers this object under DESCRIPTOR so that queryLocalInterface finds it within the same
     * process.
     */
    Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    static IdService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IdService) {
        return (IdService) local;
      }
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Any other code, such as the platform's own interface queries, goes to Binder's default
      // handling.
      if (code != TRANSACTION_GET_ID) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws if the caller's token is not this DESCRIPTOR, so a mismatched client fails before
      // any string is read.
      data.enforceInterface(DESCRIPTOR);
      String id = getId(data.readString(), data.readString(), data.readString());
      // writeNoException comes before the result so that the Proxy's readException passes and it
      // can then read the string.
      reply.writeNoException();
      reply.writeString(id);
      return true;
    }

    private static final class Proxy
      implements IdService
    {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public String getId(String packageName, String signature, String type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeString(signature);
          data.writeString(type);
          remote.transact(TRANSACTION_GET_ID, data, reply, 0);
          reply.readException();
          return reply.readString();
        } finally {
          // Parcels come from a shared pool, so both are given back in finally, even when transact
          // throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
