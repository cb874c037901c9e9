/*
 * Binds a LinearLayout-rooted layout holding a text input layout, a discount edit text and three
 * text views. inflate builds the view tree from a fixed layout id and then calls bind. bind
 * resolves the five children in a fixed order. The first absent id ends the search and is named in
 * a NullPointerException, so a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.DiscountLightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding2 {
    public final LinearLayout rootLayout;

    public final TextInputLayout inputLayout;

    public final DiscountLightEditText discountEditText;

    public final LightTextView titleText;

    public final LightTextView subtitleText;

    public final LightTextView footerText;

    /**
     * Stores the references as given, without null checks; bind is the path that guarantees all
     * six are non-null.
     */
    public InputFieldBinding2(
            LinearLayout rootLayout,
            TextInputLayout inputLayout,
            DiscountLightEditText discountEditText,
            LightTextView titleText,
            LightTextView subtitleText,
            LightTextView footerText) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.discountEditText = discountEditText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public static InputFieldBinding2 bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            // id is assigned before each lookup, so if this lookup returns null the break leaves
            // id naming exactly this child.
            id = 2131363223;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131363223);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131363224;
            DiscountLightEditText discountEditText = (DiscountLightEditText) ViewBindings.findChildViewById(rootView, 2131363224);
            if (discountEditText == null) {
                break missingId;
            }

            id = 2131363225;
            LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363225);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363231;
            LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363231);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363234;
            LightTextView footerText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363234);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child was found, so a root of
            // another type raises ClassCastException rather than the missing-view error.
            return new InputFieldBinding2(
                    (LinearLayout) rootView,
                    inputLayout,
                    discountEditText,
                    titleText,
                    subtitleText,
                    footerText
            );
        }

        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static InputFieldBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view yet. parent may be null only when attachToParent is false, since addView is then
        // skipped.
        View rootView = inflater.inflate(2131559074, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
