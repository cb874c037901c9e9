/*
 * Binds R.layout.bnets_widget_dark_care_coverage into final fields: the ConstraintLayout root,
 * sixteen child views and a PagerTabsBinding made from a seventeenth child. inflate builds the
 * tree without attaching it, adds it to parent when asked, then calls bind. bind checks the
 * children one at a time in a fixed order, keeping the current id in one shared local. It
 * constructs the object only when every lookup has succeeded; otherwise the first child found
 * absent ends the chain and is named in the exception. PagerTabsBinding.bind is called partway
 * through, before the later children are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class LoginFormBinding3 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final ClearableDefaultTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final ClearableDefaultTextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final AppCompatImageView eyeIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DefaultTextView descriptionText;

    /**
     * Holds the result of PagerTabsBinding.bind on the child found under R.id.includedContent, not
     * that child view itself.
     */
    @NonNull
    public final PagerTabsBinding includedContent;

    @NonNull
    public final BoldTextView forgotText;

    @NonNull
    public final AppCompatCheckBox rememberCheckBox;

    @NonNull
    public final DefaultTextView signUpText;

    @NonNull
    public final BoldButton loginButton;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final AppCompatImageView loadingIndicator;

    @NonNull
    public final DefaultTextView photoErrorText;

    /**
     * Only stores its arguments and checks none of them. An instance built directly relies on the
     * caller for the non-null promise that bind otherwise enforces.
     */
    public LoginFormBinding3(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView closeIcon,
                             @NonNull AppCompatImageView backIcon, @NonNull ClearableDefaultTextInputEditText emailInput,
                             @NonNull TextInputLayout emailLayout, @NonNull ClearableDefaultTextInputEditText passwordInput,
                             @NonNull TextInputLayout passwordLayout, @NonNull AppCompatImageView eyeIcon,
                             @NonNull ConstraintLayout contentLayout, @NonNull DefaultTextView descriptionText,
                             @NonNull PagerTabsBinding includedContent, @NonNull BoldTextView forgotText,
                             @NonNull AppCompatCheckBox rememberCheckBox, @NonNull DefaultTextView signUpText,
                             @NonNull BoldButton loginButton, @NonNull ScrollView scrollContainer,
                             @NonNull AppCompatImageView loadingIndicator, @NonNull DefaultTextView photoErrorText) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.eyeIcon = eyeIcon;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.includedContent = includedContent;
        this.forgotText = forgotText;
        this.rememberCheckBox = rememberCheckBox;
        this.signUpText = signUpText;
        this.loginButton = loginButton;
        this.scrollContainer = scrollContainer;
        this.loadingIndicator = loadingIndicator;
        this.photoErrorText = photoErrorText;
    }

    /**
     * Each step first stores its id in id, then tests the lookup result, so the first null stops
     * the nesting and the throw reports that id. Example: with closeIcon and eyeIcon both absent,
     * the message names R.id.closeIcon, because the later lookups never run.
     */
    @NonNull
    public static LoginFormBinding3 bind(@NonNull View rootView) {
        int id = R.id.closeIcon;
        AppCompatImageView closeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (closeIcon != null) {
            id = R.id.iconImage2;
            AppCompatImageView backIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backIcon != null) {
                id = R.id.passwordInputEmail;
                ClearableDefaultTextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    id = R.id.layout;
                    TextInputLayout emailLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (emailLayout != null) {
                        id = R.id.passwordInput;
                        ClearableDefaultTextInputEditText passwordInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (passwordInput != null) {
                            id = R.id.passwordInputLayout;
                            TextInputLayout passwordLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (passwordLayout != null) {
                                id = R.id.eyeIcon;
                                AppCompatImageView eyeIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (eyeIcon != null) {
                                    id = R.id.signupContent;
                                    ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        // A literal id is used here instead of an R constant. On
                                        // failure the message still resolves it through
                                        // getResourceName, which throws
                                        // Resources.NotFoundException instead if the value names
                                        // no resource.
                                        id = 2131363334;
                                        DefaultTextView descriptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (descriptionText != null) {
                                            id = R.id.includedContent;
                                            // Looked up as a plain View, so no cast can fail at
                                            // this step. Whatever PagerTabsBinding.bind requires
                                            // of the view is checked inside that call.
                                            View includedView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (includedView != null) {
                                                // Runs before the lookups for forgotText and the
                                                // rest. An exception from it leaves bind at once, so
                                                // no later absent view gets reported.
                                                PagerTabsBinding includedContent = PagerTabsBinding.bind(includedView);
                                                id = R.id.validateSignUp;
                                                BoldTextView forgotText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (forgotText != null) {
                                                    id = R.id.remember_me;
                                                    AppCompatCheckBox rememberCheckBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (rememberCheckBox != null) {
                                                        id = R.id.textView4;
                                                        DefaultTextView signUpText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (signUpText != null) {
                                                            id = R.id.viewPager;
                                                            BoldButton loginButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (loginButton != null) {
                                                                id = R.id.loadingIndicator;
                                                                ScrollView scrollContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (scrollContainer != null) {
                                                                    id = R.id.photo_loading_indicator;
                                                                    AppCompatImageView loadingIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    // id moves to R.id.photo_error_text only when the
                                                                    // loading indicator was found. Otherwise id keeps
                                                                    // R.id.photo_loading_indicator, so the throw names
                                                                    // that view even though the next lookup still runs.
                                                                    if (loadingIndicator != null) id = R.id.photo_error_text;
                                                                    // This lookup runs whether or not loadingIndicator
                                                                    // was found, and it passes the constant directly
                                                                    // rather than id. Its result is used only by the
                                                                    // combined test below.
                                                                    DefaultTextView photoErrorText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.photo_error_text);
                                                                    // Both must be non-null. Trace: indicator found but
                                                                    // error text absent gives id =
                                                                    // R.id.photo_error_text, and the throw names it.
                                                                    // Indicator absent leaves id =
                                                                    // R.id.photo_loading_indicator, whatever the second
                                                                    // lookup returned.
                                                                    if (loadingIndicator != null && photoErrorText != null) {
                                                                    return new LoginFormBinding3((ConstraintLayout)rootView, closeIcon, backIcon,
                                                                            emailInput, emailLayout, passwordInput,
                                                                            passwordLayout, eyeIcon, contentLayout,
                                                                            descriptionText, includedContent, forgotText,
                                                                            rememberCheckBox, signUpText, loginButton,
                                                                            scrollContainer, loadingIndicator, photoErrorText);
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
        // Reached from any failed test above. At that point id equals the id of the first lookup
        // that returned null, as set just before that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when asked to attach, so the new root gets
        // layout params from parent while addView below does the attaching. Passing true with a
        // null parent makes that addView throw NullPointerException before bind runs.
        View rootView = inflater.inflate(R.layout.bnets_widget_dark_care_coverage, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
