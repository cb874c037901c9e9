/*
 * Gives typed access to a screen built from one ConstraintLayout: an app bar, a toolbar, a custom
 * tab layout, a ViewPager, bottom navigation, an extended floating action button, a spinner, a
 * frame container and several images and texts. The inflate overloads create the layout from a
 * fixed resource id and hand the new root to bind. bind resolves fourteen children by id in a
 * fixed order and either builds the binding or throws naming the first id it could not find. The
 * root itself fills two fields, rootView and headerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CustomTabLayout;
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView;

/**
 * All sixteen fields are final; bind sets them only after every lookup succeeded, while the public
 * constructor stores whatever it is given without checks.
 */
public final class MainLayoutBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SellyBottomNavigationView bottomNavigation;

    @NonNull
    public final ExtendedFloatingActionButton addButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final BoldTextView titleText;

    /**
     * Always the same object as rootView when built by bind, since both arguments come from one
     * cast of the root.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatImageView actionIcon;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * Typed as plain View, so bind accepts any view class under its id and no cast can fail for
     * it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    public final ViewPager viewPager;

    public MainLayoutBinding(@NonNull ConstraintLayout rootView,
                             @NonNull LinearLayout contentLayout,
                             @NonNull SellyBottomNavigationView bottomNavigation,
                             @NonNull ExtendedFloatingActionButton addButton,
                             @NonNull AppCompatImageView iconImage,
                             @NonNull BoldTextView titleText,
                             @NonNull ConstraintLayout headerLayout,
                             @NonNull AppCompatImageView actionIcon,
                             @NonNull FrameLayout frameContainer,
                             @NonNull AppCompatImageView closeIcon,
                             @NonNull View divider,
                             @NonNull CustomTabLayout tabLayout,
                             @NonNull Toolbar toolbar,
                             @NonNull AppBarLayout appBar,
                             @NonNull AppCompatSpinner spinner,
                             @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.bottomNavigation = bottomNavigation;
        this.addButton = addButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.actionIcon = actionIcon;
        this.frameContainer = frameContainer;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.spinner = spinner;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the caller must add getRoot() to a
     * hierarchy; with no parent the inflater cannot generate layout params for the root.
     */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false so inflate returns the new root, which bind needs; attaching
     * through the inflater would return the parent instead.
     */
    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558528, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is found with ViewBindings.findChildViewById, which looks among rootView's
     * children and returns null if rootView is not a ViewGroup, and is then cast to its field
     * type; a wrong class throws ClassCastException at its cast, not the missing-view exception.
     */
    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reset before every lookup, so a null result that reaches the break is reported by
        // its own id. Example: if the first four views are found but titleText is missing, id
        // holds the fifth lookup's value and only that view is named, even if later ones are
        // absent too.
        missingId:
        {
            // Ids are tried in ascending numeric order, which matches the constructor's argument
            // order apart from the root.
            id = 2131361935;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361935);

            if (contentLayout != null) {
                id = 2131362203;
                SellyBottomNavigationView bottomNavigation = (SellyBottomNavigationView) ViewBindings.findChildViewById(rootView, 2131362203);

                if (bottomNavigation != null) {
                    id = 2131362464;
                    ExtendedFloatingActionButton addButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, 2131362464);

                    if (addButton != null) {
                        id = 2131362799;
                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362799);

                        if (iconImage != null) {
                            id = 2131363714;
                            BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363714);

                            if (titleText != null) {
                                // The root cast happens between the titleText and actionIcon
                                // lookups, so a root that is not a ConstraintLayout throws
                                // ClassCastException here whenever the first five children exist,
                                // even if a later child is missing.
                                ConstraintLayout headerLayout = (ConstraintLayout) rootView;

                                id = 2131364044;
                                AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364044);

                                if (actionIcon != null) {
                                    id = 2131364050;
                                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131364050);

                                    if (frameContainer != null) {
                                        id = 2131364055;
                                        AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364055);

                                        if (closeIcon != null) {
                                            id = 2131364352;
                                            View divider = ViewBindings.findChildViewById(rootView, 2131364352);

                                            if (divider != null) {
                                                id = 2131364486;
                                                CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(rootView, 2131364486);

                                                if (tabLayout != null) {
                                                    id = 2131364617;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);

                                                    if (toolbar != null) {
                                                        id = 2131364619;
                                                        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);

                                                        if (appBar != null) {
                                                            id = 2131364754;
                                                            AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131364754);

                                                            if (spinner != null) {
                                                                id = 2131364771;
                                                                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131364771);

                                                                if (viewPager != null) {
                                                                    // Reached only after all fourteen lookups succeeded;
                                                                    // headerLayout is passed twice, once as rootView and
                                                                    // once as headerLayout.
                                                                    return new MainLayoutBinding(headerLayout, contentLayout, bottomNavigation, addButton, iconImage, titleText, headerLayout, actionIcon, frameContainer, closeIcon, divider, tabLayout, toolbar, appBar, spinner, viewPager);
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
            // Reached only through a failed lookup; success returns from inside the nested ifs.
            break missingId;
        }
        // getResourceName turns the id into its full resource name for the message, throwing
        // Resources.NotFoundException for an id these resources lack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
