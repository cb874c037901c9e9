/*
 * Holds typed references to a button panel's views: the layout root plus its action button, icon,
 * description and title. The inflate overloads inflate one layout resource and pass the result to
 * bind. bind looks up each child by ID in a fixed order and throws on the first one it cannot
 * find. rootView and container both end up as the same RelativeLayout object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ButtonPanelBinding {
   public final RelativeLayout rootView;

   public final BoldButton actionButton;

   public final AppCompatImageView iconImage;

   public final LightTextView descriptionText;

   public final BoldTextView titleText;

   public final RelativeLayout container;

   public ButtonPanelBinding(RelativeLayout rootView, BoldButton actionButton,
      AppCompatImageView iconImage, LightTextView descriptionText, BoldTextView titleText,
      RelativeLayout container) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.container = container;
  }

  public static ButtonPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params; attaching happens
   * afterwards through addView. If attachToParent is true and parent is null, addView throws a
   * NullPointerException.
   */
  public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558574, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several views are missing only the first, for
   * example the action button, is reported. A root that is not a RelativeLayout fails with
   * ClassCastException only after all four lookups succeed.
   */
  public static ButtonPanelBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362364;
      BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362564;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362566;
      LightTextView descriptionText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362574;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // container is the root itself, not a child found by ID.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ButtonPanelBinding((RelativeLayout) rootView, actionButton, iconImage, descriptionText, titleText, container);
    }
    // Reached only by a break; getResourceName turns the saved id into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}
