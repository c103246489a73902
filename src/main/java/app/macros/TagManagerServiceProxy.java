/*
 * Binder proxy for a remote tag manager interface. Each method fills a parcel from obtainParcel
 * with its arguments in a fixed order and sends it through transact under its own transaction
 * code. The write order is the wire format, so it must stay in step with what the remote side
 * reads.
 */
package app.macros;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TagManagerServiceProxy extends ProductFactory implements TagManagerService {
  public TagManagerServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.tagmanager.internal.ITagManagerService");
  }

  @Override
  public final void requestRefresh() throws RemoteException {
    transact(obtainParcel(), 102);
  }

  @Override
  public final void requestPreview() throws RemoteException {
    transact(obtainParcel(), 3);
  }

  @Override
  public final void initialize(String name, String value, String extra, ResultCallback resultCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(name);
    parcel.writeString(value);
    parcel.writeString(null);
    ParcelUtils.writeStrongInterface(parcel, resultCallback);
    transact(parcel, 2);
  }

  @Override
  public final void pushEvent(String eventName, Bundle eventBundle, String pushType, long timestamp, boolean shouldRetry) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(eventName);
    ParcelUtils.writeParcelable(parcel, eventBundle);
    parcel.writeString(pushType);
    parcel.writeLong(timestamp);
    // The boolean travels as an int: 1 for true and 0 for false.
    parcel.writeInt(shouldRetry ? 1 : 0);
    transact(parcel, 101);
  }
}
