/*
 * Binds twelve views under a CoordinatorLayout root: a loading view, two error views, a toolbar
 * with its app bar and title, and a block of two bold titles with a light text. inflate creates
 * the layout and hands the new root to bind, and bind may also be called on a view inflated
 * elsewhere. bind looks up ten children in a fixed order and throws on the first missing one, so a
 * returned binding has no null fields. The root fills both root and rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

import androidx.viewbinding.ViewBindings;

public final class LoadingErrorScreenBinding {
    public final CoordinatorLayout root;
    public final LoadingView baseLoadingView;
    public final ErrorView errorView;
    public final CoordinatorLayout rootContainer;
    public final LinearLayout twoTitlesAndTextLayout;
    /**
     * The BoldTextView fields are filled by position in bind: the first bold lookup goes here, the
     * second to twoTitlesAndTextTitle2TextView, and the third to toolbarTitleTextView.
     */
    public final BoldTextView twoTitlesAndTextTitle1TextView;
    public final BoldTextView twoTitlesAndTextTitle2TextView;
    public final LightTextView twoTitlesAndTextTitleTextView;
    public final Toolbar toolbar;
    public final AppBarLayout toolbarLayout;
    public final BoldTextView toolbarTitleTextView;
    public final ErrorView topToolbarErrorView;

    public LoadingErrorScreenBinding(CoordinatorLayout root, LoadingView baseLoadingView2, ErrorView errorView2, CoordinatorLayout rootContainer2, LinearLayout twoTitlesAndTextLayout2, BoldTextView twoTitlesAndTextTitle1TextView2, BoldTextView twoTitlesAndTextTitle2TextView2, LightTextView twoTitlesAndTextTitleTextView2, Toolbar toolbar2, AppBarLayout toolbarLayout2, BoldTextView toolbarTitleTextView2, ErrorView topToolbarErrorView2) {
        this.root = root;
        this.baseLoadingView = baseLoadingView2;
        this.errorView = errorView2;
        this.rootContainer = rootContainer2;
        this.twoTitlesAndTextLayout = twoTitlesAndTextLayout2;
        this.twoTitlesAndTextTitle1TextView = twoTitlesAndTextTitle1TextView2;
        this.twoTitlesAndTextTitle2TextView = twoTitlesAndTextTitle2TextView2;
        this.twoTitlesAndTextTitleTextView = twoTitlesAndTextTitleTextView2;
        this.toolbar = toolbar2;
        this.toolbarLayout = toolbarLayout2;
        this.toolbarTitleTextView = toolbarTitleTextView2;
        this.topToolbarErrorView = topToolbarErrorView2;
    }

    /**
     * rootView must be a CoordinatorLayout; the cast comes after the loading and error view
     * lookups, so those are checked first.
     */
    public static LoadingErrorScreenBinding bind(View rootView) {
        // i tracks the ID being looked up; for example, if the loading view is found and the next
        // lookup returns null, i has already moved to the second ID and the message names that
        // view.
        int i = 2131363429;
        LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, 2131363429);
        if (loadingView != null) {
            i = 2131363617;
            ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
            if (errorView2 != null) {
                // Cast once and reused for root and rootContainer; a root of another class throws
                // ClassCastException here.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                i = 2131364276;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364276);
                if (linearLayout != null) {
                    i = 2131364279;
                    BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364279);
                    if (boldTextView != null) {
                        i = 2131364280;
                        BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364280);
                        if (boldTextView2 != null) {
                            i = 2131364281;
                            LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364281);
                            if (lightTextView != null) {
                                i = 2131364617;
                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                if (toolbar2 != null) {
                                    i = 2131364619;
                                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                    if (appBarLayout != null) {
                                        i = 2131364627;
                                        BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                        if (boldTextView3 != null) {
                                            i = 2131364808;
                                            ErrorView errorView3 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
                                            if (errorView3 != null) {
                                                // Positional arguments: swapping boldTextView and
                                                // boldTextView2 would silently swap the two title
                                                // fields, since both have the same type.
                                                return new LoadingErrorScreenBinding(coordinatorLayout, loadingView, errorView2, coordinatorLayout, linearLayout, boldTextView, boldTextView2, lightTextView, toolbar2, appBarLayout, boldTextView3, errorView3);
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
        // getResourceName converts the stored ID to its resource name for the message; the
        // exception type is NullPointerException even though the cause is a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static LoadingErrorScreenBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating without a parent; the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static LoadingErrorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is requested, so the view is added
        // exactly once, by addView below.
        View inflate = inflater.inflate(2131558516, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Same object as rootContainer.
     */
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
