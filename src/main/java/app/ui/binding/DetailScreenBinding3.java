/*
 * Holds typed references to the views of one inflated screen layout, so callers reach them through
 * fields instead of repeated lookups. inflate builds the view tree from layout resource 2131558517
 * and hands its root to bind. bind looks up each required child by id and wraps the child at
 * 2131362616 in a PaymentSummaryBinding. It then passes everything to the constructor, which
 * stores the values in final fields. When bind returns, each looked-up view is non-null, and
 * rootView and contentLayout refer to the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class DetailScreenBinding3 {
  public final AppBarLayout appBarLayout;
  public final ConstraintLayout contentLayout;

  public final DefaultButton primaryButton;
  public final ErrorView errorView;

  public final RecyclerView recyclerView;
  public final ErrorView retryErrorView;

  /**
   * Filled from PaymentSummaryBinding.bind applied to the view found at 2131362616, so that
   * sub-layout's views are reached through this object.
   */
  public final PaymentSummaryBinding includedLayout;

  public final DefaultButton secondaryButton;

  public final LoadingView loadingView;
  public final BoldTextView titleText;

  public final Toolbar toolbar;

  /**
   * When built by bind this is the same object as contentLayout, since both receive the cast root
   * view.
   */
  public final ConstraintLayout rootView;

  public final DefaultTextView descriptionText;

  public final NestedScrollView scrollView;

  public final ErrorView emptyErrorView;

  public final LinearLayout buttonContainer;

  /**
   * Stores the arguments without checks; only bind verifies that the views exist, so direct
   * callers must supply non-null views themselves.
   */
  public DetailScreenBinding3(ConstraintLayout rootView, PaymentSummaryBinding includedLayout, DefaultButton primaryButton, LinearLayout buttonContainer, LoadingView loadingView, ErrorView errorView, ConstraintLayout contentLayout, DefaultButton secondaryButton, NestedScrollView scrollView, ErrorView retryErrorView, Toolbar toolbar, AppBarLayout appBarLayout, BoldTextView titleText, RecyclerView recyclerView, DefaultTextView descriptionText, ErrorView emptyErrorView) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.primaryButton = primaryButton;
    this.buttonContainer = buttonContainer;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.retryErrorView = retryErrorView;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.descriptionText = descriptionText;
    this.emptyErrorView = emptyErrorView;
  }

  /**
   * Each lookup runs only if the previous one succeeded, so ids are checked in a fixed order and
   * the first missing one is reported. For example, if the button at 2131363420 is absent, i still
   * holds 2131363420 when the nested ifs fall through, and that id's name goes into the message.
   */
  public static DetailScreenBinding3 bind(View view) {
    // i holds the id being looked up, so a missing view can be named in the error
    int i = 2131362616;
    View includedView = ViewBindings.findChildViewById(view, 2131362616);
    if (includedView != null) {
      // The included view is bound before the remaining lookups, so any exception from
      // PaymentSummaryBinding.bind propagates before later ids are checked.
      PaymentSummaryBinding paymentSummarySheetBinding = PaymentSummaryBinding.bind(includedView);
      i = 2131363420;
      DefaultButton primaryButton = (DefaultButton) ViewBindings.findChildViewById(view, 2131363420);
      if (primaryButton != null) {
        i = 2131363421;
        LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131363421);
        if (buttonContainer != null) {
          i = 2131363429;
          LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131363429);
          if (loadingView != null) {
            i = 2131363617;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
            if (errorView != null) {
              // The root is cast here, after the first five lookups; a root that is not a
              // ConstraintLayout throws ClassCastException, but only once those five views were
              // found.
              ConstraintLayout constraintLayout = (ConstraintLayout)view;
              i = 2131364126;
              DefaultButton secondaryButton = (DefaultButton) ViewBindings.findChildViewById(view, 2131364126);
              if (secondaryButton != null) {
                i = 2131364226;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131364226);
                if (nestedScrollView != null) {
                  i = 2131364379;
                  ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(view, 2131364379);
                  if (retryErrorView != null) {
                    i = 2131364617;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
                    if (toolbar != null) {
                      i = 2131364619;
                      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
                      if (appBarLayout != null) {
                        i = 2131364627;
                        BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                        if (boldTextView != null) {
                          i = 2131364671;
                          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131364671);
                          if (recyclerView != null) {
                            i = 2131364721;
                            DefaultTextView descriptionText = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364721);
                            if (descriptionText != null) {
                              i = 2131364808;
                              ErrorView emptyErrorView = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                              // Reached only when all fourteen lookups succeeded; the cast root is
                              // passed twice, filling both rootView and contentLayout.
                              if (emptyErrorView != null)
                                return new DetailScreenBinding3(constraintLayout, paymentSummarySheetBinding, primaryButton, buttonContainer, loadingView, errorView, constraintLayout, secondaryButton, nestedScrollView, retryErrorView, toolbar, appBarLayout, boldTextView, recyclerView, descriptionText, emptyErrorView); 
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
    // Any failed lookup falls through to here with i still set to that id, and getResourceName
    // turns it into the resource's full name for the message.
    String resourceName = view.getResources().getResourceName(i);
    // Throwing instead of returning null means bind hands out no binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static DetailScreenBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which bind needs; parent, when given, still supplies layout params, and attaching happens
    // separately below.
    View view = inflater.inflate(2131558517, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  /**
   * Returns the view bind received, which is also contentLayout.
   */
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
