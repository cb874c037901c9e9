/*
 * Binds a screen whose root is a CoordinatorLayout holding a toolbar, an app bar, a heading, two
 * texts, a switch and two layouts. inflate creates the layout without attaching it, optionally
 * adds it to the parent itself, and then passes the new root to bind; getRoot returns that root.
 * bind looks up each child by ID in a fixed order and throws a NullPointerException naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultSwitchView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class ToolbarScreenBinding2 {
  public final CoordinatorLayout rootView;

  public final DefaultTextView firstText;

  public final DefaultTextView secondText;

  public final DefaultSwitchView toggleSwitch;

  public final RelativeLayout contentLayout;

  public final LinearLayout listLayout;

  /**
   * Always the same object as rootView, since bind fills both fields from the one root view.
   */
  public final CoordinatorLayout mainCoordinator;

  public final Toolbar toolbar;

  public final AppBarLayout appBar;

  public final BoldTextView headingText;

  public ToolbarScreenBinding2(CoordinatorLayout rootView,
      DefaultTextView firstText, DefaultTextView secondText,
      DefaultSwitchView toggleSwitch, RelativeLayout contentLayout,
      LinearLayout listLayout, CoordinatorLayout mainCoordinator,
      Toolbar toolbar, AppBarLayout appBar,
      BoldTextView headingText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.toggleSwitch = toggleSwitch;
    this.contentLayout = contentLayout;
    this.listLayout = listLayout;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.headingText = headingText;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is not attached anywhere and gets no layout params from a
   * parent.
   */
  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching, so the returned view is always the inflated root
    // rather than the parent; attachment, when requested, happens explicitly below.
    View root = inflater.inflate(2131558460, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so it has to be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a CoordinatorLayout, because it is cast rather than looked up; the
   * eight children are found beneath it by ID.
   */
  public static ToolbarScreenBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = 2131362061;
      DefaultTextView firstText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362078;
      DefaultTextView secondText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362685;
      DefaultSwitchView toggleSwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131363314;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363316;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // This cast runs only after the first five lookups succeed, so a root of another type fails
      // here with a ClassCastException rather than the missing-view error.
      CoordinatorLayout mainCoordinator = (CoordinatorLayout) rootView;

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
      BoldTextView headingText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // The same root is cast again for the rootView field, making rootView and mainCoordinator
      // two references to one view.
      return new ToolbarScreenBinding2((CoordinatorLayout) rootView, firstText, secondText,
          toggleSwitch, contentLayout, listLayout, mainCoordinator, toolbar, appBar, headingText);
    }
    // id holds the ID set just before the failed lookup; for example, a missing toolbar leaves its
    // ID here, so the message names the toolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
