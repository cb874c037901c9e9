/*
 * Holds typed references to the views of an app-bar screen so callers need not repeat id lookups.
 * Either inflate overload inflates the layout and passes its root to bind. bind checks each
 * required child in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException with that view's resource name. A binding returned by bind has no null
 * fields, and its final fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class AppBarScreenBinding {






    public final AspectRatioImageView headerImage;
    public final RelativeLayout imageContainer;
    public final LightTextView subtitleText;
    public final RelativeLayout contentLayout;
    public final LinearLayout infoLayout;
    public final LightTextView priceText;

    public final CoordinatorLayout root;
    /**
     * root and coordinatorLayout hold the same object, because bind passes rootView as the first
     * argument and its cast copy root into the coordinatorLayout slot.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final RelativeLayout footerLayout;
    public final ProgressButton payButton;
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final BoldTextView titleText;
    /**
     * Arguments are stored as given, with no null checks. Only bind guarantees that they are
     * non-null, so direct callers must supply the views themselves.
     */
    public AppBarScreenBinding(CoordinatorLayout rootView, AspectRatioImageView headerImage, RelativeLayout imageContainer, LightTextView subtitleText, RelativeLayout contentLayout, LinearLayout infoLayout, LightTextView priceText, CoordinatorLayout coordinatorLayout, RelativeLayout footerLayout, ProgressButton payButton, Toolbar toolbar, AppBarLayout appBar, BoldTextView titleText) {
        this.root = rootView;
        this.headerImage = headerImage;
        this.imageContainer = imageContainer;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.priceText = priceText;
        this.coordinatorLayout = coordinatorLayout;
        this.footerLayout = footerLayout;
        this.payButton = payButton;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
    }

    public static AppBarScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is what bind
        // needs. A given parent still supplies the layout params.
        View root = inflater.inflate(2131558499, parent, false);
        // Attaching is done by hand, so parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarScreenBinding bind(View rootView) {
        // id always holds the id of the lookup in progress. For example, if the footer is absent,
        // id was last set to the footer's id, and the throw below names the footer.
        int id = 2131362319;
        AspectRatioImageView image = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = 2131362432;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = 2131362524;
                LightTextView sub = (LightTextView) ViewBindings.findChildViewById(rootView, id);
                if (sub != null) {
                    id = 2131362525;
                    RelativeLayout cl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (cl != null) {
                        id = 2131363975;
                        LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (info != null) {
                            id = 2131363976;
                            LightTextView price = (LightTextView) ViewBindings.findChildViewById(rootView, id);
                            if (price != null) {

                                // This cast needs no lookup and has no null check. A root of
                                // another type throws ClassCastException here, before the footer
                                // and the later views are sought.
                                CoordinatorLayout root = (CoordinatorLayout) rootView; // rootView zaten CoordinatorLayout

                                id = 2131364009;
                                RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (footer != null) {
                                    id = 2131364455;
                                    ProgressButton pay = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
                                    if (pay != null) {
                                        id = 2131364617;
                                        Toolbar first = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (first != null) {
                                            id = 2131364619;
                                            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (appBar != null) {
                                                id = 2131364627;
                                                BoldTextView t = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (t != null) {
                                                    // This is reached only when all eleven child lookups
                                                    // succeed. The arguments must follow constructor
                                                    // order: the root, then the views in lookup order,
                                                    // with root in the coordinatorLayout slot.
                                                    return new AppBarScreenBinding(
                                                            (CoordinatorLayout) rootView, image, container, sub, cl,
                                                            info, price, root, footer, pay, first,appBar,t);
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
        // Any null lookup falls out of every nested if to this line. getResourceName turns the
        // stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public CoordinatorLayout getRoot() { return root; }
}
