/*
 * Binds a RelativeLayout-rooted layout to one text view and one image view found beneath it, using
 * the root itself for both root and contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class DialogBinding {
    public final RelativeLayout root;
    public final RelativeLayout contentLayout;
    public final LightTextView messageText;
    public final AppCompatImageView closeImage;

    public DialogBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, LightTextView lightTextView, AppCompatImageView appCompatImageView) {
        this.root = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.messageText = lightTextView;
        this.closeImage = appCompatImageView;
    }

    public static DialogBinding bind(View view) {
        // The cast runs before any lookup, so a view of another type fails with ClassCastException
        // even when both children are present.
        RelativeLayout relativeLayout = (RelativeLayout)view;
        int n = 2131362550;
        LightTextView lightTextView = (LightTextView)ViewBindings.findChildViewById(view, 2131362550);
        // Nested ifs take the place of a labelled block. n still tracks the id being searched, so
        // the error names the absent one: 2131363096 when only the image view is missing.
        if (lightTextView != null) {
            n = 2131363096;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131363096);
            if (appCompatImageView != null) {
                return new DialogBinding(relativeLayout, relativeLayout, lightTextView, appCompatImageView);
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
