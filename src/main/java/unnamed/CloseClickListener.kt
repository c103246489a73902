package unnamed

import android.view.View

/**
 * The close button of a FeedVideoView: tells the view's listener.
 */
class CloseClickListener(private val view: FeedVideoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.listener.onClose()
    }
}
