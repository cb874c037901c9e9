/*
 * Binds an already-inflated contact form with name, email and phone inputs, each paired with its
 * TextInputLayout, plus an error text view. bind looks up the six inputs and layouts, then the
 * error view, in order, and stops at the first missing one with a NullPointerException naming its
 * id. The root LinearLayout fills both root and formContainer, so in a binding built by bind the
 * two fields refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.PhoneLightEditText;

public final class PhoneFormBinding {
    public final LinearLayout root;
    public final LightTextInputEditText nameInput, emailInput;
    public final TextInputLayout nameLayout, emailLayout, phoneLayout;
    public final PhoneLightEditText phoneInput;
    /**
     * Holds the same object as root when built by bind.
     */
    public final LinearLayout formContainer;
    public final AppCompatTextView errorView;

    public PhoneFormBinding(
            LinearLayout root,
            LightTextInputEditText nameInput, TextInputLayout nameLayout,
            LightTextInputEditText emailInput, TextInputLayout emailLayout,
            PhoneLightEditText phoneInput, TextInputLayout phoneLayout,
            LinearLayout formContainer,
            AppCompatTextView errorView
    ) {
        this.root = root;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.formContainer = formContainer;
        this.errorView = errorView;
    }

    /**
     * The class offers no inflate or getRoot, so callers inflate the layout themselves and read
     * root directly.
     */
    public static PhoneFormBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = 2131363925;
            LightTextInputEditText nameInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131363926;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131363936;
            LightTextInputEditText emailInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131363937;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = 2131363945;
            PhoneLightEditText phoneInput = (PhoneLightEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131363946;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            // Not a lookup but the root itself cast to LinearLayout; a root of another class
            // throws ClassCastException here, after the six lookups above have passed.
            LinearLayout formContainer = (LinearLayout) rootView;
            id = 2131364253;
            AppCompatTextView errorView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // formContainer is passed both as root and as formContainer.
            return new PhoneFormBinding(
                    formContainer,
                    nameInput,
                    nameLayout,
                    emailInput,
                    emailLayout,
                    phoneInput,
                    phoneLayout,
                    formContainer,
                    errorView
            );
        }

        // Reached only after a break, with id holding the missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
