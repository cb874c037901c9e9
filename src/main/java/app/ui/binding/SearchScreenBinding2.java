/*
 * Binds the views of a layout rooted in a CoordinatorLayout: an edit field, two image views, a
 * RecyclerView, a SwipeRefreshLayout, text and layout containers, a toolbar, an app bar, and three
 * error views. inflate and inflateAndAttach build the tree from one layout resource and pass its
 * root to bind. bind finds fifteen children by id in a fixed order and casts the root itself,
 * which is stored as both rootLayout and contentLayout. The first missing child ends the search
 * with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;

/**
 * When an instance is made through bind, every field is non-null; the constructor itself checks
 * nothing.
 */
public final class SearchScreenBinding2 {
    public final CoordinatorLayout rootLayout;
    public final ErrorView errorView;
    public final AppCompatImageView backIcon;
    public final ErrorView secondErrorView;
    /**
     * Through bind this is the root view, the same object as rootLayout.
     */
    public final CoordinatorLayout contentLayout;
    public final DefaultEditText searchField;
    public final AppCompatImageView clearIcon;
    public final RelativeLayout headerLayout;
    public final RecyclerView recyclerView;
    public final DefaultTextView emptyText;
    public final RelativeLayout toolbarLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final DefaultTextView statusText;
    public final LinearLayout resultsLayout;
    public final RelativeLayout bottomLayout;
    public final Toolbar toolbar;
    public final AppBarLayout appBarLayout;
    public final ErrorView thirdErrorView;

    public SearchScreenBinding2(
        CoordinatorLayout rootLayout,
        ErrorView errorView,
        AppCompatImageView backIcon,
        ErrorView secondErrorView,
        CoordinatorLayout contentLayout,
        DefaultEditText searchField,
        AppCompatImageView clearIcon,
        RelativeLayout headerLayout,
        RecyclerView recyclerView,
        DefaultTextView emptyText,
        RelativeLayout toolbarLayout,
        SwipeRefreshLayout swipeRefresh,
        DefaultTextView statusText,
        LinearLayout resultsLayout,
        RelativeLayout bottomLayout,
        Toolbar toolbar,
        AppBarLayout appBarLayout,
        ErrorView thirdErrorView
    ) {
        this.rootLayout = rootLayout;
        this.errorView = errorView;
        this.backIcon = backIcon;
        this.secondErrorView = secondErrorView;
        this.contentLayout = contentLayout;
        this.searchField = searchField;
        this.clearIcon = clearIcon;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbarLayout = toolbarLayout;
        this.swipeRefresh = swipeRefresh;
        this.statusText = statusText;
        this.resultsLayout = resultsLayout;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.thirdErrorView = thirdErrorView;
    }

    @NonNull public CoordinatorLayout getRootLayout() { return rootLayout; }

    @NonNull public static SearchScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // This overload uses no parent and no attach, so the caller must add getRootLayout() to a
        // container itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull public static SearchScreenBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent, when given, only supplies layout parameters, and the
        // attach stays under the caller's control below.
        View rootView = inflater.inflate(2131558502, parent, false);
        // Passing attachToParent as true with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs on the layout's own root, not on parent, so the lookups are confined to the
        // new tree.
        return bind(rootView);
    }

    @NonNull public static SearchScreenBinding2 bind(@NonNull View rootView) {
        // id tracks the lookup in progress. This error view is checked before anything else, and
        // each later lookup runs only if every earlier one succeeded.
        int id = 2131362683;
        ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131362683);
        if (errorView != null) {
            id = 2131363051;
            AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363051);
            if (backIcon != null) {
                id = 2131363617;
                ErrorView secondErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
                if (secondErrorView != null) {
                    // This cast of the root fails with a ClassCastException if the layout's top
                    // view is not a CoordinatorLayout. It comes after three child lookups, so a
                    // missing child among those is reported first.
                    CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
                    id = 2131364044;
                    DefaultEditText searchField = (DefaultEditText) ViewBindings.findChildViewById(rootView, 2131364044);
                    if (searchField != null) {
                        id = 2131364056;
                        AppCompatImageView clearIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364056);
                        if (clearIcon != null) {
                            id = 2131364058;
                            RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364058);
                            if (headerLayout != null) {
                                id = 2131364062;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131364062);
                                if (recyclerView != null) {
                                    id = 2131364063;
                                    DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364063);
                                    if (emptyText != null) {
                                        id = 2131364064;
                                        RelativeLayout toolbarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364064);
                                        if (toolbarLayout != null) {
                                            id = 2131364065;
                                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131364065);
                                            if (swipeRefresh != null) {
                                                id = 2131364066;
                                                DefaultTextView statusText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364066);
                                                if (statusText != null) {
                                                    id = 2131364067;
                                                    LinearLayout resultsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364067);
                                                    if (resultsLayout != null) {
                                                        id = 2131364070;
                                                        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364070);
                                                        if (bottomLayout != null) {
                                                            // The toolbar id, the app bar id below and the last
                                                            // error view id are the same values that
                                                            // ListScreenBinding9 looks up, as is the second
                                                            // error view id.
                                                            id = 2131364617;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                                            if (toolbar != null) {
                                                                id = 2131364619;
                                                                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                                                if (appBarLayout != null) {
                                                                    id = 2131364808;
                                                                    ErrorView thirdErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
                                                                    if (thirdErrorView != null) {
                                                                        // The root appears twice in this call, first as
                                                                        // rootLayout and then as contentLayout.
                                                                        return new SearchScreenBinding2(((CoordinatorLayout) rootView), errorView, backIcon, secondErrorView, contentLayout, searchField, clearIcon, headerLayout, recyclerView, emptyText, toolbarLayout, swipeRefresh, statusText, resultsLayout, bottomLayout, toolbar, appBarLayout, thirdErrorView);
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
        // If every view up to the status text exists but the results layout does not, id is
        // 2131364067 here and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
