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

	public final TrxEditOptionsBinding layoutOptions;

	public final DefaultTextView contentTitle;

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
			TrxEditOptionsBinding layoutOptions,
			DefaultTextView contentTitle) {
		this.layoutOptions = layoutOptions;
		this.contentTitle = contentTitle;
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

			TrxEditOptionsBinding layoutOptions = TrxEditOptionsBinding.bind(requireView(rootView, R.id.layout_options));
			DefaultTextView contentTitle = requireView(rootView, R.id.content_title);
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
					scrollView, layoutOptions, contentTitle);
		}
		// The message shows the resource name. An id these resources do not know throws
		// Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/** {@code backButton} under the name the invoice editor reads. */
	public AppCompatImageButton getCloseButton() {
		return backButton;
	}

	/** {@code image} under the name the invoice editor reads. */
	public AppCompatImageView getOptionalInfoArrow() {
		return image;
	}

	/** {@code titleText} under the name the invoice editor reads. */
	public AppCompatTextView getOptionalInfoButton() {
		return titleText;
	}

	/** {@code primaryButton} under the name the invoice editor reads. */
	public DefaultButton getRemoveAllItemsButton() {
		return primaryButton;
	}

	/** {@code scrollView} under the name the invoice editor reads. */
	public NestedScrollView getTransactionDetailsEditScroller() {
		return scrollView;
	}

	/** {@code list} under the name the invoice editor reads. */
	public LinearLayout getBodySection() {
		return list;
	}

	/** {@code infoSection} under the name the invoice editor reads. */
	public PanelBinding getDropshipperSection() {
		return infoSection;
	}

	/** {@code infoSection} under the name the invoice editor reads. */
	public PanelBinding getLayoutDropshipper() {
		return infoSection;
	}

	/** {@code infoSection} under the name the invoice editor reads. */
	public PanelBinding getLayoutTransactionDetailsDropshipperDetailsEdit() {
		return infoSection;
	}

	/** {@code photoSection} under the name the invoice editor reads. */
	public ListScreenBinding11 getInvoiceItems() {
		return photoSection;
	}

	/** {@code photoSection} under the name the invoice editor reads. */
	public ListScreenBinding11 getInvoiceSection() {
		return photoSection;
	}

	/** {@code photoSection} under the name the invoice editor reads. */
	public ListScreenBinding11 getLayoutTransactionDetailsInvoiceItemEdit() {
		return photoSection;
	}

	/** {@code photoSection} under the name the invoice editor reads. */
	public ListScreenBinding11 getLayoutTransactionInvoice() {
		return photoSection;
	}

	/** {@code photoSection} under the name the invoice editor reads. */
	public ListScreenBinding11 getLayoutTransactionInvoiceEdit() {
		return photoSection;
	}

	/** {@code priceSection} under the name the invoice editor reads. */
	public RecyclerListBinding2 getLayoutContent() {
		return priceSection;
	}

	/** {@code priceSection} under the name the invoice editor reads. */
	public RecyclerListBinding2 getLayoutTransactionDetails() {
		return priceSection;
	}

	/** {@code priceSection} under the name the invoice editor reads. */
	public RecyclerListBinding2 getLayoutTransactionDetailsEditPurchaseDetails() {
		return priceSection;
	}

	/** {@code priceSection} under the name the invoice editor reads. */
	public RecyclerListBinding2 getCustomerSection() {
		return priceSection;
	}

	/** {@code priceSection} under the name the invoice editor reads. */
	public RecyclerListBinding2 getDetails() {
		return priceSection;
	}

	/** {@code ratingSection} under the name the invoice editor reads. */
	public FormBinding5 getLayoutShipping() {
		return ratingSection;
	}

	/** {@code ratingSection} under the name the invoice editor reads. */
	public FormBinding5 getShipping() {
		return ratingSection;
	}

	/** {@code ratingSection} under the name the invoice editor reads. */
	public FormBinding5 getShippingSection() {
		return ratingSection;
	}

	/** {@code ratingSection} under the name the invoice editor reads. */
	public FormBinding5 getLayoutTransactionDetailsEditShippingDetails() {
		return ratingSection;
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
