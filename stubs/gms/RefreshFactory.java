// Stand-in for an HMS push helper that no registry serves: asks Google Play services (through
// play-services-base) whether they are usable; 0 (ConnectionResult.SUCCESS) means they are.
package gms;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class RefreshFactory {

    public static final RefreshFactory instance = new RefreshFactory();

    public int checkGmsAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
