/*
 * Binds a LinearLayout row to its icon and two LightTextView texts, looked up by id in a fixed
 * order; any missing child aborts binding with an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ItemLayoutBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LightTextView primaryText;

    @NonNull
    public final LightTextView secondaryText;

    public ItemLayoutBinding(@NonNull LinearLayout rootLayout,
                             @NonNull AppCompatImageView iconView,
                             @NonNull LightTextView primaryText,
                             @NonNull LightTextView secondaryText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Returns the view bind received, cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup in progress, so when a lookup returns null and control reaches the
        // break, that id is reported; a present icon with a missing primary text names the second
        // id.
        missingId:
        {
            id = 2131363219;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363219);

            if (iconView != null) {
                id = 2131363883;
                LightTextView primaryText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363883);

                if (primaryText != null) {
                    id = 2131363886;
                    LightTextView secondaryText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363886);

                    if (secondaryText != null) {
                        // The root is cast only after all three children were found, so a root
                        // that is not a LinearLayout throws ClassCastException here rather than
                        // the missing-view exception.
                        return new ItemLayoutBinding((LinearLayout) rootView, iconView, primaryText, secondaryText);
                    }
                }
            }
            break missingId;
        }
        // getResourceName builds the readable name for the message and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
