/*
 * Collects the views of a row rooted in a RelativeLayout: an icon, a title, a frame, a subtitle, a
 * payment provider view and a trailing arrow icon. bind looks up the six children by id and throws
 * naming the first one that is absent. footerLayout is not looked up; bind passes the root itself,
 * so rootView and footerLayout refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class RelativeRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final PaymentProviderView paymentProvider;

  @NonNull
  public final AppCompatImageView arrowIcon;

  /**
   * When built by bind, this is the same object as rootView, so changes made through either field
   * affect the one root layout.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  public RelativeRowBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout frame,
      @NonNull AppCompatTextView subtitleText, @NonNull PaymentProviderView paymentProvider,
      @NonNull AppCompatImageView arrowIcon, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.frame = frame;
    this.subtitleText = subtitleText;
    this.paymentProvider = paymentProvider;
    this.arrowIcon = arrowIcon;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static RelativeRowBinding bind(@NonNull View rootView) {
    int id;
    // If frame is missing, for example, icon and title_text are found first. The break then leaves
    // id at R.id.frame, and the message names frame.
    missingId: {
      id = R.id.row_icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.row_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.row_payment_provider;
      PaymentProviderView paymentProvider = (PaymentProviderView) ViewBindings.findChildViewById(rootView, id);
      if (paymentProvider == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout footerLayout = (RelativeLayout) rootView;

      // The root is cast a second time for rootView. Both casts act on the same view, so they
      // succeed or fail together.
      return new RelativeRowBinding((RelativeLayout) rootView, icon, titleText, frame,
          subtitleText, paymentProvider, arrowIcon, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
