/*
 * Binds an already inflated layout whose root is a RelativeLayout by looking up its four required
 * children and exposing them as final fields. There is no inflate here, so callers inflate the
 * layout themselves and pass the root to bind. bind either returns a full binding or throws naming
 * the first missing child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class InfoBinding {
  public final LinearLayout container;

  public final LightTextView primaryLabel;

  public final LightTextView secondaryLabel;

  public final BoldTextView value;

  public final RelativeLayout root;

  public InfoBinding(RelativeLayout root, LinearLayout container, LightTextView primaryLabel,
      LightTextView secondaryLabel, BoldTextView value) {
    this.root = root;
    this.container = container;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.value = value;
  }

  /**
   * rootView must be a RelativeLayout, but the cast happens only after all four lookups succeed,
   * so a missing child is reported before a wrong root type is.
   */
  public static InfoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131362487;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131364672;
      LightTextView primaryLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = 2131364690;
      LightTextView secondaryLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = 2131364763;
      BoldTextView value = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new InfoBinding((RelativeLayout) rootView, container, primaryLabel, secondaryLabel,
          value);
    }
    // The message carries the resource name rather than the raw id; for example, it is the
    // container's name when that first lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
