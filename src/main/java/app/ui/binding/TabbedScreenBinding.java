/*
 * Binds the activity_tabbed layout, whose root is a CoordinatorLayout, to typed fields for a
 * pager, a toolbar, an app bar and a title text. Both inflate overloads end in bind, which finds
 * four children by id. bind throws a NullPointerException naming the first absent child, and
 * getRoot returns the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.TouchEnabledViewPager;

public final class TabbedScreenBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TouchEnabledViewPager viewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BoldTextView titleText;

  public TabbedScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TouchEnabledViewPager viewPager, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBarLayout, @NonNull BoldTextView titleText) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_tabbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.viewPager;
      TouchEnabledViewPager viewPager = (TouchEnabledViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The field is named titleText but the id is toolbarTitle, so a failed lookup here reports
      // toolbarTitle in the message.
      id = R.id.toolbarTitle;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root cast throws a ClassCastException
      // if the layout's root is not a CoordinatorLayout.
      return new TabbedScreenBinding((CoordinatorLayout) rootView, viewPager, toolbar, appBarLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
