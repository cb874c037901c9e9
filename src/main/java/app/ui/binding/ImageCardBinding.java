/*
 * Binds a CardView root and its single image child, looked up through R.id.image. A missing image
 * is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

/** Root: CardView. */
public final class ImageCardBinding {
  @NonNull public final CardView rootView;

  @NonNull public final AppCompatImageView image;

  @NonNull public final CardView cardRoot;

  public ImageCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image,
      @NonNull CardView cardRoot) {
    this.rootView = rootView;
    this.image = image;
    this.cardRoot = cardRoot;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast root fills both rootView and cardRoot, so they are one object. A root that is not
      // a CardView throws ClassCastException here, after the image is found.
      return new ImageCardBinding((CardView) rootView, image, (CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
