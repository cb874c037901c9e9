/*
 * Keeps typed references to a confirmation layout's root LinearLayout, its RelativeLayout button
 * container and two BoldButton views. Both inflate overloads build the view tree from one layout
 * resource and pass it to bind. bind can also be called on a tree that already exists. It looks up
 * each child by id in a fixed order and builds the holder only when all three are found, so no
 * field of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;

public final class ConfirmDialogBinding2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final BoldButton cancelButton;

  @NonNull
  public final BoldButton confirmButton;

  public ConfirmDialogBinding2(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull BoldButton cancelButton,
      @NonNull BoldButton confirmButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params, while false keeps the root
    // detached. Because attachment happens through addView below, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131558589, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361986;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131362347;
      BoldButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131364815;
      BoldButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ConfirmDialogBinding2((LinearLayout) rootView, buttonContainer, cancelButton,
          confirmButton);
    }
    // id still holds the id of the failed search, because each break leaves right after its own
    // lookup. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
