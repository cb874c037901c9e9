/*
 * Binds a list screen's views into final fields: a header, a loading view, three error views, a
 * recycler view, a toolbar, an app bar and a title. inflate builds layout resource 2131558435 and
 * passes its root to bind. bind checks nine ids in order and throws a NullPointerException naming
 * the first missing one. The root is cast to ConstraintLayout and stored as both rootView and
 * contentLayout, and getRoot returns it.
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

public final class RecyclerScreenBinding {
  public final AppBarLayout appBarLayout;
  public final LinearLayout headerLayout;
  /**
   * Filled by bind with the root view itself, so it is the same object as rootView.
   */
  public final ConstraintLayout contentLayout;

  public final LoadingView loadingView;
  public final ErrorView errorView;
  public final RecyclerView recyclerView;
  public final BoldTextView titleText;

  public final Toolbar toolbar;

  public final ConstraintLayout rootView;

  /**
   * errorView, retryErrorView and emptyErrorView are three separate ErrorView instances, found at
   * 2131363617, 2131363644 and 2131364808.
   */
  public final ErrorView emptyErrorView;

  public final ErrorView retryErrorView;

  /**
   * Assigns the arguments unchecked; only bind confirms they were found.
   */
  public RecyclerScreenBinding(ConstraintLayout rootView, LinearLayout headerLayout, LoadingView loadingView, ErrorView errorView, ErrorView retryErrorView, ConstraintLayout contentLayout, RecyclerView recyclerView, Toolbar toolbar, AppBarLayout appBarLayout, BoldTextView titleText, ErrorView emptyErrorView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.retryErrorView = retryErrorView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
    this.emptyErrorView = emptyErrorView;
  }

  /**
   * Lookups nest so that each runs only after the previous succeeds; if the recycler view at
   * 2131364258 is absent, i holds 2131364258 and that name is reported even though the root was
   * already cast.
   */
  public static RecyclerScreenBinding bind(View view) {
    // i holds the id being looked up, so a missing view can be named in the error
    int i = 2131363414;
    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363414);
    if (headerLayout != null) {
      i = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131363429);
      if (loadingView != null) {
        i = 2131363617;
        ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
        if (errorView != null) {
          i = 2131363644;
          ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363644);
          if (retryErrorView != null) {
            // The cast comes after the fourth lookup, so a root of another type throws
            // ClassCastException only once the header, loading view and first two error views are
            // found.
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            i = 2131364258;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131364258);
            if (recyclerView != null) {
              i = 2131364617;
              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
              if (toolbar != null) {
                i = 2131364619;
                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
                if (appBarLayout != null) {
                  i = 2131364627;
                  BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                  if (boldTextView != null) {
                    i = 2131364808;
                    ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                    // Reached only with all nine views present; the cast root is passed for both
                    // rootView and contentLayout.
                    if (emptyErrorView != null)
                      return new RecyclerScreenBinding(constraintLayout, headerLayout, loadingView, errorView, retryErrorView, constraintLayout, recyclerView, toolbar, appBarLayout, boldTextView, emptyErrorView); 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // i still holds the id whose lookup failed, and getResourceName gives its full name.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the layout root rather than parent, which bind
   * requires; the view is attached afterwards only when attachToParent is true.
   */
  public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131558435, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  /**
   * Same view that bind received, also held in contentLayout.
   */
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
