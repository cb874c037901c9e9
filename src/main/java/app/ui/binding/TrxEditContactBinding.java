package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.ChannelSpinner;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the customer contact row of the invoice editor (layout trx_edit_contact).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditContactBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LightTextInputEditText transactionDetailsContactField;

    @NonNull
    public final DefaultTextView transactionDetailsContactError;

    @NonNull
    public final ChannelSpinner transactionDetailsChannelSpinner;

    @NonNull
    public final AppCompatSpinner shippingMethodSpinner;

    @NonNull
    public final AppCompatImageButton importContactButton;

    private TrxEditContactBinding(@NonNull LinearLayout root,
            @NonNull LightTextInputEditText transactionDetailsContactField,
            @NonNull DefaultTextView transactionDetailsContactError,
            @NonNull ChannelSpinner transactionDetailsChannelSpinner,
            @NonNull AppCompatSpinner shippingMethodSpinner,
            @NonNull AppCompatImageButton importContactButton) {
        this.root = root;
        this.transactionDetailsContactField = transactionDetailsContactField;
        this.transactionDetailsContactError = transactionDetailsContactError;
        this.transactionDetailsChannelSpinner = transactionDetailsChannelSpinner;
        this.shippingMethodSpinner = shippingMethodSpinner;
        this.importContactButton = importContactButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code transactionDetailsContactField} under the name the invoice editor reads. */
    public LightTextInputEditText getContactInput() {
        return transactionDetailsContactField;
    }

    /** {@code transactionDetailsChannelSpinner} under the name the invoice editor reads. */
    public ChannelSpinner getChannelSpinner() {
        return transactionDetailsChannelSpinner;
    }

    @NonNull
    public static TrxEditContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditContactBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.transaction_details_contact_field;
            LightTextInputEditText transactionDetailsContactField = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsContactField == null) {
                break missingId;
            }

            id = R.id.transaction_details_contact_error;
            DefaultTextView transactionDetailsContactError = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsContactError == null) {
                break missingId;
            }

            id = R.id.transaction_details_channel_spinner;
            ChannelSpinner transactionDetailsChannelSpinner = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsChannelSpinner == null) {
                break missingId;
            }

            id = R.id.shipping_method_spinner;
            AppCompatSpinner shippingMethodSpinner = ViewBindings.findChildViewById(rootView, id);
            if (shippingMethodSpinner == null) {
                break missingId;
            }

            id = R.id.import_contact_button;
            AppCompatImageButton importContactButton = ViewBindings.findChildViewById(rootView, id);
            if (importContactButton == null) {
                break missingId;
            }

            return new TrxEditContactBinding((LinearLayout) rootView,
                    transactionDetailsContactField,
                    transactionDetailsContactError,
                    transactionDetailsChannelSpinner,
                    shippingMethodSpinner,
                    importContactButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
