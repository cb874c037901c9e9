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
 * Holds the views of the notes row of the invoice editor (layout trx_edit_notes). Where several
 * fields share one id, the invoice editor reaches the same view under each of those names. When
 * built through bind, no field is null.
 */
public final class TrxEditNotesBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LightTextInputEditText detailsCustomerNotesField;

    @NonNull
    public final DefaultTextView detailsCustomerNotesLabel;

    private TrxEditNotesBinding(@NonNull LinearLayout root,
            @NonNull LightTextInputEditText detailsCustomerNotesField,
            @NonNull DefaultTextView detailsCustomerNotesLabel) {
        this.root = root;
        this.detailsCustomerNotesField = detailsCustomerNotesField;
        this.detailsCustomerNotesLabel = detailsCustomerNotesLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code detailsCustomerNotesField} under the name the invoice editor reads. */
    public LightTextInputEditText getCustomerNotesField() {
        return detailsCustomerNotesField;
    }

    /** {@code detailsCustomerNotesField} under the name the invoice editor reads. */
    public LightTextInputEditText getNoteField() {
        return detailsCustomerNotesField;
    }

    @NonNull
    public static TrxEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditNotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditNotesBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.details_customer_notes_field;
            LightTextInputEditText detailsCustomerNotesField = ViewBindings.findChildViewById(rootView, id);
            if (detailsCustomerNotesField == null) {
                break missingId;
            }

            id = R.id.details_customer_notes_label;
            DefaultTextView detailsCustomerNotesLabel = ViewBindings.findChildViewById(rootView, id);
            if (detailsCustomerNotesLabel == null) {
                break missingId;
            }

            return new TrxEditNotesBinding((LinearLayout) rootView,
                    detailsCustomerNotesField,
                    detailsCustomerNotesLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
