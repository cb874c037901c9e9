package app.ui.binding;

import io.zalvovia.prismtouch.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * root and mainContainer are always the same RelativeLayout, the bound root view. The field order
 * differs from the constructor's parameter order.
 */
public final class ListScreenBinding11 {
    public final RelativeLayout root;
    public final DefaultTextView titleView, subtitleView;
    public final DefaultButton primaryButton, secondaryButton;
    public final RelativeLayout loadingContainer;
    public final RelativeLayout mainContainer;
    public final LinearLayout listLayout;
    public final RecyclerView recycler;
    public final LoadingView loadingView;
    public final ErrorView errorView;
    public final LightTextView messageView;
    public final ErrorView retryErrorView;

    public final DefaultButton addDiscountButton;

    public final DefaultButton addInvoiceItemButton;

    public final DefaultButton saveDiscountItemButton;

    public final LinearLayout discountContainer;

    public final RecyclerView invoiceItemList;

    public final LinearLayout invoiceItemListContainer;

    public final DefaultTextView invoiceItemTitle;

    public final DefaultTextView transactionDetailsInvoiceItemTitle;

    public final LinearLayout noInvoiceItemView;

    public final LoadingView loadingInvoiceItemView;

    public final ErrorView networkInvoiceItemErrorView;

    public final ErrorView unknownInvoiceItemErrorView;

    /**
     * The parameter order follows the lookup order in bind, not the field order. Several types
     * repeat, with two DefaultTextView, two DefaultButton, two RelativeLayout and two ErrorView
     * parameters. Passing them in the wrong order compiles and silently swaps views.
     */
    public ListScreenBinding11(
            RelativeLayout root,
            DefaultTextView titleView,
            DefaultButton primaryButton,
            RelativeLayout loadingContainer,
            RelativeLayout mainContainer,
            LinearLayout listLayout,
            RecyclerView recycler,
            LoadingView loadingView,
            ErrorView errorView,
            LightTextView messageView,
            DefaultButton secondaryButton,
            DefaultTextView subtitleView,
            ErrorView retryErrorView,
            DefaultButton addDiscountButton,
            DefaultButton addInvoiceItemButton,
            DefaultButton saveDiscountItemButton,
            LinearLayout discountContainer,
            RecyclerView invoiceItemList,
            LinearLayout invoiceItemListContainer,
            DefaultTextView invoiceItemTitle,
            DefaultTextView transactionDetailsInvoiceItemTitle,
            LinearLayout noInvoiceItemView,
            LoadingView loadingInvoiceItemView,
            ErrorView networkInvoiceItemErrorView,
            ErrorView unknownInvoiceItemErrorView
    ) {
        this.addDiscountButton = addDiscountButton;
        this.addInvoiceItemButton = addInvoiceItemButton;
        this.saveDiscountItemButton = saveDiscountItemButton;
        this.discountContainer = discountContainer;
        this.invoiceItemList = invoiceItemList;
        this.invoiceItemListContainer = invoiceItemListContainer;
        this.invoiceItemTitle = invoiceItemTitle;
        this.transactionDetailsInvoiceItemTitle = transactionDetailsInvoiceItemTitle;
        this.noInvoiceItemView = noInvoiceItemView;
        this.loadingInvoiceItemView = loadingInvoiceItemView;
        this.networkInvoiceItemErrorView = networkInvoiceItemErrorView;
        this.unknownInvoiceItemErrorView = unknownInvoiceItemErrorView;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.loadingContainer = loadingContainer;
        this.mainContainer = mainContainer;
        this.listLayout = listLayout;
        this.recycler = recycler;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.messageView = messageView;
        this.retryErrorView = retryErrorView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Eleven children are looked up in a fixed order. The first null result ends the search, and
     * its id is the one named in the exception.
     */
    public static ListScreenBinding11 bind(View rootView) {
        int id;
        missingId:
        {
            id = 2131361985;
            DefaultTextView titleView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131361990;
            DefaultButton primaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131362411;
            RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            // The cast comes before the remaining lookups. A root that is not a RelativeLayout
            // throws ClassCastException even when later children such as listLayout or
            // retryErrorView are missing.
            RelativeLayout mainContainer = (RelativeLayout) rootView;
            id = 2131363206;
            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = 2131363207;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = 2131363428;
            LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131363619;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131363638;
            LightTextView messageView = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = 2131364027;
            DefaultButton secondaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = 2131364721;
            DefaultTextView subtitleView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131364810;
            ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (retryErrorView == null) {
                break missingId;
            }

            DefaultButton addDiscountButton = requireView(rootView, R.id.add_discount_button);
            DefaultButton addInvoiceItemButton = requireView(rootView, R.id.add_invoice_item_button);
            DefaultButton saveDiscountItemButton = requireView(rootView, R.id.save_discount_item_button);
            LinearLayout discountContainer = requireView(rootView, R.id.discount_container);
            RecyclerView invoiceItemList = requireView(rootView, R.id.invoice_item_recycler_view);
            LinearLayout invoiceItemListContainer = requireView(rootView, R.id.invoice_item_list_container);
            DefaultTextView invoiceItemTitle = requireView(rootView, R.id.transaction_details_invoice_item_title);
            DefaultTextView transactionDetailsInvoiceItemTitle = requireView(rootView, R.id.transaction_details_invoice_item_title);
            LinearLayout noInvoiceItemView = requireView(rootView, R.id.no_invoice_item_view);
            LoadingView loadingInvoiceItemView = requireView(rootView, R.id.loading_invoice_item_view);
            ErrorView networkInvoiceItemErrorView = requireView(rootView, R.id.network_invoice_item_error_view);
            ErrorView unknownInvoiceItemErrorView = requireView(rootView, R.id.unknown_invoice_item_error_view);
            // mainContainer is passed both as root and as mainContainer. The argument order must
            // match the constructor's parameter order exactly.
            return new ListScreenBinding11(
                    mainContainer,
                    titleView,
                    primaryButton,
                    loadingContainer,
                    mainContainer, listLayout,
                    recycler,
                    loadingView,
                    errorView,
                    messageView,
                    secondaryButton,
                    subtitleView,
                    retryErrorView, addDiscountButton, addInvoiceItemButton, saveDiscountItemButton, discountContainer, invoiceItemList, invoiceItemListContainer, invoiceItemTitle, transactionDetailsInvoiceItemTitle, noInvoiceItemView, loadingInvoiceItemView, networkInvoiceItemErrorView, unknownInvoiceItemErrorView
            );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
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
