/*
 * Collects the views of one screen layout into final fields: a list with a swipe-refresh
 * container, a button, a loading view, three error views, a toolbar, an app bar and a title.
 * inflate creates the tree from a layout resource, optionally attaches it, and passes it to bind.
 * bind looks up each child in a fixed order and builds the object only when every lookup succeeds.
 * The root must be a CoordinatorLayout and is stored in both rootView and coordinatorLayout. A
 * missing child produces a NullPointerException naming the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a swipe-to-refresh list screen with a toolbar.
 */
public final class RefreshableListBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout. It is the same object as
   * coordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  public final RecyclerView recyclerView;

  public final DefaultButton button;

  public final SwipeRefreshLayout swipeRefresh;

  public final LoadingView loadingView;

  public final ErrorView errorView;

  /**
   * Three ErrorView fields are each found under a different id, so each one is checked as a
   * separate required child.
   */
  public final ErrorView errorView2;

  public final ErrorView errorView3;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  /**
   * A Material AppBarLayout, found separately from the Toolbar under its own id.
   */
  public final AppBarLayout appBar;

  public final BoldTextView titleText;

  /**
   * Stores each reference as given, with no checks. bind passes only references it has found to be
   * non-null.
   */
  public RefreshableListBinding(CoordinatorLayout rootView, RecyclerView recyclerView,
      DefaultButton button, SwipeRefreshLayout swipeRefresh, LoadingView loadingView,
      ErrorView errorView, ErrorView errorView2, ErrorView errorView3,
      CoordinatorLayout coordinatorLayout, Toolbar toolbar, AppBarLayout appBar,
      BoldTextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.button = button;
    this.swipeRefresh = swipeRefresh;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.errorView2 = errorView2;
    this.errorView3 = errorView3;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
  }

  /**
   * Each lookup is nested in the success branch of the previous one, with id set to the child's
   * resource before the lookup. For example, if the recycler view and the button are found but the
   * lookup for 2131362133 returns null, id is still 2131362133 at the throw, and the message names
   * that resource. Children after the first missing one are never searched.
   */
  public static RefreshableListBinding bind(View view) {
    int id = 2131362131;
    {
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362131);
      if (recyclerView != null) {
        id = 2131362132;
        {
          DefaultButton button = (DefaultButton) ViewBindings.findChildViewById(view, 2131362132);
          if (button != null) {
            id = 2131362133;
            {
              SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131362133);
              if (swipeRefresh != null) {
                id = 2131362135;
                {
                  LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131362135);
                  if (loadingView != null) {
                    id = 2131362136;
                    {
                      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131362136);
                      if (errorView != null) {
                        id = 2131362137;
                        {
                          ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, 2131362137);
                          if (errorView2 != null) {
                            id = 2131362140;
                            {
                              ErrorView errorView3 = (ErrorView) ViewBindings.findChildViewById(view, 2131362140);
                              if (errorView3 != null) {
                                // The root is cast only after the first seven children are found.
                                // A root of the wrong type therefore fails with ClassCastException
                                // only when those lookups succeed.
                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                                id = 2131364617;
                                {
                                  Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
                                  if (toolbar != null) {
                                    id = 2131364619;
                                    {
                                      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
                                      if (appBar != null) {
                                        id = 2131364627;
                                        {
                                          BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                                          if (titleText != null) {
                                            // The same CoordinatorLayout is passed twice, filling
                                            // both rootView and coordinatorLayout.
                                            return new RefreshableListBinding(
                                                coordinatorLayout,
                                                recyclerView,
                                                button,
                                                swipeRefresh,
                                                loadingView,
                                                errorView,
                                                errorView2,
                                                errorView3,
                                                coordinatorLayout,
                                                toolbar,
                                                appBar,
                                                titleText);
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. The numeric id is turned into its resource name
    // for the message.
    final String missingId = view.getResources()
        .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RefreshableListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false and adds the view itself, so bind gets the inflated
   * root rather than the parent. parent must be non-null whenever attachToParent is true.
   */
  public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(2131558440, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the CoordinatorLayout that bind received.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
