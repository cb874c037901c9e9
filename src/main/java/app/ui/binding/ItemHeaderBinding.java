/*
 * Binds a ConstraintLayout-rooted header layout. bind resolves three text views and a divider view
 * under the given root in a fixed order, and builds the binding only when all four exist.
 * Otherwise it throws a NullPointerException named after the first missing id. There is no inflate
 * method here, so callers pass an already inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final View divider;

    public final AppCompatTextView footerText;

    /**
     * Performs no checks; bind is the path that guarantees every field is non-null.
     */
    public ItemHeaderBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            View divider,
            AppCompatTextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.footerText = footerText;
    }

    public static ItemHeaderBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            id = 2131363602;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363602);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363913;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363913);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363914;
            // The divider is not cast, unlike the text lookups, so only its presence is checked
            // and any view type under this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, 2131363914);
            if (divider == null) {
                break missingId;
            }

            id = 2131364833;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364833);
            if (footerText == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes last, so a wrong root type is reported only
            // after every child was found.
            return new ItemHeaderBinding((ConstraintLayout) rootView, titleText, subtitleText, divider, footerText);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
