/*
 * Binds a payment summary rooted in a RelativeLayout, holding several bold and light texts, two
 * layouts, a horizontal scroll view and a payment provider view. The only entry point is bind. It
 * takes an already inflated root, checks twelve child IDs in order, and throws, naming the first
 * absent one. There is no getRoot here, so the root is reached only through the public rootView
 * field. Every field is final, so one binding serves exactly one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentScreenBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final PaymentProviderView providerView;

    @NonNull
    public final BoldTextView primaryText;

    @NonNull
    public final RelativeLayout detailsLayout;

    /**
     * Not a child view: bind sets this to the root itself, so it always refers to the same object
     * as rootView.
     */
    @NonNull
    public final RelativeLayout methodsLayout;

    @NonNull
    public final BoldTextView secondaryText;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final BoldTextView subtitleText;

    @NonNull
    public final LightTextView feeText;

    @NonNull
    public final LightTextView noteText;

    @NonNull
    public final LightTextView priceText;

    @NonNull
    public final BoldTextView totalAmountText;

    @NonNull
    public final LightTextView totalText;

    /**
     * A HorizontalScrollView found by ID; this binding holds the reference only.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * Copies each argument into its field. Non-null values are ensured only when the object comes
     * from bind.
     */
    public PaymentScreenBinding(@NonNull final RelativeLayout rootView,
            @NonNull final BoldTextView titleText, @NonNull final BoldTextView subtitleText,
            @NonNull final RelativeLayout detailsLayout, @NonNull final HorizontalScrollView scrollView,
            @NonNull final LightTextView priceText, @NonNull final RelativeLayout methodsLayout,
            @NonNull final LightTextView feeText, @NonNull final LightTextView totalText,
            @NonNull final BoldTextView totalAmountText, @NonNull final PaymentProviderView providerView,
            @NonNull final BoldTextView primaryText, @NonNull final BoldTextView secondaryText,
            @NonNull final LightTextView noteText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.scrollView = scrollView;
        this.priceText = priceText;
        this.methodsLayout = methodsLayout;
        this.feeText = feeText;
        this.totalText = totalText;
        this.totalAmountText = totalAmountText;
        this.providerView = providerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.noteText = noteText;
    }

    @NonNull
    public static PaymentScreenBinding bind(@NonNull final View rootView) {
        // id holds the ID of the lookup in progress. If subtitleText is the first view not found,
        // id holds its ID when the throw runs.
        int id = 2131362365;
        BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131362365);
        if (titleText != null) {
            id = 2131362442;
            BoldTextView subtitleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131362442);
            if (subtitleText != null) {
                id = 2131363784;
                RelativeLayout detailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363784);
                if (detailsLayout != null) {
                    id = 2131363785;
                    HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131363785);
                    if (scrollView != null) {
                        id = 2131363786;
                        LightTextView priceText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363786);
                        if (priceText != null) {
                            // methodsLayout is not looked up and has no null check; it is the root
                            // view cast. The cast throws ClassCastException if the root is not a
                            // RelativeLayout, and that happens only after the five lookups above
                            // have passed.
                            RelativeLayout methodsLayout = (RelativeLayout) rootView;
                            id = 2131363788;
                            LightTextView feeText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363788);
                            if (feeText != null) {
                                id = 2131363789;
                                LightTextView totalText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363789);
                                if (totalText != null) {
                                    id = 2131363790;
                                    BoldTextView totalAmountText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363790);
                                    if (totalAmountText != null) {
                                        id = 2131363791;
                                        PaymentProviderView providerView = (PaymentProviderView) ViewBindings.findChildViewById(rootView, 2131363791);
                                        if (providerView != null) {
                                            id = 2131363792;
                                            BoldTextView primaryText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363792);
                                            if (primaryText != null) {
                                                id = 2131363793;
                                                BoldTextView secondaryText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131363793);
                                                if (secondaryText != null) {
                                                    id = 2131363794;
                                                    LightTextView noteText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363794);
                                                    if (noteText != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // root is cast to RelativeLayout a second time for
                                                        // the rootView field.
                                                        return new PaymentScreenBinding((RelativeLayout) rootView, titleText, subtitleText, detailsLayout, scrollView, priceText, methodsLayout, feeText, totalText, totalAmountText, providerView, primaryText, secondaryText, noteText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here; getResourceName converts the remembered id to a
        // readable resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
