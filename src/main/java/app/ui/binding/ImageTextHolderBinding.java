/*
 * Binds two images, two texts and a FrameLayout found under one root view. bind checks the five
 * ids in order and throws on the first one that cannot be found, naming it. inflate adds the
 * image_text_holder layout to a given parent and binds that parent, so rootView then refers to the
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;

public final class ImageTextHolderBinding {
  /**
   * Declared as a plain View, so bind accepts a root of any class and never casts it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final FrameLayout container;

  public ImageTextHolderBinding(@NonNull View rootView, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }

  @NonNull
  public static ImageTextHolderBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the constructor call. If only second_text is missing,
    // the break comes after two successful image lookups and one text lookup, and the message
    // names second_text.
    missingId: {
      id = R.id.first_image;
      AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_text;
      AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.container;
      // Cast to FrameLayout; a view with this id of another class fails with ClassCastException,
      // not with the missing-view error.
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ImageTextHolderBinding(rootView, firstImage, secondImage, firstText, secondText,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into the parent, so the parent is bound
    inflater.inflate(R.layout.image_text_holder, parent);
    // The new views join any existing children of the parent, so a lookup can also match a view
    // with the same id that was already in the parent.
    return bind(parent);
  }
}
