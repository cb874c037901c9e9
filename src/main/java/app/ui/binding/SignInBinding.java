/*
 * Holds typed references to a CoordinatorLayout-rooted view with email and password input fields
 * and their TextInputLayouts, several buttons, a logo image, two texts and a Toolbar. inflate
 * builds the tree from a layout resource, adds it to a parent when asked and calls bind. bind
 * requires twelve children by id and creates the binding only after all are found; otherwise it
 * throws a NullPointerException naming the resource of the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.PasswordDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/**
 * Fields are public final and set once in the constructor; a new inflate or bind call produces a
 * separate instance with its own views.
 */
public final class SignInBinding {

    public final CoordinatorLayout rootView;

    public final AppCompatImageButton closeButton;

    public final DefaultTextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final DefaultButton submitButton;

    public final AppCompatImageButton clearButton;

    public final AppCompatImageView logoImage;

    public final DefaultTextView titleText;

    public final ProgressButton progressButton;

    /**
     * Typed as PasswordDefaultTextInputEditText, while emailInput is a DefaultTextInputEditText;
     * bind checks each type on assignment.
     */
    public final PasswordDefaultTextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final DefaultTextView subtitleText;

    public final Toolbar toolbar;

    /**
     * Stores arguments as given without null checks; only bind guarantees that every field is
     * non-null.
     */
    public SignInBinding(CoordinatorLayout rootView, AppCompatImageButton closeButton,
            DefaultTextInputEditText emailInput, TextInputLayout emailLayout, DefaultButton submitButton,
            AppCompatImageButton clearButton, AppCompatImageView logoImage, DefaultTextView titleText,
            ProgressButton progressButton, PasswordDefaultTextInputEditText passwordInput,
            TextInputLayout passwordLayout, DefaultTextView subtitleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.submitButton = submitButton;
        this.clearButton = clearButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.progressButton = progressButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout params from the root's attributes are not created yet;
     * attachToParent is false since there is no parent to add to.
     */
    public static SignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, not the parent; the parent, when
        // given, only supplies layout params at this step.
        View root = inflater.inflate(2131558481, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so a missing child throws after the root is
            // already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView and returns null when none has the id; a
     * view found with the wrong class fails with ClassCastException on assignment instead of the
     * missing-view message.
     */
    public static SignInBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup so the throw reports the one that failed; for
            // example, a missing password field leaves id at passwordInput's id.
            id = 2131362083;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, 2131362083);
            if (closeButton != null) {
                id = 2131362668;
                DefaultTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, 2131362668);
                if (emailInput != null) {
                    id = 2131362669;
                    TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, 2131362669);
                    if (emailLayout != null) {
                        id = 2131362831;
                        DefaultButton submitButton = ViewBindings.findChildViewById(rootView, 2131362831);
                        if (submitButton != null) {
                            id = 2131363044;
                            AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, 2131363044);
                            if (clearButton != null) {
                                id = 2131363100;
                                AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, 2131363100);
                                if (logoImage != null) {
                                    id = 2131363101;
                                    DefaultTextView titleText = ViewBindings.findChildViewById(rootView, 2131363101);
                                    if (titleText != null) {
                                        id = 2131363434;
                                        ProgressButton progressButton = ViewBindings.findChildViewById(rootView, 2131363434);
                                        if (progressButton != null) {
                                            id = 2131363725;
                                            PasswordDefaultTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, 2131363725);
                                            if (passwordInput != null) {
                                                id = 2131363726;
                                                TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, 2131363726);
                                                if (passwordLayout != null) {
                                                    id = 2131364120;
                                                    DefaultTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364120);
                                                    if (subtitleText != null) {
                                                        id = 2131364617;
                                                        // The same id value is looked up as toolbar in
                                                        // ListScreenBinding4.
                                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131364617);
                                                        if (toolbar != null) {
                                                            // The root is cast to CoordinatorLayout only here,
                                                            // after all twelve children are found.
                                                            return new SignInBinding((CoordinatorLayout) rootView, closeButton,
                                                                    emailInput, emailLayout, submitButton, clearButton,
                                                                    logoImage, titleText, progressButton, passwordInput,
                                                                    passwordLayout, subtitleText, toolbar);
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
        // Reached only after a failed lookup; getResourceName turns the int id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
