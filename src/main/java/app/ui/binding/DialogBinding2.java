/*
 * Wraps one inflated dialog layout by holding eighteen required child views plus the view they
 * were found under, so callers reach each widget through a field instead of repeated lookups.
 * inflate puts the layout's content straight into a caller-supplied parent and then binds that
 * parent. bind alone works on any root that already contains the views. bind never returns a
 * half-filled binding: it either finds every child or throws with the resource name of the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.MaxHeightScrollView;

public final class DialogBinding2 {
  public final DefaultButton buttonOne;

  public final DefaultButton buttonTwo;

  public final View divider;

  public final LightTextView label;

  public final DefaultButton buttonThree;

  public final AppCompatImageView icon;

  public final RelativeLayout layoutA;

  public final RelativeLayout layoutB;

  public final LinearLayout layoutC;

  public final MaxHeightScrollView scrollView;

  public final RelativeLayout layoutD;

  public final LinearLayout layoutE;

  public final AppCompatImageView iconTwo;

  public final LightTextView textOne;

  public final LightTextView textTwo;

  public final AppCompatImageView iconThree;

  public final AppCompatImageView iconFour;

  public final View separator;

  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a separate
   * inflated view, because the layout is added into that parent.
   */
  public final View root;

  /**
   * Stores each argument unchanged and does no null checks; bind is the path that guarantees every
   * field is set.
   */
  public DialogBinding2(View root, DefaultButton buttonOne, DefaultButton buttonTwo,
      View divider, LightTextView label, DefaultButton buttonThree, AppCompatImageView icon,
      RelativeLayout layoutA, RelativeLayout layoutB, LinearLayout layoutC,
      MaxHeightScrollView scrollView, RelativeLayout layoutD, LinearLayout layoutE,
      AppCompatImageView iconTwo, LightTextView textOne, LightTextView textTwo,
      AppCompatImageView iconThree, AppCompatImageView iconFour, View separator) {
    this.root = root;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.divider = divider;
    this.label = label;
    this.buttonThree = buttonThree;
    this.icon = icon;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.scrollView = scrollView;
    this.layoutD = layoutD;
    this.layoutE = layoutE;
    this.iconTwo = iconTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.separator = separator;
  }

  /**
   * The layout is inflated directly into parent, and the lookups then run on parent itself, so
   * parent must be non-null; a null parent fails fast with a NullPointerException whose message is
   * "parent".
   */
  public static DialogBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views under parent; its return value is not kept
    // because bind searches parent instead.
    inflater.inflate(2131559083, parent);
    return bind(parent);
  }

  /**
   * Each found view is cast to its declared type, so a view with the right id but another class
   * fails with ClassCastException rather than the missing-view error. id is assigned before every
   * lookup so that, when a lookup returns null, id still names that view.
   */
  public static DialogBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131361984;
      DefaultButton buttonOne = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = 2131361993;
      DefaultButton buttonTwo = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = 2131362243;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362598;
      LightTextView label = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362606;
      DefaultButton buttonThree = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      // This id comes from the R class rather than a literal, but a missing view is handled the
      // same way as the others.
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363211;
      RelativeLayout layoutA = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = 2131363212;
      RelativeLayout layoutB = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = 2131363213;
      LinearLayout layoutC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = 2131363214;
      MaxHeightScrollView scrollView = (MaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363216;
      RelativeLayout layoutD = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutD == null) {
        break missingId;
      }

      id = 2131363230;
      LinearLayout layoutE = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutE == null) {
        break missingId;
      }

      id = 2131363246;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131363247;
      LightTextView textOne = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363688;
      LightTextView textTwo = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131364347;
      AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131364359;
      AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131364640;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the root is passed without a cast, so
      // any View type is accepted as root.
      return new DialogBinding2(rootView, buttonOne, buttonTwo, divider, label, buttonThree, icon,
          layoutA, layoutB, layoutC, scrollView, layoutD, layoutE, iconTwo, textOne, textTwo,
          iconThree, iconFour, separator);
    }
    // Example: if buttonOne and buttonTwo are found but divider is not, id still holds divider's
    // id here, and getResourceName turns it into that view's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
