/*
 * Binds an already inflated LinearLayout that holds one message text view, found by id in bind. If
 * that view is absent, bind throws with the id's resource name instead of returning.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class LightTextBinding2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LightTextView messageText;

  public LightTextBinding2(@NonNull LinearLayout rootView, @NonNull LightTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @NonNull
  public static LightTextBinding2 bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131362161;
      LightTextView messageText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The LinearLayout cast on the root throws ClassCastException for any other root type, after
      // the message view was already found.
      return new LightTextBinding2((LinearLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
