package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains references to each of the components specified in the view so that proper
 * binding with views can be achieved
 *
 */
public final class ImageLayoutBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  public ImageLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  /**
   * Only bind is offered, so the caller inflates the layout. The view passed must be a
   * LinearLayout containing imageView.
   */
  @NonNull
  public static ImageLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast after the lookup. A root of another type throws ClassCastException here
      // instead of the missing-view error.
      return new ImageLayoutBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
