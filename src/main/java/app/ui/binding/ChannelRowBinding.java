/*
 * Holds direct references to the views of one channel row, so callers reach them without repeating
 * id lookups. The static bind method searches under a given root for five children, one at a time.
 * Only when every one is found does it cast the root to ConstraintLayout and build the holder. The
 * first child that is missing ends the search with a NullPointerException naming that child's
 * resource. A built instance's fields are final and never change.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ChannelRowBinding {
    public final View bottomDivider;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final View topDivider;

    /**
     * Arguments are positional, and their order (root, top divider, icon, bottom divider, title,
     * subtitle) differs from the field order, so every call must follow this signature rather than
     * the declarations above.
     */
    public ChannelRowBinding(ConstraintLayout constraintLayout, View view, AppCompatImageView appCompatImageView, View view2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.topDivider = view;
        this.iconImage = appCompatImageView;
        this.bottomDivider = view2;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }

    public static ChannelRowBinding bind(View view) {
        // id of the view being looked up, named in the exception if it is missing
        int id = 2131362604;
        View topDividerView = ViewBindings.findChildViewById(view, 2131362604);
        if (topDividerView != null) {
            id = 2131363296;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363296);
            if (appCompatImageView != null) {
                id = 2131363297;
                View bottomDividerView = ViewBindings.findChildViewById(view, 2131363297);
                if (bottomDividerView != null) {
                    id = 2131363298;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363298);
                    if (appCompatTextView != null) {
                        id = 2131363299;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363299);
                        if (appCompatTextView2 != null) {
                            // The root is cast only here, after all five children are found, so a
                            // root of another type throws ClassCastException instead of the
                            // missing-view error.
                            return new ChannelRowBinding((ConstraintLayout) view, topDividerView, appCompatImageView, bottomDividerView, appCompatTextView, appCompatTextView2);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; id still holds that lookup's value because each
        // assignment comes just before its lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
