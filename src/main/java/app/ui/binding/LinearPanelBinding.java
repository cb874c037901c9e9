/*
 * Wraps an already inflated RelativeLayout panel, exposing a LinearLayout container, three light
 * text views and a separator. There is no inflate method, so callers must inflate the layout
 * themselves and pass the result to bind. bind checks each child in order and throws, naming the
 * first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class LinearPanelBinding {
   public final RelativeLayout rootView;

   public final LinearLayout listContainer;

   public final LightTextView firstText;

   public final View separator;

   public final LightTextView secondText;

   public final LightTextView thirdText;

   public LinearPanelBinding(RelativeLayout rootView, LinearLayout listContainer,
      LightTextView firstText, View separator, LightTextView secondText, LightTextView thirdText) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.firstText = firstText;
    this.separator = separator;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Lookups run in the order list container, first text, separator, second text, third text, and
   * the first null breaks out of the block.
   */
  public static LinearPanelBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363203;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = 2131363204;
      LightTextView firstText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363205;
      // Taken as a plain View with no cast, so only a missing ID can fail here.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131363208;
      LightTextView secondText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363209;
      LightTextView thirdText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root comes only after all five lookups succeed.
      return new LinearPanelBinding((RelativeLayout) rootView, listContainer, firstText, separator, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
