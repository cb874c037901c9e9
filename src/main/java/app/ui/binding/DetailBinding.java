package app.ui.binding;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;

/**
 * Holds the views of the detail layout, including four included sections that are kept as their
 * own bindings. When built through bind, no field is null.
 */
public final class DetailBinding {
	public final CoordinatorLayout root;

	public final AppCompatImageButton backButton;

	public final RelativeLayout container;

	public final PanelBinding infoSection;

	public final RecyclerListBinding2 priceSection;

	public final FormBinding5 ratingSection;

	public final ListScreenBinding11 photoSection;

	public final AppCompatImageView image;

	public final ConstraintLayout content;

	public final AppCompatTextView titleText;

	public final DefaultButton primaryButton;

	public final RelativeLayout footer;

	public final DefaultButton secondaryButton;

	public final Toolbar toolbar;

	public final BoldTextView headingText;

	public final LinearLayout list;

	public final NestedScrollView scrollView;

	public final TrxEditDetailsBinding layoutContent;

	public final TrxEditDetailsBinding layoutTransactionDetails;

	public final TrxEditDetailsBinding layoutTransactionDetailsEditPurchaseDetails;

	public final TrxEditDetailsBinding customerSection;

	public final TrxEditDetailsBinding details;

	public final TrxEditInvoiceItemsBinding invoiceItems;

	public final TrxEditInvoiceItemsBinding invoiceSection;

	public final TrxEditInvoiceItemsBinding layoutTransactionDetailsInvoiceItemEdit;

	public final TrxEditInvoiceItemsBinding layoutTransactionInvoice;

	public final TrxEditInvoiceItemsBinding layoutTransactionInvoiceEdit;

	public final TrxEditDropshipperBinding dropshipperSection;

	public final TrxEditDropshipperBinding layoutDropshipper;

	public final TrxEditDropshipperBinding layoutTransactionDetailsDropshipperDetailsEdit;

	public final TrxEditShippingBinding layoutShipping;

	public final TrxEditShippingBinding shipping;

	public final TrxEditShippingBinding shippingSection;

	public final TrxEditShippingBinding layoutTransactionDetailsEditShippingDetails;

	public final TrxEditOptionsBinding layoutOptions;

	public final LinearLayout bodySection;

	public final AppCompatImageButton closeButton;

	public final DefaultTextView contentTitle;

	public final AppCompatImageView optionalInfoArrow;

	public final LinearLayout optionalInfoButton;

	public final DefaultButton removeAllItemsButton;

	public final NestedScrollView transactionDetailsEditScroller;

	/**
	 * Nothing is checked here. Only bind guarantees non-null fields, so direct construction
	 * bypasses the missing-view error.
	 */
	public DetailBinding(
			CoordinatorLayout root,
			AppCompatImageButton backButton,
			RelativeLayout container,
			PanelBinding infoSection,
			RecyclerListBinding2 priceSection,
			FormBinding5 ratingSection,
			ListScreenBinding11 photoSection,
			AppCompatImageView image,
			ConstraintLayout content,
			AppCompatTextView titleText,
			DefaultButton primaryButton,
			RelativeLayout footer,
			DefaultButton secondaryButton,
			Toolbar toolbar,
			BoldTextView headingText,
			LinearLayout list,
			NestedScrollView scrollView,
			TrxEditDetailsBinding layoutContent,
			TrxEditDetailsBinding layoutTransactionDetails,
			TrxEditDetailsBinding layoutTransactionDetailsEditPurchaseDetails,
			TrxEditDetailsBinding customerSection,
			TrxEditDetailsBinding details,
			TrxEditInvoiceItemsBinding invoiceItems,
			TrxEditInvoiceItemsBinding invoiceSection,
			TrxEditInvoiceItemsBinding layoutTransactionDetailsInvoiceItemEdit,
			TrxEditInvoiceItemsBinding layoutTransactionInvoice,
			TrxEditInvoiceItemsBinding layoutTransactionInvoiceEdit,
			TrxEditDropshipperBinding dropshipperSection,
			TrxEditDropshipperBinding layoutDropshipper,
			TrxEditDropshipperBinding layoutTransactionDetailsDropshipperDetailsEdit,
			TrxEditShippingBinding layoutShipping,
			TrxEditShippingBinding shipping,
			TrxEditShippingBinding shippingSection,
			TrxEditShippingBinding layoutTransactionDetailsEditShippingDetails,
			TrxEditOptionsBinding layoutOptions,
			LinearLayout bodySection,
			AppCompatImageButton closeButton,
			DefaultTextView contentTitle,
			AppCompatImageView optionalInfoArrow,
			LinearLayout optionalInfoButton,
			DefaultButton removeAllItemsButton,
			NestedScrollView transactionDetailsEditScroller) {
		this.layoutContent = layoutContent;
		this.layoutTransactionDetails = layoutTransactionDetails;
		this.layoutTransactionDetailsEditPurchaseDetails = layoutTransactionDetailsEditPurchaseDetails;
		this.customerSection = customerSection;
		this.details = details;
		this.invoiceItems = invoiceItems;
		this.invoiceSection = invoiceSection;
		this.layoutTransactionDetailsInvoiceItemEdit = layoutTransactionDetailsInvoiceItemEdit;
		this.layoutTransactionInvoice = layoutTransactionInvoice;
		this.layoutTransactionInvoiceEdit = layoutTransactionInvoiceEdit;
		this.dropshipperSection = dropshipperSection;
		this.layoutDropshipper = layoutDropshipper;
		this.layoutTransactionDetailsDropshipperDetailsEdit = layoutTransactionDetailsDropshipperDetailsEdit;
		this.layoutShipping = layoutShipping;
		this.shipping = shipping;
		this.shippingSection = shippingSection;
		this.layoutTransactionDetailsEditShippingDetails = layoutTransactionDetailsEditShippingDetails;
		this.layoutOptions = layoutOptions;
		this.bodySection = bodySection;
		this.closeButton = closeButton;
		this.contentTitle = contentTitle;
		this.optionalInfoArrow = optionalInfoArrow;
		this.optionalInfoButton = optionalInfoButton;
		this.removeAllItemsButton = removeAllItemsButton;
		this.transactionDetailsEditScroller = transactionDetailsEditScroller;
		this.root = root;
		this.backButton = backButton;
		this.container = container;
		this.infoSection = infoSection;
		this.priceSection = priceSection;
		this.ratingSection = ratingSection;
		this.photoSection = photoSection;
		this.image = image;
		this.content = content;
		this.titleText = titleText;
		this.primaryButton = primaryButton;
		this.footer = footer;
		this.secondaryButton = secondaryButton;
		this.toolbar = toolbar;
		this.headingText = headingText;
		this.list = list;
		this.scrollView = scrollView;
	}

	public CoordinatorLayout getRoot() {
		return root;
	}

	public static DetailBinding inflate(LayoutInflater inflater) {
		// With no parent, the layout_ attributes on the inflated root are not turned into layout
		// params.
		return inflate(inflater, null, false);
	}

	public static DetailBinding inflate(LayoutInflater inflater,
			ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot stays false so that inflate returns the inflated root rather than the
		// parent. A non-null parent still shapes the root's layout params.
		View root = inflater.inflate(2131558527, parent, false);
		if (attachToParent) {
			// A true attachToParent with a null parent throws NullPointerException here.
			parent.addView(root);
		}
		return bind(root);
	}

	public static DetailBinding bind(View rootView) {

		// The first missing view breaks out with its id for the error below.
		int id;
		missingId:
		{
			// Lookups run in this order. When several views are missing, the error names the
			// earliest one in this sequence.
			id = 2131361939;
			AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
			if (backButton == null) {
				break missingId;
			}

			id = 2131362377;
			RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			// An included section is found by the id of its root. The found view is passed to that
			// binding's bind instead of being cast, so a missing root is reported under this id.
			id = 2131363384;
			View infoSection_ = ViewBindings.findChildViewById(rootView, id);
			PanelBinding infoSection;
			if (infoSection_ != null) {
				infoSection = PanelBinding.bind(infoSection_);
			} else {
				break missingId;
			}

			id = 2131363387;
			View priceSection_ = ViewBindings.findChildViewById(rootView, id);
			RecyclerListBinding2 priceSection;
			if (priceSection_ != null) {
				priceSection = RecyclerListBinding2.bind(priceSection_);
			} else {
				break missingId;
			}

			id = 2131363388;
			View ratingSection_ = ViewBindings.findChildViewById(rootView, id);
			FormBinding5 ratingSection;
			if (ratingSection_ != null) {
				ratingSection = FormBinding5.bind(ratingSection_);
			} else {
				break missingId;
			}

			id = 2131363391;
			View photoSection_ = ViewBindings.findChildViewById(rootView, id);
			ListScreenBinding11 photoSection;
			if (photoSection_ != null) {
				photoSection = ListScreenBinding11.bind(photoSection_);
			} else {
				break missingId;
			}

			id = 2131363684;
			// A found view of the wrong class throws ClassCastException at the cast, not the
			// missing-view error.
			AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = 2131363685;
			ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			id = 2131363686;
			AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = 2131363966;
			DefaultButton primaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = 2131364008;
			RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (footer == null) {
				break missingId;
			}

			id = 2131364025;
			DefaultButton secondaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = 2131364617;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = 2131364627;
			BoldTextView headingText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (headingText == null) {
				break missingId;
			}

			id = 2131364713;
			LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = 2131364716;
			NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			TrxEditDetailsBinding layoutContent = TrxEditDetailsBinding.bind(requireView(rootView, R.id.layout_transaction_details));
			TrxEditDetailsBinding layoutTransactionDetails = TrxEditDetailsBinding.bind(requireView(rootView, R.id.layout_transaction_details));
			TrxEditDetailsBinding layoutTransactionDetailsEditPurchaseDetails = TrxEditDetailsBinding.bind(requireView(rootView, R.id.layout_transaction_details));
			TrxEditDetailsBinding customerSection = TrxEditDetailsBinding.bind(requireView(rootView, R.id.layout_transaction_details));
			TrxEditDetailsBinding details = TrxEditDetailsBinding.bind(requireView(rootView, R.id.layout_transaction_details));
			TrxEditInvoiceItemsBinding invoiceItems = TrxEditInvoiceItemsBinding.bind(requireView(rootView, R.id.layout_transaction_details_invoice_item_edit));
			TrxEditInvoiceItemsBinding invoiceSection = TrxEditInvoiceItemsBinding.bind(requireView(rootView, R.id.layout_transaction_details_invoice_item_edit));
			TrxEditInvoiceItemsBinding layoutTransactionDetailsInvoiceItemEdit = TrxEditInvoiceItemsBinding.bind(requireView(rootView, R.id.layout_transaction_details_invoice_item_edit));
			TrxEditInvoiceItemsBinding layoutTransactionInvoice = TrxEditInvoiceItemsBinding.bind(requireView(rootView, R.id.layout_transaction_details_invoice_item_edit));
			TrxEditInvoiceItemsBinding layoutTransactionInvoiceEdit = TrxEditInvoiceItemsBinding.bind(requireView(rootView, R.id.layout_transaction_details_invoice_item_edit));
			TrxEditDropshipperBinding dropshipperSection = TrxEditDropshipperBinding.bind(requireView(rootView, R.id.layout_dropshipper));
			TrxEditDropshipperBinding layoutDropshipper = TrxEditDropshipperBinding.bind(requireView(rootView, R.id.layout_dropshipper));
			TrxEditDropshipperBinding layoutTransactionDetailsDropshipperDetailsEdit = TrxEditDropshipperBinding.bind(requireView(rootView, R.id.layout_dropshipper));
			TrxEditShippingBinding layoutShipping = TrxEditShippingBinding.bind(requireView(rootView, R.id.layout_shipping));
			TrxEditShippingBinding shipping = TrxEditShippingBinding.bind(requireView(rootView, R.id.layout_shipping));
			TrxEditShippingBinding shippingSection = TrxEditShippingBinding.bind(requireView(rootView, R.id.layout_shipping));
			TrxEditShippingBinding layoutTransactionDetailsEditShippingDetails = TrxEditShippingBinding.bind(requireView(rootView, R.id.layout_shipping));
			TrxEditOptionsBinding layoutOptions = TrxEditOptionsBinding.bind(requireView(rootView, R.id.layout_options));
			LinearLayout bodySection = requireView(rootView, R.id.list_7);
			AppCompatImageButton closeButton = requireView(rootView, R.id.back_button_2);
			DefaultTextView contentTitle = requireView(rootView, R.id.content_title);
			AppCompatImageView optionalInfoArrow = requireView(rootView, R.id.optional_info_arrow);
			LinearLayout optionalInfoButton = requireView(rootView, R.id.optional_info_button);
			DefaultButton removeAllItemsButton = requireView(rootView, R.id.remove_all_items_button);
			NestedScrollView transactionDetailsEditScroller = requireView(rootView, R.id.scroll_view_21);
			// The root must itself be a CoordinatorLayout. Any other type fails with
			// ClassCastException.
			return new DetailBinding(
					(CoordinatorLayout) rootView,
					backButton,
					container,
					infoSection,
					priceSection,
					ratingSection,
					photoSection,
					image,
					content,
					titleText,
					primaryButton,
					footer,
					secondaryButton,
					toolbar,
					headingText,
					list,
					scrollView, layoutContent, layoutTransactionDetails, layoutTransactionDetailsEditPurchaseDetails, customerSection, details, invoiceItems, invoiceSection, layoutTransactionDetailsInvoiceItemEdit, layoutTransactionInvoice, layoutTransactionInvoiceEdit, dropshipperSection, layoutDropshipper, layoutTransactionDetailsDropshipperDetailsEdit, layoutShipping, shipping, shippingSection, layoutTransactionDetailsEditShippingDetails, layoutOptions, bodySection, closeButton, contentTitle, optionalInfoArrow, optionalInfoButton, removeAllItemsButton, transactionDetailsEditScroller);
		}
		// The message shows the resource name. An id these resources do not know throws
		// Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Looks up a view that the invoice editor reaches through this binding. A missing view fails
	 * with the same error as the lookups above.
	 */
	private static <T extends View> T requireView(View rootView, int id) {
	    T view = ViewBindings.findChildViewById(rootView, id);
	    if (view == null) {
	        String missingId = rootView.getResources().getResourceName(id);
	        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	    }
	    return view;
	}
}
