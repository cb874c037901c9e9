/*
 * Binds a small layout made of two text values and an image inside a RelativeLayout root. bind is
 * the only factory and expects an already-inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.LightTextView;

import androidx.viewbinding.ViewBindings;

public final class PairTextImageBinding {
    public final RelativeLayout rootView;

    /**
     * The same object as rootView: bind passes the cast root for both.
     */
    public final RelativeLayout containerView;
    public final AppCompatImageView imgViewPATIView;
    public final LightTextView mainValuePATIView;
    public final LightTextView tagValuePATIView;


    public PairTextImageBinding(RelativeLayout rootView, RelativeLayout containerView, LightTextView mainValuePATIView, LightTextView tagValuePATIView, AppCompatImageView imgViewPATIView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.mainValuePATIView = mainValuePATIView;
        this.tagValuePATIView = tagValuePATIView;
        this.imgViewPATIView = imgViewPATIView;
    }

    public static PairTextImageBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of the wrong type fails with
        // ClassCastException even if all the children are present.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // id records the lookup in progress so the exception names the first child that could not
        // be found.
        int id = 2131362533;
        LightTextView mainValuePATIView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362533);
        if (mainValuePATIView != null) {
            id = 2131362534;
            LightTextView tagValuePATIView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362534);
            if (tagValuePATIView != null) {
                id = 2131363081;
                AppCompatImageView imgViewPATIView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363081);
                if (imgViewPATIView != null) {
                    // relativeLayout fills both the rootView and containerView slots, so the two
                    // fields cannot differ.
                    return new PairTextImageBinding(relativeLayout, relativeLayout, mainValuePATIView, tagValuePATIView, imgViewPATIView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
