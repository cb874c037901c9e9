/*
 * Binds a RelativeLayout-rooted row to seven views of several text, layout and custom view types
 * found beneath it. bind looks up each id in a fixed order, stops at the first absent one and
 * throws a NullPointerException naming it. Only when all seven resolve does it cast the root and
 * build the binding, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentRowBinding {
    public final RelativeLayout root;
    public final LightTextView titleText;
    public final DefaultTextView subtitleText;
    public final PaymentProviderView providerView;
    public final DefaultTextView detailText;
    public final BoldTextView totalText;
    public final DefaultTextView footerText;
    public final RelativeLayout footerLayout;

    /**
     * Arguments are stored by position; the three DefaultTextView parameters share a type, so
     * swapping them compiles but wires the wrong text view to a field.
     */
    public PaymentRowBinding(RelativeLayout relativeLayout, LightTextView lightTextView, DefaultTextView defaultTextView, PaymentProviderView paymentProviderView, DefaultTextView defaultTextView2, BoldTextView boldTextView, DefaultTextView defaultTextView3, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.titleText = lightTextView;
        this.subtitleText = defaultTextView;
        this.providerView = paymentProviderView;
        this.detailText = defaultTextView2;
        this.totalText = boldTextView;
        this.footerText = defaultTextView3;
        this.footerLayout = relativeLayout2;
    }

    /**
     * Each id is assigned to n just before its lookup, so a break out of the missing block leaves
     * n at the id whose view was not found.
     */
    public static PaymentRowBinding bind(View view) {
        // Starting n at the first id means a failure on the first lookup is still reported
        // correctly.
        int n = 2131362484;
        missing: {
            LightTextView lightTextView = (LightTextView)ViewBindings.findChildViewById(view, 2131362484);
            if (lightTextView == null) break missing;
            n = 2131362490;
            DefaultTextView defaultTextView = (DefaultTextView)ViewBindings.findChildViewById(view, 2131362490);
            if (defaultTextView == null) break missing;
            n = 2131363747;
            PaymentProviderView paymentProviderView = (PaymentProviderView)ViewBindings.findChildViewById(view, 2131363747);
            if (paymentProviderView == null) break missing;
            n = 2131364672;
            DefaultTextView defaultTextView2 = (DefaultTextView)ViewBindings.findChildViewById(view, 2131364672);
            if (defaultTextView2 == null) break missing;
            n = 2131364763;
            BoldTextView boldTextView = (BoldTextView)ViewBindings.findChildViewById(view, 2131364763);
            if (boldTextView == null) break missing;
            n = 2131364764;
            DefaultTextView defaultTextView3 = (DefaultTextView)ViewBindings.findChildViewById(view, 2131364764);
            if (defaultTextView3 == null) break missing;
            n = 2131364769;
            RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, 2131364769);
            if (relativeLayout == null) break missing;
            // The root cast happens last, so a wrong root type surfaces as ClassCastException only
            // after every child lookup has passed. footerLayout comes from a lookup, while root is
            // the view given to bind.
            return new PaymentRowBinding((RelativeLayout)view, lightTextView, defaultTextView, paymentProviderView, defaultTextView2, boldTextView, defaultTextView3, relativeLayout);
        }
        // Example: if the provider view is absent, n is 2131363747 and the message carries that
        // id's resource name. If n has no name, getResourceName throws Resources.NotFoundException
        // instead.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
