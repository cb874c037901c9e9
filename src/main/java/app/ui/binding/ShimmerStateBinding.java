/*
 * Binds a ConstraintLayout holding three image views, a ShimmerView, three Group views and three
 * text views; MainBinding binds one of its included sub-layouts with it. bind is the only entry
 * point. It searches ten children by id in ascending order and builds the holder once all are
 * found. The root serves as both rootView and container. A missing child ends bind with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ShimmerView;

public final class ShimmerStateBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView primaryImage;

  @NonNull
  public final AppCompatImageView secondaryImage;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * group's visibility changes all of them together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final Group iconGroup;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final Group shimmerGroup;

  @NonNull
  public final ShimmerView shimmerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  public ShimmerStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView primaryImage, @NonNull AppCompatImageView secondaryImage,
      @NonNull ConstraintLayout container, @NonNull Group contentGroup,
      @NonNull AppCompatTextView messageText, @NonNull Group iconGroup,
      @NonNull AppCompatImageView iconImage, @NonNull Group shimmerGroup,
      @NonNull ShimmerView shimmerView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.container = container;
    this.contentGroup = contentGroup;
    this.messageText = messageText;
    this.iconGroup = iconGroup;
    this.iconImage = iconImage;
    this.shimmerGroup = shimmerGroup;
    this.shimmerView = shimmerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ShimmerStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363073;
      AppCompatImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = 2131363074;
      AppCompatImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      // container is the cast root, set between lookups. The cast runs only if both images were
      // found first. A wrong root type combined with a missing image is therefore reported as the
      // missing image, not as a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131364110;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131364111;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364112;
      Group iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = 2131364113;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364115;
      Group shimmerGroup = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGroup == null) {
        break missingId;
      }

      id = 2131364116;
      ShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = 2131364797;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364798;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView and container receive the same object, once through each cast.
      return new ShimmerStateBinding((ConstraintLayout) rootView, primaryImage, secondaryImage,
          container, contentGroup, messageText, iconGroup, iconImage, shimmerGroup, shimmerView,
          titleText, subtitleText);
    }
    // MainBinding calls this bind without catching anything, so this exception reaches
    // MainBinding's caller unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
