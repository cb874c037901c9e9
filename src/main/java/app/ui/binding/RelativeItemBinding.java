/*
 * Binds a RelativeLayout item row with a LinearLayout container, an icon and two light text views,
 * and also exposes the root again as container. Only bind is offered, so the caller inflates the
 * row and passes it in. bind casts the root first, then looks up four children in order and
 * throws, naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class RelativeItemBinding {
   public final RelativeLayout rootView;

   public final RelativeLayout container;

   public final LinearLayout listContainer;

   public final AppCompatImageView iconImage;

   public final LightTextView firstText;

   public final LightTextView secondText;

   public RelativeItemBinding(RelativeLayout rootView, RelativeLayout container,
      LinearLayout listContainer, AppCompatImageView iconImage, LightTextView firstText,
      LightTextView secondText) {
    this.rootView = rootView;
    this.container = container;
    this.listContainer = listContainer;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static RelativeItemBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a RelativeLayout fails with
      // ClassCastException before any ID is searched. container is the root itself, not a child.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131362402;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131363095;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364729;
      LightTextView firstText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364732;
      LightTextView secondText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast again here for rootView, which gives the same object as container.
      return new RelativeItemBinding((RelativeLayout) rootView, container, listContainer, iconImage, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
