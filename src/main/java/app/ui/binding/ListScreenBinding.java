/*
 * Binds a CoordinatorLayout list screen: a LoadingView, four ErrorViews, a ProgressButton, a
 * RecyclerView, and a Toolbar, AppBarLayout and bold title. The one-argument inflate delegates to
 * the three-argument one, which inflates the layout and passes its root to bind. bind resolves ten
 * children in order and builds the binding only if all exist; otherwise it names the first missing
 * id in a NullPointerException. The toolbar, app bar and title lookups use the same ids as in
 * CoordinatorToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import androidx.viewbinding.ViewBindings;

/** Root: CoordinatorLayout. */
public final class ListScreenBinding {
  @NonNull public final CoordinatorLayout rootView;

  @NonNull public final LoadingView loadingView;

  @NonNull public final ErrorView emptyErrorView;

  @NonNull public final ErrorView errorBanner;

  /**
   * Four fields share the ErrorView type and differ only by id. Swapping their constructor
   * arguments would compile but point the fields at the wrong views.
   */
  @NonNull public final ErrorView errorView;

  @NonNull public final ProgressButton submitButton;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final BoldTextView titleText;

  @NonNull public final ErrorView retryErrorView;

  public ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull LoadingView loadingView,
      @NonNull ErrorView emptyErrorView, @NonNull ErrorView errorBanner,
      @NonNull ErrorView errorView, @NonNull ProgressButton submitButton,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
      @NonNull BoldTextView titleText, @NonNull ErrorView retryErrorView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.emptyErrorView = emptyErrorView;
    this.errorBanner = errorBanner;
    this.errorView = errorView;
    this.submitButton = submitButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
    this.retryErrorView = retryErrorView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(2131558512, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return. id then still names the view
    // that was not found.
    missingId: {
      id = 2131363429;
      // The cast is unchecked: a view with this id but another class throws ClassCastException
      // instead of the missing-view error.
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363617;
      ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (emptyErrorView == null) {
        break missingId;
      }

      id = 2131363637;
      ErrorView errorBanner = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }

      id = 2131363642;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363683;
      ProgressButton submitButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131364240;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364808;
      ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (retryErrorView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new ListScreenBinding((CoordinatorLayout) rootView, loadingView, emptyErrorView,
          errorBanner, errorView, submitButton, recyclerView, toolbar, appBar, titleText,
          retryErrorView);
    }
    // Reached only through a break. getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
