/*
 * Binds an already inflated view tree to typed references for two image views, each looked up by
 * resource ID beneath the given root. Instances come from bind, which returns a holder only when
 * both children are found and otherwise throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class ImagePairBinding2 {
  public final View rootView;

  public final AppCompatImageView firstImage;

  public final AppCompatImageView secondImage;

  public ImagePairBinding2(View rootView, AppCompatImageView firstImage,
      AppCompatImageView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  public static ImagePairBinding2 bind(View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path, and id still holds
    // the ID that was being searched when the break happened.
    missingId: {
      id = 2131363903;
      AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131363910;
      AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      return new ImagePairBinding2(rootView, firstImage, secondImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
