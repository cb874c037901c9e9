/*
 * Binds a RelativeLayout-rooted summary row. Two LinearLayout containers, an image view and four
 * text views are looked up under the root, and the root itself fills both rootLayout and
 * parentLayout. bind stops at the first missing child and throws a NullPointerException with that
 * id's resource name. Otherwise it returns a fully populated binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class PaymentSummaryBinding {
    public final RelativeLayout rootLayout;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    /**
     * Always the same object as rootLayout; bind casts rootView to RelativeLayout for both fields.
     */
    public final RelativeLayout parentLayout;

    public final AppCompatImageView iconImage;

    public final LightTextView titleText;

    public final LightTextView subtitleText;

    public final BoldTextView boldText;

    public final LightTextView valueText;

    public PaymentSummaryBinding(
            RelativeLayout rootLayout,
            LinearLayout firstContainer,
            LinearLayout secondContainer,
            RelativeLayout parentLayout,
            AppCompatImageView iconImage,
            LightTextView titleText,
            LightTextView subtitleText,
            BoldTextView boldText,
            LightTextView valueText) {
        this.rootLayout = rootLayout;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.parentLayout = parentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.boldText = boldText;
        this.valueText = valueText;
    }

    public static PaymentSummaryBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            id = 2131362397;
            LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362397);
            if (firstContainer == null) {
                break missingId;
            }

            id = 2131362398;
            LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362398);
            if (secondContainer == null) {
                break missingId;
            }

            // This root cast sits between lookups. A root that is not a RelativeLayout throws
            // ClassCastException here, after the two containers were found but before the
            // remaining children are checked.
            RelativeLayout parentLayout = (RelativeLayout) rootView;

            id = 2131363095;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363095);
            if (iconImage == null) {
                break missingId;
            }

            // The title, subtitle, bold and value text follow in order. A break leaves id at the
            // first missing one; for example, a missing bold text reports its id even if the value
            // text is also absent.
            id = 2131364667;
            LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364667);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364668;
            LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364668);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364669;
            BoldTextView boldText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364669);
            if (boldText == null) {
                break missingId;
            }

            id = 2131364670;
            LightTextView valueText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364670);
            if (valueText == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object already held in parentLayout.
            return new PaymentSummaryBinding(
                    (RelativeLayout) rootView,
                    firstContainer,
                    secondContainer,
                    parentLayout,
                    iconImage,
                    titleText,
                    subtitleText,
                    boldText,
                    valueText
            );
        }

        // getResourceName maps the kept id to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
