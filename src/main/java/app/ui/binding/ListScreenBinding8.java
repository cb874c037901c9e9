/*
 * Binds a list screen rooted in a RelativeLayout. It covers a RecyclerView, a search field, a
 * loading view, header and footer layouts, a divider and several text, icon and button views,
 * sixteen fields in all. Instances come from bind, which takes an already inflated root; this
 * class has no inflate of its own. bind checks fifteen child IDs one after another and builds the
 * binding only if every one resolves. Otherwise it throws, naming the first absent view. Once
 * built, the references never change, so the binding must be discarded if the view tree is
 * replaced.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListScreenBinding8 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final DefaultTextView bodyText;

    @NonNull
    public final DefaultTextView emptyText;

    @NonNull
    public final DefaultButton actionButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final LinearLayout container;

    /**
     * The list view itself; this binding only holds the reference and sets no adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BoldTextView subtitleText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final LightEditText searchField;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Typed only as View, so bind performs no cast on it and any view class under that ID is
     * accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Assigns each argument to its field unchanged. Only bind guarantees the arguments are
     * non-null; direct callers must keep that rule themselves.
     */
    public ListScreenBinding8(@NonNull final RelativeLayout rootView,
            @NonNull final BoldTextView titleText, @NonNull final BoldTextView subtitleText,
            @NonNull final DefaultButton actionButton, @NonNull final AppCompatImageView iconImage,
            @NonNull final DefaultTextView bodyText, @NonNull final RecyclerView recyclerView,
            @NonNull final LinearLayout container, @NonNull final LoadingView loadingView,
            @NonNull final DefaultTextView emptyText, @NonNull final LightEditText searchField,
            @NonNull final AppCompatImageView closeIcon, @NonNull final AppCompatImageView backIcon,
            @NonNull final RelativeLayout headerLayout, @NonNull final RelativeLayout footerLayout,
            @NonNull final View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.recyclerView = recyclerView;
        this.container = container;
        this.loadingView = loadingView;
        this.emptyText = emptyText;
        this.searchField = searchField;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding8 bind(@NonNull final View rootView) {
        // id always holds the ID of the lookup in progress. For example, if the first eleven views
        // resolve but backIcon does not, id holds R.id.icon when the throw below runs.
        int id = 2131361973;
        BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131361973);
        if (titleText != null) {
            id = 2131362059;
            BoldTextView subtitleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131362059);
            if (subtitleText != null) {
                id = 2131362060;
                DefaultButton actionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, 2131362060);
                if (actionButton != null) {
                    id = 2131362063;
                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362063);
                    if (iconImage != null) {
                        id = 2131362064;
                        DefaultTextView bodyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131362064);
                        if (bodyText != null) {
                            id = 2131362069;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362069);
                            if (recyclerView != null) {
                                id = 2131362070;
                                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362070);
                                if (container != null) {
                                    id = 2131362073;
                                    LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, 2131362073);
                                    if (loadingView != null) {
                                        id = 2131362075;
                                        DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131362075);
                                        if (emptyText != null) {
                                            id = 2131362076;
                                            LightEditText searchField = (LightEditText) ViewBindings.findChildViewById(rootView, 2131362076);
                                            if (searchField != null) {
                                                id = 2131362082;
                                                AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362082);
                                                if (closeIcon != null) {
                                                    // This lookup takes its ID from the R.id.icon
                                                    // constant instead of a literal, so its value comes
                                                    // from the app's R class. If the view is absent, the
                                                    // message names that resource.
                                                    id = R.id.icon;
                                                    AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                                                    if (backIcon != null) {
                                                        id = 2131364630;
                                                        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364630);
                                                        if (headerLayout != null) {
                                                            id = 2131364644;
                                                            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364644);
                                                            if (footerLayout != null) {
                                                                id = 2131364650;
                                                                View divider = ViewBindings.findChildViewById(rootView, 2131364650);
                                                                if (divider != null) {
                                                                    // Reached only when all fifteen lookups succeed. The
                                                                    // root cast throws ClassCastException if the root
                                                                    // view is not a RelativeLayout.
                                                                    return new ListScreenBinding8((RelativeLayout) rootView, titleText, subtitleText, actionButton, iconImage, bodyText, recyclerView, container, loadingView, emptyText, searchField, closeIcon, backIcon, headerLayout, footerLayout, divider);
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
        // Any failed null check falls through to here. getResourceName turns the remembered id
        // into a name, so the message identifies the view instead of a bare integer.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
