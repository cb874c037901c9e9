/*
 * Binds a search bar whose root is a RelativeLayout. bind finds left_section, search_input,
 * hint_text and search_icon beneath the root, fetches destination_input through requireView, and
 * passes everything to the constructor. The root view fills both rootView and containerLayout, and
 * three getters expose searchInput under other names.
 */
package app.ui.binding;

import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding2 {
    public final LinearLayout leftSection;
    public final RelativeLayout containerLayout;
    public final LightTextView hintText;
    public final AppCompatImageView searchIcon;
    public final LightEditText searchInput;
    public final RelativeLayout rootView;

    public final LightTextInputEditText destinationInput;

    public SearchBarBinding2(RelativeLayout rootView, LinearLayout leftSection, RelativeLayout containerLayout, LightEditText searchInput, LightTextView hintText, AppCompatImageView searchIcon,
            LightTextInputEditText destinationInput) {
        this.destinationInput = destinationInput;
        this.rootView = rootView;
        this.leftSection = leftSection;
        this.containerLayout = containerLayout;
        this.searchInput = searchInput;
        this.hintText = hintText;
        this.searchIcon = searchIcon;
    }

    public static SearchBarBinding2 bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.left_section;
        LinearLayout leftSection = ViewBindings.findChildViewById(rootView, R.id.left_section);
        if (leftSection != null) {
            // containerLayout is the root itself, not a looked-up child, because findChildViewById
            // searches only below the root. This cast runs before the remaining lookups, so a root
            // that is not a RelativeLayout throws ClassCastException even when children are
            // missing.
            RelativeLayout containerLayout = (RelativeLayout) rootView;
            id = R.id.search_input;
            LightEditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
            if (searchInput != null) {
                id = R.id.hint_text;
                LightTextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
                if (hintText != null) {
                    id = R.id.search_icon;
                    AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.search_icon);
                    if (searchIcon != null) {
                        // destination_input does not go through the id variable: requireView
                        // throws its own exception naming that id. Its type is inferred from this
                        // assignment, so a view of another class there throws ClassCastException
                        // at this line.
                        LightTextInputEditText destinationInput = requireView(rootView, R.id.destination_input);
                        // The same root object is passed twice, as rootView and as
                        // containerLayout.
                        return new SearchBarBinding2(containerLayout, leftSection, containerLayout, searchInput, hintText, searchIcon, destinationInput);
                    }
                }
            }
        }
        // Reached only for the four lookups that set id; a missing destination_input throws inside
        // requireView instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** {@code searchInput} under the name the invoice editor reads. */
    public LightEditText getDetailsCustomerAddressField() {
        return searchInput;
    }

    /** {@code searchInput} under the name the invoice editor reads. */
    public LightEditText getAddressInput() {
        return searchInput;
    }

    /** {@code searchInput} under the name the invoice editor reads. */
    public LightEditText getShippingAddressField() {
        return searchInput;
    }

    /**
     * Looks up a view that the invoice editor reaches through this binding. A missing view fails
     * with the same error as the lookups above.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
