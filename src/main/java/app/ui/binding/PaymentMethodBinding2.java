/*
 * Turns an already-inflated payment row into typed references: a payment layout, a wrapper with
 * its method icon, main and sub values, a provider view with its value, and an end icon. bind
 * casts the RelativeLayout root first, then resolves eight children in a fixed order. It throws on
 * the first missing child, naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding2 {
    public final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the root for both.
     */
    public final RelativeLayout containerView;
    public final AppCompatImageView endIcon;
    public final LinearLayout layoutPayment;
    public final LightTextView mainValue;
    public final AppCompatImageView paymentMethodIcon;
    public final LightTextView paymentValue;
    public final PaymentProviderView paymentView;
    public final LightTextView subValue;
    public final RelativeLayout wrapperPaymentView;

    /**
     * Several arguments share the same type (LightTextView three times, AppCompatImageView twice),
     * so callers must keep this exact order; a swap compiles but binds the wrong views.
     */
    public PaymentMethodBinding2(RelativeLayout rootView, RelativeLayout containerView, LinearLayout layoutPayment, RelativeLayout wrapperPaymentView, AppCompatImageView paymentMethodIcon, LightTextView mainValue, LightTextView subValue, PaymentProviderView paymentView, LightTextView paymentValue, AppCompatImageView endIcon) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.layoutPayment = layoutPayment;
        this.wrapperPaymentView = wrapperPaymentView;
        this.paymentMethodIcon = paymentMethodIcon;
        this.mainValue = mainValue;
        this.subValue = subValue;
        this.paymentView = paymentView;
        this.paymentValue = paymentValue;
        this.endIcon = endIcon;
    }

    public static PaymentMethodBinding2 bind(View rootView) {
        // Cast happens before any lookup, so a non-RelativeLayout root raises ClassCastException
        // regardless of which children exist.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // id always holds the ID being searched, so the error message reports the first missing
        // child; for example, if layoutPayment and wrapperPaymentView are found but the icon is
        // not, the message names the icon's resource.
        int id = 2131362404;
        LinearLayout layoutPayment = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362404);
        if (layoutPayment != null) {
            id = 2131362413;
            RelativeLayout wrapperPaymentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362413);
            if (wrapperPaymentView != null) {
                // Same numeric ID as the image lookup in PairTextImageBinding; each binding
                // resolves it only under its own root, so the two do not collide.
                id = 2131363081;
                AppCompatImageView paymentMethodIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363081);
                if (paymentMethodIcon != null) {
                    id = 2131364692;
                    LightTextView mainValue = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364692);
                    if (mainValue != null) {
                        id = 2131364695;
                        LightTextView subValue = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364695);
                        if (subValue != null) {
                            id = 2131364722;
                            PaymentProviderView paymentView = (PaymentProviderView) ViewBindings.findChildViewById(rootView, 2131364722);
                            if (paymentView != null) {
                                id = 2131364726;
                                LightTextView paymentValue = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364726);
                                if (paymentValue != null) {
                                    id = 2131364728;
                                    AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364728);
                                    if (endIcon != null) {
                                        // The root is passed twice, as rootView and as
                                        // containerView.
                                        return new PaymentMethodBinding2(relativeLayout, relativeLayout, layoutPayment, wrapperPaymentView, paymentMethodIcon, mainValue, subValue, paymentView, paymentValue, endIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored id into its resource name for the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
