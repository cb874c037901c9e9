/*
 * Turns an already-inflated form layout into typed references to its action button, clearable
 * input field, input layout and progress bar. bind is the only factory; it checks all four
 * children and then casts the root. Callers that inflate the layout themselves must pass its root
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.ClearableLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultButton;

import androidx.viewbinding.ViewBindings;

public final class InputFormBinding {
    /**
     * Must be a ConstraintLayout; the cast in bind happens only after all four children were
     * found.
     */
    public final ConstraintLayout rootView;

    public final DefaultButton mainActionButton;
    public final ClearableLightTextInputEditText mainInputEditText;
    public final TextInputLayout mainInputLayout;
    public final ProgressBar progressView;

    public InputFormBinding(ConstraintLayout rootView, DefaultButton mainActionButton, ClearableLightTextInputEditText mainInputEditText, TextInputLayout mainInputLayout, ProgressBar progressView) {
        this.rootView = rootView;
        this.mainActionButton = mainActionButton;
        this.mainInputEditText = mainInputEditText;
        this.mainInputLayout = mainInputLayout;
        this.progressView = progressView;
    }

    /**
     * Resolves the four children in a fixed order; the first one missing ends the search and is
     * named in the exception.
     */
    public static InputFormBinding bind(View rootView) {
        // Tracks the ID currently being looked up, so the error message names the view that failed
        // rather than the first one in the list.
        int id = 2131363682;
        DefaultButton mainActionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, 2131363682);
        if (mainActionButton != null) {
            id = 2131364213;
            ClearableLightTextInputEditText mainInputEditText = (ClearableLightTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364213);
            if (mainInputEditText != null) {
                id = 2131364214;
                TextInputLayout mainInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364214);
                if (mainInputLayout != null) {
                    id = 2131364370;
                    ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131364370);
                    if (progressView != null) {
                        // The root is cast at construction, so a non-ConstraintLayout root with
                        // all four children present fails with ClassCastException instead of the
                        // missing-view error.
                        return new InputFormBinding((ConstraintLayout) rootView, mainActionButton, mainInputEditText, mainInputLayout, progressView);
                    }
                }
            }
        }
        // getResourceName converts the numeric id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
