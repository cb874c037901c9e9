/*
 * Binds a list screen made of a RecyclerView with an empty-state text, a loading view and three
 * error views, all found under a RelativeLayout root. bind requires the container child first,
 * then casts the root and resolves the remaining six descendants in order. The root is stored as
 * both root and contentContainer. A missing view ends binding with a NullPointerException naming
 * the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
    /**
     * Same object as contentContainer when built by bind.
     */
    public final RelativeLayout root;
    public final RelativeLayout container;
    public final RelativeLayout contentContainer;
    public final RecyclerView list;
    public final DefaultTextView emptyText;
    public final LoadingView loading;
    public final ErrorView errorPrimary;
    public final ErrorView errorSecondary;
    public final ErrorView errorTertiary;

    /**
     * Assigns each reference unchanged; bind reaches it only once all seven lookups have returned
     * non-null views.
     */
    public RecyclerListBinding(
        RelativeLayout root,
        RelativeLayout container,
        RelativeLayout contentContainer,
        RecyclerView list,
        DefaultTextView emptyText,
        LoadingView loading,
        ErrorView errorPrimary,
        ErrorView errorSecondary,
        ErrorView errorTertiary) {

        this.root = root;
        this.container = container;
        this.contentContainer = contentContainer;
        this.list = list;
        this.emptyText = emptyText;
        this.loading = loading;
        this.errorPrimary = errorPrimary;
        this.errorSecondary = errorSecondary;
        this.errorTertiary = errorTertiary;
    }

    public static RecyclerListBinding bind(View view) {
        // container is looked up before the root cast. A root of the wrong type that also lacks
        // this child therefore reports the missing ID rather than a ClassCastException.
        int id = 2131362408;
        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362408);
        if (container != null) {
            // Cast without a lookup, and reused for both root and contentContainer.
            RelativeLayout root = (RelativeLayout) view;
            id = 2131362485;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, 2131362485);
            if (list != null) {
                id = 2131362486;
                DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(view, 2131362486);
                if (emptyText != null) {
                    id = 2131363429;
                    LoadingView loading = (LoadingView) ViewBindings.findChildViewById(view, 2131363429);
                    if (loading != null) {
                        id = 2131363617;
                        // The three ErrorView fields come from three distinct IDs, and each must
                        // be present for bind to succeed.
                        ErrorView errorPrimary = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
                        if (errorPrimary != null) {
                            id = 2131363648;
                            ErrorView errorSecondary = (ErrorView) ViewBindings.findChildViewById(view, 2131363648);
                            if (errorSecondary != null) {
                                id = 2131364808;
                                ErrorView errorTertiary = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                                if (errorTertiary != null) {
                                    // The third argument repeats root, filling contentContainer.
                                    return new RecyclerListBinding(root, container, root, list, emptyText, loading, errorPrimary, errorSecondary, errorTertiary);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if the list and empty text resolve but the loading view does not, id still
        // holds the loading view's ID here.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
