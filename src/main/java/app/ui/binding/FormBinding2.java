/*
 * Holds references to the views of a payment form whose root is a RelativeLayout: a submit button,
 * an amount input with its currency text, a note input, a radio group, and text views for the
 * label, hint, error and footer. bind looks up the children by resource id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The two extra views are found
 * last through requireView, which fails with the same message. Every field is final and set once,
 * so a binding always points at the same view objects. The getters return six of the fields under
 * further names, with several names per view.
 */
package app.ui.binding;

import io.zalvovia.prismtouch.base.view.LightTextInputEditText;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class FormBinding2 {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DefaultButton submitButton;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * bind does not search for this view; it stores the root itself here, so inputLayout and
   * rootView are the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final DefaultTextView hintText;

  @NonNull
  public final CurrencySignedLightTextInputEditText amountInput;

  @NonNull
  public final LightTextView currencyText;

  @NonNull
  public final LightEditText noteInput;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final DefaultTextView errorText;

  @NonNull
  public final LightTextView footerText;

  @NonNull
  public final RadioGroup paymentGroup;

  public final LightTextInputEditText transactionDetailsDiscountedAmountField;

  public final DefaultTextView paymentMethodValue;

  public FormBinding2(@NonNull final RelativeLayout rootView,
      @NonNull final DefaultButton submitButton, @NonNull final AppCompatTextView labelText,
      @NonNull final RelativeLayout inputLayout, @NonNull final LinearLayout optionsLayout,
      @NonNull final AppCompatImageView infoImage, @NonNull final DefaultTextView hintText,
      @NonNull final CurrencySignedLightTextInputEditText amountInput,
      @NonNull final LightTextView currencyText, @NonNull final LightEditText noteInput,
      @NonNull final HorizontalScrollView chipScroll, @NonNull final DefaultTextView errorText,
      @NonNull final LightTextView footerText, @NonNull final RadioGroup paymentGroup,
      LightTextInputEditText transactionDetailsDiscountedAmountField,
      DefaultTextView paymentMethodValue) {
    this.transactionDetailsDiscountedAmountField = transactionDetailsDiscountedAmountField;
    this.paymentMethodValue = paymentMethodValue;
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.labelText = labelText;
    this.inputLayout = inputLayout;
    this.optionsLayout = optionsLayout;
    this.infoImage = infoImage;
    this.hintText = hintText;
    this.amountInput = amountInput;
    this.currencyText = currencyText;
    this.noteInput = noteInput;
    this.chipScroll = chipScroll;
    this.errorText = errorText;
    this.footerText = footerText;
    this.paymentGroup = paymentGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so when a break
    // leaves the labelled block, the code after the block knows which view was absent.
    int id;
    // Every failed check breaks out of this block to the error path at its end, and reaching the
    // return means every view was found. Lookups run in the order written, so with both labelText
    // and hintText absent, only labelText is reported.
    missingId: {
      id = R.id.submitButton;
      // findChildViewById returns null when no view with this id is found under the root. The
      // result type is inferred from the assignment, so a view of another class carrying the id
      // throws ClassCastException here instead of yielding null.
      DefaultButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root that is not a RelativeLayout therefore
      // throws ClassCastException here, after the first two lookups pass and before the rest run.
      RelativeLayout inputLayout = (RelativeLayout) rootView;

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.infoImage;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.hintText;
      DefaultTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.amountInput;
      CurrencySignedLightTextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.currencyText;
      LightTextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.noteInput;
      LightEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.errorText;
      DefaultTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.footerText;
      LightTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.paymentGroup;
      RadioGroup paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      // These two throw from inside requireView instead of breaking out of the block. At this
      // point id still holds R.id.paymentGroup, so a break would name the wrong view; if only
      // payment_method_value is absent, the message names payment_method_value.
      LightTextInputEditText transactionDetailsDiscountedAmountField = requireView(rootView, R.id.transaction_details_discounted_amount_field);
      DefaultTextView paymentMethodValue = requireView(rootView, R.id.payment_method_value);
      // rootView is cast again for the first argument; inputLayout, passed fourth, is that same
      // object.
      return new FormBinding2((RelativeLayout) rootView, submitButton, labelText, inputLayout, optionsLayout, infoImage, hintText, amountInput, currencyText, noteInput, chipScroll, errorText, footerText, paymentGroup, transactionDetailsDiscountedAmountField, paymentMethodValue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // an id the resources do not know throws Resources.NotFoundException here instead. Java keeps
    // labels and variables in separate namespaces, so this local and the label share a name
    // without clashing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** {@code amountInput} under the name the invoice editor reads. */
  public CurrencySignedLightTextInputEditText getTransactionDetailsAmountField() {
    // This getter, getAmountField and getTotalPriceInput all return the one amountInput field, so
    // text set through any of them is read back through the others.
    return amountInput;
  }

  /** {@code amountInput} under the name the invoice editor reads. */
  public CurrencySignedLightTextInputEditText getAmountField() {
    return amountInput;
  }

  /** {@code amountInput} under the name the invoice editor reads. */
  public CurrencySignedLightTextInputEditText getTotalPriceInput() {
    return amountInput;
  }

  /** {@code errorText} under the name the invoice editor reads. */
  public DefaultTextView getTransactionDetailsAmountError() {
    // Returns errorText, while getTransactionDetailsMethodError returns footerText, so the amount
    // error and the method error show in two different views.
    return errorText;
  }

  /** {@code paymentGroup} under the name the invoice editor reads. */
  public RadioGroup getPaymentMethodGroup() {
    // Four getters return the same paymentGroup. RadioGroup keeps one OnCheckedChangeListener, so
    // a listener set through one name replaces a listener set through another.
    return paymentGroup;
  }

  /** {@code paymentGroup} under the name the invoice editor reads. */
  public RadioGroup getTransactionDetailsMethodRadioGroup() {
    return paymentGroup;
  }

  /** {@code paymentGroup} under the name the invoice editor reads. */
  public RadioGroup getRadioGroup() {
    return paymentGroup;
  }

  /** {@code paymentGroup} under the name the invoice editor reads. */
  public RadioGroup getPaymentMethodContainer() {
    return paymentGroup;
  }

  /** {@code labelText} under the name the invoice editor reads. */
  public AppCompatTextView getTransactionDetailsMethodLabel() {
    return labelText;
  }

  /** {@code labelText} under the name the invoice editor reads. */
  public AppCompatTextView getMethodLabel() {
    return labelText;
  }

  /** {@code labelText} under the name the invoice editor reads. */
  public AppCompatTextView getPaymentMethodLabel() {
    return labelText;
  }

  /** {@code footerText} under the name the invoice editor reads. */
  public LightTextView getTransactionDetailsMethodError() {
    return footerText;
  }

  /** {@code hintText} under the name the invoice editor reads. */
  public DefaultTextView getTvFormula() {
    return hintText;
  }

  /** {@code hintText} under the name the invoice editor reads. */
  public DefaultTextView getAmountFormula() {
    return hintText;
  }

  /**
   * Looks up a view that the invoice editor reaches through this binding. A missing view fails
   * with the same error as the lookups above.
   */
  private static <T extends View> T requireView(View rootView, int id) {
      // T is inferred from the caller's assignment, so a found view of the wrong class fails with
      // ClassCastException at that assignment, not in here.
      T view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return view;
  }
}
