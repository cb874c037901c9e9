/*
 * Binds a CoordinatorLayout-rooted amount entry screen to typed view references. inflate turns a
 * layout resource into a view tree, can add it to a parent, and hands the root to bind. bind looks
 * up each required child by resource id in a fixed order. It then either builds an instance
 * holding all of them or throws a NullPointerException naming the first id it could not find. The
 * instance holds only final references, so callers read views from its fields instead of repeating
 * the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

public final class AmountInputBinding2 {
    /**
     * The view that bind received, cast to CoordinatorLayout; every other field is a descendant
     * found under it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final DefaultButton continueButton;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ErrorView mainErrorView;

    @NonNull
    public final LightTextInputEditText mainInputAmountEditText;

    @NonNull
    public final TextInputLayout mainInputAmountHint;

    @NonNull
    public final CurrencySignedLightTextInputEditText mainInputCurrencyAmountEditText;

    @NonNull
    public final TextInputLayout mainInputCurrencyAmountHint;

    @NonNull
    public final RelativeLayout mainPageInputForm;

    @NonNull
    public final ScrollView mainPageInputFormScroll;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final BoldTextView toolbarTitle;

    @NonNull
    public final ErrorView topErrorView;

    public AmountInputBinding2(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageButton backButton, @NonNull DefaultButton continueButton,
            @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
            @NonNull LoadingView loadingView, @NonNull ErrorView mainErrorView,
            @NonNull LightTextInputEditText mainInputAmountEditText,
            @NonNull TextInputLayout mainInputAmountHint,
            @NonNull CurrencySignedLightTextInputEditText mainInputCurrencyAmountEditText,
            @NonNull TextInputLayout mainInputCurrencyAmountHint,
            @NonNull RelativeLayout mainPageInputForm, @NonNull ScrollView mainPageInputFormScroll,
            @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
            @NonNull BoldTextView toolbarTitle, @NonNull ErrorView topErrorView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.loadingView = loadingView;
        this.mainErrorView = mainErrorView;
        this.mainInputAmountEditText = mainInputAmountEditText;
        this.mainInputAmountHint = mainInputAmountHint;
        this.mainInputCurrencyAmountEditText = mainInputCurrencyAmountEditText;
        this.mainInputCurrencyAmountHint = mainInputCurrencyAmountHint;
        this.mainPageInputForm = mainPageInputForm;
        this.mainPageInputFormScroll = mainPageInputFormScroll;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
        this.topErrorView = topErrorView;
    }

    /**
     * Returns the root passed to the constructor, the view to display or attach; all other fields
     * sit inside it.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater builds no parent layout params for the layout root, and
     * nothing is attached.
     */
    @NonNull
    public static AmountInputBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AmountInputBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is left to the step below, which keeps the returned view the inflated root
        // rather than the parent.
        View root = inflater.inflate(2131558493, parent, false);
        if (attachToParent) {
            // The view joins the parent before bind looks anything up, so if bind then throws, the
            // add has already happened.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a CoordinatorLayout, but that cast runs only after every child lookup has
     * succeeded.
     */
    @NonNull
    public static AmountInputBinding2 bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A labeled block gives a single exit: any break skips the return below and lands on the
        // throw, with id still holding the lookup that failed.
        missingId: {
            id = R.id.back_button;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // and returns null when none has the id; a view of another class fails here with
            // ClassCastException instead.
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.continue_button;
            DefaultButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.iconOne;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iconTwo;
            AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.main_error_view;
            ErrorView mainErrorView = ViewBindings.findChildViewById(rootView, id);
            if (mainErrorView == null) {
                break missingId;
            }

            id = R.id.mainInputAmountEditText;
            LightTextInputEditText mainInputAmountEditText =
                    ViewBindings.findChildViewById(rootView, id);
            if (mainInputAmountEditText == null) {
                break missingId;
            }

            id = R.id.mainInputAmountHint;
            TextInputLayout mainInputAmountHint = ViewBindings.findChildViewById(rootView, id);
            if (mainInputAmountHint == null) {
                break missingId;
            }

            id = R.id.mainInputCurrencyAmountEditText;
            CurrencySignedLightTextInputEditText mainInputCurrencyAmountEditText =
                    ViewBindings.findChildViewById(rootView, id);
            if (mainInputCurrencyAmountEditText == null) {
                break missingId;
            }

            id = R.id.mainInputCurrencyAmountHint;
            TextInputLayout mainInputCurrencyAmountHint = ViewBindings.findChildViewById(rootView, id);
            if (mainInputCurrencyAmountHint == null) {
                break missingId;
            }

            id = R.id.main_page_input_form;
            RelativeLayout mainPageInputForm = ViewBindings.findChildViewById(rootView, id);
            if (mainPageInputForm == null) {
                break missingId;
            }

            id = R.id.main_page_input_form_scroll;
            ScrollView mainPageInputFormScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainPageInputFormScroll == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            BoldTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.top_error_view;
            ErrorView topErrorView = ViewBindings.findChildViewById(rootView, id);
            if (topErrorView == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; this cast is the one check on the root's
            // own type.
            return new AmountInputBinding2((CoordinatorLayout) rootView, backButton, continueButton,
                    iconOne, iconTwo, loadingView, mainErrorView, mainInputAmountEditText,
                    mainInputAmountHint, mainInputCurrencyAmountEditText,
                    mainInputCurrencyAmountHint, mainPageInputForm, mainPageInputFormScroll, toolbar,
                    toolbarLayout, toolbarTitle, topErrorView);
        }
        // Reached only through a break. For example, if the continue button is absent, back_button
        // passes, id becomes R.id.continue_button and the null check breaks. getResourceName then
        // gives that id in package:type/entry form, and later views such as the toolbar are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause; the message carries the full
        // resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
