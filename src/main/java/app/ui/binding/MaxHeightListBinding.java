/*
 * Wraps a layout whose root is a LinearLayout containing one MaxHeightRecyclerView. inflate builds
 * the tree and calls bind, which finds the list below the root or throws a NullPointerException
 * naming its id. There is no one-argument inflate, so callers always pass a parent and the attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;

public final class MaxHeightListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView list;

  public MaxHeightListBinding(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxHeightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(2131559110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaxHeightListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364464;
      MaxHeightRecyclerView list = (MaxHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MaxHeightListBinding((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
