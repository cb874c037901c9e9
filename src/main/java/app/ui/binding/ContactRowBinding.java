/*
 * Holds typed references to the views of one row layout whose root is a RelativeLayout. bind looks
 * up each required child by resource id and stops at the first one that is absent, throwing with
 * that id's resource name. Otherwise it passes the root and the found children to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class ContactRowBinding {
    public final RelativeLayout rootLayout;

    /**
     * Holds the same object as rootLayout, because bind casts the root view for both fields.
     */
    public final RelativeLayout parentLayout;

    public final LightTextView labelText;

    public final AppCompatImageView iconImage;

    public ContactRowBinding(
            RelativeLayout rootLayout,
            RelativeLayout parentLayout,
            LightTextView labelText,
            AppCompatImageView iconImage) {
        this.rootLayout = rootLayout;
        this.parentLayout = parentLayout;
        this.labelText = labelText;
        this.iconImage = iconImage;
    }

    public static ContactRowBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            // The root is cast here rather than looked up, because findChildViewById searches only
            // below the root; a root that is not a RelativeLayout fails at this cast before any
            // child is checked.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            id = 2131362552;
            LightTextView labelText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362552);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363085;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363085);
            if (iconImage == null) {
                break missingId;
            }

            return new ContactRowBinding((RelativeLayout) rootView, parentLayout, labelText, iconImage);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
