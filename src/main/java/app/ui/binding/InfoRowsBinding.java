/*
 * Binds a layout of label and value rows under a LinearLayout root. Both inflate overloads inflate
 * the layout and hand its root to bind. bind finds eleven descendant views by ID in a fixed order
 * and throws a NullPointerException naming the first one that is missing. The resulting object
 * only holds references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class InfoRowsBinding {
    public final LinearLayout root;

    /**
     * The row containers and the text views are found separately from rootView, so bind does not
     * check that a value view actually sits inside its row.
     */
    public final LinearLayout nameRow;
    public final DefaultTextView nameText;
    public final DefaultTextView nameValue;
    public final LinearLayout phoneRow;
    public final LinearLayout emailRow;
    /**
     * Labels use LightTextView and values use DefaultTextView. The casts in bind require the
     * layout elements to be these classes or subclasses.
     */
    public final LightTextView phoneLabel;
    public final DefaultTextView phoneValue;
    public final LightTextView emailLabel;
    public final DefaultTextView emailValue;
    public final LightTextView addressLabel;
    public final DefaultTextView addressValue;

    /**
     * Stores arguments without checks. With five DefaultTextView and four LinearLayout parameters,
     * a reordered call still compiles, so keep this list and the call in bind in the same order.
     */
    public InfoRowsBinding(
            LinearLayout root,
            LinearLayout nameRow,
            DefaultTextView nameText,
            DefaultTextView nameValue,
            LinearLayout phoneRow,
            LinearLayout emailRow,
            LightTextView phoneLabel,
            DefaultTextView phoneValue,
            LightTextView emailLabel,
            DefaultTextView emailValue,
            LightTextView addressLabel,
            DefaultTextView addressValue) {
        this.root = root;
        this.nameRow = nameRow;
        this.nameText = nameText;
        this.nameValue = nameValue;
        this.phoneRow = phoneRow;
        this.emailRow = emailRow;
        this.phoneLabel = phoneLabel;
        this.phoneValue = phoneValue;
        this.emailLabel = emailLabel;
        this.emailValue = emailValue;
        this.addressLabel = addressLabel;
        this.addressValue = addressValue;
    }

    /**
     * Returns the same object as the root field.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so nothing is attached and the root gets no layout params derived
     * from a parent.
     */
    public static InfoRowsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static InfoRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the new root, not
        // parent.
        View root = inflater.inflate(2131558571, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, the exception comes after the root may already have been
        // attached to parent.
        return bind(root);
    }

    public static InfoRowsBinding bind(View rootView) {
        // Records the ID being looked up before each null test, so after the chain breaks it
        // identifies the missing view. For example, if phoneRow is found but emailRow is not, id
        // holds emailRow's ID when the exception is built.
        int id;
        LinearLayout nameRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id = 2131362252);
        if (nameRow != null) {
            DefaultTextView nameText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131362266);
            if (nameText != null) {
                DefaultTextView nameValue = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131362364);
                if (nameValue != null) {
                    LinearLayout phoneRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id = 2131362507);
                    if (phoneRow != null) {
                        LinearLayout emailRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id = 2131362509);
                        if (emailRow != null) {
                            LightTextView phoneLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id = 2131362560);
                            if (phoneLabel != null) {
                                DefaultTextView phoneValue = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131362574);
                                if (phoneValue != null) {
                                    LightTextView emailLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id = 2131362689);
                                    if (emailLabel != null) {
                                        DefaultTextView emailValue = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131362691);
                                        if (emailValue != null) {
                                            LightTextView addressLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id = 2131364403);
                                            if (addressLabel != null) {
                                                DefaultTextView addressValue = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131364405);
                                                if (addressValue != null) {
                                                    // Reached only when all eleven lookups succeeded.
                                                    // rootView must be a LinearLayout, or this cast
                                                    // throws ClassCastException.
                                                    return new InfoRowsBinding(
                                                            (LinearLayout) rootView,
                                                            nameRow,
                                                            nameText,
                                                            nameValue,
                                                            phoneRow,
                                                            emailRow,
                                                            phoneLabel,
                                                            phoneValue,
                                                            emailLabel,
                                                            emailValue,
                                                            addressLabel,
                                                            addressValue);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the recorded ID to its package:type/entry resource name for the message. An ID
        // unknown to the resources would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
