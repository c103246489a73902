package launcher

import android.content.Context

/** The app's launcher activity (MAIN/LAUNCHER in the manifest), which a notification tap opens. */
fun activityClass(context: Context): Class<*> =
    Class.forName(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
