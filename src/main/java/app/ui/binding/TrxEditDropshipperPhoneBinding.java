package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

/**
 * Holds the views of the dropshipper phone row of the invoice editor (layout
 * trx_edit_dropshipper_phone). Where several fields share one id, the invoice editor reaches the
 * same view under each of those names. When built through bind, no field is null.
 */
public final class TrxEditDropshipperPhoneBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout containerDetailsDropshipperPhone;

    @NonNull
    public final LightTextInputEditText dropshipperPhoneInput;

    @NonNull
    public final LightTextInputEditText dropshipperPhone;

    @NonNull
    public final LightTextInputEditText detailsDropshipperPhone;

    @NonNull
    public final DefaultTextView dropshipperPhoneError;

    private TrxEditDropshipperPhoneBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout containerDetailsDropshipperPhone,
            @NonNull LightTextInputEditText dropshipperPhoneInput,
            @NonNull LightTextInputEditText dropshipperPhone,
            @NonNull LightTextInputEditText detailsDropshipperPhone,
            @NonNull DefaultTextView dropshipperPhoneError) {
        this.root = root;
        this.containerDetailsDropshipperPhone = containerDetailsDropshipperPhone;
        this.dropshipperPhoneInput = dropshipperPhoneInput;
        this.dropshipperPhone = dropshipperPhone;
        this.detailsDropshipperPhone = detailsDropshipperPhone;
        this.dropshipperPhoneError = dropshipperPhoneError;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditDropshipperPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditDropshipperPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_dropshipper_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditDropshipperPhoneBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.container_details_dropshipper_phone;
            LinearLayout containerDetailsDropshipperPhone = ViewBindings.findChildViewById(rootView, id);
            if (containerDetailsDropshipperPhone == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_phone;
            LightTextInputEditText dropshipperPhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperPhoneInput == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_phone;
            LightTextInputEditText dropshipperPhone = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperPhone == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_phone;
            LightTextInputEditText detailsDropshipperPhone = ViewBindings.findChildViewById(rootView, id);
            if (detailsDropshipperPhone == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_phone_error;
            DefaultTextView dropshipperPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperPhoneError == null) {
                break missingId;
            }

            return new TrxEditDropshipperPhoneBinding((LinearLayout) rootView,
                    containerDetailsDropshipperPhone,
                    dropshipperPhoneInput,
                    dropshipperPhone,
                    detailsDropshipperPhone,
                    dropshipperPhoneError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
