package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;

/**
 * Holds the views of the dropshipper switch row of the invoice editor (layout
 * trx_edit_dropshipper_toggle). Where several fields share one id, the invoice editor reaches the
 * same view under each of those names. When built through bind, no field is null.
 */
public final class TrxEditDropshipperToggleBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatCheckBox dropshipperCheckBox;

    @NonNull
    public final AppCompatCheckBox dropshipperCheckbox;

    @NonNull
    public final AppCompatCheckBox cbAddDropshipper;

    @NonNull
    public final SwitchCompat dropshipperSwitch;

    private TrxEditDropshipperToggleBinding(@NonNull LinearLayout root,
            @NonNull AppCompatCheckBox dropshipperCheckBox,
            @NonNull AppCompatCheckBox dropshipperCheckbox,
            @NonNull AppCompatCheckBox cbAddDropshipper,
            @NonNull SwitchCompat dropshipperSwitch) {
        this.root = root;
        this.dropshipperCheckBox = dropshipperCheckBox;
        this.dropshipperCheckbox = dropshipperCheckbox;
        this.cbAddDropshipper = cbAddDropshipper;
        this.dropshipperSwitch = dropshipperSwitch;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditDropshipperToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditDropshipperToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_dropshipper_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditDropshipperToggleBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.cb_add_dropshipper;
            AppCompatCheckBox dropshipperCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperCheckBox == null) {
                break missingId;
            }

            id = R.id.cb_add_dropshipper;
            AppCompatCheckBox dropshipperCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperCheckbox == null) {
                break missingId;
            }

            id = R.id.cb_add_dropshipper;
            AppCompatCheckBox cbAddDropshipper = ViewBindings.findChildViewById(rootView, id);
            if (cbAddDropshipper == null) {
                break missingId;
            }

            id = R.id.dropshipper_switch;
            SwitchCompat dropshipperSwitch = ViewBindings.findChildViewById(rootView, id);
            if (dropshipperSwitch == null) {
                break missingId;
            }

            return new TrxEditDropshipperToggleBinding((LinearLayout) rootView,
                    dropshipperCheckBox,
                    dropshipperCheckbox,
                    cbAddDropshipper,
                    dropshipperSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
