/*
 * Wraps a view holding an image child and a text child, found by two ids. bind names the first
 * absent id in a NullPointerException and keeps the root as a plain View, with no cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

/** Root: View. */
public final class IconLabelBinding {
  @NonNull public final View rootView;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final AppCompatTextView label;

  public IconLabelBinding(@NonNull View rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * There is no inflate or getRoot: callers supply an already inflated view. If that view is not a
   * ViewGroup, findChildViewById finds nothing, so bind would fail on the icon id.
   */
  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363322;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363323;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconLabelBinding(rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
