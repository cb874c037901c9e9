/*
 * Holds typed references to one detail row layout with a LinearLayout root. The caller inflates
 * the layout; bind then looks up six children by id in a fixed order and passes them, with the
 * root, to the constructor. The first id not found stops the search with a NullPointerException
 * naming that id, so every instance has all seven fields filled.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding {
  @NonNull
  public final View footerDivider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final LightTextView secondaryText;

  @NonNull
  public final LightTextView primaryText;

  @NonNull
  public final DefaultTextView titleText;

  /**
   * Arguments are matched by position, and primaryText and secondaryText share a type, so swapping
   * those two still compiles but binds the wrong views.
   */
  public ItemDetailBinding(@NonNull LinearLayout root, @NonNull View separator,
      @NonNull DefaultTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull LightTextView primaryText, @NonNull LightTextView secondaryText,
      @NonNull View footerDivider) {
    this.root = root;
    this.separator = separator;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.footerDivider = footerDivider;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported if it is missing
    int i;

    // This first lookup runs before i is assigned, which is why the else branch at the end sets
    // the separator id itself.
    View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
    if (separator != null) {
      i = R.id.title_text;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText != null) {
        i = R.id.icon_image;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
        if (iconImage != null) {
          i = R.id.primary_text;
          LightTextView primaryText = (LightTextView) ViewBindings.findChildViewById(rootView, R.id.primary_text);
          if (primaryText != null) {
            i = R.id.secondary_text;
            LightTextView secondaryText = (LightTextView) ViewBindings.findChildViewById(rootView, R.id.secondary_text);
            if (secondaryText != null) {
              i = R.id.footer_divider;
              View footerDivider = ViewBindings.findChildViewById(rootView, R.id.footer_divider);
              if (footerDivider != null) {
                // Casting rootView throws ClassCastException if it is not a LinearLayout; the cast
                // is reached only after all six children are found.
                return new ItemDetailBinding((LinearLayout) rootView, separator, titleText, iconImage, primaryText, secondaryText, footerDivider);
              }
            }
          }
        }
      }
    }
    else {
      i = R.id.separator;
    }
    // Reached only after a failed lookup; e.g. if icon_image is absent, i still holds
    // R.id.icon_image from the step above, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }
}
