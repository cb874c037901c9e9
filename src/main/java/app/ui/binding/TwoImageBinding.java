/*
 * Binds a ConstraintLayout holding two image views, looked up by ID under the given root. bind
 * throws naming the first missing image and casts the root only after both are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class TwoImageBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView uhImageView;
    public final AppCompatImageView vhImageView;

    public TwoImageBinding(ConstraintLayout rootView, AppCompatImageView uhImageView, AppCompatImageView vhImageView) {
        this.rootView = rootView;
        this.uhImageView = uhImageView;
        this.vhImageView = vhImageView;
    }

    public static TwoImageBinding bind(View rootView) {
        // id holds the current lookup so the exception names whichever image is absent, the first
        // one being checked before the second.
        int id = 2131363290;
        AppCompatImageView uhImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363290);
        if (uhImageView != null) {
            id = 2131363291;
            AppCompatImageView vhImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363291);
            if (vhImageView != null) {
                // The cast to ConstraintLayout comes after both lookups, so a missing image is
                // reported before a wrong root type would be.
                return new TwoImageBinding((ConstraintLayout) rootView, uhImageView, vhImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
