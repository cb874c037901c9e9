/*
 * Holds typed references to the views of one shipping-label item, rooted at a LinearLayout.
 * inflate builds the item unattached, optionally adds it to the parent, and bind resolves each
 * child through ActivityMultipleShippingLabelBinding.find in constructor-argument order, so the
 * first absent id is the one reported in the NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.R;

/**
 * Root: LinearLayout. One label as it will be printed (labelContainer, whose border marks it valid
 * or not), with its delete button.
 */
public final class ItemShippingLabelBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout labelContainer;

  @NonNull public final ImageView logoImage;

  @NonNull public final TextView senderText;

  @NonNull public final TextView receiverText;

  @NonNull public final TextView addressText;

  @NonNull public final TextView providerText;

  @NonNull public final TextView trackingNumberText;

  @NonNull public final TextView optionsText;

  /**
   * Typed as plain View, so any view class under deleteButton binds without a cast failure.
   */
  @NonNull public final View deleteButton;

  private ItemShippingLabelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull ImageView logoImage,
      @NonNull TextView senderText, @NonNull TextView receiverText, @NonNull TextView addressText,
      @NonNull TextView providerText, @NonNull TextView trackingNumberText,
      @NonNull TextView optionsText, @NonNull View deleteButton) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.logoImage = logoImage;
    this.senderText = senderText;
    this.receiverText = receiverText;
    this.addressText = addressText;
    this.providerText = providerText;
    this.trackingNumberText = trackingNumberText;
    this.optionsText = optionsText;
    this.deleteButton = deleteButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a non-null parent and attachToParent false, the parent still supplies the LayoutParams
   * type for the root's layout attributes without the view being added, which suits a row that a
   * list adds itself.
   */
  @NonNull
  public static ItemShippingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's own root instead of the parent.
    View root = inflater.inflate(R.layout.item_shipping_label, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingLabelBinding bind(@NonNull View rootView) {
    // The cast requires the item layout's root to be a LinearLayout.
    return new ItemShippingLabelBinding((LinearLayout) rootView,
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.labelContainer),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.logoImage),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.senderText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.addressText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.providerText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.trackingNumberText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.optionsText),
        ActivityMultipleShippingLabelBinding.find(rootView, R.id.deleteButton));
  }
}
