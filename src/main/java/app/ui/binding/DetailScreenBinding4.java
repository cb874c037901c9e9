/*
 * Holds typed references to the views of a screen rooted in a CoordinatorLayout, so callers reach
 * its toolbar, scroll area, buttons and seven nested sub-layout wrappers without repeated ID
 * lookups. A binding is built either through inflate, which creates the view tree from a layout
 * resource, or through bind when the tree already exists. Both paths end in bind, which resolves
 * each required child by ID in a fixed order. All fields are final and set once, so one binding
 * stays tied to one view tree. A single absent child makes bind throw instead of returning a
 * partial object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class DetailScreenBinding4 {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final LinearLayout buttonRow;

    /**
     * This field, like card, iconRow, header, footer, summary and row, wraps an included
     * sub-layout. bind finds the child view by ID and passes it to the matching binding class's
     * bind, so the inner views are reached through this object.
     */
    @NonNull
    public final ProductRowBinding actions;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ConfirmDialogBinding card;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ContainerLayoutBinding iconRow;

    @NonNull
    public final AppCompatImageButton menuButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ListStateBinding header;

    @NonNull
    public final ListScreenBinding10 footer;

    @NonNull
    public final SettingsSectionsBinding summary;

    @NonNull
    public final LightTextBinding row;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final LightTextView subtitleText;

    public DetailScreenBinding4(@NonNull final CoordinatorLayout rootView,
            @NonNull final AppCompatImageButton backButton, @NonNull final AppCompatImageButton menuButton,
            @NonNull final ConfirmDialogBinding card, @NonNull final LightTextBinding row,
            @NonNull final ContainerLayoutBinding iconRow, @NonNull final ListScreenBinding10 footer,
            @NonNull final ListStateBinding header, @NonNull final SettingsSectionsBinding summary,
            @NonNull final ProductRowBinding actions, @NonNull final RelativeLayout contentLayout,
            @NonNull final NestedScrollView scrollView, @NonNull final LightTextView subtitleText,
            @NonNull final RelativeLayout bottomLayout, @NonNull final Toolbar toolbar,
            @NonNull final BoldTextView titleText, @NonNull final LinearLayout buttonRow) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.card = card;
        this.row = row;
        this.iconRow = iconRow;
        this.footer = footer;
        this.header = header;
        this.summary = summary;
        this.actions = actions;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.buttonRow = buttonRow;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root element's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static DetailScreenBinding4 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding4 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Always inflates with attachment off and attaches by hand below. This makes the returned
        // view the inflated root, not the parent, and bind needs that root to cast it to
        // CoordinatorLayout.
        final View view = inflater.inflate(2131558526, root, false);
        // When attachToRoot is true, root must be non-null or addView throws NullPointerException.
        // The one-argument overload always passes false, so it never reaches this branch.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailScreenBinding4 bind(@NonNull final View rootView) {
        // id always holds the ID of the lookup in progress. When a check fails and control falls
        // out of the nesting, the exception below names the first absent view. For example, if
        // backButton is found but menuButton is not, id still holds the menuButton ID when the
        // throw runs.
        int id = 2131361938;
        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, 2131361938);
        if (backButton != null) {
            id = 2131361956;
            AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, 2131361956);
            if (menuButton != null) {
                id = 2131363376;
                View cardView = ViewBindings.findChildViewById(rootView, 2131363376);
                if (cardView != null) {
                    // Each nested binding is created as soon as its view is found, before later
                    // siblings are checked, so a failure further down throws away the wrappers
                    // already built.
                    ConfirmDialogBinding card = ConfirmDialogBinding.bind(cardView);
                    id = 2131363381;
                    View rowView = ViewBindings.findChildViewById(rootView, 2131363381);
                    if (rowView != null) {
                        LightTextBinding row = LightTextBinding.bind(rowView);
                        id = 2131363383;
                        View iconRowView = ViewBindings.findChildViewById(rootView, 2131363383);
                        if (iconRowView != null) {
                            ContainerLayoutBinding iconRow = ContainerLayoutBinding.bind(iconRowView);
                            id = 2131363389;
                            View footerView = ViewBindings.findChildViewById(rootView, 2131363389);
                            if (footerView != null) {
                                ListScreenBinding10 footer = ListScreenBinding10.bind(footerView);
                                id = 2131363390;
                                View headerView = ViewBindings.findChildViewById(rootView, 2131363390);
                                if (headerView != null) {
                                    ListStateBinding header = ListStateBinding.bind(headerView);
                                    id = 2131363394;
                                    View summaryView = ViewBindings.findChildViewById(rootView, 2131363394);
                                    if (summaryView != null) {
                                        SettingsSectionsBinding summary = SettingsSectionsBinding.bind(summaryView);
                                        id = 2131363397;
                                        View actionsView = ViewBindings.findChildViewById(rootView, 2131363397);
                                        if (actionsView != null) {
                                            ProductRowBinding actions = ProductRowBinding.bind(actionsView);
                                            id = 2131364008;
                                            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364008);
                                            if (contentLayout != null) {
                                                id = 2131364040;
                                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131364040);
                                                if (scrollView != null) {
                                                    id = 2131364307;
                                                    LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364307);
                                                    if (subtitleText != null) {
                                                        id = 2131364308;
                                                        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364308);
                                                        if (bottomLayout != null) {
                                                            id = 2131364617;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                                            if (toolbar != null) {
                                                                id = 2131364627;
                                                                BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                                                if (titleText != null) {
                                                                    id = 2131364706;
                                                                    LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364706);
                                                                    if (buttonRow != null) {
                                                                        // Reached only when all sixteen lookups succeed. The
                                                                        // root cast throws ClassCastException if bind was
                                                                        // handed a view that is not a CoordinatorLayout.
                                                                        return new DetailScreenBinding4((CoordinatorLayout) rootView, backButton, menuButton, card, row, iconRow, footer, header, summary, actions, contentLayout, scrollView, subtitleText, bottomLayout, toolbar, titleText, buttonRow);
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
        // Any failed check falls through to here. getResourceName turns the remembered id into its
        // resource name, so the message shows the view's name rather than a bare number.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
