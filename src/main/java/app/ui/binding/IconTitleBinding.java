/*
 * Binds a ConstraintLayout root to its icon and title children, found through R.id constants; bind
 * throws NullPointerException naming the first missing child, so a returned instance has no null
 * fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class IconTitleBinding {
    public final AppCompatImageView iconImage;
    public final ConstraintLayout rootView;
    public final AppCompatTextView titleText;

    public IconTitleBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.iconImage = appCompatImageView;
        this.titleText = appCompatTextView;
    }

    public static IconTitleBinding bind(View view) {
        int n = R.id.icon;
        AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.icon);
        if (iconView != null) {
            n = R.id.title;
            AppCompatTextView titleView = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title);
            if (titleView != null) {
                // The root is cast only after both children are found, so a root of the wrong
                // class throws ClassCastException only once both lookups succeed.
                return new IconTitleBinding((ConstraintLayout)view, iconView, titleView);
            }
        }

        // n holds the ID of the failed lookup: R.id.icon if the icon was missing, R.id.title if
        // only the title was.
        StringBuilder builder = new StringBuilder();
        builder.append("Missing required view with ID: ");
        builder.append(view.getResources().getResourceName(n));
        throw new NullPointerException(builder.toString());
    }
}
