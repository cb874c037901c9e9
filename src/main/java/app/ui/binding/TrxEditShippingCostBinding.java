package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.CurrencyLightTextInputEditText;

/**
 * Holds the views of the shipping cost row of the invoice editor (layout trx_edit_shipping_cost).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditShippingCostBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CurrencyLightTextInputEditText etShipping;

    private TrxEditShippingCostBinding(@NonNull LinearLayout root,
            @NonNull CurrencyLightTextInputEditText etShipping) {
        this.root = root;
        this.etShipping = etShipping;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code etShipping} under the name the invoice editor reads. */
    public CurrencyLightTextInputEditText getTransactionDetailsShippingCostField() {
        return etShipping;
    }

    @NonNull
    public static TrxEditShippingCostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditShippingCostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_shipping_cost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditShippingCostBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.transaction_details_shipping_cost_field;
            CurrencyLightTextInputEditText etShipping = ViewBindings.findChildViewById(rootView, id);
            if (etShipping == null) {
                break missingId;
            }

            return new TrxEditShippingCostBinding((LinearLayout) rootView,
                    etShipping);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
