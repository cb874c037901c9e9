/*
 * Wraps an already-built view tree into one object of typed references: a RelativeLayout root with
 * a loading view, error views, a retry button, a list and a title. bind looks up each required
 * child by id in a fixed order. It throws a NullPointerException naming the first absent id, and
 * builds the binding only when every lookup succeeds. The root is never searched for; it is stored
 * twice, as rootView and as contentContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListScreenBinding12 {
  /**
   * This is the same object as contentContainer, since both come from the view passed to bind.
   */
  public final RelativeLayout rootView;

  public final RelativeLayout emptyStateContainer;

  public final RelativeLayout contentContainer;

  public final LoadingView loadingView;

  @NonNull
  public final ErrorView primaryErrorView;

  @NonNull
  public final ErrorView secondaryErrorView;

  @NonNull
  public final DefaultButton retryButton;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final ErrorView footerErrorView;

  public ListScreenBinding12(@NonNull RelativeLayout rootView,
      RelativeLayout emptyStateContainer, RelativeLayout contentContainer,
      LoadingView loadingView, @NonNull ErrorView primaryErrorView,
      @NonNull ErrorView secondaryErrorView, @NonNull DefaultButton retryButton,
      @NonNull RecyclerView itemsRecyclerView, @NonNull DefaultTextView titleText,
      @NonNull ErrorView footerErrorView) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.primaryErrorView = primaryErrorView;
    this.secondaryErrorView = secondaryErrorView;
    this.retryButton = retryButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleText = titleText;
    this.footerErrorView = footerErrorView;
  }

  @NonNull
  public static ListScreenBinding12 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the error path, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.emptyStateContainer;
      RelativeLayout emptyStateContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      // The root itself serves as contentContainer, so no id is set or checked here. If the root
      // is not a RelativeLayout, this cast throws a ClassCastException before the next lookup
      // runs.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.loadingView;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The three ErrorView lookups use separate ids and are checked in order. A missing
      // secondaryErrorView is reported even when primaryErrorView was found.
      id = R.id.primaryErrorView;
      ErrorView primaryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (primaryErrorView == null) {
        break missingId;
      }

      id = R.id.secondaryErrorView;
      ErrorView secondaryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryErrorView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      DefaultButton retryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerErrorView;
      ErrorView footerErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (footerErrorView == null) {
        break missingId;
      }

      return new ListScreenBinding12((RelativeLayout) rootView, emptyStateContainer, contentContainer,
          loadingView, primaryErrorView, secondaryErrorView, retryButton, itemsRecyclerView,
          titleText, footerErrorView);
    }
    // For a tree lacking only footerErrorView, every earlier lookup passes and id still holds
    // R.id.footerErrorView. The message then ends with that resource's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
