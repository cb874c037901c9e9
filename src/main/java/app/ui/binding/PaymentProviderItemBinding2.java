/*
 * Binds a payment provider row with a RelativeLayout root. All six of its children are required:
 * three light texts, a provider view, a bold amount text and a footer text. bind checks them one
 * at a time in a fixed order and throws with the resource name of the first one missing. Otherwise
 * it returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentProviderItemBinding2 {
    public final RelativeLayout root;
    public final LightTextView titleText;
    public final LightTextView subtitleText;
    public final LightTextView detailText;
    /**
     * These three fields share a line but are ordinary final fields, set in the constructor like
     * the rest.
     */
    public final PaymentProviderView providerView; public final BoldTextView amountText;   public final LightTextView footerText;
    public PaymentProviderItemBinding2(RelativeLayout root, LightTextView titleText, LightTextView subtitleText, LightTextView detailText, PaymentProviderView providerView, BoldTextView amountText, LightTextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.providerView = providerView;
        this.amountText = amountText;
        this.footerText = footerText;
    }

    public static PaymentProviderItemBinding2 bind(View rootView) {
        // Each literal passed to findChildViewById repeats the value just stored in id. Changing
        // one without the other would make the error message name a different view than the one
        // that was looked up.
        int id = 2131362370;
        LightTextView titleView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362370);
        if (titleView != null) {
            id = 2131362505;
            LightTextView subtitleView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362505);
            if (subtitleView != null) {
                id = 2131363602;
                LightTextView dText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363602);
                if (dText != null) {
                    id = 2131363747;
                    PaymentProviderView provider = (PaymentProviderView) ViewBindings.findChildViewById(rootView, 2131363747);
                    if (provider != null) {
                        id = 2131364419;
                        BoldTextView bText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364419);
                        if (bText != null) {
                            id = 2131364653;
                            LightTextView footer = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364653);
                            if (footer != null) {
                                // The arguments follow constructor order, which matches lookup
                                // order.
                                return new PaymentProviderItemBinding2(
                                        (RelativeLayout) rootView, titleView, subtitleView,
                                        dText, provider, bText, footer);
                            }
                        }
                    }
                }
            }
        }
        // Because id is set before each lookup, a missing footer text is reported by its own name
        // rather than the provider view's.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
