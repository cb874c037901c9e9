/*
 * Binds a LinearLayout root to three text views and an image view, all found by ID in a fixed
 * order. bind stops at the first null lookup and throws NullPointerException naming that ID.
 * Otherwise it builds an instance whose root and section fields are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class LightTextBinding {
    public final LightTextView firstLabel;
    public final AppCompatImageView icon;
    public final LinearLayout root;
    public final LinearLayout section;
    public final LightTextView secondLabel;
    public final LightTextView thirdLabel;

    public LightTextBinding(LinearLayout linearLayout, LightTextView lightTextView, LightTextView lightTextView2, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, LightTextView lightTextView3) {
        this.root = linearLayout;
        this.firstLabel = lightTextView;
        this.secondLabel = lightTextView2;
        this.icon = appCompatImageView;
        this.section = linearLayout2;
        this.thirdLabel = lightTextView3;
    }

    public static LightTextBinding bind(View view) {
        int n = 2131362617;
        LightTextView lightTextView = (LightTextView)ViewBindings.findChildViewById(view, 2131362617);
        if (lightTextView != null) {
            n = 2131362619;
            LightTextView lightTextView2 = (LightTextView)ViewBindings.findChildViewById(view, 2131362619);
            if (lightTextView2 != null) {
                n = 2131362622;
                AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362622);
                if (appCompatImageView != null) {
                    // The root cast sits between the third and fourth lookups, so a root that is
                    // not a LinearLayout throws ClassCastException only after the first three
                    // children are found.
                    LinearLayout linearLayout = (LinearLayout)view;
                    n = 2131364834;
                    LightTextView lightTextView3 = (LightTextView)ViewBindings.findChildViewById(view, 2131364834);
                    if (lightTextView3 != null) {
                        // linearLayout is passed for both root and section.
                        return new LightTextBinding(linearLayout, lightTextView, lightTextView2, appCompatImageView, linearLayout, lightTextView3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        // Builds the same message as the StringBuilder form in the other bindings; n is the ID of
        // the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
