package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the customer address row of the invoice editor (layout trx_edit_address).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditAddressBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LightTextInputEditText detailsCustomerAddressField;

    @NonNull
    public final LightTextInputEditText destinationInput;

    private TrxEditAddressBinding(@NonNull LinearLayout root,
            @NonNull LightTextInputEditText detailsCustomerAddressField,
            @NonNull LightTextInputEditText destinationInput) {
        this.root = root;
        this.detailsCustomerAddressField = detailsCustomerAddressField;
        this.destinationInput = destinationInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code detailsCustomerAddressField} under the name the invoice editor reads. */
    public LightTextInputEditText getAddressInput() {
        return detailsCustomerAddressField;
    }

    @NonNull
    public static TrxEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditAddressBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.details_customer_address_field;
            LightTextInputEditText detailsCustomerAddressField = ViewBindings.findChildViewById(rootView, id);
            if (detailsCustomerAddressField == null) {
                break missingId;
            }

            id = R.id.destination_input;
            LightTextInputEditText destinationInput = ViewBindings.findChildViewById(rootView, id);
            if (destinationInput == null) {
                break missingId;
            }

            return new TrxEditAddressBinding((LinearLayout) rootView,
                    detailsCustomerAddressField,
                    destinationInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
