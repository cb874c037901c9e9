/*
 * Binds a list screen whose root is a ConstraintLayout, with a recycler view, a container, a
 * loading view, three error views, a toolbar, an app bar and a title. inflate creates the layout
 * and hands it to bind, which looks up children one by one and throws naming the first absent ID.
 * The root is stored twice, as rootView and as contentLayout, so both fields point at one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class ListScreenBinding3 {
   public final ConstraintLayout rootView;

   public final RecyclerView recyclerView;

   public final LinearLayout listContainer;

   public final LoadingView loadingView;

   public final ErrorView errorView;

   /**
    * This field and bottomErrorView share the ErrorView type with errorView and are told apart
    * only by their IDs.
    */
   public final ErrorView secondErrorView;

   public final ConstraintLayout contentLayout;

   public final Toolbar toolbar;

   public final AppBarLayout appBar;

   public final BoldTextView titleText;

   public final ErrorView bottomErrorView;

   public ListScreenBinding3(ConstraintLayout rootView,
      RecyclerView recyclerView, LinearLayout listContainer, LoadingView loadingView,
      ErrorView errorView, ErrorView secondErrorView, ConstraintLayout contentLayout,
      Toolbar toolbar, AppBarLayout appBar, BoldTextView titleText, ErrorView bottomErrorView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.listContainer = listContainer;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.secondErrorView = secondErrorView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
    this.bottomErrorView = bottomErrorView;
  }

  public static ListScreenBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null for addView. Otherwise parent may be null;
   * it is given to the inflater only for layout params.
   */
  public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for errors: five lookups run, then the root cast, then four more lookups. A root
   * of the wrong type therefore throws ClassCastException before the toolbar, app bar, title and
   * bottom error view are checked.
   */
  public static ListScreenBinding3 bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362014;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363414;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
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

      id = 2131363630;
      ErrorView secondErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (secondErrorView == null) {
        break missingId;
      }

      // The root is cast once here and reused for both rootView and contentLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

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
      ErrorView bottomErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (bottomErrorView == null) {
        break missingId;
      }

      // root appears twice because the constructor's first and seventh parameters both take the
      // root layout.
      return new ListScreenBinding3(root, recyclerView, listContainer, loadingView, errorView, secondErrorView, root, toolbar, appBar, titleText, bottomErrorView);
    }
    // id holds the ID set just before the failing lookup, for example the toolbar's if
    // findChildViewById returned null for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
