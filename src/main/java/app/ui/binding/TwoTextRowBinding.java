/*
 * Holds a row of two LightTextViews and an arrow image under a RelativeLayout root. bind returns
 * the binding after finding the three children by id and throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class TwoTextRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Not a child view: bind stores the root itself here, so contentLayout and rootView are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LightTextView primaryText;

  @NonNull
  public final LightTextView secondaryText;

  @NonNull
  public final AppCompatImageView arrowImage;

  public TwoTextRowBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayout contentLayout, @NonNull final LightTextView primaryText,
      @NonNull final LightTextView secondaryText, @NonNull final AppCompatImageView arrowImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.arrowImage = arrowImage;
  }

  @NonNull
  public static TwoTextRowBinding bind(@NonNull View rootView) {
    // The cast runs before the labelled block, so a root of another type throws ClassCastException
    // before any child lookup, rather than after the lookups as in the final return.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.primaryText;
      LightTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      LightTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      return new TwoTextRowBinding((RelativeLayout) rootView, contentLayout, primaryText, secondaryText, arrowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
