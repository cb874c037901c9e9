package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;

/**
 * Holds the views of the dropshipper details of the invoice editor (layout trx_edit_dropshipper).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditDropshipperBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TrxEditDropshipperToggleBinding dropshipperToggle;

    @NonNull
    public final TrxEditDropshipperToggleBinding dropshipperRow;

    @NonNull
    public final TrxEditDropshipperNameBinding layoutDropshipperName;

    @NonNull
    public final TrxEditDropshipperPhoneBinding layoutDropshipperPhone;

    @NonNull
    public final LinearLayout dropshipperContainer;

    private TrxEditDropshipperBinding(@NonNull LinearLayout root,
            @NonNull TrxEditDropshipperToggleBinding dropshipperToggle,
            @NonNull TrxEditDropshipperToggleBinding dropshipperRow,
            @NonNull TrxEditDropshipperNameBinding layoutDropshipperName,
            @NonNull TrxEditDropshipperPhoneBinding layoutDropshipperPhone,
            @NonNull LinearLayout dropshipperContainer) {
        this.root = root;
        this.dropshipperToggle = dropshipperToggle;
        this.dropshipperRow = dropshipperRow;
        this.layoutDropshipperName = layoutDropshipperName;
        this.layoutDropshipperPhone = layoutDropshipperPhone;
        this.dropshipperContainer = dropshipperContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditDropshipperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditDropshipperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_dropshipper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditDropshipperBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.dropshipper_toggle;
            View dropshipperToggle_ = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperToggle_ == null) {
                break missingId;
            }
            TrxEditDropshipperToggleBinding dropshipperToggle = TrxEditDropshipperToggleBinding.bind(dropshipperToggle_);

            id = R.id.dropshipper_toggle;
            View dropshipperRow_ = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperRow_ == null) {
                break missingId;
            }
            TrxEditDropshipperToggleBinding dropshipperRow = TrxEditDropshipperToggleBinding.bind(dropshipperRow_);

            id = R.id.layout_dropshipper_name;
            View layoutDropshipperName_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutDropshipperName_ == null) {
                break missingId;
            }
            TrxEditDropshipperNameBinding layoutDropshipperName = TrxEditDropshipperNameBinding.bind(layoutDropshipperName_);

            id = R.id.layout_dropshipper_phone;
            View layoutDropshipperPhone_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutDropshipperPhone_ == null) {
                break missingId;
            }
            TrxEditDropshipperPhoneBinding layoutDropshipperPhone = TrxEditDropshipperPhoneBinding.bind(layoutDropshipperPhone_);

            id = R.id.dropshipper_container;
            LinearLayout dropshipperContainer = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperContainer == null) {
                break missingId;
            }

            return new TrxEditDropshipperBinding((LinearLayout) rootView,
                    dropshipperToggle,
                    dropshipperRow,
                    layoutDropshipperName,
                    layoutDropshipperPhone,
                    dropshipperContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
