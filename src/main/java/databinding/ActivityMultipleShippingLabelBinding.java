/*
 * Holds typed references to the views of the multiple-shipping-label layout, looked up once so
 * callers need no repeated findViewById. inflate builds the tree and passes its root to bind,
 * which resolves the top-level views through find and builds the four nested section holders from
 * the same root. find is package-visible and is also called by ActivityZalvoNorBinding and
 * ItemShippingLabelBinding. In all three, a missing id fails at bind time with a
 * NullPointerException naming the resource, rather than leaving a null field to be used later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/** Root: CoordinatorLayout. The label pager over the edit sections of the label on screen. */
public final class ActivityMultipleShippingLabelBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView titleText;

  @NonNull public final ViewPager pager;

  @NonNull public final IndefinitePagerIndicator pageIndicator;

  @NonNull public final TextView shippingLabelIndex;

  /**
   * The section holders read from the same root as the top-level fields, so an id must be unique
   * across the whole layout for each field to get the intended view.
   */
  @NonNull public final Receiver layoutShippingLabelReceiver;

  @NonNull public final Sender layoutShippingLabelSender;

  @NonNull public final Provider layoutShippingLabelProvider;

  @NonNull public final OptionSection layoutShippingLabelOptionSection;

  @NonNull public final ProgressButton printButton;

  /**
   * Private, so instances come only from bind, after every view has passed find's null check.
   */
  private ActivityMultipleShippingLabelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull ViewPager pager,
      @NonNull IndefinitePagerIndicator pageIndicator, @NonNull TextView shippingLabelIndex,
      @NonNull Receiver receiver, @NonNull Sender sender, @NonNull Provider provider,
      @NonNull OptionSection optionSection, @NonNull ProgressButton printButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.pager = pager;
    this.pageIndicator = pageIndicator;
    this.shippingLabelIndex = shippingLabelIndex;
    this.layoutShippingLabelReceiver = receiver;
    this.layoutShippingLabelSender = sender;
    this.layoutShippingLabelProvider = provider;
    this.layoutShippingLabelOptionSection = optionSection;
    this.printButton = printButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleShippingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached; the caller adds it itself, for example with
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleShippingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would then return the parent
    // instead of the layout's root, and bind must receive the root to cast it.
    View root = inflater.inflate(R.layout.activity_multiple_shipping_label, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleShippingLabelBinding bind(@NonNull View rootView) {
    // The cast assumes the layout's root is a CoordinatorLayout, else ClassCastException.
    // Arguments are evaluated left to right, so when several ids are missing the first in this
    // order is the one named.
    return new ActivityMultipleShippingLabelBinding((CoordinatorLayout) rootView,
        find(rootView, R.id.toolbar), find(rootView, R.id.titleText), find(rootView, R.id.pager),
        find(rootView, R.id.pageIndicator), find(rootView, R.id.shippingLabelIndex),
        new Receiver(rootView), new Sender(rootView), new Provider(rootView),
        new OptionSection(rootView), find(rootView, R.id.printButton));
  }

  /** The view under id, cast to the field's type; a missing view is reported by its name. */
  @SuppressWarnings("unchecked")
  static <T extends View> T find(View rootView, int id) {
    // Searches the root's descendants for the id; null means the inflated layout lacks that view.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full resource name, in the form package:id/printButton, so the
      // message names the absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast erases to View, so a view of the wrong class fails with ClassCastException where
    // the caller assigns it, not here.
    return (T) view;
  }

  /** The customer's name, phone and address. */
  public static final class Receiver {
    @NonNull public final TextInputLayout receiverNameLayout;
    @NonNull public final EditText receiverField;
    @NonNull public final TextInputLayout receiverPhoneLayout;
    @NonNull public final EditText receiverPhoneField;
    @NonNull public final TextInputLayout receiverAddressLayout;
    @NonNull public final EditText receiverAddressField;

    /**
     * Package-private: only bind builds the section holders, and each of their lookups throws if
     * the id is absent, just like the top-level fields.
     */
    Receiver(View rootView) {
      receiverNameLayout = find(rootView, R.id.receiverNameLayout);
      receiverField = find(rootView, R.id.receiverField);
      receiverPhoneLayout = find(rootView, R.id.receiverPhoneLayout);
      receiverPhoneField = find(rootView, R.id.receiverPhoneField);
      receiverAddressLayout = find(rootView, R.id.receiverAddressLayout);
      receiverAddressField = find(rootView, R.id.receiverAddressField);
    }
  }

  /** The store's name and phone. */
  public static final class Sender {
    @NonNull public final TextInputLayout senderNameLayout;
    @NonNull public final EditText senderField;
    @NonNull public final TextInputLayout senderPhoneLayout;
    @NonNull public final EditText senderPhoneField;

    Sender(View rootView) {
      senderNameLayout = find(rootView, R.id.senderNameLayout);
      senderField = find(rootView, R.id.senderField);
      senderPhoneLayout = find(rootView, R.id.senderPhoneLayout);
      senderPhoneField = find(rootView, R.id.senderPhoneField);
    }
  }

  /** Courier and service choice. */
  public static final class Provider {
    @NonNull public final TextView providerLabel;
    @NonNull public final Spinner providerSpinner;
    @NonNull public final TextView serviceLabel;
    @NonNull public final Spinner serviceSpinner;

    Provider(View rootView) {
      providerLabel = find(rootView, R.id.providerLabel);
      providerSpinner = find(rootView, R.id.providerSpinner);
      serviceLabel = find(rootView, R.id.serviceLabel);
      serviceSpinner = find(rootView, R.id.serviceSpinner);
    }
  }

  /** What the printed label carries besides the addresses. */
  public static final class OptionSection {
    @NonNull public final CheckBox logoEnableCheckBox;
    @NonNull public final CheckBox productListEnableCheckBox;
    @NonNull public final CheckBox notesEnableCheckBox;

    OptionSection(View rootView) {
      logoEnableCheckBox = find(rootView, R.id.logoEnableCheckBox);
      productListEnableCheckBox = find(rootView, R.id.productListEnableCheckBox);
      notesEnableCheckBox = find(rootView, R.id.notesEnableCheckBox);
    }
  }
}
