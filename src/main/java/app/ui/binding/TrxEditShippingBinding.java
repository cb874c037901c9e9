package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the shipping details of the invoice editor (layout trx_edit_shipping). Where
 * several fields share one id, the invoice editor reaches the same view under each of those names.
 * When built through bind, no field is null.
 */
public final class TrxEditShippingBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatSpinner shippingProviderSpinner;

    @NonNull
    public final DefaultTextView statusText;

    @NonNull
    public final LinearLayout shippingPromoBannerContainer;

    @NonNull
    public final DefaultTextView shippingPromoBannerText;

    @NonNull
    public final LightTextInputEditText shippingReceiptField;

    @NonNull
    public final LightTextInputEditText shippingAddressField;

    private TrxEditShippingBinding(@NonNull LinearLayout root,
            @NonNull AppCompatSpinner shippingProviderSpinner,
            @NonNull DefaultTextView statusText,
            @NonNull LinearLayout shippingPromoBannerContainer,
            @NonNull DefaultTextView shippingPromoBannerText,
            @NonNull LightTextInputEditText shippingReceiptField,
            @NonNull LightTextInputEditText shippingAddressField) {
        this.root = root;
        this.shippingProviderSpinner = shippingProviderSpinner;
        this.statusText = statusText;
        this.shippingPromoBannerContainer = shippingPromoBannerContainer;
        this.shippingPromoBannerText = shippingPromoBannerText;
        this.shippingReceiptField = shippingReceiptField;
        this.shippingAddressField = shippingAddressField;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code shippingProviderSpinner} under the name the invoice editor reads. */
    public AppCompatSpinner getProviderSpinner() {
        return shippingProviderSpinner;
    }

    /** {@code shippingProviderSpinner} under the name the invoice editor reads. */
    public AppCompatSpinner getShippingSpinner() {
        return shippingProviderSpinner;
    }

    @NonNull
    public static TrxEditShippingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditShippingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditShippingBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.shipping_provider_spinner;
            AppCompatSpinner shippingProviderSpinner = ViewBindings.findChildViewById(rootView, id);
            if (shippingProviderSpinner == null) {
                break missingId;
            }

            id = R.id.shipping_status_text;
            DefaultTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.shipping_promo_banner_container;
            LinearLayout shippingPromoBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingPromoBannerContainer == null) {
                break missingId;
            }

            id = R.id.shipping_promo_banner_text;
            DefaultTextView shippingPromoBannerText = ViewBindings.findChildViewById(rootView, id);
            if (shippingPromoBannerText == null) {
                break missingId;
            }

            id = R.id.shipping_receipt_field;
            LightTextInputEditText shippingReceiptField = ViewBindings.findChildViewById(rootView, id);
            if (shippingReceiptField == null) {
                break missingId;
            }

            id = R.id.shipping_address_field;
            LightTextInputEditText shippingAddressField = ViewBindings.findChildViewById(rootView, id);
            if (shippingAddressField == null) {
                break missingId;
            }

            return new TrxEditShippingBinding((LinearLayout) rootView,
                    shippingProviderSpinner,
                    statusText,
                    shippingPromoBannerContainer,
                    shippingPromoBannerText,
                    shippingReceiptField,
                    shippingAddressField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
