/*
 * Binds an existing RelativeLayout row holding a LightTextView label and a BoldTextView value.
 * bind is the only factory, and it fails with a NullPointerException naming whichever child id it
 * cannot find first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class SummaryRowBinding2 {
    public final RelativeLayout rootView;

    public final LightTextView label;
    public final BoldTextView value;

    public SummaryRowBinding2(RelativeLayout rootView, LightTextView label, BoldTextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public static SummaryRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the search so the error path after the block can name it if the
            // label is absent.
            id = 2131363883;
            LightTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131363889;
            BoldTextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // Both lookups have succeeded at this point. The root cast throws ClassCastException
            // if the row is not a RelativeLayout.
            return new SummaryRowBinding2((RelativeLayout) rootView, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
