package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;

/**
 * Holds the views of the customer and purchase details of the invoice editor (layout
 * trx_edit_details). Where several fields share one id, the invoice editor reaches the same view
 * under each of those names. When built through bind, no field is null.
 */
public final class TrxEditDetailsBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TrxEditAddressBinding addressSection;

    @NonNull
    public final TrxEditAddressBinding layoutAddress;

    @NonNull
    public final TrxEditAmountBinding amountSection;

    @NonNull
    public final TrxEditAmountBinding layoutAmount;

    @NonNull
    public final TrxEditAmountBinding layoutPayment;

    @NonNull
    public final TrxEditAmountBinding amountDetails;

    @NonNull
    public final TrxEditAmountBinding paymentSection;

    @NonNull
    public final TrxEditAmountBinding amount;

    @NonNull
    public final TrxEditContactBinding layoutContact;

    @NonNull
    public final TrxEditContactBinding contactDetails;

    @NonNull
    public final TrxEditContactBinding customerContact;

    @NonNull
    public final TrxEditCustomerNameBinding layoutCustomerName;

    @NonNull
    public final TrxEditCustomerNameBinding customerNameSection;

    @NonNull
    public final TrxEditCustomerNameBinding customerName;

    @NonNull
    public final TrxEditNotesBinding layoutNotes;

    @NonNull
    public final TrxEditNotesBinding notesSection;

    @NonNull
    public final TrxEditNotesBinding customerNotesSection;

    @NonNull
    public final TrxEditStatusBinding layoutStatus;

    @NonNull
    public final TrxEditShippingCostBinding rowShipping;

    @NonNull
    public final TrxEditShippingCostBinding shippingCostDetails;

    @NonNull
    public final RecyclerView customerSuggestionList;

    @NonNull
    public final RecyclerView customerSuggestionResults;

    @NonNull
    public final LinearLayout customerContainer;

    private TrxEditDetailsBinding(@NonNull LinearLayout root,
            @NonNull TrxEditAddressBinding addressSection,
            @NonNull TrxEditAddressBinding layoutAddress,
            @NonNull TrxEditAmountBinding amountSection,
            @NonNull TrxEditAmountBinding layoutAmount,
            @NonNull TrxEditAmountBinding layoutPayment,
            @NonNull TrxEditAmountBinding amountDetails,
            @NonNull TrxEditAmountBinding paymentSection,
            @NonNull TrxEditAmountBinding amount,
            @NonNull TrxEditContactBinding layoutContact,
            @NonNull TrxEditContactBinding contactDetails,
            @NonNull TrxEditContactBinding customerContact,
            @NonNull TrxEditCustomerNameBinding layoutCustomerName,
            @NonNull TrxEditCustomerNameBinding customerNameSection,
            @NonNull TrxEditCustomerNameBinding customerName,
            @NonNull TrxEditNotesBinding layoutNotes,
            @NonNull TrxEditNotesBinding notesSection,
            @NonNull TrxEditNotesBinding customerNotesSection,
            @NonNull TrxEditStatusBinding layoutStatus,
            @NonNull TrxEditShippingCostBinding rowShipping,
            @NonNull TrxEditShippingCostBinding shippingCostDetails,
            @NonNull RecyclerView customerSuggestionList,
            @NonNull RecyclerView customerSuggestionResults,
            @NonNull LinearLayout customerContainer) {
        this.root = root;
        this.addressSection = addressSection;
        this.layoutAddress = layoutAddress;
        this.amountSection = amountSection;
        this.layoutAmount = layoutAmount;
        this.layoutPayment = layoutPayment;
        this.amountDetails = amountDetails;
        this.paymentSection = paymentSection;
        this.amount = amount;
        this.layoutContact = layoutContact;
        this.contactDetails = contactDetails;
        this.customerContact = customerContact;
        this.layoutCustomerName = layoutCustomerName;
        this.customerNameSection = customerNameSection;
        this.customerName = customerName;
        this.layoutNotes = layoutNotes;
        this.notesSection = notesSection;
        this.customerNotesSection = customerNotesSection;
        this.layoutStatus = layoutStatus;
        this.rowShipping = rowShipping;
        this.shippingCostDetails = shippingCostDetails;
        this.customerSuggestionList = customerSuggestionList;
        this.customerSuggestionResults = customerSuggestionResults;
        this.customerContainer = customerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditDetailsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.layout_address;
            View addressSection_ = ViewBindings.findChildViewById(rootView, id);
            if (addressSection_ == null) {
                break missingId;
            }
            TrxEditAddressBinding addressSection = TrxEditAddressBinding.bind(addressSection_);

            id = R.id.layout_address;
            View layoutAddress_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddress_ == null) {
                break missingId;
            }
            TrxEditAddressBinding layoutAddress = TrxEditAddressBinding.bind(layoutAddress_);

            id = R.id.layout_amount;
            View amountSection_ = ViewBindings.findChildViewById(rootView, id);
            if (amountSection_ == null) {
                break missingId;
            }
            TrxEditAmountBinding amountSection = TrxEditAmountBinding.bind(amountSection_);

            id = R.id.layout_amount;
            View layoutAmount_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutAmount_ == null) {
                break missingId;
            }
            TrxEditAmountBinding layoutAmount = TrxEditAmountBinding.bind(layoutAmount_);

            id = R.id.layout_amount;
            View layoutPayment_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutPayment_ == null) {
                break missingId;
            }
            TrxEditAmountBinding layoutPayment = TrxEditAmountBinding.bind(layoutPayment_);

            id = R.id.layout_amount;
            View amountDetails_ = ViewBindings.findChildViewById(rootView, id);
            if (amountDetails_ == null) {
                break missingId;
            }
            TrxEditAmountBinding amountDetails = TrxEditAmountBinding.bind(amountDetails_);

            id = R.id.layout_amount;
            View paymentSection_ = ViewBindings.findChildViewById(rootView, id);
            if (paymentSection_ == null) {
                break missingId;
            }
            TrxEditAmountBinding paymentSection = TrxEditAmountBinding.bind(paymentSection_);

            id = R.id.layout_amount;
            View amount_ = ViewBindings.findChildViewById(rootView, id);
            if (amount_ == null) {
                break missingId;
            }
            TrxEditAmountBinding amount = TrxEditAmountBinding.bind(amount_);

            id = R.id.layout_contact;
            View layoutContact_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutContact_ == null) {
                break missingId;
            }
            TrxEditContactBinding layoutContact = TrxEditContactBinding.bind(layoutContact_);

            id = R.id.layout_contact;
            View contactDetails_ = ViewBindings.findChildViewById(rootView, id);
            if (contactDetails_ == null) {
                break missingId;
            }
            TrxEditContactBinding contactDetails = TrxEditContactBinding.bind(contactDetails_);

            id = R.id.layout_contact;
            View customerContact_ = ViewBindings.findChildViewById(rootView, id);
            if (customerContact_ == null) {
                break missingId;
            }
            TrxEditContactBinding customerContact = TrxEditContactBinding.bind(customerContact_);

            id = R.id.layout_customer_name;
            View layoutCustomerName_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerName_ == null) {
                break missingId;
            }
            TrxEditCustomerNameBinding layoutCustomerName = TrxEditCustomerNameBinding.bind(layoutCustomerName_);

            id = R.id.layout_customer_name;
            View customerNameSection_ = ViewBindings.findChildViewById(rootView, id);
            if (customerNameSection_ == null) {
                break missingId;
            }
            TrxEditCustomerNameBinding customerNameSection = TrxEditCustomerNameBinding.bind(customerNameSection_);

            id = R.id.layout_customer_name;
            View customerName_ = ViewBindings.findChildViewById(rootView, id);
            if (customerName_ == null) {
                break missingId;
            }
            TrxEditCustomerNameBinding customerName = TrxEditCustomerNameBinding.bind(customerName_);

            id = R.id.layout_notes;
            View layoutNotes_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotes_ == null) {
                break missingId;
            }
            TrxEditNotesBinding layoutNotes = TrxEditNotesBinding.bind(layoutNotes_);

            id = R.id.layout_notes;
            View notesSection_ = ViewBindings.findChildViewById(rootView, id);
            if (notesSection_ == null) {
                break missingId;
            }
            TrxEditNotesBinding notesSection = TrxEditNotesBinding.bind(notesSection_);

            id = R.id.layout_notes;
            View customerNotesSection_ = ViewBindings.findChildViewById(rootView, id);
            if (customerNotesSection_ == null) {
                break missingId;
            }
            TrxEditNotesBinding customerNotesSection = TrxEditNotesBinding.bind(customerNotesSection_);

            id = R.id.layout_status;
            View layoutStatus_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatus_ == null) {
                break missingId;
            }
            TrxEditStatusBinding layoutStatus = TrxEditStatusBinding.bind(layoutStatus_);

            id = R.id.row_shipping;
            View rowShipping_ = ViewBindings.findChildViewById(rootView, id);
            if (rowShipping_ == null) {
                break missingId;
            }
            TrxEditShippingCostBinding rowShipping = TrxEditShippingCostBinding.bind(rowShipping_);

            id = R.id.row_shipping;
            View shippingCostDetails_ = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostDetails_ == null) {
                break missingId;
            }
            TrxEditShippingCostBinding shippingCostDetails = TrxEditShippingCostBinding.bind(shippingCostDetails_);

            id = R.id.customer_suggestion_list;
            RecyclerView customerSuggestionList = ViewBindings.findChildViewById(rootView, id);
            if (customerSuggestionList == null) {
                break missingId;
            }

            id = R.id.customer_suggestion_list;
            RecyclerView customerSuggestionResults = ViewBindings.findChildViewById(rootView, id);
            if (customerSuggestionResults == null) {
                break missingId;
            }

            id = R.id.customer_container;
            LinearLayout customerContainer = ViewBindings.findChildViewById(rootView, id);
            if (customerContainer == null) {
                break missingId;
            }

            return new TrxEditDetailsBinding((LinearLayout) rootView,
                    addressSection,
                    layoutAddress,
                    amountSection,
                    layoutAmount,
                    layoutPayment,
                    amountDetails,
                    paymentSection,
                    amount,
                    layoutContact,
                    contactDetails,
                    customerContact,
                    layoutCustomerName,
                    customerNameSection,
                    customerName,
                    layoutNotes,
                    notesSection,
                    customerNotesSection,
                    layoutStatus,
                    rowShipping,
                    shippingCostDetails,
                    customerSuggestionList,
                    customerSuggestionResults,
                    customerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
