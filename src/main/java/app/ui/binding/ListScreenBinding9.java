/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout,
 * across fourteen fields. The inflate methods build the view tree from a layout resource and pass
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find. A missing child raises a NullPointerException that names that id's
 * resource, so a layout edit that drops a required view fails when the binding is made, not later
 * on a field access. The binding holds no state beyond the references its constructor stores.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * When an instance is made through bind, no field is null, because bind calls the constructor only
 * after every lookup has succeeded; the constructor itself checks nothing.
 */
public final class ListScreenBinding9 {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final AppCompatImageView emptyIcon;
    /**
     * This is not a view but the nested binding that bind builds over the included subtree.
     */
    public final SixTextBinding includedContent;
    public final LinearLayout footerLayout;
    public final LoadingView loadingView;
    public final ErrorView errorView;
    public final ErrorView retryErrorView;
    /**
     * bind sets this to the root view itself, so through bind it is the same object as rootLayout.
     */
    public final ConstraintLayout contentLayout;
    public final Toolbar toolbar;
    public final AppBarLayout appBarLayout;
    public final BoldTextView titleText;
    public final ErrorView bottomErrorView;

    public ListScreenBinding9(
        ConstraintLayout rootLayout,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefresh,
        AppCompatImageView emptyIcon,
        SixTextBinding includedContent,
        LinearLayout footerLayout,
        LoadingView loadingView,
        ErrorView errorView,
        ErrorView retryErrorView,
        ConstraintLayout contentLayout,
        Toolbar toolbar,
        AppBarLayout appBarLayout,
        BoldTextView titleText,
        ErrorView bottomErrorView
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyIcon = emptyIcon;
        this.includedContent = includedContent;
        this.footerLayout = footerLayout;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.retryErrorView = retryErrorView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.bottomErrorView = bottomErrorView;
    }

    /**
     * Returns the view that bind was given, already cast to ConstraintLayout.
     */
    @NonNull public ConstraintLayout getRootLayout() { return rootLayout; }

    @NonNull public static ListScreenBinding9 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach are used, so the caller must add the returned root to a
        // container itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull public static ListScreenBinding9 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so parent only supplies layout parameters
        // here. The attach, if asked for, is done by hand below, and rootView is the layout's own
        // root, not parent.
        View rootView = inflater.inflate(2131558457, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Binding runs after the optional attach, so a lookup failure leaves the inflated root
        // already added to parent.
        return bind(rootView);
    }

    @NonNull public static ListScreenBinding9 bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress and is updated before each lookup, so leaving
        // the nest early reports the first missing view. For example, if the recycler and swipe
        // views are found but the icon is not, id is 2131362777 when control reaches the throw.
        int id = 2131362498;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362498);
        if (recyclerView != null) {
            id = 2131362499;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131362499);
            if (swipeRefresh != null) {
                id = 2131362777;
                AppCompatImageView emptyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362777);
                if (emptyIcon != null) {
                    id = 2131363351;
                    // This view is fetched untyped because it is the root of an included subtree
                    // that gets its own binding below rather than a cast.
                    View includedContent = ViewBindings.findChildViewById(rootView, 2131363351);
                    if (includedContent != null) {
                        // The nested binding is built before the footer lookup, so anything
                        // SixTextBinding.bind raises happens before the later views are checked.
                        SixTextBinding binding = SixTextBinding.bind(includedContent);
                        id = 2131363414;
                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363414);
                        if (footerLayout != null) {
                            id = 2131363429;
                            LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, 2131363429);
                            if (loadingView != null) {
                                id = 2131363617;
                                ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
                                if (errorView != null) {
                                    id = 2131363634;
                                    ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363634);
                                    if (retryErrorView != null) {
                                        // This cast needs rootView to be a ConstraintLayout,
                                        // otherwise a ClassCastException is thrown. It also means
                                        // contentLayout is the root, not a child found by id.
                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                        id = 2131364617;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                        if (toolbar != null) {
                                            id = 2131364619;
                                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                            if (appBarLayout != null) {
                                                id = 2131364627;
                                                BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                                if (titleText != null) {
                                                    id = 2131364808;
                                                    ErrorView bottomErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
                                                    if (bottomErrorView != null) {
                                                        // The root is passed twice here, once as rootLayout
                                                        // and once as contentLayout.
                                                        return new ListScreenBinding9(((ConstraintLayout) rootView), recyclerView, swipeRefresh, emptyIcon, binding, footerLayout, loadingView, errorView, retryErrorView, contentLayout, toolbar, appBarLayout, titleText, bottomErrorView);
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
        // Control reaches this line only when a lookup returned null. getResourceName turns the
        // tracked id into a readable name for the message, and the unchecked exception needs no
        // try block at call sites.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
