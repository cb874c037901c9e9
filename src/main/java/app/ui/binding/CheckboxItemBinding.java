/*
 * Wraps a row that holds a checkbox and an icon. bind checks that both exist before building the
 * binding, and the checkbox can be read through several accessor names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class CheckboxItemBinding {
    public final RelativeLayout root;
    /**
     * container is the same object as root, because bind casts rootView once for it and again for
     * the root argument.
     */
    public final RelativeLayout container;

        public final AppCompatCheckBox checkBox;
        public final AppCompatImageView icon;
    public CheckboxItemBinding(RelativeLayout root, RelativeLayout container, AppCompatCheckBox checkBox, AppCompatImageView icon) {
        this.root = root;
        this.container = container;
        this.checkBox = checkBox;
        this.icon = icon;
    }

    public static CheckboxItemBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even if both children exist.
        RelativeLayout container = (RelativeLayout) rootView;
        int id = 2131362631;
        AppCompatCheckBox cb = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, 2131362631);
        if (cb != null) {
            id = 2131363096;
            AppCompatImageView iv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363096);
            if (iv != null) {
                return new CheckboxItemBinding(
                        (RelativeLayout) rootView, container, cb, iv);
            }
        }
        // This is reached if either child is missing. id still holds the id of the lookup that
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** {@code checkBox} under the name the invoice editor reads. */
    public AppCompatCheckBox getDropshipperCheckBox() {
        // All four accessors return the same checkBox field, so state read or set through one of
        // them acts on the same view.
        return checkBox;
    }

    /** {@code checkBox} under the name the invoice editor reads. */
    public AppCompatCheckBox getDropshipperCheckbox() {
        return checkBox;
    }

    /** {@code checkBox} under the name the invoice editor reads. */
    public AppCompatCheckBox getCbAddDropshipper() {
        return checkBox;
    }

    /** {@code checkBox} under the name the invoice editor reads. */
    public AppCompatCheckBox getDropshipperSwitch() {
        return checkBox;
    }
}
