package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the customer name row of the invoice editor (layout trx_edit_customer_name).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditCustomerNameBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LightTextInputEditText detailsCustomerNameField;

    @NonNull
    public final DefaultTextView detailsCustomerNameError;

    @NonNull
    public final AppCompatImageButton importContactButton;

    private TrxEditCustomerNameBinding(@NonNull LinearLayout root,
            @NonNull LightTextInputEditText detailsCustomerNameField,
            @NonNull DefaultTextView detailsCustomerNameError,
            @NonNull AppCompatImageButton importContactButton) {
        this.root = root;
        this.detailsCustomerNameField = detailsCustomerNameField;
        this.detailsCustomerNameError = detailsCustomerNameError;
        this.importContactButton = importContactButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code detailsCustomerNameField} under the name the invoice editor reads. */
    public LightTextInputEditText getCustomerNameField() {
        return detailsCustomerNameField;
    }

    /** {@code detailsCustomerNameField} under the name the invoice editor reads. */
    public LightTextInputEditText getCustomerNameInput() {
        return detailsCustomerNameField;
    }

    /** {@code detailsCustomerNameField} under the name the invoice editor reads. */
    public LightTextInputEditText getNameInput() {
        return detailsCustomerNameField;
    }

    /** {@code detailsCustomerNameField} under the name the invoice editor reads. */
    public LightTextInputEditText getCustomerFieldView() {
        return detailsCustomerNameField;
    }

    @NonNull
    public static TrxEditCustomerNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditCustomerNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_customer_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditCustomerNameBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.details_customer_name_field;
            LightTextInputEditText detailsCustomerNameField = ViewBindings.findChildViewById(rootView, id);
            if (detailsCustomerNameField == null) {
                break missingId;
            }

            id = R.id.details_customer_name_error;
            DefaultTextView detailsCustomerNameError = ViewBindings.findChildViewById(rootView, id);
            if (detailsCustomerNameError == null) {
                break missingId;
            }

            id = R.id.import_contact_button;
            AppCompatImageButton importContactButton = ViewBindings.findChildViewById(rootView, id);
            if (importContactButton == null) {
                break missingId;
            }

            return new TrxEditCustomerNameBinding((LinearLayout) rootView,
                    detailsCustomerNameField,
                    detailsCustomerNameError,
                    importContactButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
