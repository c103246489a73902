package nc

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import common.AppContextHolder

/** The app's FCM token, from Firebase Messaging (blocking: call it off the main thread). */
class FirebaseTokenSource {
    fun token(): String {
        FirebaseApp.initializeApp(AppContextHolder.context)
        return Tasks.await(FirebaseMessaging.getInstance().token)
    }
}
