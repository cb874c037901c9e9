/*
 * Binds a two-icon layout: bind looks up pair_icon_first, then pair_icon_second, beneath the given
 * root. It builds the holder only if both exist and otherwise throws with the name of the first
 * one missing. There is no inflate step, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding {
    public final AppCompatImageView iconFirst;
    public final AppCompatImageView iconSecond;
    public final ConstraintLayout rootView;

    public ImagePairBinding(ConstraintLayout rootView, AppCompatImageView iconFirst, AppCompatImageView iconSecond) {
        this.rootView = rootView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
    }

    public static ImagePairBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.pair_icon_first;
        AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, R.id.pair_icon_first);
        if (iconFirst != null) {
            id = R.id.pair_icon_second;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, R.id.pair_icon_second);
            if (iconSecond != null) {
                // The root must itself be a ConstraintLayout; this cast is reached only after both
                // icons are found.
                return new ImagePairBinding((ConstraintLayout) rootView, iconFirst, iconSecond);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
