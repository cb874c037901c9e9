/*
 * Binds a screen rooted at a CoordinatorLayout that holds a toolbar, an app bar, a title, a
 * switch, a loading view and two error views. The one-argument inflate delegates to the
 * three-argument form with no parent, and that form inflates, optionally attaches, and calls bind.
 * bind resolves seven descendants in order and stores the cast root in both root and contentView.
 * getRoot returns that shared root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultSwitchView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

public final class ScreenToolbarBinding {

    /**
     * Same object as contentView when built by bind.
     */
    public final CoordinatorLayout root;
    public final DefaultSwitchView switchView;
    public final LoadingView loading;
    public final ErrorView errorView;
    public final CoordinatorLayout contentView;
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final BoldTextView titleText;
    public final ErrorView secondaryErrorView;

    public ScreenToolbarBinding(CoordinatorLayout root,
                                 DefaultSwitchView switchView,
                                 LoadingView loading,
                                 ErrorView errorView,
                                 CoordinatorLayout contentView,
                                 Toolbar toolbar,
                                 AppBarLayout appBar,
                                 BoldTextView titleText,
                                 ErrorView secondaryErrorView) {
        this.root = root;
        this.switchView = switchView;
        this.loading = loading;
        this.errorView = errorView;
        this.contentView = contentView;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.secondaryErrorView = secondaryErrorView;
    }

    /**
     * With a null parent the inflater has no parent to build layout parameters from, so the root's
     * own layout attributes are not applied at this point.
     */
    public static ScreenToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenToolbarBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        // Always inflates unattached, so bind receives the CoordinatorLayout itself rather than
        // parent.
        View view = inflater.inflate(2131558449, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ScreenToolbarBinding bind(View view) {

        // id tracks the ID of the current lookup, so the exception at the end names whichever view
        // was first missing.
        int id = 2131362279;
        DefaultSwitchView switchView = (DefaultSwitchView) ViewBindings.findChildViewById(view, 2131362279);
        if (switchView != null) {

            id = 2131363429;
            LoadingView loading = (LoadingView) ViewBindings.findChildViewById(view, 2131363429);
            if (loading != null) {

                id = 2131363617;
                ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
                if (errorView != null) {

                    // The root is cast only after the first three lookups succeed. A root of
                    // another type that has those children fails here with ClassCastException.
                    CoordinatorLayout contentView = (CoordinatorLayout) view;

                    id = 2131364617;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
                    if (toolbar != null) {

                        id = 2131364619;
                        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
                        if (appBar != null) {

                            id = 2131364627;
                            BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                            if (titleText != null) {

                                id = 2131364808;
                                ErrorView secondaryErrorView = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                                if (secondaryErrorView != null) {

                                    // contentView is passed first and fifth, so root and
                                    // contentView end up as one object.
                                    return new ScreenToolbarBinding(
                                            contentView,
                                            switchView,
                                            loading,
                                            errorView,
                                            contentView,
                                            toolbar,
                                            appBar,
                                            titleText,
                                            secondaryErrorView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // id names the first missing view. For example, a layout with everything but the app bar
        // reports the app bar's ID, because the toolbar lookup before it succeeded.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    /**
     * Returns the root field, which bind sets to the same object as contentView.
     */
    public CoordinatorLayout getRoot() {
        return root;
    }
}
