/*
 * Holds the views of one inflated feed_video_view layout: the root ConstraintLayout, a background
 * image, a close image and a TextureView, each set once in the constructor.
 */
package databinding;

import android.view.TextureView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the layout feed_video_view.
 */
public final class FeedVideoViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBgImage;
    @NonNull
    public final ImageView ivCloseCall;
    @NonNull
    public final TextureView rsvRemote;

    /**
     * Does no view lookup itself; callers pass views already found, none of them null.
     */
    public FeedVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgImage,
            @NonNull ImageView ivCloseCall, @NonNull TextureView rsvRemote) {
        this.rootView = rootView;
        this.ivBgImage = ivBgImage;
        this.ivCloseCall = ivCloseCall;
        this.rsvRemote = rsvRemote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
