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

/**
 * Holds the views of the options row of the invoice editor (layout trx_edit_options). Where
 * several fields share one id, the invoice editor reaches the same view under each of those names.
 * When built through bind, no field is null.
 */
public final class TrxEditOptionsBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatSpinner optionSpinner;

    private TrxEditOptionsBinding(@NonNull LinearLayout root,
            @NonNull AppCompatSpinner optionSpinner) {
        this.root = root;
        this.optionSpinner = optionSpinner;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditOptionsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.option_spinner;
            AppCompatSpinner optionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (optionSpinner == null) {
                break missingId;
            }

            return new TrxEditOptionsBinding((LinearLayout) rootView,
                    optionSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
