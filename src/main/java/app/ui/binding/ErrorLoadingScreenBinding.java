/*
 * Binds a ConstraintLayout screen with a toolbar and app bar, a header, a scroll view, a progress
 * button, loading and error views, and a nested section bound through TabsBinding. inflate loads
 * the layout and hands the result to bind, which looks up each child by id in turn and throws a
 * NullPointerException naming the first id it cannot find. The one-argument inflate delegates to
 * the three-argument one with no parent. The root ConstraintLayout is held both as root and as
 * contentLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class ErrorLoadingScreenBinding {

    public final AppBarLayout appBar;

    public final ProgressButton actionButton;

    /**
     * Not a view but a nested binding, built by passing the view found under its id to
     * TabsBinding.bind.
     */
    public final TabsBinding contentSection;

    /**
     * Same object as root: bind passes the cast root view for both.
     */
    public final ConstraintLayout contentLayout;

    public final ErrorView errorView;

    public final RelativeLayout headerLayout;

    public final BoldTextView headerText;

    public final LoadingView loadingView;

    /**
     * A second ErrorView, found under a different id from errorView and looked up last.
     */
    public final ErrorView secondaryErrorView;

    public final ScrollView scrollView;

    public final AppCompatTextView titleText;

    public final Toolbar toolbar;

    public ErrorLoadingScreenBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, TabsBinding tabsBinding, ErrorView errorView, LoadingView loadingView, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout, ScrollView scrollView, ProgressButton progressButton, Toolbar toolbar, AppBarLayout appBarLayout, BoldTextView boldTextView, ErrorView errorView2) {
        this.root = constraintLayout;
        this.titleText = appCompatTextView;
        this.contentSection = tabsBinding;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.contentLayout = constraintLayout2;
        this.headerLayout = relativeLayout;
        this.scrollView = scrollView;
        this.actionButton = progressButton;
        this.toolbar = toolbar;
        this.appBar = appBarLayout;
        this.headerText = boldTextView;
        this.secondaryErrorView = errorView2;
    }

    /**
     * Follows the same first-missing-view rule as the other bindings. Only eleven lookups go
     * through ViewBindings; the root itself is cast, not looked up.
     */
    public static ErrorLoadingScreenBinding bind(View view) {
        // Declared outside the condition so the section view found inside it can still be used
        // after the if test.
        View view2;
        // i holds the id of the view being looked up, for the error message
        int i = 2131362289;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362289);
        // The short-circuit keeps the reported id right: if the title lookup fails, i still holds
        // its id; otherwise i is reassigned inside the call before the section lookup, so a
        // missing section is reported by its own id.
        if (appCompatTextView != null && (view2 = ViewBindings.findChildViewById(view, (i = 2131362435))) != null) {
            // Runs only once the section view was found; any exception from TabsBinding.bind
            // passes out of this method uncaught.
            TabsBinding contentSection = TabsBinding.bind(view2);
            i = 2131363617;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
            if (errorView != null) {
                i = 2131363894;
                LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131363894);
                if (loadingView != null) {
                    // Cast only after four children are found, so a missing earlier child is
                    // reported by id first; a root of another type throws ClassCastException here.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = 2131364009;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131364009);
                    if (relativeLayout != null) {
                        i = 2131364040;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131364040);
                        if (scrollView != null) {
                            i = 2131364192;
                            ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(view, 2131364192);
                            if (progressButton != null) {
                                i = 2131364617;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
                                if (toolbar != null) {
                                    i = 2131364619;
                                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
                                    if (appBarLayout != null) {
                                        i = 2131364627;
                                        BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                                        if (boldTextView != null) {
                                            i = 2131364808;
                                            ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                                            if (errorView2 != null) {
                                                // constraintLayout fills both the root and
                                                // contentLayout arguments.
                                                return new ErrorLoadingScreenBinding(constraintLayout, appCompatTextView, contentSection, errorView, loadingView, constraintLayout, relativeLayout, scrollView, progressButton, toolbar, appBarLayout, boldTextView, errorView2);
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
        // Reports the id left in i, which is that of the lookup that came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ErrorLoadingScreenBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attach false, the inflated root gets no parent-derived layout
        // params and is returned unattached, so the caller must add it to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that contentLayout also holds.
        return this.root;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then adds the view manually
     * when attachToParent is true. That case needs a non-null viewGroup.
     */
    public static ErrorLoadingScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When viewGroup is null and attachToParent is false, the new view has no parent and no
        // parent-generated layout params.
        View inflate = layoutInflater.inflate(2131558507, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the newly inflated view is
            // already a child of viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Set once in the constructor from the view passed to bind.
     */
    public final ConstraintLayout root;
}
