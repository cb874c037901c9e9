/*
 * Wraps a RelativeLayout row containing a DefaultRadioButton and a LightTextView label. inflate
 * builds the row, and bind resolves both children by id, throwing a NullPointerException that
 * names the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultRadioButton;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class RadioItemBinding {
    public final RelativeLayout rootView;

    public final DefaultRadioButton radioButton;
    public final LightTextView label;

    public RadioItemBinding(RelativeLayout rootView, DefaultRadioButton radioButton,
                            LightTextView label) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.label = label;
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The radio button is checked first, so if both children are absent only its id is
            // reported.
            id = 2131363916;
            DefaultRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = 2131363918;
            LightTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new RadioItemBinding((RelativeLayout) rootView, radioButton, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the row itself comes back for bind. It is added to parent by
        // hand only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(2131559105, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
