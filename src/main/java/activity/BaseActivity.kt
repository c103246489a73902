package activity

import analytics.ImageLoaderProvider
import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * Base of the SDK's activities: makes the SDK's image loader ready before any content is set.
 */
open class BaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImageLoaderProvider.init(this)
    }
}
