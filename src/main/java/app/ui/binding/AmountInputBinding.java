/*
 * Holds typed references to a row made of a label, a currency edit text and an image under a
 * RelativeLayout root, and bind fills them from a view that was inflated elsewhere. bind resolves
 * four children in order. It either returns a binding with every field set or throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.CurrencyLightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

import androidx.viewbinding.ViewBindings;

public final class AmountInputBinding {
    /**
     * Same instance as containerLayout; bind passes the cast root for both.
     */
    public final RelativeLayout root;
    public final RelativeLayout containerLayout;
    public final LinearLayout contentLayout;
    public final AppCompatImageView currencyImageview;
    public final LightTextView labelTextView;
    public final CurrencyLightEditText valueEditText;

    public AmountInputBinding(RelativeLayout root, RelativeLayout containerLayout2, LinearLayout contentLayout2, AppCompatImageView currencyImageview2, LightTextView labelTextView2, CurrencyLightEditText valueEditText2) {
        this.root = root;
        this.containerLayout = containerLayout2;
        this.contentLayout = contentLayout2;
        this.currencyImageview = currencyImageview2;
        this.labelTextView = labelTextView2;
        this.valueEditText = valueEditText2;
    }

    public static AmountInputBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another class throws ClassCastException at
        // once.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // i holds the ID of the lookup under way, so when one returns null the throw below names
        // that view.
        int i = 2131362402;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362402);
        if (linearLayout != null) {
            i = 2131363095;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363095);
            if (appCompatImageView != null) {
                i = 2131364730;
                LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364730);
                if (lightTextView != null) {
                    i = 2131364731;
                    CurrencyLightEditText currencyLightEditText = (CurrencyLightEditText) ViewBindings.findChildViewById(rootView, 2131364731);
                    if (currencyLightEditText != null) {
                        return new AmountInputBinding(relativeLayout, relativeLayout, linearLayout, appCompatImageView, lightTextView, currencyLightEditText);
                    }
                }
            }
        }
        // getResourceName turns the integer ID held in i into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /** {@code valueEditText} under the name the invoice editor reads. */
    public CurrencyLightEditText getEtShipping() {
        // Returns the same instance as the valueEditText field, as does
        // getTransactionDetailsShippingCostField, so text read through either accessor is always
        // the same.
        return valueEditText;
    }

    /** {@code valueEditText} under the name the invoice editor reads. */
    public CurrencyLightEditText getTransactionDetailsShippingCostField() {
        return valueEditText;
    }
}
