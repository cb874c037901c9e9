/*
 * Binds a ConstraintLayout-rooted loading layout, keeping typed references to fourteen views found
 * beneath it plus the root. bind looks up each required id in a fixed order, recording the current
 * id in n, and breaks to a shared error path that throws a NullPointerException naming the first
 * id not found. The root is cast to ConstraintLayout partway through the sequence and is stored
 * both as root and as shimmerContainer. A returned binding therefore has every field non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ShimmerView;

public final class ShimmerLoadingBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;
    public final ShimmerView titleShimmer;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    /**
     * Same object as root, because bind passes the cast root for this slot rather than a looked-up
     * view.
     */
    public final ConstraintLayout shimmerContainer;
    public final ShimmerView bodyShimmer;
    public final AppCompatTextView bodyText;
    public final AppCompatTextView footerText;
    public final ConstraintLayout footerLayout;
    public final Group footerGroup;
    public final AppCompatTextView priceText;
    public final AppCompatImageView iconImage;
    public final Group iconGroup;
    public final ConstraintLayout bottomLayout;
    public final Group bottomGroup;

    /**
     * Arguments are stored by position. Several AppCompatTextView, ConstraintLayout, ShimmerView
     * and Group parameters share types, so a swap compiles but attaches the wrong view to a field.
     */
    public ShimmerLoadingBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, ShimmerView shimmerView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, ConstraintLayout constraintLayout2, ShimmerView shimmerView2, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, ConstraintLayout constraintLayout3, Group group, AppCompatTextView appCompatTextView6, AppCompatImageView appCompatImageView, Group group2, ConstraintLayout constraintLayout4, Group group3) {
        this.root = constraintLayout;
        this.titleText = appCompatTextView;
        this.titleShimmer = shimmerView;
        this.subtitleText = appCompatTextView2;
        this.detailText = appCompatTextView3;
        this.shimmerContainer = constraintLayout2;
        this.bodyShimmer = shimmerView2;
        this.bodyText = appCompatTextView4;
        this.footerText = appCompatTextView5;
        this.footerLayout = constraintLayout3;
        this.footerGroup = group;
        this.priceText = appCompatTextView6;
        this.iconImage = appCompatImageView;
        this.iconGroup = group2;
        this.bottomLayout = constraintLayout4;
        this.bottomGroup = group3;
    }

    /**
     * Looks up fourteen ids in order; each lookup returning null breaks out of the missing block
     * with n holding that id.
     */
    public static ShimmerLoadingBinding bind(View view) {
        // n starts at the first id so that a failure on the first lookup is named correctly.
        int n = 2131363803;
        missing: {
            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363803);
            if (appCompatTextView == null) break missing;
            n = 2131363804;
            ShimmerView shimmerView = (ShimmerView)ViewBindings.findChildViewById(view, 2131363804);
            if (shimmerView == null) break missing;
            n = 2131363805;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363805);
            if (appCompatTextView2 == null) break missing;
            n = 2131363989;
            AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363989);
            if (appCompatTextView3 == null) break missing;
            // The cast sits after four lookups. A root of another type gets a missing-view error
            // if one of those four ids is absent, and a ClassCastException only once all four are
            // found.
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            n = 2131363994;
            ShimmerView shimmerView2 = (ShimmerView)ViewBindings.findChildViewById(view, 2131363994);
            if (shimmerView2 == null) break missing;
            n = 2131363995;
            AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363995);
            if (appCompatTextView4 == null) break missing;
            n = 2131364087;
            AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364087);
            if (appCompatTextView5 == null) break missing;
            n = 2131364406;
            ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131364406);
            if (constraintLayout2 == null) break missing;
            n = 2131364407;
            Group group = (Group)ViewBindings.findChildViewById(view, 2131364407);
            if (group == null) break missing;
            n = 2131364408;
            AppCompatTextView appCompatTextView6 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364408);
            if (appCompatTextView6 == null) break missing;
            n = 2131364409;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364409);
            if (appCompatImageView == null) break missing;
            n = 2131364410;
            Group group2 = (Group)ViewBindings.findChildViewById(view, 2131364410);
            if (group2 == null) break missing;
            n = 2131364411;
            ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131364411);
            if (constraintLayout3 == null) break missing;
            n = 2131364412;
            Group group3 = (Group)ViewBindings.findChildViewById(view, 2131364412);
            if (group3 == null) break missing;
            // The cast root fills both the first and sixth positions, root and shimmerContainer.
            // Every other argument comes from a lookup in the order the constructor expects.
            return new ShimmerLoadingBinding(constraintLayout, appCompatTextView, shimmerView, appCompatTextView2, appCompatTextView3, constraintLayout, shimmerView2, appCompatTextView4, appCompatTextView5, constraintLayout2, group, appCompatTextView6, appCompatImageView, group2, constraintLayout3, group3);
        }
        // Example: if the shimmer view is missing, n is 2131363804 and the message carries its
        // resource name. getResourceName throws Resources.NotFoundException if n has no name.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
