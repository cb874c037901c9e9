/*
 * Binds a layout with a ConstraintLayout root and one required LightTextView.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class LightTextBinding3 {
    public final ConstraintLayout root;

    public final LightTextView titleText;

    public LightTextBinding3(ConstraintLayout root, LightTextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    public static LightTextBinding3 bind(View rootView) {
        // With a single lookup no id variable is kept, so the same literal ID is repeated in the
        // error path, and both must change together.
        LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362158);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(2131362158);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new LightTextBinding3((ConstraintLayout) rootView, titleText);
    }
}
