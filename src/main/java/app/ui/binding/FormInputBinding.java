/*
 * Binds a small form layout whose LinearLayout root holds a name field and a phone field, each
 * with its TextInputLayout wrapper. Only bind is offered, so the caller inflates the layout and
 * passes its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.PhoneLightEditText;

public final class FormInputBinding {
    /**
     * When built by bind, root and contentLayout refer to the same LinearLayout, so changes made
     * through either field affect one view.
     */
    public final LinearLayout root;

    public final LightTextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final PhoneLightEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final LinearLayout contentLayout;

    public FormInputBinding(
            LinearLayout root,
            LightTextInputEditText nameInput,
            TextInputLayout nameLayout,
            PhoneLightEditText phoneInput,
            TextInputLayout phoneLayout,
            LinearLayout contentLayout) {
        this.root = root;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Looks up four views in order. id is set before each null test, so the exception names the
     * first view that is missing.
     */
    public static FormInputBinding bind(View rootView) {
        int id;
        LightTextInputEditText nameInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id = 2131364138);
        if (nameInput != null) {
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id = 2131364139);
            if (nameLayout != null) {
                PhoneLightEditText phoneInput = (PhoneLightEditText) ViewBindings.findChildViewById(rootView, id = 2131364146);
                if (phoneInput != null) {
                    TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id = 2131364147);
                    if (phoneLayout != null) {
                        // The root is cast once and passed for both root and contentLayout. A root
                        // of another class throws ClassCastException here.
                        LinearLayout contentLayout = (LinearLayout) rootView;
                        return new FormInputBinding(contentLayout, nameInput, nameLayout, phoneInput, phoneLayout,
                                contentLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
