/*
 * Binds a ConstraintLayout screen with a ViewPager, a tab strip, and an app bar holding a toolbar
 * and a title. The one-argument inflate calls the three-argument form with no parent. That form
 * inflates R.layout.tabbed_pager and calls bind. bind checks the five children in order and throws
 * a NullPointerException naming the first one absent; otherwise it returns an instance with every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CustomTabLayout;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding2 {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once for this field and again for
   * rootView.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BoldTextView titleText;

  public TabbedPagerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ViewPager pager,
      @NonNull CustomTabLayout tabs, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
      @NonNull BoldTextView titleText) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and attaching is
    // impossible.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params; the root is added by the addView
    // below, and only on request.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before pager is checked.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Here the app bar is a child found by id, not the root, so it is looked up like the
      // toolbar.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both root arguments come from casts of the same view, so rootView and constraintContainer
      // hold one object.
      return new TabbedPagerBinding2((ConstraintLayout) rootView, constraintContainer, pager, tabs,
          toolbar, appBar, titleText);
    }
    // Example: with pager and tabs present but toolbar absent, id is R.id.toolbar and the message
    // ends with package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
