/*
 * Binds an already inflated ConstraintLayout option row holding title, subtitle and description
 * texts, an icon image, a barrier and a radio button. bind finds the six children by id in a fixed
 * order and builds the binding, or throws naming the first id not found. There is no inflate, so
 * callers supply the inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final RadioButton radioButton;

  public RadioOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageView iconImage, @NonNull Barrier barrier,
      @NonNull AppCompatTextView descriptionText, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.barrier = barrier;
    this.descriptionText = descriptionText;
    this.radioButton = radioButton;
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131362281;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362524;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This id comes from the R class constant rather than a literal, but it goes through the
      // same missing-id path, so the message still names it via getResourceName.
      id = R.id.icon;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363090;
      // The Barrier is a required child like the text and image views, so a layout without it
      // fails bind at this id.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131363602;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363916;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Arguments follow the constructor order. Three fields share the AppCompatTextView type, so
      // swapping titleText, subtitleText or descriptionText would compile yet bind the wrong
      // views.
      return new RadioOptionBinding((ConstraintLayout) rootView, titleText, subtitleText, iconImage,
          barrier, descriptionText, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
