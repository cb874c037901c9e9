/*
 * Holds typed references to a LinearLayout containing a RecyclerView, a loading view and three
 * ErrorView instances. inflate builds the tree from one fixed layout and passes it to bind, which
 * can also wrap an existing tree. bind finds the five children in order and throws a
 * NullPointerException naming the first absent one, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListBinding {

    public final LinearLayout root;

    public final RecyclerView recyclerView;
    public final LoadingView loadingView;
    /**
     * emptyErrorView, errorView and errorView2 are three distinct views; emptyErrorView and
     * errorView2 use the same IDs as emptyErrorView and errorView in ErrorScreenBinding.
     */
    public final ErrorView emptyErrorView;
    public final ErrorView errorView;
    public final ErrorView errorView2;

    public ListBinding(LinearLayout root,
                                 RecyclerView recyclerView,
                                 LoadingView loadingView,
                                 ErrorView emptyErrorView,
                                 ErrorView errorView,
                                 ErrorView errorView2) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.emptyErrorView = emptyErrorView;
        this.errorView = errorView;
        this.errorView2 = errorView2;
    }

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root, which bind casts; the parent
        // still supplies layout params, and with attachToParent true it must be non-null or
        // addView throws NullPointerException.
        View view = inflater.inflate(2131558609, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ListBinding bind(View rootView) {
        // For example, if only the RecyclerView is found, missingId is 2131363429 when the throw
        // runs.
        int missingId = 2131363155;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363155);
        if (recyclerView != null) {
            missingId = 2131363429;
            LoadingView loadingView = (LoadingView)ViewBindings.findChildViewById(rootView, 2131363429);
            if (loadingView != null) {
                missingId = 2131363617;
                ErrorView emptyErrorView = (ErrorView)ViewBindings.findChildViewById(rootView, 2131363617);
                if (emptyErrorView != null) {
                    missingId = 2131363636;
                    ErrorView errorView = (ErrorView)ViewBindings.findChildViewById(rootView, 2131363636);
                    if (errorView != null) {
                        missingId = 2131364808;
                        ErrorView errorView2 = (ErrorView)ViewBindings.findChildViewById(rootView, 2131364808);
                        if (errorView2 != null) {
                            // A root that is not a LinearLayout throws ClassCastException here,
                            // after all lookups have succeeded.
                            return new ListBinding((LinearLayout)rootView, recyclerView, loadingView, emptyErrorView, errorView, errorView2);
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup, with missingId holding the ID that failed.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
