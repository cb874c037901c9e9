/*
 * Binds a RelativeLayout row that holds one image and two text views. bind looks up the three
 * children in order and throws a NullPointerException naming the first missing id; otherwise it
 * returns an instance with all fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one cast root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LightTextView firstText;

  @NonNull
  public final LightTextView secondText;

  public ImageTextRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull AppCompatImageView imageView, @NonNull LightTextView firstText,
      @NonNull LightTextView secondText) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.imageRowImage;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageRowFirstText;
      LightTextView firstText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.imageRowSecondText;
      LightTextView secondText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ImageTextRowBinding((RelativeLayout) rootView, container, imageView, firstText,
          secondText);
    }
    // id holds the last id assigned before the break; for example, it is R.id.imageRowFirstText
    // when the image is present and the first text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
