/*
 * Collects the child views of one inflated layout into final fields, so callers can reach each
 * child without repeated lookups. inflate builds the view tree from a layout resource, optionally
 * adds it to a parent, and passes it to bind. bind runs a fixed sequence of child lookups and
 * builds the object only if every lookup succeeds. The root passed to bind must be a
 * ConstraintLayout, and that one object is stored in both rootView and constraintLayout3. If a
 * child is missing, binding fails with a NullPointerException that names the resource of the first
 * lookup that returned null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a swipe-to-refresh list with a floating action button.
 */
public final class FabListBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns it, and it is the same
   * object as constraintLayout3.
   */
  public final ConstraintLayout rootView;

  public final FloatingActionButton fab;

  public final LoadingView loadingView;

  public final ErrorView errorView;

  public final ErrorView errorView2;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final ConstraintLayout constraintLayout3;

  public final DefaultTextView titleText;

  public final RelativeLayout container;

  public final DefaultTextView subtitleText;

  /**
   * A nested binding built from the child view that bind finds, not a view itself. Callers reach
   * its views through that holder's own members.
   */
  public final AppBarLayoutBindingHolder appBar;

  /**
   * Holds an ErrorView. It is filled by the last lookup in bind, so it is checked only after every
   * other child has been found.
   */
  public final ErrorView appBar2;

  /**
   * Stores each reference exactly as given, with no checks. Only bind guarantees that every child
   * reference is non-null before construction.
   */
  public FabListBinding(ConstraintLayout rootView,
                        FloatingActionButton fab, LoadingView loadingView,
                        ErrorView errorView, ErrorView errorView2,
                        RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                        ConstraintLayout constraintLayout3, DefaultTextView titleText,
                        RelativeLayout container, DefaultTextView subtitleText,
                        AppBarLayoutBindingHolder appBar, ErrorView appBar2) {
    this.rootView = rootView;
    this.fab = fab;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.errorView2 = errorView2;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.constraintLayout3 = constraintLayout3;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.appBar = appBar;
    this.appBar2 = appBar2;
  }

  /**
   * Each lookup is nested inside the success branch of the one before it. Before each lookup, id
   * is set to that child's resource id. When a lookup returns null, control falls out of every
   * block with id still holding the child that failed. For example, if fab is found but the lookup
   * for 2131363429 returns null, id is 2131363429 at the throw, and the message carries that
   * resource's name. If several children are missing, only the earliest one in this order is
   * reported.
   */
  public static FabListBinding bind(View view) {
    int id = 2131362467;
    {
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362467);
      if (fab != null) {
        id = 2131363429;
        {
          LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131363429);
          if (loadingView != null) {
            id = 2131363617;
            {
              ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
              if (errorView != null) {
                id = 2131363641;
                {
                  ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, 2131363641);
                  if (errorView2 != null) {
                    id = 2131363878;
                    {
                      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363878);
                      if (recyclerView != null) {
                        id = 2131363881;
                        {
                          SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131363881);
                          if (swipeRefresh != null) {
                            // The root is cast only after the first six children have been found.
                            // So a root of the wrong type raises ClassCastException only when
                            // those lookups succeed; if any of them fails, the missing-view
                            // NullPointerException is raised instead.
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view;
                            id = 2131364063;
                            {
                              DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364063);
                              if (titleText != null) {
                                id = 2131364064;
                                {
                                  RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, 2131364064);
                                  if (container != null) {
                                    id = 2131364066;
                                    {
                                      DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364066);
                                      if (subtitleText != null) {
                                        id = 2131364623;
                                        {
                                          // Kept as a plain View with no cast, because it is
                                          // handed to AppBarLayoutBindingHolder.bind rather than
                                          // stored directly.
                                          View varAppBar = ViewBindings.findChildViewById(view, 2131364623);
                                          if (varAppBar != null) {
                                            AppBarLayoutBindingHolder appBar = AppBarLayoutBindingHolder.bind(varAppBar);
                                            id = 2131364808;
                                            {
                                              ErrorView appBar2 = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                                              if (appBar2 != null) {
                                                return new FabListBinding(
                                                    constraintLayout3,
                                                    fab,
                                                    loadingView,
                                                    errorView,
                                                    errorView2,
                                                    recyclerView,
                                                    swipeRefresh,
                                                    constraintLayout3,
                                                    titleText,
                                                    container,
                                                    subtitleText,
                                                    appBar,
                                                    appBar2);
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
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    final String missingId = view.getResources()
        .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  public static FabListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false and adds the view afterwards. That way bind
   * receives the inflated root rather than the parent that inflate would otherwise return. parent
   * must be non-null whenever attachToParent is true, because addView is called on it.
   */
  public static FabListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
    View view = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the same ConstraintLayout that bind received as its view argument.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
