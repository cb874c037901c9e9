/*
 * Binds one inflated layout into a single holder: two labels, a payment provider view, a
 * container, a title, a description and an OK button. inflate builds the tree and calls bind. bind
 * looks up each child by id, stops at the first missing one with a NullPointerException naming it,
 * and otherwise passes the views to the constructor in its parameter order.
 */
package app.ui.binding;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.R;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;
import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding3 {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LightTextView primaryLabel;

  @NonNull
  public final LightTextView secondaryLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PaymentProviderView paymentProvider;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final DefaultTextView descriptionText;

  /**
   * descriptionText and titleText are both DefaultTextView, and primaryLabel and secondaryLabel
   * are both LightTextView, so swapping either pair in a call compiles but binds the wrong views;
   * bind's argument list must follow this exact order.
   */
  public PaymentMethodBinding3(@NonNull final RelativeLayout rootView,
      @NonNull final LightTextView primaryLabel, @NonNull final LightTextView secondaryLabel,
      @NonNull final PaymentProviderView paymentProvider,
      @NonNull final DefaultTextView descriptionText, @NonNull final LinearLayout container,
      @NonNull final DefaultTextView titleText, @NonNull DefaultButton okButton) {
    this.rootView = rootView;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.container = container;
    this.paymentProvider = paymentProvider;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.okButton = okButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after the methods, but it is a final field assigned in the constructor like the
   * others.
   */
  @NonNull
  public final DefaultButton okButton;

  @NonNull
  public static PaymentMethodBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static PaymentMethodBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558579, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding3 bind(@NonNull View rootView) {
    // The id of the current lookup is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so the
    // message below names the first view missing in this order.
    missingId: {
      id = 2131361913;
      LightTextView primaryLabel = (LightTextView) ViewBindings.findChildViewById(rootView, 2131361913);
      if (primaryLabel == null) {
        break missingId;
      }

      id = 2131361914;
      LightTextView secondaryLabel =
          (LightTextView) ViewBindings.findChildViewById(rootView, 2131361914);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = 2131362099;
      PaymentProviderView paymentProvider =
          (PaymentProviderView) ViewBindings.findChildViewById(rootView, 2131362099);
      if (paymentProvider == null) {
        break missingId;
      }

      id = 2131363675;
      DefaultTextView descriptionText =
          (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131363675);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363746;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363746);
      if (container == null) {
        break missingId;
      }

      // Ids from the R class and literal ids are looked up the same way; id is set before the
      // lookup so the error path can name this view too.
      id = R.id.title;
      DefaultTextView title = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }
      id = io.zalvovia.prismtouch.R.id.ok_button;
      DefaultButton okButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The view found as title becomes the titleText field; arguments must follow the
      // constructor's order, not the order of the field declarations.
      return new PaymentMethodBinding3((RelativeLayout) rootView, primaryLabel, secondaryLabel,
          paymentProvider, descriptionText, container, title, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
