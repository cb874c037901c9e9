/*
 * Binds the eleven views of a list screen whose root is a ConstraintLayout, either from an
 * existing view via bind or by inflating the layout first. bind requires all nine child lookups to
 * succeed in order and throws naming the first missing ID, so callers can use every field without
 * null checks. root and rootContainer hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding5 {
    /**
     * Same instance as rootContainer; both come from the single cast of rootView in bind.
     */
    public final ConstraintLayout root;
    public final LinearLayout contentLayout;
    public final LoadingView loadingView;
    public final ErrorView messageErrorView;
    public final ErrorView messageOnlyErrorView;
    public final RecyclerView recyclerview;
    public final ConstraintLayout rootContainer;
    public final Toolbar toolbar;
    public final AppBarLayout toolbarLayout;
    public final BoldTextView toolbarTitleTextView;
    public final ErrorView toolbarWithIconErrorView;

    public ListScreenBinding5(ConstraintLayout root, LinearLayout contentLayout2, LoadingView loadingView2, ErrorView messageErrorView2, ErrorView messageOnlyErrorView2, RecyclerView recyclerview2, ConstraintLayout rootContainer2, Toolbar toolbar2, AppBarLayout toolbarLayout2, BoldTextView toolbarTitleTextView2, ErrorView toolbarWithIconErrorView2) {
        this.root = root;
        this.contentLayout = contentLayout2;
        this.loadingView = loadingView2;
        this.messageErrorView = messageErrorView2;
        this.messageOnlyErrorView = messageOnlyErrorView2;
        this.recyclerview = recyclerview2;
        this.rootContainer = rootContainer2;
        this.toolbar = toolbar2;
        this.toolbarLayout = toolbarLayout2;
        this.toolbarTitleTextView = toolbarTitleTextView2;
        this.toolbarWithIconErrorView = toolbarWithIconErrorView2;
    }

    /**
     * rootView must be a ConstraintLayout, but the cast only runs once the first five lookups have
     * succeeded.
     */
    public static ListScreenBinding5 bind(View rootView) {
        // Holds the ID of the pending lookup; after a null result the throw below reads it, so the
        // error message names the view that was absent rather than the last one found.
        int i = 2131363414;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363414);
        if (linearLayout != null) {
            i = 2131363429;
            LoadingView loadingView2 = (LoadingView) ViewBindings.findChildViewById(rootView, 2131363429);
            if (loadingView2 != null) {
                i = 2131363617;
                ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
                if (errorView != null) {
                    i = 2131363641;
                    ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363641);
                    if (errorView2 != null) {
                        i = 2131363882;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363882);
                        if (recyclerView != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            i = 2131364617;
                            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                            if (toolbar2 != null) {
                                i = 2131364619;
                                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                if (appBarLayout != null) {
                                    i = 2131364627;
                                    BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                    if (boldTextView != null) {
                                        i = 2131364808;
                                        ErrorView errorView3 = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
                                        if (errorView3 != null) {
                                            // The three ErrorView results map by position:
                                            // errorView to messageErrorView, errorView2 to
                                            // messageOnlyErrorView, errorView3 to
                                            // toolbarWithIconErrorView.
                                            return new ListScreenBinding5(constraintLayout, linearLayout, loadingView2, errorView, errorView2, recyclerView, constraintLayout, toolbar2, appBarLayout, boldTextView, errorView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A present view of the wrong class never reaches here; its cast throws ClassCastException
        // first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Same as the three-argument form with no parent and no attaching, leaving the returned root
     * detached.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent throws NullPointerException at addView.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(2131558434, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind runs on the inflated root, not on parent, so lookups search the new layout only.
        return bind(inflate);
    }

    /**
     * Returns the view bind received, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
