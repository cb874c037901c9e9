/*
 * Wraps a LinearLayout root together with two nested bindings, each built by passing a child view
 * found under that root to DialogBinding.bind or ContactRowBinding.bind. Binding looks up the
 * header child first and the footer child second, and throws on the first one that is absent, so a
 * returned instance always holds both nested bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ContainerLayoutBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final DialogBinding headerSection;

    @NonNull
    public final ContactRowBinding footerSection;

    @NonNull
    public final LinearLayout contentLayout;

    public ContainerLayoutBinding(@NonNull LinearLayout rootLayout,
                                  @NonNull DialogBinding headerSection,
                                  @NonNull ContactRowBinding footerSection,
                                  @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ContainerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a lookup fails and control reaches the break, it
        // names the child that was missing; a successful bind always returns from inside this
        // block.
        missingId:
        {
            id = 2131364710;
            View headerView = ViewBindings.findChildViewById(rootView, 2131364710);

            if (headerView != null) {
                DialogBinding headerSection = DialogBinding.bind(headerView);

                id = 2131364711;
                View footerView = ViewBindings.findChildViewById(rootView, 2131364711);

                if (footerView != null) {
                    ContactRowBinding footerSection = ContactRowBinding.bind(footerView);

                    // The same root object fills both rootLayout and contentLayout; a root that is
                    // not a LinearLayout fails here with ClassCastException, after both nested
                    // bindings were already built.
                    LinearLayout contentLayout = (LinearLayout) rootView;
                    return new ContainerLayoutBinding(contentLayout, headerSection, footerSection, contentLayout);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
