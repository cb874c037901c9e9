package app.ui.binding;

import io.zalvovia.prismtouch.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one panel layout. The three included sections are kept as their own bindings,
 * so their children are reached through those bindings.
 */
public final class PanelBinding {
    public final LinearLayout rootLayout;
    public final CheckboxItemBinding includeHeader;
    public final SearchFieldBinding includeContent;
    public final SearchInputBinding2 includeFooter;
    public final LinearLayout containerLayout;

    public final TrxEditDropshipperToggleBinding dropshipperToggle;

    public final TrxEditDropshipperNameBinding dropshipperNameLayout;

    public final TrxEditDropshipperNameBinding dropshipperNameSection;

    public final TrxEditDropshipperPhoneBinding dropshipperPhoneLayout;

    public final TrxEditDropshipperPhoneBinding dropshipperPhoneSection;

    public PanelBinding(
        LinearLayout rootLayout,
        CheckboxItemBinding includeHeader,
        SearchFieldBinding includeContent,
        SearchInputBinding2 includeFooter,
        LinearLayout containerLayout,
        TrxEditDropshipperToggleBinding dropshipperToggle,
        TrxEditDropshipperNameBinding dropshipperNameLayout,
        TrxEditDropshipperNameBinding dropshipperNameSection,
        TrxEditDropshipperPhoneBinding dropshipperPhoneLayout,
        TrxEditDropshipperPhoneBinding dropshipperPhoneSection
    ) {
        this.dropshipperToggle = dropshipperToggle;
        this.dropshipperNameLayout = dropshipperNameLayout;
        this.dropshipperNameSection = dropshipperNameSection;
        this.dropshipperPhoneLayout = dropshipperPhoneLayout;
        this.dropshipperPhoneSection = dropshipperPhoneSection;
        this.rootLayout = rootLayout;
        this.includeHeader = includeHeader;
        this.includeContent = includeContent;
        this.includeFooter = includeFooter;
        this.containerLayout = containerLayout;
    }

    @NonNull public LinearLayout getRootLayout() { return rootLayout; }

    /**
     * Views are looked up in a fixed order, and the first one that comes back null ends the chain.
     * id is set before each lookup, so the exception names the view that was missing.
     */
    @NonNull public static PanelBinding bind(@NonNull View rootView) {
        int id = 2131363382;
        View includeHeader = ViewBindings.findChildViewById(rootView, 2131363382);
        if (includeHeader != null) {
            CheckboxItemBinding binding = CheckboxItemBinding.bind(includeHeader);
            id = 2131363385;
            View includeContent = ViewBindings.findChildViewById(rootView, 2131363385);
            if (includeContent != null) {
                SearchFieldBinding binding2 = SearchFieldBinding.bind(includeContent);
                id = 2131363386;
                View includeFooter = ViewBindings.findChildViewById(rootView, 2131363386);
                if (includeFooter != null) {
                    SearchInputBinding2 binding3 = SearchInputBinding2.bind(includeFooter);
                    // No lookup happens here. The root is cast, and that same LinearLayout becomes
                    // both rootLayout and containerLayout.
                    LinearLayout containerLayout = (LinearLayout) rootView;
                    TrxEditDropshipperToggleBinding dropshipperToggle = TrxEditDropshipperToggleBinding.bind(requireView(rootView, R.id.dropshipper_toggle));
                    TrxEditDropshipperNameBinding dropshipperNameLayout = TrxEditDropshipperNameBinding.bind(requireView(rootView, R.id.layout_dropshipper_name));
                    TrxEditDropshipperNameBinding dropshipperNameSection = TrxEditDropshipperNameBinding.bind(requireView(rootView, R.id.layout_dropshipper_name));
                    TrxEditDropshipperPhoneBinding dropshipperPhoneLayout = TrxEditDropshipperPhoneBinding.bind(requireView(rootView, R.id.layout_dropshipper_phone));
                    TrxEditDropshipperPhoneBinding dropshipperPhoneSection = TrxEditDropshipperPhoneBinding.bind(requireView(rootView, R.id.layout_dropshipper_phone));
                    return new PanelBinding(((LinearLayout) rootView), binding, binding2, binding3, containerLayout, dropshipperToggle, dropshipperNameLayout, dropshipperNameSection, dropshipperPhoneLayout, dropshipperPhoneSection);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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
