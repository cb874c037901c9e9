/*
 * Holds typed references to the views of one form-field layout so callers avoid repeated lookups.
 * A caller either inflates the layout through one of the inflate overloads, which end in bind, or
 * calls bind directly on a view that is already inflated. bind resolves every child view by id and
 * builds the holder in one step. Every field is final, and every field is non-null once bind
 * returns, because bind throws before construction if any view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class FormFieldBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout; a root of any other class makes bind
     * fail with ClassCastException.
     */
    public final LinearLayout root;
    public final RelativeLayout container;
    public final DefaultTextView labelView, valueView, hintView;
    public final TextInputLayout inputLayout;
    public final DefaultTextInputEditText inputEditText;

    public FormFieldBinding(
            LinearLayout root,
            RelativeLayout container,
            DefaultTextView labelView, DefaultTextView valueView, DefaultTextView hintView,
            TextInputLayout inputLayout,
            DefaultTextInputEditText inputEditText
    ) {
        this.root = root;
        this.container = container;
        this.labelView = labelView;
        this.valueView = valueView;
        this.hintView = hintView;
        this.inputLayout = inputLayout;
        this.inputEditText = inputEditText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Behaves like the three-argument overload with no parent and no attaching, so the new root
     * gets no layout params from a parent.
     */
    public static FormFieldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormFieldBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate from attaching, so it returns the inflated layout itself
        // rather than parent; a non-null parent still supplies the layout params, and attaching
        // happens below only on request.
        View root = inflater.inflate(2131558568, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }

        return bind(root);
    }

    public static FormFieldBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching. If a view is missing, the break leaves id
        // holding that view's id, so the exception below names the first absent view and the later
        // lookups are skipped.
        missingId:
        {
            id = 2131361986;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131361987;
            DefaultTextView labelView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = 2131361988;
            DefaultTextView valueView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = 2131361989;
            DefaultTextView hintView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = 2131362723;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131362724;
            DefaultTextInputEditText inputEditText = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            return new FormFieldBinding(
                    (LinearLayout) rootView,
                    container,
                    labelView, valueView, hintView,
                    inputLayout,
                    inputEditText
            );
        }

        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
