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
    public final TrxEditAmountBinding amountSection;

    @NonNull
    public final TrxEditContactBinding layoutContact;

    @NonNull
    public final TrxEditCustomerNameBinding layoutCustomerName;

    @NonNull
    public final TrxEditNotesBinding layoutNotes;

    @NonNull
    public final TrxEditStatusBinding layoutStatus;

    @NonNull
    public final TrxEditShippingCostBinding rowShipping;

    @NonNull
    public final RecyclerView customerSuggestionList;

    @NonNull
    public final LinearLayout customerContainer;

    private TrxEditDetailsBinding(@NonNull LinearLayout root,
            @NonNull TrxEditAddressBinding addressSection,
            @NonNull TrxEditAmountBinding amountSection,
            @NonNull TrxEditContactBinding layoutContact,
            @NonNull TrxEditCustomerNameBinding layoutCustomerName,
            @NonNull TrxEditNotesBinding layoutNotes,
            @NonNull TrxEditStatusBinding layoutStatus,
            @NonNull TrxEditShippingCostBinding rowShipping,
            @NonNull RecyclerView customerSuggestionList,
            @NonNull LinearLayout customerContainer) {
        this.root = root;
        this.addressSection = addressSection;
        this.amountSection = amountSection;
        this.layoutContact = layoutContact;
        this.layoutCustomerName = layoutCustomerName;
        this.layoutNotes = layoutNotes;
        this.layoutStatus = layoutStatus;
        this.rowShipping = rowShipping;
        this.customerSuggestionList = customerSuggestionList;
        this.customerContainer = customerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** {@code addressSection} under the name the invoice editor reads. */
    public TrxEditAddressBinding getLayoutAddress() {
        return addressSection;
    }

    /** {@code amountSection} under the name the invoice editor reads. */
    public TrxEditAmountBinding getLayoutAmount() {
        return amountSection;
    }

    /** {@code amountSection} under the name the invoice editor reads. */
    public TrxEditAmountBinding getLayoutPayment() {
        return amountSection;
    }

    /** {@code amountSection} under the name the invoice editor reads. */
    public TrxEditAmountBinding getAmountDetails() {
        return amountSection;
    }

    /** {@code amountSection} under the name the invoice editor reads. */
    public TrxEditAmountBinding getPaymentSection() {
        return amountSection;
    }

    /** {@code amountSection} under the name the invoice editor reads. */
    public TrxEditAmountBinding getAmount() {
        return amountSection;
    }

    /** {@code layoutContact} under the name the invoice editor reads. */
    public TrxEditContactBinding getContactDetails() {
        return layoutContact;
    }

    /** {@code layoutContact} under the name the invoice editor reads. */
    public TrxEditContactBinding getCustomerContact() {
        return layoutContact;
    }

    /** {@code layoutCustomerName} under the name the invoice editor reads. */
    public TrxEditCustomerNameBinding getCustomerNameSection() {
        return layoutCustomerName;
    }

    /** {@code layoutCustomerName} under the name the invoice editor reads. */
    public TrxEditCustomerNameBinding getCustomerName() {
        return layoutCustomerName;
    }

    /** {@code layoutNotes} under the name the invoice editor reads. */
    public TrxEditNotesBinding getNotesSection() {
        return layoutNotes;
    }

    /** {@code layoutNotes} under the name the invoice editor reads. */
    public TrxEditNotesBinding getCustomerNotesSection() {
        return layoutNotes;
    }

    /** {@code rowShipping} under the name the invoice editor reads. */
    public TrxEditShippingCostBinding getShippingCostDetails() {
        return rowShipping;
    }

    /** {@code customerSuggestionList} under the name the invoice editor reads. */
    public RecyclerView getCustomerSuggestionResults() {
        return customerSuggestionList;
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

            id = R.id.layout_amount;
            View amountSection_ = ViewBindings.findChildViewById(rootView, id);
            if (amountSection_ == null) {
                break missingId;
            }
            TrxEditAmountBinding amountSection = TrxEditAmountBinding.bind(amountSection_);

            id = R.id.layout_contact;
            View layoutContact_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutContact_ == null) {
                break missingId;
            }
            TrxEditContactBinding layoutContact = TrxEditContactBinding.bind(layoutContact_);

            id = R.id.layout_customer_name;
            View layoutCustomerName_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerName_ == null) {
                break missingId;
            }
            TrxEditCustomerNameBinding layoutCustomerName = TrxEditCustomerNameBinding.bind(layoutCustomerName_);

            id = R.id.layout_notes;
            View layoutNotes_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotes_ == null) {
                break missingId;
            }
            TrxEditNotesBinding layoutNotes = TrxEditNotesBinding.bind(layoutNotes_);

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

            id = R.id.customer_suggestion_list;
            RecyclerView customerSuggestionList = ViewBindings.findChildViewById(rootView, id);
            if (customerSuggestionList == null) {
                break missingId;
            }

            id = R.id.customer_container;
            LinearLayout customerContainer = ViewBindings.findChildViewById(rootView, id);
            if (customerContainer == null) {
                break missingId;
            }

            return new TrxEditDetailsBinding((LinearLayout) rootView,
                    addressSection,
                    amountSection,
                    layoutContact,
                    layoutCustomerName,
                    layoutNotes,
                    layoutStatus,
                    rowShipping,
                    customerSuggestionList,
                    customerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
