/*
 * Binds a ConstraintLayout-rooted layout containing a ViewPager and a header view, and turns that
 * header into an AppBarTabsBinding stored as a nested binding. Two inflate overloads feed bind;
 * the one-argument form inflates with no parent and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

public final class PagerContainerBinding {
  public final ViewPager pager;

  /**
   * Refers to the same ConstraintLayout as root, because bind passes the cast rootView for both.
   */
  public final ConstraintLayout container;

  public final AppBarTabsBinding header;

  public final ConstraintLayout root;

  public PagerContainerBinding(ConstraintLayout root, ViewPager pager,
      ConstraintLayout container, AppBarTabsBinding header) {
    this.root = root;
    this.pager = pager;
    this.container = container;
    this.header = header;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static PagerContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagerContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558470, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerContainerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131363157;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of another type fails here with
      // ClassCastException after the pager is found but before the header is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131364621;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the header view's presence is checked here; AppBarTabsBinding.bind then builds the
      // nested binding from it, and that binding is stored in place of the raw view.
      AppBarTabsBinding headerBinding = AppBarTabsBinding.bind(header);

      return new PagerContainerBinding(container, pager, container, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
