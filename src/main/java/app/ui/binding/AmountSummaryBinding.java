/*
 * Wraps an already inflated LinearLayout and holds typed references to one image, two light text
 * views and three bold text views. bind is the only factory here: it looks each child up by id in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException named
 * after that id. The constructor only stores what bind found, and nothing in the class changes the
 * views afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class AmountSummaryBinding {

    public final BoldTextView amountText;

    /**
     * Holds the same object as root, because bind passes the cast root view in both of those
     * constructor arguments.
     */
    public final LinearLayout contentLayout;

    public final AspectRatioImageView imageView;

    public final LightTextView labelText;

    public final LinearLayout root;

    public final BoldTextView statusText;

    public final BoldTextView titleText;

    public final LightTextView valueText;

    public AmountSummaryBinding(LinearLayout linearLayout, AspectRatioImageView aspectRatioImageView, LinearLayout linearLayout2, LightTextView lightTextView, LightTextView lightTextView2, BoldTextView boldTextView, BoldTextView boldTextView2, BoldTextView boldTextView3) {
        this.root = linearLayout;
        this.imageView = aspectRatioImageView;
        this.contentLayout = linearLayout2;
        this.labelText = lightTextView;
        this.valueText = lightTextView2;
        this.titleText = boldTextView;
        this.amountText = boldTextView2;
        this.statusText = boldTextView3;
    }

    public static AmountSummaryBinding bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131362302;
        AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(view, 2131362302);
        if (aspectRatioImageView != null) {
            // The root is cast only after the image lookup succeeds, so a layout without that
            // image fails with the missing-id message before any cast; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) view;
            i = 2131362484;
            LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(view, 2131362484);
            if (lightTextView != null) {
                i = 2131362490;
                LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(view, 2131362490);
                if (lightTextView2 != null) {
                    i = 2131363005;
                    BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131363005);
                    if (boldTextView != null) {
                        i = 2131364654;
                        BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364654);
                        if (boldTextView2 != null) {
                            i = 2131364681;
                            BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(view, 2131364681);
                            if (boldTextView3 != null) {
                                // Reached only when all six lookups returned non-null; any null
                                // result skips past this return to the throw below.
                                return new AmountSummaryBinding(linearLayout, aspectRatioImageView, linearLayout, lightTextView, lightTextView2, boldTextView, boldTextView2, boldTextView3);
                            }
                        }
                    }
                }
            }
        }
        // Getting here means some lookup returned null. Because each lookup sets i just before
        // searching, i names that lookup; for example, if the second lookup fails, getResourceName
        // turns the second id into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
