/*
 * A binder interface with one call that sends three strings to a service and gets a string back.
 * Stub.asInterface returns the local object when the binder belongs to this process and implements
 * IOpenID, and otherwise wraps the binder in a Proxy. The Proxy writes the interface token and the
 * three strings, makes transaction 1, and reads either a remote exception or the result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenID extends IInterface {

    public static abstract class Stub extends Binder implements IOpenID {
        public static IOpenID asInterface(IBinder iBinder) {
            // A null binder gives null, so callers must handle a missing service.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenID)) {
                return new Proxy(iBinder);
            }
            return (IOpenID) queryLocalInterface;
        }

        public static class Proxy implements IOpenID {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getSerID(String str, String str2, String str3) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    // Flags 0 makes this a two-way call that blocks until the reply comes back.
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows an error the service wrote back; that and any
                    // transaction failure end in the catch and return null.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Both parcels go back to the pool on every path, including the null return.
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
