/*
 * Holds typed references to the views of a CoordinatorLayout-rooted screen whose descendants
 * include an AppBarLayout and Toolbar with icons, text input fields, a SwipeRefreshLayout, and
 * loading and error views. inflate builds the tree from a layout resource, adds it to a parent
 * when asked, and hands the root to bind. bind needs 18 children by id, found in a fixed order,
 * and builds the binding only when all are present; the first missing one raises a
 * NullPointerException naming its id's resource. The root itself is stored twice, as rootView and
 * as coordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.MapLightTextInputEditText;

public final class ListScreenBinding4 {

    /**
     * The root that bind received; coordinatorLayout refers to the same object.
     */
    public final CoordinatorLayout rootView;

    public final LinearLayout contentLayout;

    public final DefaultTextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final LoadingView loadingView;

    public final ErrorView errorView;

    /**
     * Not looked up by id: bind fills it with the root cast to CoordinatorLayout, so it adds no
     * view beyond rootView.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final MapLightTextInputEditText searchInput;

    public final DefaultTextView emptyText;

    public final SwipeRefreshLayout refreshLayout;

    public final DefaultTextInputEditText filterInput;

    public final TextInputLayout filterLayout;

    public final Toolbar toolbar;

    public final AppCompatImageView backIcon;

    public final AppBarLayout appBar;

    public final AppCompatImageView searchIcon;

    public final AppCompatImageView clearIcon;

    public final BoldTextView titleText;

    public final LightTextView subtitleText;

    /**
     * A second ErrorView, found under a different id than errorView, so the two fields hold
     * distinct views.
     */
    public final ErrorView secondaryErrorView;

    /**
     * bind passes the same object as rootView and as coordinatorLayout; the constructor stores
     * both as given and does not check that they match.
     */
    public ListScreenBinding4(CoordinatorLayout rootView, LinearLayout contentLayout,
            DefaultTextInputEditText emailInput, TextInputLayout emailLayout, LoadingView loadingView,
            ErrorView errorView, CoordinatorLayout coordinatorLayout,
            MapLightTextInputEditText searchInput, DefaultTextView emptyText,
            SwipeRefreshLayout refreshLayout, DefaultTextInputEditText filterInput,
            TextInputLayout filterLayout, Toolbar toolbar, AppCompatImageView backIcon,
            AppBarLayout appBar, AppCompatImageView searchIcon, AppCompatImageView clearIcon,
            BoldTextView titleText, LightTextView subtitleText, ErrorView secondaryErrorView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.coordinatorLayout = coordinatorLayout;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
        this.filterInput = filterInput;
        this.filterLayout = filterLayout;
        this.toolbar = toolbar;
        this.backIcon = backIcon;
        this.appBar = appBar;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryErrorView = secondaryErrorView;
    }

    /**
     * Returns rootView, which is also coordinatorLayout.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout params from the root's layout attributes are not created
     * until the view is added somewhere; attachToParent must be false here, since attaching would
     * call addView on null.
     */
    public static ListScreenBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root, not the parent, which is what
        // bind needs; a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(2131558515, parent, false);
        if (attachToParent) {
            // Attaching happens once, here, before binding, so a bind failure leaves the root
            // already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches only the descendants of rootView and returns null when no view has the
     * id; the root is cast in the middle of the chain rather than at the end.
     */
    public static ListScreenBinding4 bind(View rootView) {
        int id;
        missingId: {
            // Set before every lookup so the throw at the end reports the id whose search failed;
            // for example, if the toolbar is absent, id holds the toolbar's value.
            id = 2131362476;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362476);
            if (contentLayout != null) {
                id = 2131362531;
                DefaultTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, 2131362531);
                if (emailInput != null) {
                    id = 2131362532;
                    TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, 2131362532);
                    if (emailLayout != null) {
                        id = 2131363429;
                        LoadingView loadingView = ViewBindings.findChildViewById(rootView, 2131363429);
                        if (loadingView != null) {
                            id = 2131363617;
                            ErrorView errorView = ViewBindings.findChildViewById(rootView, 2131363617);
                            if (errorView != null) {
                                // A root that is not a CoordinatorLayout fails here with
                                // ClassCastException once the first five children are found,
                                // instead of through the missing-view message.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                id = 2131364263;
                                // The same id value is looked up as shippingOrigin in FormBinding,
                                // but typed as MapLightTextInputEditText here; each binding is
                                // valid only against its own layout.
                                MapLightTextInputEditText searchInput = ViewBindings.findChildViewById(rootView, 2131364263);
                                if (searchInput != null) {
                                    id = 2131364265;
                                    DefaultTextView emptyText = ViewBindings.findChildViewById(rootView, 2131364265);
                                    if (emptyText != null) {
                                        id = 2131364268;
                                        // SwipeRefreshLayout is found like the other views;
                                        // nothing here attaches a refresh listener, so that is up
                                        // to the code using the binding.
                                        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, 2131364268);
                                        if (refreshLayout != null) {
                                            id = 2131364314;
                                            DefaultTextInputEditText filterInput = ViewBindings.findChildViewById(rootView, 2131364314);
                                            if (filterInput != null) {
                                                id = 2131364315;
                                                TextInputLayout filterLayout = ViewBindings.findChildViewById(rootView, 2131364315);
                                                if (filterLayout != null) {
                                                    id = 2131364617;
                                                    // The same id value is looked up as toolbar in
                                                    // SignInBinding.
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131364617);
                                                    if (toolbar != null) {
                                                        id = 2131364618;
                                                        AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, 2131364618);
                                                        if (backIcon != null) {
                                                            id = 2131364619;
                                                            // Found as a descendant like the others, so the code
                                                            // only requires it to exist somewhere under the
                                                            // root, not that it contains the toolbar.
                                                            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, 2131364619);
                                                            if (appBar != null) {
                                                                id = 2131364620;
                                                                AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, 2131364620);
                                                                if (searchIcon != null) {
                                                                    id = 2131364624;
                                                                    AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, 2131364624);
                                                                    if (clearIcon != null) {
                                                                        id = 2131364627;
                                                                        BoldTextView titleText = ViewBindings.findChildViewById(rootView, 2131364627);
                                                                        if (titleText != null) {
                                                                            id = 2131364636;
                                                                            LightTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364636);
                                                                            if (subtitleText != null) {
                                                                                id = 2131364808;
                                                                                // The last lookup; only when it succeeds does
                                                                                // control reach the constructor call.
                                                                                ErrorView errorView2 = ViewBindings.findChildViewById(rootView, 2131364808);
                                                                                if (errorView2 != null) {
                                                                                    // coordinatorLayout is passed twice, filling both
                                                                                    // rootView and the coordinatorLayout field with the
                                                                                    // root.
                                                                                    return new ListScreenBinding4(coordinatorLayout, contentLayout,
                                                                                            emailInput, emailLayout, loadingView, errorView,
                                                                                            coordinatorLayout, searchInput, emptyText,
                                                                                            refreshLayout, filterInput, filterLayout, toolbar,
                                                                                            backIcon, appBar, searchIcon, clearIcon, titleText,
                                                                                            subtitleText, errorView2);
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
        }
        // Reached only after a failed lookup; getResourceName turns the stored int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
