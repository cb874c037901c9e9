/*
 * Inflates or binds a CoordinatorLayout-rooted layout with twelve required children: a toolbar and
 * app bar, a ViewPager with an IndefinitePagerIndicator, loading and error views, several text
 * views and a button. The one-argument inflate uses no parent and leaves the view detached, while
 * the three-argument form may attach it. Both end in bind, which looks the children up in a fixed
 * order and returns a binding only when all are present. Otherwise it throws with the first
 * missing child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ToolbarPagerBinding {
  public final LightTextView title;

  public final ScrollView scrollView;

  public final IndefinitePagerIndicator indicator;

  public final ViewPager viewPager;

  public final BoldTextView subtitle;

  public final DefaultButton actionButton;

  public final LoadingView loadingView;

  /**
   * errorView and errorFooter share the ErrorView type but are found under different ids, so they
   * are two separate views.
   */
  public final ErrorView errorView;

  public final Toolbar toolbar;

  public final AppBarLayout appBar;

  public final BoldTextView footer;

  public final ErrorView errorFooter;

  /**
   * The CoordinatorLayout given to bind; getRoot returns it.
   */
  public final CoordinatorLayout root;

  public ToolbarPagerBinding(CoordinatorLayout root, LightTextView title, ScrollView scrollView,
      IndefinitePagerIndicator indicator, ViewPager viewPager, BoldTextView subtitle,
      DefaultButton actionButton, LoadingView loadingView, ErrorView errorView, Toolbar toolbar,
      AppBarLayout appBar, BoldTextView footer, ErrorView errorFooter) {
    this.root = root;
    this.title = title;
    this.scrollView = scrollView;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.footer = footer;
    this.errorFooter = errorFooter;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no parent layout params and is not
   * attached; the caller must add it somewhere itself.
   */
  public static ToolbarPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only supplies layout params. Attaching is then done
   * by addView, which needs a non-null parent when attachToParent is true.
   */
  public static ToolbarPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558469, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarPagerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131363149;
      LightTextView title = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363150;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The indicator and the pager are separate lookups; the binding only holds both, and nothing
      // here links them together.
      id = 2131363152;
      IndefinitePagerIndicator indicator =
          (IndefinitePagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131363153;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363156;
      BoldTextView subtitle = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363158;
      DefaultButton actionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363617;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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
      BoldTextView footer = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131364808;
      ErrorView errorFooter = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorFooter == null) {
        break missingId;
      }

      // All twelve views are non-null at this point. The root is cast to CoordinatorLayout only
      // now, so a root of another type fails here rather than earlier.
      return new ToolbarPagerBinding((CoordinatorLayout) rootView, title, scrollView, indicator,
          viewPager, subtitle, actionButton, loadingView, errorView, toolbar, appBar, footer,
          errorFooter);
    }
    // For example, if title, scrollView and indicator are found but viewPager is not, id holds
    // viewPager's id here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
