/*
 * Holds typed references to the toolbar, app bar, title, loading view, error views, scroll and
 * details content of one ConstraintLayout-rooted tree, plus a nested TabPagerBinding for an
 * included subtree. inflate and inflateAndAttach build the tree from one fixed layout and pass it
 * to bind, and bind can also wrap a tree the caller already has. bind resolves twelve children in
 * a fixed order and throws a NullPointerException naming the first absent one, so a returned
 * binding has no null field. root and frame end up as the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class ErrorScreenBinding {

    /**
     * Same object as frame; bind passes its cast root view for both.
     */
    public final ConstraintLayout root;

    /**
     * Built by TabPagerBinding.bind from the subtree found under its own ID, not from the root
     * view.
     */
    public final TabPagerBinding layoutTabPager;
    public final View view;
    public final AppCompatImageView imageView;
    public final ProgressButton progressButton;
    /**
     * emptyErrorView and errorView are two separate ErrorView instances under different IDs, so
     * showing or hiding one leaves the other unchanged.
     */
    public final ErrorView emptyErrorView;
    public final LoadingView loadingView;
    public final ConstraintLayout frame;
    public final RelativeLayout detailsLayout;
    public final ScrollView scrollView;
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final BoldTextView titleText;
    public final ErrorView errorView;

    public ErrorScreenBinding(ConstraintLayout root,
                                        TabPagerBinding layoutTabPager,
                                        View view,
                                        AppCompatImageView imageView,
                                        ProgressButton progressButton,
                                        ErrorView emptyErrorView,
                                        LoadingView loadingView,
                                        ConstraintLayout frame,
                                        RelativeLayout detailsLayout,
                                        ScrollView scrollView,
                                        Toolbar toolbar,
                                        AppBarLayout appBar,
                                        BoldTextView titleText,
                                        ErrorView errorView) {
        this.root = root;
        this.layoutTabPager = layoutTabPager;
        this.view = view;
        this.imageView = imageView;
        this.progressButton = progressButton;
        this.emptyErrorView = emptyErrorView;
        this.loadingView = loadingView;
        this.frame = frame;
        this.detailsLayout = detailsLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.errorView = errorView;
    }

    public static ErrorScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached; the caller must add getRoot() to a hierarchy itself.
        return inflateAndAttach(inflater, (ViewGroup)null, false);
    }

    public static ErrorScreenBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root, which bind casts
        // to ConstraintLayout; a given parent still supplies the root's layout params.
        View view = inflater.inflate(2131558508, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the inflated root as the value passed to bind; with
            // attachToParent true the parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(view);
        }

        return bind(view);
    }

    public static ErrorScreenBinding bind(View rootView) {
        int missingId = 2131362436;
        // The included tab pager is resolved first, so if it is absent it is reported before any
        // other view is checked.
        View tabPagerView = ViewBindings.findChildViewById(rootView, 2131362436);
        if (tabPagerView != null) {
            // The nested bind runs before the remaining lookups, and anything it throws leaves
            // this method unchanged because nothing here catches it.
            TabPagerBinding layoutTabPager = TabPagerBinding.bind(tabPagerView);
            missingId = 2131362604;
            View view = ViewBindings.findChildViewById(rootView, 2131362604);
            if (view != null) {
                missingId = 2131363161;
                AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, 2131363161);
                if (imageView != null) {
                    missingId = 2131363192;
                    ProgressButton progressButton = (ProgressButton)ViewBindings.findChildViewById(rootView, 2131363192);
                    if (progressButton != null) {
                        missingId = 2131363617;
                        ErrorView emptyErrorView = (ErrorView)ViewBindings.findChildViewById(rootView, 2131363617);
                        if (emptyErrorView != null) {
                            missingId = 2131363894;
                            LoadingView loadingView = (LoadingView)ViewBindings.findChildViewById(rootView, 2131363894);
                            if (loadingView != null) {
                                // frame is the root itself, so missingId is not advanced for it; a
                                // root that is not a ConstraintLayout throws ClassCastException at
                                // this point, before the detailsLayout and later lookups run.
                                ConstraintLayout frame = (ConstraintLayout)rootView;
                                missingId = 2131364009;
                                RelativeLayout detailsLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131364009);
                                if (detailsLayout != null) {
                                    missingId = 2131364040;
                                    ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, 2131364040);
                                    if (scrollView != null) {
                                        missingId = 2131364617;
                                        // toolbar, appBar and titleText use the same IDs as the
                                        // fields of those names in ToolbarBinding.
                                        Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, 2131364617);
                                        if (toolbar != null) {
                                            missingId = 2131364619;
                                            AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, 2131364619);
                                            if (appBar != null) {
                                                missingId = 2131364627;
                                                BoldTextView titleText = (BoldTextView)ViewBindings.findChildViewById(rootView, 2131364627);
                                                if (titleText != null) {
                                                    missingId = 2131364808;
                                                    ErrorView errorView = (ErrorView)ViewBindings.findChildViewById(rootView, 2131364808);
                                                    if (errorView != null) {
                                                        // frame is passed twice, once as root and once as
                                                        // the frame field.
                                                        return new ErrorScreenBinding(frame, layoutTabPager, view, imageView, progressButton, emptyErrorView, loadingView, frame, detailsLayout, scrollView, toolbar, appBar, titleText, errorView);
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

        // Only reached after a null lookup, with missingId holding that lookup's ID; for example,
        // if every view up to detailsLayout exists but the scroll view does not, the message names
        // resource 2131364040.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
