/*
 * Wraps a footer layout whose only required child is an icon with id footer_icon, either binding
 * an existing view or inflating the layout into a given parent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ListFooterBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView iconImage;

  public ListFooterBinding(@NonNull View root, @NonNull AppCompatImageView iconImage) {
    this.root = root;
    this.iconImage = iconImage;
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // The iconImage field maps to the id footer_icon; a view with that id but another type makes
    // this cast throw ClassCastException.
    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.footer_icon);
    if (iconImage != null) {
      return new ListFooterBinding(rootView, iconImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.footer_icon)));
  }

  // The layout is inflated directly into the parent, which then serves as the root
  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent this call adds the layout's views to parent, so its return value is
    // not needed: bind below searches parent.
    inflater.inflate(R.layout.list_footer, parent);
    return bind(parent);
  }
}
