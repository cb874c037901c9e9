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
 * Holds the views of the status row of the invoice editor (layout trx_edit_status). Where several
 * fields share one id, the invoice editor reaches the same view under each of those names. When
 * built through bind, no field is null.
 */
public final class TrxEditStatusBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LightTextInputEditText transactionDetailsStatusField;

    private TrxEditStatusBinding(@NonNull LinearLayout root,
            @NonNull LightTextInputEditText transactionDetailsStatusField) {
        this.root = root;
        this.transactionDetailsStatusField = transactionDetailsStatusField;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditStatusBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.transaction_details_status_field;
            LightTextInputEditText transactionDetailsStatusField = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsStatusField == null) {
                break missingId;
            }

            return new TrxEditStatusBinding((LinearLayout) rootView,
                    transactionDetailsStatusField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
