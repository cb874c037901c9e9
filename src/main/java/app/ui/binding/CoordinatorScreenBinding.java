/*
 * Collects a coordinator-style screen's sixteen child views into one object with final fields: a
 * toolbar and app bar, text and title views, a loading view, an input field, a recycler view,
 * images and containers. The two inflate overloads create the view from one layout resource and
 * pass it to bind. bind performs sixteen ordered ID lookups and returns the binding only if every
 * one succeeds. Callers reach the whole tree through getRoot, which returns the CoordinatorLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.MapLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;

public final class CoordinatorScreenBinding {
   /**
    * This is the view passed to bind, cast to CoordinatorLayout; it is also what getRoot returns.
    */
   public final CoordinatorLayout rootView;

   public final DefaultTextView textView;

   public final LoadingView loadingView;

   public final RelativeLayout container;

   public final DefaultButton button;

   public final BoldTextView titleText;

   public final View divider;

   public final RelativeLayout contentContainer;

   public final AspectRatioImageView aspectImage;

   public final MapLightTextInputEditText inputField;

   public final AppCompatImageView leadingImage;

   public final DefaultTextView secondaryText;

   public final MaxHeightRecyclerView recyclerView;

   public final AppCompatImageView closeImage;

   public final Toolbar toolbar;

   public final AppBarLayout appBar;

   public final AppCompatImageView actionImage;

   public CoordinatorScreenBinding(CoordinatorLayout rootView, DefaultTextView textView,
      LoadingView loadingView, RelativeLayout container, DefaultButton button, BoldTextView titleText,
      View divider, RelativeLayout contentContainer, AspectRatioImageView aspectImage,
      MapLightTextInputEditText inputField, AppCompatImageView leadingImage,
      DefaultTextView secondaryText, MaxHeightRecyclerView recyclerView, AppCompatImageView closeImage,
      Toolbar toolbar, AppBarLayout appBar, AppCompatImageView actionImage) {
    this.rootView = rootView;
    this.textView = textView;
    this.loadingView = loadingView;
    this.container = container;
    this.button = button;
    this.titleText = titleText;
    this.divider = divider;
    this.contentContainer = contentContainer;
    this.aspectImage = aspectImage;
    this.inputField = inputField;
    this.leadingImage = leadingImage;
    this.secondaryText = secondaryText;
    this.recyclerView = recyclerView;
    this.closeImage = closeImage;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.actionImage = actionImage;
  }

  /**
   * Inflates without a parent. The root's own layout_ attributes therefore cannot be turned into
   * layout params, and nothing is attached.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params that match the
   * parent, while the explicit addView attaches only on request. If attachToParent is true, parent
   * must not be null.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558514, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is checked before the next lookup runs, so the first absent ID
   * in the order textView, loadingView, and so on through actionImage ends the block. The casts on
   * the children throw ClassCastException if the layout gives an ID a different view class.
   */
  public static CoordinatorScreenBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363336;
      DefaultTextView textView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363431;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363432;
      DefaultButton button = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131363433;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363446;
      // The divider is kept as a plain View with no cast, so this step fails only when the ID is
      // absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363447;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131363838;
      AspectRatioImageView aspectImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (aspectImage == null) {
        break missingId;
      }

      id = 2131364259;
      MapLightTextInputEditText inputField = (MapLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131364260;
      AppCompatImageView leadingImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = 2131364261;
      DefaultTextView secondaryText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364262;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364429;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The toolbar and app bar are looked up independently; nothing here checks that one contains
      // the other.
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

      id = 2131364620;
      AppCompatImageView actionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CoordinatorLayout is detected only after
      // all sixteen lookups pass. The argument order must match the constructor's parameter list
      // exactly, because several parameters share a type.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, textView, loadingView,
          container, button, titleText, divider, contentContainer, aspectImage, inputField,
          leadingImage, secondaryText, recyclerView, closeImage, toolbar, appBar, actionImage);
    }
    // For example, if the recycler view's ID is absent, id still holds that value when the block
    // breaks. The message therefore names the recycler view's resource rather than a later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
