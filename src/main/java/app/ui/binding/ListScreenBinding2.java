/*
 * Binds a list screen rooted in a CoordinatorLayout, with a refreshable RecyclerView, three
 * separate ErrorView children, a loading view and an app bar. Both inflate overloads reach bind.
 * bind checks each required child in a fixed order and builds the binding only when all are found;
 * otherwise it names the first missing id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListScreenBinding2 {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final DefaultButton button;

    @NonNull
    public final RecyclerView list;

    /**
     * errorView, emptyView and offlineView share the ErrorView class and differ only by the id
     * used in bind.
     */
    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final ErrorView emptyView;

    /**
     * Holds the same object as rootView: bind assigns it from the root cast, not from a lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final ErrorView offlineView;

    /**
     * Stores the arguments without checks; coordinator and rootView are separate parameters, so
     * only bind guarantees they are the same object.
     */
    public ListScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull DefaultButton button,
            @NonNull RecyclerView list, @NonNull ErrorView errorView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull LoadingView loadingView,
            @NonNull ErrorView emptyView, @NonNull CoordinatorLayout coordinator,
            @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
            @NonNull BoldTextView titleText, @NonNull ErrorView offlineView) {
        this.rootView = rootView;
        this.button = button;
        this.list = list;
        this.errorView = errorView;
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.offlineView = offlineView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent with no attach, so the three-argument form skips addView.
     */
    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflated root, not the parent, is returned and then
     * bound. When attachToParent is true the root is added afterward, which requires a non-null
     * parent.
     */
    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A child with the right id but another class throws ClassCastException at its assignment,
     * since findChildViewById's return type is inferred. With button found and list missing, id
     * holds list's id when the block is left.
     */
    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // A lookup that finds nothing leaves the labelled block with id naming the missing view.
        int id;
        missingId: {
            id = 2131361972;
            DefaultButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131362011;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131362012;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131362013;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363429;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131363617;
            ErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // This cast runs after six lookups and before the app bar ones, so a root that is not
            // a CoordinatorLayout throws ClassCastException here even if later children would be
            // missing.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // The toolbar, app bar and title use the same three id values as the matching lookups
            // in FormScreenBinding.
            id = 2131364617;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364619;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131364627;
            BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364808;
            ErrorView offlineView = ViewBindings.findChildViewById(rootView, id);
            if (offlineView == null) {
                break missingId;
            }

            // This second cast of rootView always succeeds, because the same cast at the
            // coordinator step already passed.
            return new ListScreenBinding2((CoordinatorLayout) rootView, button, list, errorView,
                    refreshLayout, loadingView, emptyView, coordinator, toolbar, appBar, titleText,
                    offlineView);
        }
        // Only reached by a break; getResourceName maps the id left in id to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
