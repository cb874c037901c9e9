/*
 * Holds the views of a row rooted in a FrameLayout: a payment provider view, two text labels and
 * an icon. bind finds the four children by id in that order and throws naming the first absent
 * one. When all four are present, it casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentProviderBinding {
  /**
   * Typed FrameLayout, so bind needs a root of that class even though its parameter is any View.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PaymentProviderView paymentProvider;

  @NonNull
  public final LightTextView labelOne;

  @NonNull
  public final LightTextView labelTwo;

  @NonNull
  public final AppCompatImageView icon;

  public PaymentProviderBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentProviderView paymentProvider, @NonNull LightTextView labelOne,
      @NonNull LightTextView labelTwo, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.paymentProvider = paymentProvider;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.icon = icon;
  }

  @NonNull
  public static PaymentProviderBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress into the error path after a break.
    int id;
    missingId: {
      id = R.id.payment_provider;
      PaymentProviderView paymentProvider = (PaymentProviderView) ViewBindings.findChildViewById(rootView, id);
      if (paymentProvider == null) {
        break missingId;
      }

      id = R.id.label_one;
      LightTextView labelOne = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      LightTextView labelTwo = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only after all four children have been found, so a missing child is
      // reported before a wrong root class would be.
      return new PaymentProviderBinding((FrameLayout) rootView, paymentProvider, labelOne, labelTwo,
          icon);
    }
    // Turns the numeric id into its resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
