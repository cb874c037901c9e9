/*
 * Binds an already inflated RelativeLayout layout to six required children, among them a
 * RecyclerView, a LoadingView and two separate ErrorView instances, and exposes them as final
 * fields. Callers inflate the layout elsewhere and pass its root to bind. bind returns a binding
 * only when every child exists, and otherwise throws with the missing child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListStateBinding {
  public final DefaultTextView emptyText;

  public final LoadingView loadingView;

  /**
   * errorView and retryErrorView share the ErrorView type but come from different ids, so each is
   * a distinct view in the layout.
   */
  public final ErrorView errorView;

  public final LightTextView messageText;

  public final RecyclerView recyclerView;

  public final ErrorView retryErrorView;

  public final RelativeLayout root;

  public ListStateBinding(RelativeLayout root, DefaultTextView emptyText,
      LoadingView loadingView, ErrorView errorView, LightTextView messageText,
      RecyclerView recyclerView, ErrorView retryErrorView) {
    this.root = root;
    this.emptyText = emptyText;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.retryErrorView = retryErrorView;
  }

  /**
   * Lookups run in field order. The root is cast to RelativeLayout last, after all six children
   * are found, so a wrong root type surfaces as ClassCastException only once every lookup has
   * passed.
   */
  public static ListStateBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131361985;
      DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131363428;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363619;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363638;
      LightTextView messageText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364736;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364810;
      ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (retryErrorView == null) {
        break missingId;
      }

      return new ListStateBinding((RelativeLayout) rootView, emptyText, loadingView, errorView,
          messageText, recyclerView, retryErrorView);
    }
    // For example, if emptyText and loadingView are found but errorView is not, id holds
    // errorView's id here and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
