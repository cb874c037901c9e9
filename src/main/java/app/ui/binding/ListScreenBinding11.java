/*
 * Binds a list screen layout that carries a title, action buttons, a recycler list, loading and
 * error views, and three further views found through generated id constants. bind resolves each
 * required child in a fixed order and throws on the first one missing, so every field of a
 * returned binding is non-null. The getters after bind hand the same fields out again under
 * invoice-editor names, and several getters share one view. Changing which view a field holds
 * therefore changes every getter aliased to it. root and mainContainer both hold the view passed
 * to bind.
 */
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

    /**
     * Resolved by requireView from a named id constant instead of a numeric literal, and only
     * after all numeric lookups have passed.
     */
    public final DefaultButton editInvoiceItemsButton;

    public final DefaultButton confirmInvoiceButton;

    public final LinearLayout containerTransactionDetailsHistory;

    /**
     * Parameter order differs from field order: secondaryButton, subtitleView and retryErrorView
     * come after messageView. bind passes its arguments in this constructor order, so reordering
     * either side needs a matching change in the other.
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
            DefaultButton editInvoiceItemsButton,
            DefaultButton confirmInvoiceButton,
            LinearLayout containerTransactionDetailsHistory
    ) {
        this.editInvoiceItemsButton = editInvoiceItemsButton;
        this.confirmInvoiceButton = confirmInvoiceButton;
        this.containerTransactionDetailsHistory = containerTransactionDetailsHistory;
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
     * Lookups run in two stages: eleven numeric ids through the labeled block, then three named
     * ids through requireView. A missing view in either stage raises the same NullPointerException
     * naming that id. In the first stage the message comes from the shared id variable; in the
     * second it comes from inside requireView.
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

            // mainContainer is not looked up; it is the root itself cast to RelativeLayout. It
            // needs no id, and a root of another class fails here with ClassCastException before
            // the remaining lookups run.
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

            // These three run only after every numeric lookup has succeeded. They throw directly
            // instead of breaking out, so the throw after the block never handles them.
            DefaultButton editInvoiceItemsButton = requireView(rootView, R.id.edit_invoice_items_button);
            DefaultButton confirmInvoiceButton = requireView(rootView, R.id.confirm_invoice_button);
            LinearLayout containerTransactionDetailsHistory = requireView(rootView, R.id.container_transaction_details_history);
            // mainContainer is passed twice, once as root and once as mainContainer, so both
            // fields point at the same RelativeLayout.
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
                    retryErrorView, editInvoiceItemsButton, confirmInvoiceButton, containerTransactionDetailsHistory
            );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** {@code titleView} under the name the invoice editor reads. */
    public DefaultTextView getAddDiscountButton() {
        return titleView;
    }

    /** {@code primaryButton} under the name the invoice editor reads. */
    public DefaultButton getAddInvoiceItemButton() {
        return primaryButton;
    }

    /** {@code loadingContainer} under the name the invoice editor reads. */
    public RelativeLayout getDiscountContainer() {
        return loadingContainer;
    }

    /** {@code listLayout} under the name the invoice editor reads. */
    public LinearLayout getInvoiceItemListContainer() {
        return listLayout;
    }

    /** {@code listLayout} under the name the invoice editor reads. */
    public LinearLayout getInvoiceItemContainer() {
        // Returns the same LinearLayout as getInvoiceItemListContainer, so both names always reach
        // one view.
        return listLayout;
    }

    /** {@code recycler} under the name the invoice editor reads. */
    public RecyclerView getInvoiceItemList() {
        return recycler;
    }

    /** {@code recycler} under the name the invoice editor reads. */
    public RecyclerView getInvoiceItemListPreview() {
        // Shares its RecyclerView with getInvoiceItemList and getInvoiceItemRecyclerView; an
        // adapter set through one name is seen through all three.
        return recycler;
    }

    /** {@code recycler} under the name the invoice editor reads. */
    public RecyclerView getInvoiceItemRecyclerView() {
        return recycler;
    }

    /** {@code loadingView} under the name the invoice editor reads. */
    public LoadingView getLoadingInvoiceItemView() {
        return loadingView;
    }

    /** {@code errorView} under the name the invoice editor reads. */
    public ErrorView getNetworkInvoiceItemErrorView() {
        return errorView;
    }

    /** {@code messageView} under the name the invoice editor reads. */
    public LightTextView getNoInvoiceItemView() {
        return messageView;
    }

    /** {@code secondaryButton} under the name the invoice editor reads. */
    public DefaultButton getSaveDiscountItemButton() {
        return secondaryButton;
    }

    /** {@code subtitleView} under the name the invoice editor reads. */
    public DefaultTextView getInvoiceItemTitle() {
        return subtitleView;
    }

    /** {@code subtitleView} under the name the invoice editor reads. */
    public DefaultTextView getTransactionDetailsInvoiceItemTitle() {
        // Returns the same view as getInvoiceItemTitle.
        return subtitleView;
    }

    /** {@code retryErrorView} under the name the invoice editor reads. */
    public ErrorView getUnknownInvoiceItemErrorView() {
        return retryErrorView;
    }

    /**
     * Looks up a view that the invoice editor reaches through this binding. A missing view fails
     * with the same error as the lookups above.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        // T is inferred from the caller's variable, so a view of the wrong class is caught only by
        // the implicit cast at the call site, as a ClassCastException there rather than here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName runs only on the failure path, so the name lookup costs nothing when
            // the view is found.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
