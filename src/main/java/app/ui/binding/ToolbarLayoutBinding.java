/*
 * Binds a CoordinatorLayout screen holding two image buttons, a toolbar with a title, and two
 * included sections that get their own bindings. inflate creates the tree and delegates to bind.
 * bind resolves views in a fixed order, binds the two included views through
 * ChannelSettingsBinding and SearchBarBinding3, and builds a holder of final fields. The first
 * missing id raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;

public final class ToolbarLayoutBinding {
    public final CoordinatorLayout rootView;

    public final AppCompatImageButton backButton;
    public final AppCompatImageButton actionButton;
    /**
     * A nested binding built from the included view found in bind, not the raw view. That view's
     * children are reached through this object.
     */
    public final ChannelSettingsBinding header;
    public final SearchBarBinding3 footer;
    public final Toolbar toolbar;
    public final BoldTextView title;

    public ToolbarLayoutBinding(CoordinatorLayout rootView, AppCompatImageButton backButton,
                                AppCompatImageButton actionButton, ChannelSettingsBinding header, SearchBarBinding3 footer,
                                Toolbar toolbar, BoldTextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.header = header;
        this.footer = footer;
        this.toolbar = toolbar;
        this.title = title;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131361939;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = 2131361946;
            AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363347;
            // Fetched as a plain View because only the nested binding is stored. The nested bind
            // runs right after, so any exception it throws stops this bind before footer is looked
            // up.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            ChannelSettingsBinding binding_header = ChannelSettingsBinding.bind(header);

            id = 2131363349;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            SearchBarBinding3 binding_footer = SearchBarBinding3.bind(footer);

            id = 2131364617;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364627;
            BoldTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens last, after every child and both nested bindings have been
            // resolved.
            return new ToolbarLayoutBinding((CoordinatorLayout) rootView, backButton, actionButton,
                    binding_header, binding_footer, toolbar, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: no parent layout parameters and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not parent, reaches bind. When
        // attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(2131558456, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
