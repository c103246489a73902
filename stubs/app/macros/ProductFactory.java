// Stand-in for the binder proxy base of the tag manager runtime (no registry serves it): writes the
// interface token and transacts a call on the wrapped binder.
package app.macros;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ProductFactory {
    private final IBinder binder;
    private final String descriptor;

    protected ProductFactory(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final void transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
