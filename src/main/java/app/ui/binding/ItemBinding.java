/*
 * Binds an item view inflated elsewhere: bind looks up four required children by id and, only when
 * all are found, builds an ItemBinding that holds them; otherwise it throws a NullPointerException
 * naming the id that failed. No inflate or getRoot is offered, so callers create the view
 * themselves and read rootView directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ItemBinding {

    public final RelativeLayout rootView;

    public final LightTextView titleText;

    /**
     * Not a separate child: bind fills it with the root itself, so innerLayout and rootView are
     * the same RelativeLayout.
     */
    public final RelativeLayout innerLayout;

    public final LightTextView subtitleText;

    public final BoldTextView boldText;

    public final LinearLayout footerLayout;

    public ItemBinding(RelativeLayout rootView, LightTextView titleText,
            RelativeLayout innerLayout, LightTextView subtitleText, BoldTextView boldText,
            LinearLayout footerLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.innerLayout = innerLayout;
        this.subtitleText = subtitleText;
        this.boldText = boldText;
        this.footerLayout = footerLayout;
    }

    public static ItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131363029;
            LightTextView titleText = ViewBindings.findChildViewById(rootView, 2131363029);
            if (titleText != null) {
                // The root is cast here, once titleText is found, so a root that is not a
                // RelativeLayout fails with ClassCastException before the remaining lookups run.
                RelativeLayout innerLayout = (RelativeLayout) rootView;
                id = 2131363208;
                LightTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131363208);
                if (subtitleText != null) {
                    id = 2131363209;
                    BoldTextView boldText = ViewBindings.findChildViewById(rootView, 2131363209);
                    if (boldText != null) {
                        id = 2131363220;
                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131363220);
                        if (footerLayout != null) {
                            return new ItemBinding((RelativeLayout) rootView, titleText, innerLayout,
                                    subtitleText, boldText, footerLayout);
                        }
                    }
                }
            }
        }
        // For example, if only the footer is absent, id still holds the footer's value and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
                .getResourceName(id)));
    }
}
