/*
 * Binds a row layout rooted in a ConstraintLayout that holds four text views, an inner
 * ConstraintLayout and a DefaultRadioButton. bind looks the six children up by ID in a fixed order
 * and builds the binding, or throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultRadioButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class OptionRowBinding {

    /**
     * Exposed only as this field, because the class has no getRoot method.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * labelText, invalidBankAccount, differentAccountName and thirdText share the DefaultTextView
     * type. The argument order in bind is what keeps each field on its own view.
     */
    public OptionRowBinding(@NonNull ConstraintLayout root, @NonNull DefaultTextView labelText, @NonNull ConstraintLayout container, @NonNull DefaultTextView invalidBankAccount, @NonNull DefaultTextView differentAccountName, @NonNull DefaultTextView thirdText, @NonNull DefaultRadioButton radioButton) {
        this.root = root;
        this.labelText = labelText;
        this.container = container;
        this.invalidBankAccount = invalidBankAccount;
        this.differentAccountName = differentAccountName;
        this.thirdText = thirdText;
        this.radioButton = radioButton;
    }

    @NonNull
    public final DefaultTextView labelText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final DefaultTextView invalidBankAccount;

    @NonNull
    public final DefaultTextView differentAccountName;

    @NonNull
    public final DefaultTextView thirdText;

    @NonNull
    public final DefaultRadioButton radioButton;

    @NonNull
    public static OptionRowBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching. A null result breaks out of this block to the error
        // path with id still naming that view.
        missingId: {
            id = 2131361914;
            DefaultTextView labelText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362105;
            // A child found by ID and distinct from root, although both are ConstraintLayout
            // instances.
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362142;
            DefaultTextView invalidBankAccount = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (invalidBankAccount == null) {
                break missingId;
            }

            id = 2131362575;
            DefaultTextView differentAccountName = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (differentAccountName == null) {
                break missingId;
            }

            id = 2131363190;
            DefaultTextView thirdText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131363916;
            DefaultRadioButton radioButton = (DefaultRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeeded.
            return new OptionRowBinding((ConstraintLayout) rootView, labelText, container, invalidBankAccount, differentAccountName, thirdText, radioButton);
        }
        // getResourceName maps the failing ID to its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
