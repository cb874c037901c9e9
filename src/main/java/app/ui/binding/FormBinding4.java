/*
 * Builds a holder of typed references to the views of a form with two text-input rows, a scrolling
 * area, a submit button and a footer. inflate creates the layout, optionally adds it to a parent,
 * and hands the new root to bind. bind first requires a RelativeLayout child, then casts the root,
 * then resolves fifteen more descendants in a fixed order, and returns a binding only when every
 * one is present. The root fills two fields, root and contentContainer, while container is a
 * separate child found by ID. Any missing view aborts binding with a NullPointerException naming
 * the resource of the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightScrollView;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import androidx.viewbinding.ViewBindings;

public final class FormBinding4 {

    /**
     * This is the layout root; bind also passes it as contentContainer, so the two fields refer to
     * one object.
     */
    public final RelativeLayout root;
    /**
     * Found by ID among the root's descendants, so unlike contentContainer it is never the root
     * itself.
     */
    public final RelativeLayout container;
    public final RelativeLayout contentContainer;
    public final LinearLayout form;
    public final MaxHeightScrollView scrollView;
    public final ProgressButton submitButton;
    /**
     * Typed as a plain View, so bind needs no cast for it and only requires a non-null result;
     * bottomDivider is handled the same way.
     */
    public final View divider;
    public final LightTextInputEditText emailInput;
    public final LinearLayout emailRow;
    public final LightTextInputEditText passwordInput;
    public final LinearLayout passwordRow;
    public final AppCompatImageView emailIcon;
    public final AppCompatImageView passwordIcon;
    public final RelativeLayout footer;
    public final AppCompatImageView logoIcon;
    /**
     * Looked up separately from emailInput and passwordInput. bind does not check that each input
     * sits inside its matching layout.
     */
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final View bottomDivider;

    /**
     * Assigns each argument unchanged and validates none; bind calls it only after all sixteen
     * lookups succeed.
     */
    public FormBinding4(RelativeLayout root,
                        RelativeLayout container,
                        RelativeLayout contentContainer,
                        LinearLayout form,
                        MaxHeightScrollView scrollView,
                        ProgressButton submitButton,
                        View divider,
                        LightTextInputEditText emailInput,
                        LinearLayout emailRow,
                        LightTextInputEditText passwordInput,
                        LinearLayout passwordRow,
                        AppCompatImageView emailIcon,
                        AppCompatImageView passwordIcon,
                        RelativeLayout footer,
                        AppCompatImageView logoIcon,
                        TextInputLayout emailLayout,
                        TextInputLayout passwordLayout,
                        View bottomDivider) {
        this.root = root;
        this.container = container;
        this.contentContainer = contentContainer;
        this.form = form;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.divider = divider;
        this.emailInput = emailInput;
        this.emailRow = emailRow;
        this.passwordInput = passwordInput;
        this.passwordRow = passwordRow;
        this.emailIcon = emailIcon;
        this.passwordIcon = passwordIcon;
        this.footer = footer;
        this.logoIcon = logoIcon;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Inflates with attachToParent false, so the returned view is the layout's own root, which
     * bind casts to RelativeLayout; inflating with true would return parent instead. Passing
     * parent still lets the inflater take layout parameters from it.
     */
    public static FormBinding4 inflate(LayoutInflater inflater,
                                      ViewGroup parent,
                                      boolean attachToParent) {
        View view = inflater.inflate(2131559066, parent, false);
        // Attaching is done by hand after inflation; a true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        // When attachToParent is true, the view is already in parent if bind throws here.
        return bind(view);
    }

    public static FormBinding4 bind(View rootView) {
        // The container lookup comes before the root cast. A root of the wrong type that also
        // lacks this child therefore reports the missing ID, not a ClassCastException.
        int id = 2131361974;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131361974);
        if (container != null) {

            // The root is cast rather than looked up; it is later passed both as root and as
            // contentContainer.
            RelativeLayout root = (RelativeLayout) rootView;

            id = 2131361976;
            LinearLayout form = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361976);
            if (form != null) {

                id = 2131361978;
                MaxHeightScrollView scrollView = (MaxHeightScrollView) ViewBindings.findChildViewById(rootView, 2131361978);
                if (scrollView != null) {

                    id = 2131361980;
                    ProgressButton submitButton = (ProgressButton) ViewBindings.findChildViewById(rootView, 2131361980);
                    if (submitButton != null) {

                        id = 2131361983;
                        View divider = ViewBindings.findChildViewById(rootView, 2131361983);
                        if (divider != null) {

                            id = 2131361991;
                            LightTextInputEditText emailInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, 2131361991);
                            if (emailInput != null) {

                                id = 2131361992;
                                LinearLayout emailRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361992);
                                if (emailRow != null) {

                                    id = 2131361995;
                                    LightTextInputEditText passwordInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, 2131361995);
                                    if (passwordInput != null) {

                                        id = 2131361996;
                                        LinearLayout passwordRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361996);
                                        if (passwordRow != null) {

                                            id = 2131361997;
                                            AppCompatImageView emailIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131361997);
                                            if (emailIcon != null) {

                                                id = 2131362081;
                                                AppCompatImageView passwordIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362081);
                                                if (passwordIcon != null) {

                                                    id = 2131362794;
                                                    RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362794);
                                                    if (footer != null) {

                                                        // This ID comes from the R class rather than a
                                                        // literal; id still records it so the error message
                                                        // can name it.
                                                        id = R.id.icon;
                                                        AppCompatImageView logoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                                                        if (logoIcon != null) {

                                                            id = 2131363521;
                                                            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131363521);
                                                            if (emailLayout != null) {

                                                                id = 2131364330;
                                                                TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364330);
                                                                if (passwordLayout != null) {

                                                                    id = 2131364639;
                                                                    View bottomDivider = ViewBindings.findChildViewById(rootView, 2131364639);
                                                                    if (bottomDivider != null) {

                                                                        // Argument order follows the constructor: the root
                                                                        // appears first and third, filling root and
                                                                        // contentContainer.
                                                                        return new FormBinding4(
                                                                                root,
                                                                                container,
                                                                                root,
                                                                                form,
                                                                                scrollView,
                                                                                submitButton,
                                                                                divider,
                                                                                emailInput,
                                                                                emailRow,
                                                                                passwordInput,
                                                                                passwordRow,
                                                                                emailIcon,
                                                                                passwordIcon,
                                                                                footer,
                                                                                logoIcon,
                                                                                emailLayout,
                                                                                passwordLayout,
                                                                                bottomDivider
                                                                        );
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
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null. For example, if the first ten views resolve but
        // passwordIcon does not, id still holds passwordIcon's ID and the message names that
        // resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
