/*
 * Binds a RelativeLayout row that contains a LinearLayout, two text views and an image. bind
 * checks rowLayout, firstText, secondText and rowImage in that order. The first absent child ends
 * the search and its resource name goes into a NullPointerException; otherwise the constructor
 * fills every field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class LabeledRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, because both come from the single cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final LightTextView firstText;

  @NonNull
  public final LightTextView secondText;

  @NonNull
  public final AppCompatImageView imageView;

  public LabeledRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull LinearLayout rowLayout, @NonNull LightTextView firstText,
      @NonNull LightTextView secondText, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.container = container;
    this.rowLayout = rowLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.imageView = imageView;
  }

  @NonNull
  public static LabeledRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any child
      // id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rowLayout;
      LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.firstText;
      LightTextView firstText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      LightTextView secondText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rowImage is checked last, so a layout missing both a text view and the image reports the
      // text view.
      id = R.id.rowImage;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new LabeledRowBinding((RelativeLayout) rootView, container, rowLayout, firstText,
          secondText, imageView);
    }
    // Example: if rowLayout is present but firstText is absent, id is R.id.firstText and the
    // message ends with package:id/firstText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
