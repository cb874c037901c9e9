/*
 * Binds a FrameLayout-rooted price tag holding an inner frame, a light label text and a bold value
 * text. bind finds the three children under the root and constructs the binding, or throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class PriceTagBinding {
    /**
     * The bound root itself, cast from the view given to bind.
     */
    public final FrameLayout frameLayout;

    public final FrameLayout contentFrame;

    public final LightTextView labelText;

    public final BoldTextView valueText;

    public PriceTagBinding(
            FrameLayout frameLayout,
            FrameLayout contentFrame,
            LightTextView labelText,
            BoldTextView valueText) {
        this.frameLayout = frameLayout;
        this.contentFrame = contentFrame;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public static PriceTagBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            id = 2131362068;
            // findChildViewById searches below rootView, so contentFrame is a view distinct from
            // frameLayout.
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362068);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131362074;
            LightTextView labelText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362074);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362077;
            BoldTextView valueText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131362077);
            if (valueText == null) {
                break missingId;
            }

            // All three lookups succeeded here. The root cast comes last, so a wrong root type
            // shows as ClassCastException rather than a missing-view error.
            return new PriceTagBinding((FrameLayout) rootView, contentFrame, labelText, valueText);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
