/*
 * Binds two light text views under a LinearLayout; bind finds both or throws a
 * NullPointerException naming the missing one, and uses the root itself as containerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class TextPairBinding {

    public final LinearLayout root;

    public final LightTextView titleText;
    public final LightTextView subtitleText;
    /**
     * Same object as root; bind passes its cast root view for both.
     */
    public final LinearLayout containerLayout;

    public TextPairBinding(LinearLayout root,
                                     LightTextView titleText,
                                     LightTextView subtitleText,
                                     LinearLayout containerLayout) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.containerLayout = containerLayout;
    }

    public static TextPairBinding bind(View rootView) {
        // If titleText is found but subtitleText is not, missingId is 2131362494 when the throw
        // runs.
        int missingId = 2131362493;
        LightTextView titleText = (LightTextView)ViewBindings.findChildViewById(rootView, 2131362493);
        if (titleText != null) {
            missingId = 2131362494;
            LightTextView subtitleText = (LightTextView)ViewBindings.findChildViewById(rootView, 2131362494);
            if (subtitleText != null) {
                return new TextPairBinding((LinearLayout)rootView, titleText, subtitleText, (LinearLayout)rootView);
            }
        }

        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
