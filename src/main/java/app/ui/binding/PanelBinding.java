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

    public final LinearLayout dropshipperContainer;

    public PanelBinding(
        LinearLayout rootLayout,
        CheckboxItemBinding includeHeader,
        SearchFieldBinding includeContent,
        SearchInputBinding2 includeFooter,
        LinearLayout containerLayout,
        LinearLayout dropshipperContainer
    ) {
        this.dropshipperContainer = dropshipperContainer;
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
                    LinearLayout dropshipperContainer = requireView(rootView, R.id.dropshipper_container);
                    return new PanelBinding(((LinearLayout) rootView), binding, binding2, binding3, containerLayout, dropshipperContainer);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** {@code rootLayout} under the name the invoice editor reads. */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /** {@code includeHeader} under the name the invoice editor reads. */
    public CheckboxItemBinding getDropshipperToggle() {
        return includeHeader;
    }

    /** {@code includeHeader} under the name the invoice editor reads. */
    public CheckboxItemBinding getDropshipperRow() {
        return includeHeader;
    }

    /** {@code includeContent} under the name the invoice editor reads. */
    public SearchFieldBinding getDropshipperNameLayout() {
        return includeContent;
    }

    /** {@code includeContent} under the name the invoice editor reads. */
    public SearchFieldBinding getDropshipperNameSection() {
        return includeContent;
    }

    /** {@code includeContent} under the name the invoice editor reads. */
    public SearchFieldBinding getLayoutDropshipperName() {
        return includeContent;
    }

    /** {@code includeFooter} under the name the invoice editor reads. */
    public SearchInputBinding2 getDropshipperPhoneLayout() {
        return includeFooter;
    }

    /** {@code includeFooter} under the name the invoice editor reads. */
    public SearchInputBinding2 getDropshipperPhoneSection() {
        return includeFooter;
    }

    /** {@code includeFooter} under the name the invoice editor reads. */
    public SearchInputBinding2 getLayoutDropshipperPhone() {
        return includeFooter;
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
