/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout.
 * inflate creates the layout detached from any parent, adds it to the parent only on request, and
 * hands it to bind. bind looks up nine required descendants by resource ID in a fixed order and
 * passes them, with the root, to the constructor. If any lookup returns null, bind throws instead
 * of building an object, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class AspectImageBinding {
    public final AppCompatTextView caption;
    public final ConstraintLayout container;
    public final LinearLayout detailsRow;
    public final LightTextView detailOne;
    public final LightTextView detailTwo;

    public final View firstDivider;
    public final LinearLayout footerRow;
    public final AspectRatioImageView image;
    /**
     * Same object as container, because bind passes the root view for both parameters.
     */
    public final ConstraintLayout rootView;
    public final View secondDivider;
    public final LightTextView titleText;

    /**
     * Stores each reference as given, with no null or type checks. Those checks live in bind, so a
     * caller using this constructor directly must supply non-null views itself.
     */
    public AspectImageBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view, View view2, AspectRatioImageView aspectRatioImageView, AppCompatTextView appCompatTextView, LightTextView lightTextView, LinearLayout linearLayout, LightTextView lightTextView2, LightTextView lightTextView3, LinearLayout linearLayout2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.firstDivider = view;
        this.secondDivider = view2;
        this.image = aspectRatioImageView;
        this.caption = appCompatTextView;
        this.titleText = lightTextView;
        this.detailsRow = linearLayout;
        this.detailOne = lightTextView2;
        this.detailTwo = lightTextView3;
        this.footerRow = linearLayout2;
    }

    public static AspectImageBinding bind(View view) {
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException rather than with the missing-view message.
        ConstraintLayout constraintLayout2 = (ConstraintLayout)view;
        // n is set to each ID just before its lookup, so when a lookup returns null and control
        // falls out of the nested ifs, n names the missing view. For example, if the first two
        // lookups succeed and the image lookup returns null, n holds the third ID.
        int n = 2131363401;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when nothing matches.
        View view2 = ViewBindings.findChildViewById(view, 2131363401);
        if (view2 != null) {
            n = 2131364000;
            View view4 = ViewBindings.findChildViewById(view, 2131364000);
            if (view4 != null) {
                n = 2131364104;
                // Each cast assumes the view under that ID has the expected class; a different
                // class throws ClassCastException here rather than reaching the error message.
                AspectRatioImageView aspectRatioImageView = (AspectRatioImageView)ViewBindings.findChildViewById(view, 2131364104);
                if (aspectRatioImageView != null) {
                    n = 2131364105;
                    AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364105);
                    if (appCompatTextView != null) {
                        n = 2131364328;
                        LightTextView lightTextView = (LightTextView)ViewBindings.findChildViewById(view, 2131364328);
                        if (lightTextView != null) {
                            n = 2131364329;
                            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131364329);
                            if (linearLayout != null) {
                                n = 2131364331;
                                LightTextView lightTextView2 = (LightTextView)ViewBindings.findChildViewById(view, 2131364331);
                                if (lightTextView2 != null) {
                                    n = 2131364332;
                                    LightTextView lightTextView3 = (LightTextView)ViewBindings.findChildViewById(view, 2131364332);
                                    if (lightTextView3 != null) {
                                        n = 2131364333;
                                        LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, 2131364333);
                                        if (linearLayout2 != null) {
                                            return new AspectImageBinding(constraintLayout2, constraintLayout2, view2, view4, aspectRatioImageView, appCompatTextView, lightTextView, linearLayout, lightTextView2, lightTextView3, linearLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its full package:type/entry name, and throws Resources.NotFoundException itself if the
        // ID is unknown.
        String resourceName = view.getResources().getResourceName(n);
        StringBuilder builder = new StringBuilder();
        builder.append("Missing required view with ID: ");
        builder.append(resourceName);
        throw new NullPointerException(builder.toString());
    }

    public static AspectImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind gets the new view as root. When attachToParent is true, viewGroup must be
        // non-null or addView throws.
        View view = layoutInflater.inflate(2131559068, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after addView, so when attachToParent is true and a lookup fails, the
        // exception is thrown with the view already added to viewGroup.
        return AspectImageBinding.bind(view);
    }
}
