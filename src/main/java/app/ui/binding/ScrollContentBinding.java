/*
 * Binds a ScrollView layout with one required LinearLayout child, content_layout. inflate creates
 * the layout, optionally adds it to a parent, and passes the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinearLayout contentLayout;

  public ScrollContentBinding(@NonNull ScrollView root, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {

    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
    if (contentLayout != null) {
      // The ScrollView cast is reached only after content_layout is found; a root of another type
      // throws ClassCastException.
      return new ScrollContentBinding((ScrollView) rootView, contentLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content_layout)));
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

    // Inflating with false keeps root as the inflated ScrollView while parent still supplies its
    // LayoutParams. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
