/*
 * Binds two text views that inflate places directly into a caller's container. bind finds them by
 * id, in order, and throws a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class TwoTextItemBinding {
    public final View rootView;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    public TwoTextItemBinding(View rootView, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull public static TwoTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The layout's views are added to parent, and then parent itself is bound, so rootView
        // ends up as the caller's container.
        inflater.inflate(2131559071, parent);
        return bind(parent);
    }

    @NonNull public static TwoTextItemBinding bind(@NonNull View rootView) {
        // If the first text view is missing, the second is not looked up, and id still names the
        // first.
        int id = 2131363402;
        AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363402);
        if (primaryText != null) {
            id = 2131364004;
            AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364004);
            if (secondaryText != null) {
                return new TwoTextItemBinding(rootView, primaryText, secondaryText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
