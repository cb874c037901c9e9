/*
 * Binds a ConstraintLayout item layout to typed fields for its label, image, confirm button and
 * title. inflate creates the view from a layout resource and hands it to bind. bind checks each
 * child in order and either returns a filled binding or throws, naming the first missing view. The
 * image and title lookups use named R.id constants, while the other two use literal IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class ConstraintItemBinding {
   public final ConstraintLayout rootView;

   public final DefaultTextView labelText;

   public final AppCompatImageView imageView;

   public final BoldButton confirmButton;

   public final BoldTextView titleText;

   public ConstraintItemBinding(ConstraintLayout rootView, DefaultTextView labelText,
      AppCompatImageView imageView, BoldButton confirmButton, BoldTextView titleText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.imageView = imageView;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
  }

  /**
   * There is no parent-less overload here, so pass null with attachToParent false to inflate
   * without a parent. Passing true requires a non-null parent for addView.
   */
  public static ConstraintItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558631, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout last, so a wrongly typed root is reported only after all
   * four children are found.
   */
  public static ConstraintItemBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362524;
      DefaultTextView labelText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364123;
      BoldButton confirmButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.title;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, labelText, imageView, confirmButton, titleText);
    }
    // Only reached through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
