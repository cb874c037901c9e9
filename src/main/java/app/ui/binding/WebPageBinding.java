/*
 * Holds typed references to the views of a layout with a web view, toolbar and loading indicator,
 * made by inflating the layout or by binding an existing root. inflate passes its new root to
 * bind, which looks up nine required descendants in order. It throws a NullPointerException naming
 * the first one missing, and otherwise gives all of them to the constructor, which stores them in
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class WebPageBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final BoldTextView boldTitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * The parameter order follows bind's lookup order, not the field declaration order, and callers
   * must match it. divider accepts any View, so another view passed in its place would still
   * compile.
   */
  public WebPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull View divider,
      @NonNull LoadingView loadingView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBarLayout, @NonNull DefaultTextView titleText,
      @NonNull BoldTextView boldTitleText, @NonNull WebView webView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.boldTitleText = boldTitleText;
    this.divider = divider;
    this.frameContainer = frameContainer;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent.
    // parent still shapes the layout parameters, and the attach happens below only when asked for.
    View root = inflater.inflate(2131558533, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by its resource name.
    int id;
    missingId: {
      id = 2131361956;
      AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362036;
      // No cast here. The divider may be a view of any class, and only its absence stops binding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131364626;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView boldTitleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (boldTitleText == null) {
        break missingId;
      }

      id = 2131364872;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = 2131364873;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all nine lookups succeed. A root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new WebPageBinding((CoordinatorLayout) rootView, backButton, divider, loadingView,
          toolbar, appBarLayout, titleText, boldTitleText, webView, frameContainer);
    }
    // Reached only through a break, so id names the first required view that was not found.
    // Example: if backButton and divider exist but loadingView does not, the message names
    // loadingView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
