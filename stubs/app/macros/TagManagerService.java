// Stand-in for the tag manager runtime (no registry serves it): the remote service's calls.
package app.macros;

import android.os.Bundle;
import android.os.RemoteException;

public interface TagManagerService {
    void requestRefresh() throws RemoteException;

    void requestPreview() throws RemoteException;

    void initialize(String name, String value, String extra, ResultCallback resultCallback) throws RemoteException;

    void pushEvent(String eventName, Bundle eventBundle, String pushType, long timestamp, boolean shouldRetry) throws RemoteException;
}
