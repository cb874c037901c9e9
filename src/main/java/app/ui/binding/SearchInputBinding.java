/*
 * Binds an autocomplete text field, its TextInputLayout and a progress bar. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so root is the parent
 * itself rather than a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.ClearableLightTextInputEditText2;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class SearchInputBinding {
    /**
     * Typed as View and stored without a cast, so any container can serve as root.
     */
    public final View root;
    public final ClearableLightTextInputEditText2 autocompleteEditText;
    public final TextInputLayout autocompleteInputTextLayout;
    public final ProgressBar progressBar;

    public SearchInputBinding(View root, ClearableLightTextInputEditText2 autocompleteEditText2, TextInputLayout autocompleteInputTextLayout2, ProgressBar progressBar2) {
        this.root = root;
        this.autocompleteEditText = autocompleteEditText2;
        this.autocompleteInputTextLayout = autocompleteInputTextLayout2;
        this.progressBar = progressBar2;
    }

    /**
     * Only three lookups are made; the first null one stops the chain, and its ID, held in i, is
     * named in the exception.
     */
    public static SearchInputBinding bind(View rootView) {
        int i = 2131362340;
        ClearableLightTextInputEditText2 clearableLightTextInputEditText2 = (ClearableLightTextInputEditText2) ViewBindings.findChildViewById(rootView, 2131362340);
        if (clearableLightTextInputEditText2 != null) {
            i = 2131362341;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131362341);
            if (textInputLayout != null) {
                i = 2131364370;
                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131364370);
                if (progressBar2 != null) {
                    return new SearchInputBinding(rootView, clearableLightTextInputEditText2, textInputLayout, progressBar2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static SearchInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is required because the layout is inflated into it; a null parent throws
        // NullPointerException with the message "parent".
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the result to parent, and its return value is not kept
        // because bind works from parent.
        inflater.inflate(2131559094, parent);
        return bind(parent);
    }
}
