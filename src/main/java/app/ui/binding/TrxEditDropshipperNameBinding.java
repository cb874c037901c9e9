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
 * Holds the views of the dropshipper name row of the invoice editor (layout
 * trx_edit_dropshipper_name). Where several fields share one id, the invoice editor reaches the
 * same view under each of those names. When built through bind, no field is null.
 */
public final class TrxEditDropshipperNameBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout containerDetailsDropshipperName;

    @NonNull
    public final LightTextInputEditText dropshipperNameInput;

    @NonNull
    public final LightTextInputEditText dropshipperName;

    @NonNull
    public final LightTextInputEditText detailsDropshipperName;

    @NonNull
    public final DefaultTextView dropshipperNameError;

    private TrxEditDropshipperNameBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout containerDetailsDropshipperName,
            @NonNull LightTextInputEditText dropshipperNameInput,
            @NonNull LightTextInputEditText dropshipperName,
            @NonNull LightTextInputEditText detailsDropshipperName,
            @NonNull DefaultTextView dropshipperNameError) {
        this.root = root;
        this.containerDetailsDropshipperName = containerDetailsDropshipperName;
        this.dropshipperNameInput = dropshipperNameInput;
        this.dropshipperName = dropshipperName;
        this.detailsDropshipperName = detailsDropshipperName;
        this.dropshipperNameError = dropshipperNameError;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditDropshipperNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditDropshipperNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_dropshipper_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditDropshipperNameBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.container_details_dropshipper_name;
            LinearLayout containerDetailsDropshipperName = ViewBindings.findChildViewById(rootView, id);
            if (containerDetailsDropshipperName == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_name;
            LightTextInputEditText dropshipperNameInput = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperNameInput == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_name;
            LightTextInputEditText dropshipperName = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperName == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_name;
            LightTextInputEditText detailsDropshipperName = ViewBindings.findChildViewById(rootView, id);
            if (detailsDropshipperName == null) {
                break missingId;
            }

            id = R.id.details_dropshipper_name_error;
            DefaultTextView dropshipperNameError = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperNameError == null) {
                break missingId;
            }

            return new TrxEditDropshipperNameBinding((LinearLayout) rootView,
                    containerDetailsDropshipperName,
                    dropshipperNameInput,
                    dropshipperName,
                    detailsDropshipperName,
                    dropshipperNameError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
