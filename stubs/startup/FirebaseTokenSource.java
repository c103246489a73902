// Stand-in for an HMS push helper that no registry serves: starts Firebase for the app from its
// resources (google_app_id, google_api_key, gcm_defaultSenderId, project_id).
package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseTokenSource {

    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
