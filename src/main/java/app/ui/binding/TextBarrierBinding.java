/*
 * Binds a ConstraintLayout block of text views, a divider and a constraint Barrier into typed
 * fields. Only bind exists, so the caller must inflate the layout. bind searches six children in a
 * fixed order, throws naming the first absent one, and casts the root last.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class TextBarrierBinding {
   public final ConstraintLayout rootView;

   public final AppCompatTextView firstLabel;

   public final AppCompatTextView secondLabel;

   public final View divider;

   public final AppCompatTextView thirdLabel;

   /**
    * The Barrier is looked up like any other child so callers can reach it. It is a
    * ConstraintLayout helper rather than a visible content view.
    */
   public final Barrier barrier;

   public final AppCompatTextView valueText;

   public TextBarrierBinding(ConstraintLayout rootView, AppCompatTextView firstLabel,
      AppCompatTextView secondLabel, View divider, AppCompatTextView thirdLabel, Barrier barrier,
      AppCompatTextView valueText) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.divider = divider;
    this.thirdLabel = thirdLabel;
    this.barrier = barrier;
    this.valueText = valueText;
  }

  public static TextBarrierBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362030;
      AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362506;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131362604;
      // The divider takes no cast, so any view class with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363602;
      AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131363999;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131364419;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new TextBarrierBinding((ConstraintLayout) rootView, firstLabel, secondLabel, divider, thirdLabel, barrier, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
