/*
 * Wraps one inflated screen layout in an object that exposes thirty-five of its descendant views,
 * plus the root, as public final fields. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already-inflated root straight to bind.
 * bind looks up each view by its integer ID in a fixed order. It builds the holder only when every
 * lookup succeeds; the first missing view stops the chain and becomes a NullPointerException that
 * names that view's resource entry. After construction the object keeps no state beyond these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.base.view.ShimmerView;

/**
 * Pure holder that adds no behaviour to the views. Every field is final, so binding a different
 * root needs a new instance from bind rather than reassigning fields.
 */
public final class DetailScreenBinding5 {
    /**
     * The view handed to bind, cast to ConstraintLayout. It is the only field not found by an ID
     * lookup, and getRoot returns this same reference.
     */
    public final ConstraintLayout root;

    /**
     * Each field from here on is a descendant of root, found by its own ID in bind. An instance
     * built by bind has none of them null, but the public constructor accepts nulls without
     * checking.
     */
    public final AppCompatTextView headerText;
    public final AppCompatImageView headerImage;
    /**
     * Typed as RelativeLayout, so the layout element with this ID must be that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final RelativeLayout headerLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView nameText;
    /**
     * A ConstraintLayout Barrier helper, which draws nothing itself. bind still looks it up and
     * null-checks it like any visible view, so removing it from the layout makes bind throw.
     */
    public final Barrier barrier;
    public final AppCompatImageView badgeImage;
    public final AppCompatTextView badgeText;
    public final LinearLayoutCompat actionsLayout;
    public final AppCompatImageView arrowImage;
    public final AppCompatTextView captionText;
    public final AppCompatImageView iconImage;
    /**
     * BoldButton here, and ProgressButton for loadButton, come from the shared base view package.
     * bind only casts to them, so an element of another class with the same ID fails at the cast.
     */
    public final BoldButton submitButton;
    public final AppCompatImageView closeImage;
    public final ProgressButton loadButton;
    /**
     * Only the reference is stored. Adapter, layout manager and any item handling are left to
     * whoever receives this binding.
     */
    public final RecyclerView itemList;
    /**
     * Typed as plain View, so bind stores whatever element carries this ID without a cast, and any
     * view class passes.
     */
    public final View divider;
    public final AppCompatTextView emptyText;
    /**
     * One of two ShimmerView fields, the other being footerShimmer. bind requires both, so the
     * layout must contain both.
     */
    public final ShimmerView loadingShimmer;
    /**
     * A ConstraintLayout distinct from root, found by its own ID, so it is never the same object
     * as the root field.
     */
    public final ConstraintLayout contentLayout;
    public final LinearLayoutCompat footerLayout;
    public final AppCompatImageView footerImage;
    public final ShimmerView footerShimmer;
    public final AppCompatTextView footerText;
    public final ConstraintLayout detailLayout;
    /**
     * The scroll container is stored but not related to the views inside it here. Whether a view
     * sits inside it depends only on the layout, because bind searches from rootView.
     */
    public final NestedScrollView scrollView;
    /**
     * pager and tabLayout are stored side by side, but nothing in this class connects them, so any
     * tab-to-page wiring must be done by the caller.
     */
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final AppCompatTextView tabTitleText;
    /**
     * Toolbar is the AppCompat widget class, so the layout element with this ID must be that class
     * or a subclass for the cast in bind to succeed.
     */
    public final Toolbar toolbar;
    /**
     * The AppBarLayout and the Toolbar are looked up separately from rootView, so bind does not
     * require the toolbar to be a child of appBar.
     */
    public final AppBarLayout appBar;
    public final AppCompatTextView menuText;
    public final AppCompatTextView infoText;
    public final AppCompatTextView helpText;

    /**
     * Stores each argument as given, with no null checks and no copying. Twelve parameters share
     * the AppCompatTextView type, so swapping two of them in a call still compiles and silently
     * binds the wrong views. Keep the parameter order identical to the call in bind.
     */
    public DetailScreenBinding5(
            ConstraintLayout root,
            AppCompatTextView headerText,
            AppCompatImageView headerImage,
            RelativeLayout headerLayout,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText,
            AppCompatTextView nameText,
            Barrier barrier,
            AppCompatImageView badgeImage,
            AppCompatTextView badgeText,
            LinearLayoutCompat actionsLayout,
            AppCompatImageView arrowImage,
            AppCompatTextView captionText,
            AppCompatImageView iconImage,
            BoldButton submitButton,
            AppCompatImageView closeImage,
            ProgressButton loadButton,
            RecyclerView itemList,
            View divider,
            AppCompatTextView emptyText,
            ShimmerView loadingShimmer,
            ConstraintLayout contentLayout,
            LinearLayoutCompat footerLayout,
            AppCompatImageView footerImage,
            ShimmerView footerShimmer,
            AppCompatTextView footerText,
            ConstraintLayout detailLayout,
            NestedScrollView scrollView,
            ViewPager2 pager,
            TabLayout tabLayout,
            AppCompatTextView tabTitleText,
            Toolbar toolbar,
            AppBarLayout appBar,
            AppCompatTextView menuText,
            AppCompatTextView infoText,
            AppCompatTextView helpText) {
        // Plain assignments whose order has no effect; only the parameter order matters to
        // callers.
        this.root = root;
        this.headerText = headerText;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.nameText = nameText;
        this.barrier = barrier;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.actionsLayout = actionsLayout;
        this.arrowImage = arrowImage;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.closeImage = closeImage;
        this.loadButton = loadButton;
        this.itemList = itemList;
        this.divider = divider;
        this.emptyText = emptyText;
        this.loadingShimmer = loadingShimmer;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.footerImage = footerImage;
        this.footerShimmer = footerShimmer;
        this.footerText = footerText;
        this.detailLayout = detailLayout;
        this.scrollView = scrollView;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.tabTitleText = tabTitleText;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.menuText = menuText;
        this.infoText = infoText;
        this.helpText = helpText;
    }

    /**
     * Returns the same object as the root field, already typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, so nothing is attached and the root gets no layout params
     * generated from a parent. The caller must add getRoot to a container itself.
     */
    public static DetailScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly. When it is false, parent may be null and only serves to build layout params during
     * inflation.
     */
    public static DetailScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated root itself
        // rather than parent. Attachment, if requested, is done by hand on the following lines.
        View root = inflater.inflate(2131558511, parent, false);
        if (attachToParent) {
            // addView appends the root as the parent's last child, using the layout params built
            // from parent during inflation.
            parent.addView(root);
        }
        // Every inflate path ends here. A layout missing any required ID therefore fails inside
        // inflate, and with attachToParent true the root has already been added to parent by then.
        return bind(root);
    }

    /**
     * Checks the views in a fixed order, each lookup nested inside the previous null check, so the
     * first missing one ends the search and later lookups never run. Success needs all thirty-five
     * lookups to return non-null and rootView to be a ConstraintLayout.
     */
    public static DetailScreenBinding5 bind(View rootView) {
        // Holds the ID of the latest lookup. Each assignment happens inside the call argument,
        // before the null test, so when the chain stops, id names exactly the missing view. Its
        // first assignment on the next line satisfies Java's definite-assignment rule for the read
        // at the end.
        int id;
        // ViewBindings.findChildViewById searches the children of rootView, not rootView itself,
        // and returns null when nothing carries the ID. Example: if this view is found but the
        // next lookup returns null, id already holds the second ID, so the error names the second
        // view.
        AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362190);
        if (headerText != null) {
            AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131362191);
            if (headerImage != null) {
                RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id = 2131362192);
                if (headerLayout != null) {
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362193);
                    if (subtitleText != null) {
                        AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362194);
                        if (priceText != null) {
                            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362195);
                            if (nameText != null) {
                                Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id = 2131362199);
                                if (barrier != null) {
                                    AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131362280);
                                    if (badgeImage != null) {
                                        AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362281);
                                        if (badgeText != null) {
                                            LinearLayoutCompat actionsLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id = 2131362282);
                                            if (actionsLayout != null) {
                                                AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131362327);
                                                if (arrowImage != null) {
                                                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131362698);
                                                    if (captionText != null) {
                                                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131362699);
                                                        if (iconImage != null) {
                                                            BoldButton submitButton = (BoldButton) ViewBindings.findChildViewById(rootView, id = 2131362705);
                                                            if (submitButton != null) {
                                                                AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363064);
                                                                if (closeImage != null) {
                                                                    ProgressButton loadButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id = 2131363731);
                                                                    if (loadButton != null) {
                                                                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id = 2131363738);
                                                                        if (itemList != null) {
                                                                            // No cast, matching the plain View type of the
                                                                            // divider field.
                                                                            View divider = ViewBindings.findChildViewById(rootView, id = 2131363739);
                                                                            if (divider != null) {
                                                                                AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131363740);
                                                                                if (emptyText != null) {
                                                                                    // A class mismatch in any of these casts throws
                                                                                    // ClassCastException at once instead of taking the
                                                                                    // missing-view path. A wrong type and a missing ID
                                                                                    // therefore surface as different exceptions.
                                                                                    ShimmerView loadingShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id = 2131363741);
                                                                                    if (loadingShimmer != null) {
                                                                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id = 2131363742);
                                                                                        if (contentLayout != null) {
                                                                                            // This container and the three footer views after it
                                                                                            // are each looked up from rootView, not from
                                                                                            // footerLayout, so bind does not check that they are
                                                                                            // its children.
                                                                                            LinearLayoutCompat footerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id = 2131363752);
                                                                                            if (footerLayout != null) {
                                                                                                AppCompatImageView footerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363754);
                                                                                                if (footerImage != null) {
                                                                                                    ShimmerView footerShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id = 2131363756);
                                                                                                    if (footerShimmer != null) {
                                                                                                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131363757);
                                                                                                        if (footerText != null) {
                                                                                                            // Another ConstraintLayout distinct from root and
                                                                                                            // contentLayout. Its lookup only proves that an
                                                                                                            // element with this ID and class exists somewhere
                                                                                                            // under rootView.
                                                                                                            ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id = 2131363768);
                                                                                                            if (detailLayout != null) {
                                                                                                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id = 2131364042);
                                                                                                                if (scrollView != null) {
                                                                                                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id = 2131364469);
                                                                                                                    if (pager != null) {
                                                                                                                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id = 2131364470);
                                                                                                                        if (tabLayout != null) {
                                                                                                                            AppCompatTextView tabTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131364471);
                                                                                                                            if (tabTitleText != null) {
                                                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id = 2131364617);
                                                                                                                                if (toolbar != null) {
                                                                                                                                    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id = 2131364619);
                                                                                                                                    if (appBar != null) {
                                                                                                                                        AppCompatTextView menuText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131364627);
                                                                                                                                        if (menuText != null) {
                                                                                                                                            AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131364658);
                                                                                                                                            if (infoText != null) {
                                                                                                                                                // Last lookup in the chain. When only this view is
                                                                                                                                                // absent, all thirty-four earlier lookups have
                                                                                                                                                // already run before the exception is built.
                                                                                                                                                AppCompatTextView helpText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id = 2131364659);
                                                                                                                                                if (helpText != null) {
                                                                                                                                                    // Reached only when every lookup above returned
                                                                                                                                                    // non-null. The cast of rootView to ConstraintLayout
                                                                                                                                                    // is the final check and throws ClassCastException
                                                                                                                                                    // for a root of any other class.
                                                                                                                                                    return new DetailScreenBinding5(
                                                                                                                                                            (ConstraintLayout) rootView,
                                                                                                                                                            headerText,
                                                                                                                                                            headerImage,
                                                                                                                                                            headerLayout,
                                                                                                                                                            subtitleText,
                                                                                                                                                            priceText,
                                                                                                                                                            nameText,
                                                                                                                                                            barrier,
                                                                                                                                                            badgeImage,
                                                                                                                                                            badgeText,
                                                                                                                                                            actionsLayout,
                                                                                                                                                            arrowImage,
                                                                                                                                                            captionText,
                                                                                                                                                            iconImage,
                                                                                                                                                            submitButton,
                                                                                                                                                            closeImage,
                                                                                                                                                            loadButton,
                                                                                                                                                            itemList,
                                                                                                                                                            divider,
                                                                                                                                                            emptyText,
                                                                                                                                                            loadingShimmer,
                                                                                                                                                            contentLayout,
                                                                                                                                                            footerLayout,
                                                                                                                                                            footerImage,
                                                                                                                                                            footerShimmer,
                                                                                                                                                            footerText,
                                                                                                                                                            detailLayout,
                                                                                                                                                            scrollView,
                                                                                                                                                            pager,
                                                                                                                                                            tabLayout,
                                                                                                                                                            tabTitleText,
                                                                                                                                                            toolbar,
                                                                                                                                                            appBar,
                                                                                                                                                            menuText,
                                                                                                                                                            infoText,
                                                                                                                                                            helpText);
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
        // Turns the failed integer ID into its full resource name, in the package:type/entry form
        // that getResourceName returns. If the ID were unknown to the resources, this call would
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported by throwing rather than by returning null, so callers of bind and
        // inflate never receive a partly filled binding. The message is the fixed prefix followed
        // by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
