/*
 * Holds typed references to a button, a text view and an image found under one root view. bind
 * looks up each view by resource id in a fixed order and stops at the first one that is absent,
 * reporting its id. inflate adds the layout's views to a parent and then binds the parent itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonImageBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BoldButton button;

  @NonNull
  public final DefaultTextView text;

  @NonNull
  public final AspectRatioImageView image;

  public ButtonImageBinding(@NonNull View rootView, @NonNull BoldButton button,
      @NonNull DefaultTextView text, @NonNull AspectRatioImageView image) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.image = image;
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and falls through to the throw. If
    // button and text are found but image is not, id is left at R.id.image and the message names
    // it.
    missingId: {
      id = R.id.button;
      BoldButton button = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      DefaultTextView text = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ButtonImageBinding(rootView, button, text, image);
    }
    // The local name can match the label because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added straight into the parent, so the parent is bound
    inflater.inflate(R.layout.button_image, parent);
    // The lookups run over all of the parent's children. A view with the same id that was already
    // in the parent can be matched instead of the new one.
    return bind(parent);
  }
}
