/*
 * Binds the twenty views of a detail screen with a CoordinatorLayout root and offers three entry
 * points. bind works on a view that already exists, and the two inflate overloads create the
 * layout first and then delegate to bind. bind checks eighteen child lookups in a fixed order and
 * stops at the first null, throwing with that view's resource name, so a returned binding never
 * holds a null field. The root view fills two fields, root and rootContainer. Every field is
 * final, so a binding is a fixed snapshot of the views found when it was built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultMultiAutoCompleteTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding2 {
    /**
     * The root view itself; rootContainer refers to the same CoordinatorLayout.
     */
    public final CoordinatorLayout root;
    public final LoadingView baseLoadingView;
    public final LinearLayout contentLayout;
    public final ScrollView contentScrollView;
    public final DefaultMultiAutoCompleteTextView editTextTagContent;
    public final LightTextView editTextTagHint;
    public final TextInputLayout editTextTagInputLayout;
    public final DefaultTextView editTextTimeContent;
    public final DefaultTextView editTextTitleContent;
    public final ErrorView errorView;
    public final CoordinatorLayout rootContainer;
    /**
     * Typed as plain View because bind stores the lookup result without a cast, so any view class
     * is accepted under this ID.
     */
    public final View shadow;
    public final AppCompatImageView toolbarBackImageButton;
    public final Toolbar toolbarContent;
    public final AppCompatImageView toolbarShareImageButton;
    public final AppBarLayout toolbarTabs;
    public final AppCompatImageView toolbarUpImageButton;
    public final AppCompatImageView toolbarWithIconImageView;
    public final BoldTextView toolbarWithIconTitleTextView;
    public final ErrorView toolbarWithRetryErrorView;

    /**
     * Stores each argument unchanged; bind passes the root view twice, once as root and once as
     * rootContainer.
     */
    public DetailScreenBinding2(CoordinatorLayout root, LoadingView baseLoadingView2, LinearLayout contentLayout2, ScrollView contentScrollView2, DefaultMultiAutoCompleteTextView editTextTagContent2, LightTextView editTextTagHint2, TextInputLayout editTextTagInputLayout2, DefaultTextView editTextTimeContent2, DefaultTextView editTextTitleContent2, ErrorView errorView2, CoordinatorLayout rootContainer2, View shadow2, AppCompatImageView toolbarBackImageButton2, Toolbar toolbarContent2, AppCompatImageView toolbarShareImageButton2, AppBarLayout toolbarTabs2, AppCompatImageView toolbarUpImageButton2, AppCompatImageView toolbarWithIconImageView2, BoldTextView toolbarWithIconTitleTextView2, ErrorView toolbarWithRetryErrorView2) {
        this.root = root;
        this.baseLoadingView = baseLoadingView2;
        this.contentLayout = contentLayout2;
        this.contentScrollView = contentScrollView2;
        this.editTextTagContent = editTextTagContent2;
        this.editTextTagHint = editTextTagHint2;
        this.editTextTagInputLayout = editTextTagInputLayout2;
        this.editTextTimeContent = editTextTimeContent2;
        this.editTextTitleContent = editTextTitleContent2;
        this.errorView = errorView2;
        this.rootContainer = rootContainer2;
        this.shadow = shadow2;
        this.toolbarBackImageButton = toolbarBackImageButton2;
        this.toolbarContent = toolbarContent2;
        this.toolbarShareImageButton = toolbarShareImageButton2;
        this.toolbarTabs = toolbarTabs2;
        this.toolbarUpImageButton = toolbarUpImageButton2;
        this.toolbarWithIconImageView = toolbarWithIconImageView2;
        this.toolbarWithIconTitleTextView = toolbarWithIconTitleTextView2;
        this.toolbarWithRetryErrorView = toolbarWithRetryErrorView2;
    }

    /**
     * rootView must be a CoordinatorLayout, but the cast happens only after the first nine lookups
     * succeed, so a missing child among those is reported before a wrong root type.
     */
    public static DetailScreenBinding2 bind(View rootView) {
        // i is reassigned before each lookup so it always holds the ID of the view being checked;
        // if the fourth lookup returns null, i still holds the ID set just before it and the
        // message names that view.
        int i = 2131363429;
        // Casting a null result is allowed in Java, so a missing view passes the cast and is
        // caught by the null check that follows; only a found view of another class throws
        // ClassCastException.
        LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, 2131363429);
        if (loadingView != null) {
            i = 2131363523;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363523);
            if (linearLayout != null) {
                i = 2131363524;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, 2131363524);
                if (scrollView != null) {
                    i = 2131363525;
                    DefaultMultiAutoCompleteTextView defaultMultiAutoCompleteTextView = (DefaultMultiAutoCompleteTextView) ViewBindings.findChildViewById(rootView, 2131363525);
                    if (defaultMultiAutoCompleteTextView != null) {
                        i = 2131363526;
                        LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363526);
                        if (lightTextView != null) {
                            i = 2131363527;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131363527);
                            if (textInputLayout != null) {
                                i = 2131363528;
                                DefaultTextView defaultTextView = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131363528);
                                if (defaultTextView != null) {
                                    i = 2131363529;
                                    DefaultTextView defaultTextView2 = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131363529);
                                    if (defaultTextView2 != null) {
                                        i = 2131363617;
                                        ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
                                        if (errorView2 != null) {
                                            // Cast placed here so its result is ready for both
                                            // root arguments of the constructor; a root of another
                                            // class throws ClassCastException rather than the
                                            // NullPointerException below.
                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                            i = 2131364509;
                                            // No cast: only a non-null result is required for the
                                            // shadow field.
                                            View findView = ViewBindings.findChildViewById(rootView, 2131364509);
                                            if (findView != null) {
                                                i = 2131364511;
                                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364511);
                                                if (appCompatImageView != null) {
                                                    i = 2131364617;
                                                    // This is the androidx.appcompat Toolbar, so a
                                                    // framework Toolbar under this ID would fail the
                                                    // cast.
                                                    Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                                    if (toolbar2 != null) {
                                                        i = 2131364618;
                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364618);
                                                        if (appCompatImageView2 != null) {
                                                            i = 2131364619;
                                                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                                            if (appBarLayout != null) {
                                                                i = 2131364620;
                                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364620);
                                                                if (appCompatImageView3 != null) {
                                                                    i = 2131364624;
                                                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364624);
                                                                    if (appCompatImageView4 != null) {
                                                                        i = 2131364627;
                                                                        BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                                                        if (boldTextView != null) {
                                                                            i = 2131364808;
                                                                            ErrorView errorView3 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
                                                                            if (errorView3 != null) {
                                                                                // Argument order must match the constructor's
                                                                                // parameter list; coordinatorLayout appears first
                                                                                // and eleventh, filling root and rootContainer.
                                                                                return new DetailScreenBinding2(coordinatorLayout, loadingView, linearLayout, scrollView, defaultMultiAutoCompleteTextView, lightTextView, textInputLayout, defaultTextView, defaultTextView2, errorView2, coordinatorLayout, findView, appCompatImageView, toolbar2, appCompatImageView2, appBarLayout, appCompatImageView3, appCompatImageView4, boldTextView, errorView3);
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
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the integer ID in i into
        // a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no parent until the
     * caller adds it.
     */
    public static DetailScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from parent while
        // leaving the attach decision to the branch below.
        View inflate = inflater.inflate(2131558484, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // Binding runs after any attach, so when a lookup fails the inflated view may already have
        // been added to parent when the exception is thrown.
        return bind(inflate);
    }

    /**
     * Same object as rootContainer.
     */
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
