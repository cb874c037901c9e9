/*
 * Binds an already inflated LinearLayout layout holding two AppCompatSpinner views and two plain
 * divider views, and exposes them with the root as final fields. bind returns a binding only when
 * all four children are found, and otherwise throws with the missing one's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import androidx.viewbinding.ViewBindings;

public final class SpinnerPairBinding {
  /**
   * Same object as root; both fields hold the LinearLayout passed to bind.
   */
  public final LinearLayout container;

  public final AppCompatSpinner spinnerOne;

  public final View dividerOne;

  public final AppCompatSpinner spinnerTwo;

  public final View dividerTwo;

  public final LinearLayout root;

  public SpinnerPairBinding(LinearLayout root, LinearLayout container, AppCompatSpinner spinnerOne,
      View dividerOne, AppCompatSpinner spinnerTwo, View dividerTwo) {
    this.root = root;
    this.container = container;
    this.spinnerOne = spinnerOne;
    this.dividerOne = dividerOne;
    this.spinnerTwo = spinnerTwo;
    this.dividerTwo = dividerTwo;
  }

  public static SpinnerPairBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException at once, ahead of any missing-view check.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131364287;
      AppCompatSpinner spinnerOne = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = 2131364289;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = 2131364291;
      AppCompatSpinner spinnerTwo = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = 2131364292;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      return new SpinnerPairBinding((LinearLayout) rootView, container, spinnerOne, dividerOne,
          spinnerTwo, dividerTwo);
    }
    // For example, when spinnerOne and dividerOne exist but spinnerTwo does not, id holds
    // spinnerTwo's id and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
