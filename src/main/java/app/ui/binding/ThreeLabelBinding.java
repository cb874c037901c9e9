/*
 * Binds a LinearLayout with three light text views found by id in order; bind throws a
 * NullPointerException naming the first id it cannot find, and otherwise casts the root and stores
 * all four references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ThreeLabelBinding {

    public final LightTextView firstLabel;

    public final LightTextView secondLabel;

    public final LinearLayout root;

    public final LightTextView thirdLabel;

    public ThreeLabelBinding(LinearLayout linearLayout, LightTextView lightTextView, LightTextView lightTextView2, LightTextView lightTextView3) {
        this.root = linearLayout;
        this.firstLabel = lightTextView;
        this.secondLabel = lightTextView2;
        this.thirdLabel = lightTextView3;
    }

    public static ThreeLabelBinding bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131363839;
        LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(view, 2131363839);
        if (lightTextView != null) {
            i = 2131363840;
            LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(view, 2131363840);
            if (lightTextView2 != null) {
                i = 2131363841;
                LightTextView lightTextView3 = (LightTextView) ViewBindings.findChildViewById(view, 2131363841);
                if (lightTextView3 != null) {
                    // The root cast comes last, after all three labels are found, so a
                    // non-LinearLayout root throws ClassCastException only here.
                    return new ThreeLabelBinding((LinearLayout) view, lightTextView, lightTextView2, lightTextView3);
                }
            }
        }
        // i holds the id of the label lookup that returned null, so the message shows that label's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
