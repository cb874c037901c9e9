/*
 * Inflates or binds a layout whose root is a NestedScrollView, exposing the root plus five
 * required children: a LinearLayout, two image views and two text views. inflate creates the view
 * tree detached, optionally adds it to the parent, and then hands it to bind. bind returns a
 * binding only when every child is present, and otherwise throws with the first missing child's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class NestedScrollBinding {
  /**
   * Kept under the name rootView and returned by getRoot; it is the same object that was passed
   * into bind.
   */
  public final NestedScrollView rootView;

  public final LinearLayout list;

  public final AppCompatImageView iconStart;

  public final AppCompatImageView iconEnd;

  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  public NestedScrollBinding(NestedScrollView rootView, LinearLayout list,
      AppCompatImageView iconStart, AppCompatImageView iconEnd,
      AppCompatTextView primaryText, AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.list = list;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false lets parent supply layout params without attaching the view.
   * The view is then added only when attachToParent is true, and in that case parent must be
   * non-null.
   */
  public static NestedScrollBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558626, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NestedScrollBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131363116;
      LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131363251;
      AppCompatImageView iconStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = 2131363252;
      AppCompatImageView iconEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = 2131364792;
      AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131364800;
      AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all five children exist.
      return new NestedScrollBinding((NestedScrollView) rootView, list, iconStart, iconEnd,
          primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
