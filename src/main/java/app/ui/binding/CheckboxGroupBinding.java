/*
 * Collects the three checkboxes and the text view of one LinearLayout into final fields. bind is
 * the only way to build it from views: it looks up each child in a fixed order and either returns
 * an instance with every field set or throws, so callers never see a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class CheckboxGroupBinding {

    public final LinearLayout root;

    public final AppCompatCheckBox checkBox;
    public final AppCompatCheckBox checkBox2;
    public final AppCompatCheckBox checkBox3;
    public final AppCompatTextView textView;

    public CheckboxGroupBinding(LinearLayout root,
                                          AppCompatCheckBox checkBox,
                                          AppCompatCheckBox checkBox2,
                                          AppCompatCheckBox checkBox3,
                                          AppCompatTextView textView) {
        this.root = root;
        this.checkBox = checkBox;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.textView = textView;
    }

    public static CheckboxGroupBinding bind(View rootView) {
        // missingId is set just before each lookup, so it always names the lookup that ran last;
        // if the first two checkboxes are found but the third is not, control reaches the throw
        // with missingId at 2131363879.
        int missingId = 2131363435;
        AppCompatCheckBox checkBox = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, 2131363435);
        if (checkBox != null) {
            missingId = 2131363656;
            AppCompatCheckBox checkBox2 = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, 2131363656);
            if (checkBox2 != null) {
                missingId = 2131363879;
                AppCompatCheckBox checkBox3 = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, 2131363879);
                if (checkBox3 != null) {
                    missingId = 2131364253;
                    AppCompatTextView textView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131364253);
                    if (textView != null) {
                        // The root is cast only after all four children are found, so a root that
                        // is not a LinearLayout throws ClassCastException here instead of the
                        // missing-view error.
                        return new CheckboxGroupBinding((LinearLayout)rootView, checkBox, checkBox2, checkBox3, textView);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the resource name makes the exception message
        // readable instead of showing the bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
