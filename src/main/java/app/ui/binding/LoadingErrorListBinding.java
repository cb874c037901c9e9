/*
 * Holds a list screen section under a ConstraintLayout root: a loading view, four separate
 * ErrorView instances, a header, and a RecyclerView. inflate inflates R.layout.loading_error_list,
 * and bind finds each child by id in order, throwing a NullPointerException named after the first
 * absent one. The header is wrapped in its own PagerTabsBinding during bind, so callers reach its
 * children through headerInclude. Only the three-argument inflate exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

public final class LoadingErrorListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ErrorView emptyView;

  @NonNull
  public final ErrorView offlineView;

  /**
   * Holds the nested binding rather than the header view. The nested binding's root is the view
   * found under the headerInclude id.
   */
  @NonNull
  public final PagerTabsBinding headerInclude;

  @NonNull
  public final ErrorView retryErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  public LoadingErrorListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LoadingView loadingView, @NonNull final ErrorView errorView,
      @NonNull final ErrorView emptyView, @NonNull final ErrorView offlineView,
      @NonNull final PagerTabsBinding headerInclude, @NonNull final ErrorView retryErrorView,
      @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.emptyView = emptyView;
    this.offlineView = offlineView;
    this.headerInclude = headerInclude;
    this.retryErrorView = retryErrorView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingErrorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_error_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingErrorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.offlineView;
      ErrorView offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      // Found as a plain View, because only its presence matters at this step; typed access to its
      // children comes from the nested binding built next.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Runs before the retryErrorView and recyclerView lookups, so if the nested bind throws, it
      // does so before those two are checked.
      PagerTabsBinding binding_headerInclude = PagerTabsBinding.bind(headerInclude);

      id = R.id.retryErrorView;
      ErrorView retryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (retryErrorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type surfaces as
      // ClassCastException only after every child was found.
      return new LoadingErrorListBinding((ConstraintLayout) rootView, loadingView, errorView, emptyView, offlineView, binding_headerInclude, retryErrorView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
