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
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * Holds the views of the invoice items of the invoice editor (layout trx_edit_invoice_items).
 * Where several fields share one id, the invoice editor reaches the same view under each of those
 * names. When built through bind, no field is null.
 */
public final class TrxEditInvoiceItemsBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final DefaultButton addInvoiceItemButton;

    @NonNull
    public final DefaultButton editInvoiceItemsButton;

    @NonNull
    public final DefaultButton confirmInvoiceButton;

    @NonNull
    public final LinearLayout invoiceItemListContainer;

    @NonNull
    public final LinearLayout invoiceItemContainer;

    @NonNull
    public final LinearLayout invoiceItemListPreview;

    @NonNull
    public final RecyclerView invoiceItemRecyclerView;

    @NonNull
    public final LinearLayout containerTransactionDetailsHistory;

    @NonNull
    public final LinearLayout noInvoiceItemView;

    @NonNull
    public final LoadingView loadingInvoiceItemView;

    @NonNull
    public final ErrorView networkInvoiceItemErrorView;

    @NonNull
    public final ErrorView unknownInvoiceItemErrorView;

    private TrxEditInvoiceItemsBinding(@NonNull LinearLayout root,
            @NonNull DefaultButton addInvoiceItemButton,
            @NonNull DefaultButton editInvoiceItemsButton,
            @NonNull DefaultButton confirmInvoiceButton,
            @NonNull LinearLayout invoiceItemListContainer,
            @NonNull LinearLayout invoiceItemContainer,
            @NonNull LinearLayout invoiceItemListPreview,
            @NonNull RecyclerView invoiceItemRecyclerView,
            @NonNull LinearLayout containerTransactionDetailsHistory,
            @NonNull LinearLayout noInvoiceItemView,
            @NonNull LoadingView loadingInvoiceItemView,
            @NonNull ErrorView networkInvoiceItemErrorView,
            @NonNull ErrorView unknownInvoiceItemErrorView) {
        this.root = root;
        this.addInvoiceItemButton = addInvoiceItemButton;
        this.editInvoiceItemsButton = editInvoiceItemsButton;
        this.confirmInvoiceButton = confirmInvoiceButton;
        this.invoiceItemListContainer = invoiceItemListContainer;
        this.invoiceItemContainer = invoiceItemContainer;
        this.invoiceItemListPreview = invoiceItemListPreview;
        this.invoiceItemRecyclerView = invoiceItemRecyclerView;
        this.containerTransactionDetailsHistory = containerTransactionDetailsHistory;
        this.noInvoiceItemView = noInvoiceItemView;
        this.loadingInvoiceItemView = loadingInvoiceItemView;
        this.networkInvoiceItemErrorView = networkInvoiceItemErrorView;
        this.unknownInvoiceItemErrorView = unknownInvoiceItemErrorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrxEditInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrxEditInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.trx_edit_invoice_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrxEditInvoiceItemsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.add_invoice_item_button;
            DefaultButton addInvoiceItemButton = ViewBindings.findChildViewById(rootView, id);
            if (addInvoiceItemButton == null) {
                break missingId;
            }

            id = R.id.edit_invoice_items_button;
            DefaultButton editInvoiceItemsButton = ViewBindings.findChildViewById(rootView, id);
            if (editInvoiceItemsButton == null) {
                break missingId;
            }

            id = R.id.confirm_invoice_button;
            DefaultButton confirmInvoiceButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmInvoiceButton == null) {
                break missingId;
            }

            id = R.id.invoice_item_list_container;
            LinearLayout invoiceItemListContainer = ViewBindings.findChildViewById(rootView, id);
            if (invoiceItemListContainer == null) {
                break missingId;
            }

            id = R.id.invoice_item_list_container;
            LinearLayout invoiceItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (invoiceItemContainer == null) {
                break missingId;
            }

            id = R.id.invoice_item_list_preview;
            LinearLayout invoiceItemListPreview = ViewBindings.findChildViewById(rootView, id);
            if (invoiceItemListPreview == null) {
                break missingId;
            }

            id = R.id.invoice_item_recycler_view;
            RecyclerView invoiceItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (invoiceItemRecyclerView == null) {
                break missingId;
            }

            id = R.id.container_transaction_details_history;
            LinearLayout containerTransactionDetailsHistory = ViewBindings.findChildViewById(rootView, id);
            if (containerTransactionDetailsHistory == null) {
                break missingId;
            }

            id = R.id.no_invoice_item_view;
            LinearLayout noInvoiceItemView = ViewBindings.findChildViewById(rootView, id);
            if (noInvoiceItemView == null) {
                break missingId;
            }

            id = R.id.loading_invoice_item_view;
            LoadingView loadingInvoiceItemView = ViewBindings.findChildViewById(rootView, id);
            if (loadingInvoiceItemView == null) {
                break missingId;
            }

            id = R.id.network_invoice_item_error_view;
            ErrorView networkInvoiceItemErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkInvoiceItemErrorView == null) {
                break missingId;
            }

            id = R.id.unknown_invoice_item_error_view;
            ErrorView unknownInvoiceItemErrorView = ViewBindings.findChildViewById(rootView, id);
            if (unknownInvoiceItemErrorView == null) {
                break missingId;
            }

            return new TrxEditInvoiceItemsBinding((LinearLayout) rootView,
                    addInvoiceItemButton,
                    editInvoiceItemsButton,
                    confirmInvoiceButton,
                    invoiceItemListContainer,
                    invoiceItemContainer,
                    invoiceItemListPreview,
                    invoiceItemRecyclerView,
                    containerTransactionDetailsHistory,
                    noInvoiceItemView,
                    loadingInvoiceItemView,
                    networkInvoiceItemErrorView,
                    unknownInvoiceItemErrorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
