/*
 * Binds a sign-in form on a CoordinatorLayout: email and password inputs, each with its own
 * TextInputLayout, a progress button, a toolbar inside an app bar, and a title. inflate creates
 * the tree from a layout resource and always hands the inflated root to bind. bind resolves the
 * eight children in a fixed order and either returns a complete binding or throws, naming the
 * first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class LoginScreenBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The edit text and its TextInputLayout are looked up separately by their own IDs, so both
     * must be present for bind to succeed.
     */
    @NonNull
    public final LightTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final LightTextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final ProgressButton submitButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final BoldTextView titleText;

    /**
     * Stores each view as given. Null checks happen only in bind, so calling this constructor
     * directly skips them.
     */
    public LoginScreenBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final ProgressButton submitButton, @NonNull final LightTextInputEditText emailInput,
            @NonNull final TextInputLayout emailLayout, @NonNull final LightTextInputEditText passwordInput,
            @NonNull final TextInputLayout passwordLayout, @NonNull final Toolbar toolbar,
            @NonNull final AppBarLayout appBar, @NonNull final BoldTextView titleText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginScreenBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginScreenBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Inflates without attaching so the inflated root itself is returned and can be cast in
        // bind. Attaching happens by hand when attachToRoot is true, and that path needs a
        // non-null root.
        final View view = inflater.inflate(2131558450, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoginScreenBinding bind(@NonNull final View rootView) {
        // id records the lookup in progress. If the email input is absent, the exception names the
        // email input's resource, not the submit button's.
        int id = 2131362301;
        ProgressButton submitButton = (ProgressButton) ViewBindings.findChildViewById(rootView, 2131362301);
        if (submitButton != null) {
            id = 2131362366;
            LightTextInputEditText emailInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, 2131362366);
            if (emailInput != null) {
                id = 2131362367;
                TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131362367);
                if (emailLayout != null) {
                    id = 2131363725;
                    LightTextInputEditText passwordInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, 2131363725);
                    if (passwordInput != null) {
                        id = 2131363726;
                        TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131363726);
                        if (passwordLayout != null) {
                            id = 2131364617;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                            if (toolbar != null) {
                                id = 2131364619;
                                AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                if (appBar != null) {
                                    id = 2131364627;
                                    BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                    if (titleText != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // cast fails with ClassCastException for a root view of
                                        // any other type.
                                        return new LoginScreenBinding((CoordinatorLayout) rootView, submitButton, emailInput, emailLayout, passwordInput, passwordLayout, toolbar, appBar, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check ends here; the message carries the resource name of the first view not
        // found.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
