/*
 * Wraps an already inflated shipping cost row and gives typed, non-null access to its root
 * ConstraintLayout and nine child views. bind looks each child up under the root in a fixed order
 * and leaves the labeled block at the first one that is null. It then either builds the binding or
 * throws NullPointerException naming that id. The public constructor stores what it is given
 * without checks, so the non-null promise holds only for instances built by bind or with non-null
 * views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;

/**
 * Binding for one shipping cost row of the keyboard's cost list (list_item_shipping_cost): the
 * provider logo or name, the cost with its discount, a check box or radio button, and an error
 * message. The root ConstraintLayout is exposed as root and as itemShippingCostContainer.
 */
public final class ShippingCostRowViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * bind never looks this up by id; it is filled from the root argument in the constructor.
   */
  @NonNull
  public final ConstraintLayout itemShippingCostContainer;

  @NonNull
  public final AppCompatImageView shippingCostLogo;

  @NonNull
  public final AppCompatTextView shippingProviderText;

  /**
   * Typed as plain View, so any view class with this id is accepted and no cast can fail for it.
   */
  @NonNull
  public final View shippingCostDivider;

  @NonNull
  public final ConstraintLayout shippingCostContainer;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView shippingCostDiscounted;

  /**
   * Both the check box and the radio button are required; bind fails if either id is absent from
   * the layout.
   */
  @NonNull
  public final AppCompatCheckBox costCheckbox;

  @NonNull
  public final AppCompatRadioButton costRadiobutton;

  @NonNull
  public final AppCompatTextView providerErrorMessage;

  public ShippingCostRowViewBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView shippingCostLogo, @NonNull AppCompatTextView shippingProviderText,
      @NonNull View shippingCostDivider, @NonNull ConstraintLayout shippingCostContainer,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView shippingCostDiscounted,
      @NonNull AppCompatCheckBox costCheckbox, @NonNull AppCompatRadioButton costRadiobutton,
      @NonNull AppCompatTextView providerErrorMessage) {
    this.root = root;
    // The single root argument fills both fields, so root and itemShippingCostContainer always
    // refer to the same object; changing one assignment without the other would break that.
    this.itemShippingCostContainer = root;
    this.shippingCostLogo = shippingCostLogo;
    this.shippingProviderText = shippingProviderText;
    this.shippingCostDivider = shippingCostDivider;
    this.shippingCostContainer = shippingCostContainer;
    this.subtitleText = subtitleText;
    this.shippingCostDiscounted = shippingCostDiscounted;
    this.costCheckbox = costCheckbox;
    this.costRadiobutton = costRadiobutton;
    this.providerErrorMessage = providerErrorMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Takes an already inflated row whose root must be a ConstraintLayout.
   */
  @NonNull
  public static ShippingCostRowViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break the message below names
    // the first missing child and later children go unchecked.
    missingId: {
      id = R.id.shippingCostLogo;
      // A child with the right id but another class throws ClassCastException here, not the
      // missing-view message.
      AppCompatImageView shippingCostLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostLogo == null) {
        break missingId;
      }

      id = R.id.shippingProviderText;
      AppCompatTextView shippingProviderText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderText == null) {
        break missingId;
      }

      id = R.id.shippingCostDivider;
      View shippingCostDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostDivider == null) {
        break missingId;
      }

      id = R.id.shippingCostContainer;
      ConstraintLayout shippingCostContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostContainer == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.shippingCostDiscounted;
      AppCompatTextView shippingCostDiscounted = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostDiscounted == null) {
        break missingId;
      }

      id = R.id.costCheckbox;
      AppCompatCheckBox costCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (costCheckbox == null) {
        break missingId;
      }

      id = R.id.costRadiobutton;
      AppCompatRadioButton costRadiobutton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (costRadiobutton == null) {
        break missingId;
      }

      id = R.id.providerErrorMessage;
      AppCompatTextView providerErrorMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (providerErrorMessage == null) {
        break missingId;
      }

      // The root is cast last, after all nine lookups; a root that is not a ConstraintLayout
      // passes every child check and only then throws ClassCastException.
      return new ShippingCostRowViewBinding((ConstraintLayout) rootView, shippingCostLogo,
          shippingProviderText, shippingCostDivider, shippingCostContainer, subtitleText,
          shippingCostDiscounted, costCheckbox, costRadiobutton, providerErrorMessage);
    }
    // Reached only by a break. getResourceName returns the package:type/entry form, so a row
    // without the check box ends the message with id/costCheckbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
