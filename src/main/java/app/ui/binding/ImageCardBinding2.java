/*
 * Looks up an aspect-ratio image, two light text views and a bold text view under a LinearLayout
 * and stores them in final fields. bind returns an instance only when all four are present and
 * otherwise throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ImageCardBinding2 {

    public final LinearLayout root;

    /**
     * Typed as AspectRatioImageView, so the view under this ID must be that class or a subclass,
     * or the cast in bind throws ClassCastException.
     */
    public final AspectRatioImageView imageView;
    public final LightTextView titleText;
    public final LightTextView subtitleText;
    public final BoldTextView boldTextView;

    public ImageCardBinding2(LinearLayout root,
                                       AspectRatioImageView imageView,
                                       LightTextView titleText,
                                       LightTextView subtitleText,
                                       BoldTextView boldTextView) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.boldTextView = boldTextView;
    }

    public static ImageCardBinding2 bind(View rootView) {
        // missingId is advanced before each lookup; if the image and title are found but
        // subtitleText is absent, the message names resource 2131364154.
        int missingId = 2131363910;
        AspectRatioImageView imageView = (AspectRatioImageView)ViewBindings.findChildViewById(rootView, 2131363910);
        if (imageView != null) {
            missingId = 2131363912;
            LightTextView titleText = (LightTextView)ViewBindings.findChildViewById(rootView, 2131363912);
            if (titleText != null) {
                missingId = 2131364154;
                LightTextView subtitleText = (LightTextView)ViewBindings.findChildViewById(rootView, 2131364154);
                if (subtitleText != null) {
                    missingId = 2131364244;
                    BoldTextView boldTextView = (BoldTextView)ViewBindings.findChildViewById(rootView, 2131364244);
                    if (boldTextView != null) {
                        // The root cast runs only after every lookup succeeds, so a
                        // non-LinearLayout root gives ClassCastException instead of the
                        // missing-view error.
                        return new ImageCardBinding2((LinearLayout)rootView, imageView, titleText, subtitleText, boldTextView);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
