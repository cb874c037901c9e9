/*
 * Wraps a layout whose root is a RelativeLayout holding one required BoldButton. Both inflate
 * overloads build the tree and pass its root to bind. bind finds the button among the views below
 * the root and returns the binding, or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.base.view.BoldButton;

public final class ActionButtonBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BoldButton actionButton;

  public ActionButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull BoldButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Passing false
    // makes inflate return the layout's own root, which bind needs, and attaching is done
    // separately. So parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558462, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362829;
      BoldButton actionButton = (BoldButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ActionButtonBinding((RelativeLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
