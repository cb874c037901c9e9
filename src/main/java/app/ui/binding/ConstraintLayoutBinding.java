/*
 * Binds one ConstraintLayout-rooted layout, keeping typed references to fourteen views found under
 * the root along with the root itself. Both inflate overloads create the layout without attaching
 * it, optionally add it to a parent by hand, and pass the new view to bind. bind looks up every
 * required id in a fixed sequence and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding has every field filled. The root is cast to ConstraintLayout and
 * stored twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class ConstraintLayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final Group choosePhotoGroup;
    public final AppCompatTextView valueText;
    public final AppCompatImageView correctPhoto;
    public final AppCompatTextView photoCaution;
    public final ConstraintLayout photoCautionContainer;
    /**
     * Same object as root, because bind passes the cast view for both; changes made through either
     * field act on one view.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView badgeImage;
    public final Group takePhotoGroup;
    public final AppCompatTextView amountText;
    public final AppCompatTextView priceText;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final AppCompatImageView wrongPhoto;

    /**
     * Arguments are stored by position: the constraintLayout parameter becomes root,
     * constraintLayout2 becomes photoCautionContainer and constraintLayout3 becomes rootLayout.
     * These do not match the local names used in bind, so check positions rather than names when
     * editing either side.
     */
    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, Group group, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView3, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView3, Group group2, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, Guideline guideline, Guideline guideline2, AppCompatImageView appCompatImageView4) {
        this.root = constraintLayout;
        this.titleText = appCompatTextView;
        this.iconImage = appCompatImageView;
        this.choosePhotoGroup = group;
        this.valueText = appCompatTextView2;
        this.correctPhoto = appCompatImageView2;
        this.photoCaution = appCompatTextView3;
        this.photoCautionContainer = constraintLayout2;
        this.rootLayout = constraintLayout3;
        this.badgeImage = appCompatImageView3;
        this.takePhotoGroup = group2;
        this.amountText = appCompatTextView4;
        this.priceText = appCompatTextView5;
        this.startGuideline = guideline;
        this.endGuideline = guideline2;
        this.wrongPhoto = appCompatImageView4;
    }

    /**
     * Returns the same object as rootLayout.
     */
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ConstraintLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflater cannot turn the layout root's layout_ attributes into
        // LayoutParams, and the returned view is attached nowhere until the caller adds it.
        return ConstraintLayoutBinding.inflate(layoutInflater, null, false);
    }

    public static ConstraintLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build LayoutParams suited to
        // that parent without adding the view, so attaching can be decided by the flag below.
        View view = layoutInflater.inflate(2131558588, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView fails with NullPointerException.
        if (attachToParent) {
            // addView uses the LayoutParams produced during inflation, so the view sizes as if it
            // had been inflated straight into viewGroup.
            viewGroup.addView(view);
        }
        // bind receives the inflated root itself, unlike the inflate methods that bind the parent;
        // root here is never the caller's viewGroup.
        return ConstraintLayoutBinding.bind(view);
    }

    /**
     * Follows the same pattern as the other bindings. n is set to each id just before its lookup,
     * and any null result breaks out to the shared error path, which reports n's resource name.
     */
    public static ConstraintLayoutBinding bind(View view) {
        int n = 2131362266;
        missing: {
            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362266);
            if (appCompatTextView == null) break missing;
            n = 2131362333;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362333);
            if (appCompatImageView == null) break missing;
            n = 2131362334;
            Group group = (Group)ViewBindings.findChildViewById(view, 2131362334);
            if (group == null) break missing;
            n = 2131362335;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362335);
            if (appCompatTextView2 == null) break missing;
            n = 2131362444;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362444);
            if (appCompatImageView2 == null) break missing;
            n = 2131363813;
            AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363813);
            if (appCompatTextView3 == null) break missing;
            n = 2131363814;
            ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131363814);
            if (constraintLayout == null) break missing;
            // The cast comes after seven lookups. A view that is not a ConstraintLayout therefore
            // gets a missing-view NullPointerException if any of those seven ids is absent, and a
            // ClassCastException only once all seven are found.
            ConstraintLayout constraintLayout2 = (ConstraintLayout)view;
            n = 2131364504;
            AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364504);
            if (appCompatImageView3 == null) break missing;
            n = 2131364505;
            Group group2 = (Group)ViewBindings.findChildViewById(view, 2131364505);
            if (group2 == null) break missing;
            n = 2131364506;
            AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364506);
            if (appCompatTextView4 == null) break missing;
            // The view found by R.id.title is passed on to fill priceText; titleText is filled
            // from the first lookup.
            n = R.id.title;
            AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title);
            if (appCompatTextView5 == null) break missing;
            n = 2131364838;
            Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, 2131364838);
            if (guideline == null) break missing;
            n = 2131364839;
            Guideline guideline2 = (Guideline)ViewBindings.findChildViewById(view, 2131364839);
            if (guideline2 == null) break missing;
            n = 2131364893;
            AppCompatImageView appCompatImageView4 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364893);
            if (appCompatImageView4 == null) break missing;
            // The cast view is passed in the first and ninth positions, filling root and
            // rootLayout, while the lookup held in the local constraintLayout fills
            // photoCautionContainer.
            return new ConstraintLayoutBinding(constraintLayout2, appCompatTextView, appCompatImageView, group, appCompatTextView2, appCompatImageView2, appCompatTextView3, constraintLayout, constraintLayout2, appCompatImageView3, group2, appCompatTextView4, appCompatTextView5, guideline, guideline2, appCompatImageView4);
        }
        // If n has no resource name, getResourceName throws Resources.NotFoundException instead of
        // the NullPointerException below.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
