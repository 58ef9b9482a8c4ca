/*
 * Defines a Binder service that returns an oaid string and a tracking-limited flag, following the
 * AIDL client pattern. Stub.asInterface returns the service object itself when it is in the same
 * process; otherwise it returns a Proxy that marshals each call as transaction 1 or 2 under the
 * shared descriptor string. The static defaultImpl is a fallback for a transaction that is not
 * handled, when one has been assigned.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
  public String getOaid() throws RemoteException;
  public boolean isOaidTrackLimited() throws RemoteException;
  public static abstract class Stub extends Binder implements OaidService {
    public static OaidService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // A non-null local interface means the binder lives in this process, so calls go straight to
      // it with no Parcel marshalling.
      IInterface localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
      if ((localInterface != null) && (localInterface instanceof OaidService)) {
        return (OaidService) localInterface;
      }
      return new Proxy(binder);
    }

    public static OaidService getDefaultImpl() {
      return Proxy.defaultImpl;
    }

    public static class Proxy implements OaidService {
      public static OaidService defaultImpl;
      public IBinder remote;

      public Proxy(IBinder binder) {
        this.remote = binder;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
          // Falls back to defaultImpl only when transact returns false and a default exists;
          // otherwise the reply is read, and any exception the service wrote is rethrown.
          if (this.remote.transact(1, data, reply, 0) || (OaidService.Stub.getDefaultImpl() == null)) {
            reply.readException();
            return reply.readString();
          }
          return OaidService.Stub.getDefaultImpl().getOaid();
        } finally {
          // Both parcels go back to the pool on every path, including thrown exceptions.
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isOaidTrackLimited() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
          if (!remote.transact(2, data, reply, 0) && OaidService.Stub.getDefaultImpl() != null) {
            return OaidService.Stub.getDefaultImpl().isOaidTrackLimited();
          }
          reply.readException();
          // Any non-zero int in the reply means true.
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
