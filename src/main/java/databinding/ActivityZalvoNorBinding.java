/*
 * Gives typed access to the views of the booking form layout, from the toolbar and pager down to
 * the next button. Here the constructor itself looks each view up through
 * ActivityMultipleShippingLabelBinding.find, so bind only casts the root, and a missing id throws
 * NullPointerException naming the resource while the object is being built. inflate creates the
 * tree unattached, adds it to the parent when asked, and then binds the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import io.zalvovia.prismtouch.R;

/**
 * Root: CoordinatorLayout. The booking form: one pager page per shipment, then the sections of the
 * shipment on screen (sender, receiver, package, service) and the total.
 */
public final class ActivityZalvoNorBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final Toolbar toolbar;
  @NonNull public final ViewPager pager;
  @NonNull public final TextView senderText;
  @NonNull public final TextView senderAddressText;
  @NonNull public final TextView senderErrorText;
  @NonNull public final Button senderEditButton;
  @NonNull public final EditText receiverNameField;
  @NonNull public final EditText receiverPhoneField;
  @NonNull public final EditText receiverAddressField;
  @NonNull public final ListView receiverAddressResults;
  @NonNull public final EditText receiverDetailField;
  @NonNull public final EditText receiverPostalCodeField;
  @NonNull public final TextView receiverErrorText;
  @NonNull public final TextView packageSummaryText;
  @NonNull public final TextView packageErrorText;
  @NonNull public final Button packageEditButton;
  @NonNull public final CheckBox insuranceCheckBox;
  @NonNull public final TextView insuranceFeeText;
  @NonNull public final Spinner serviceSpinner;
  @NonNull public final TextView summaryText;
  @NonNull public final Button nextButton;

  /**
   * Takes a CoordinatorLayout, so bind's cast throws ClassCastException before any lookup if the
   * layout root is another type.
   */
  private ActivityZalvoNorBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    // find's unchecked generic takes its type from the field assigned, so a view of another class
    // under an id throws ClassCastException at that assignment.
    toolbar = ActivityMultipleShippingLabelBinding.find(rootView, R.id.toolbar);
    pager = ActivityMultipleShippingLabelBinding.find(rootView, R.id.pager);
    senderText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.senderText);
    senderAddressText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.senderAddressText);
    senderErrorText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.senderErrorText);
    senderEditButton = ActivityMultipleShippingLabelBinding.find(rootView, R.id.senderEditButton);
    // Lookups run top to bottom, so when several ids are missing the first one in this order is
    // named in the exception.
    receiverNameField = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverNameField);
    receiverPhoneField = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverPhoneField);
    receiverAddressField = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverAddressField);
    receiverAddressResults = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverAddressResults);
    receiverDetailField = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverDetailField);
    receiverPostalCodeField = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverPostalCodeField);
    receiverErrorText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.receiverErrorText);
    packageSummaryText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.packageSummaryText);
    packageErrorText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.packageErrorText);
    packageEditButton = ActivityMultipleShippingLabelBinding.find(rootView, R.id.packageEditButton);
    insuranceCheckBox = ActivityMultipleShippingLabelBinding.find(rootView, R.id.insuranceCheckBox);
    insuranceFeeText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.insuranceFeeText);
    serviceSpinner = ActivityMultipleShippingLabelBinding.find(rootView, R.id.serviceSpinner);
    summaryText = ActivityMultipleShippingLabelBinding.find(rootView, R.id.summaryText);
    nextButton = ActivityMultipleShippingLabelBinding.find(rootView, R.id.nextButton);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalvoNorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached; the caller attaches it, for example with
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalvoNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // bind needs to cast.
    View root = inflater.inflate(R.layout.activity_zalvo_nor, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalvoNorBinding bind(@NonNull View rootView) {
    // Every lookup happens inside the constructor, so a missing view surfaces from this call.
    return new ActivityZalvoNorBinding((CoordinatorLayout) rootView);
  }
}
