/*
 * Shows a paged wallet history list inside a loading/error list layout, using MVI. User and
 * lifecycle events go out as ActivationState intents through intentEmitter, and render turns each
 * PaymentScreenState from the view model into one view arrangement. Startup runs in order: the
 * view is inflated, a WalletLoading intent is sent 150 ms later, and a WalletEmpty state runs
 * setupView, which installs the layout manager, scroll listener and retry actions before asking
 * for history. A first load replaces the adapter, and later pages, asked for by the scroll
 * listener with the last item as cursor, are appended.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.EndlessScrollListener
import app.ui.binding.LoadingErrorListBinding
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import midtrans.activation.PaymentState
import midtrans.activation.ui.ActivationState
import midtrans.activation.ui.BannerMessageAdapter
import midtrans.activation.ui.PaymentScreenState
import midtrans.activation.ui.WalletHistoryViewEntity
import mvi.MviPresenter

class MidtransWalletHistoryFragment : MidtransActivationBaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the same instance outlives view recreation
     * and serves as the presenter below.
     */
    private val viewModel: MidtransActivationViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every view method uses safe calls and
     * does nothing while no view exists.
     */
    private var binding: LoadingErrorListBinding? = null
    /**
     * Rebuilt in setupView for each new view and reads the layoutManager only when built, so it is
     * rebuilt after setupView assigns one. The page argument is ignored; the last content item is
     * sent as the paging cursor.
     */
    private var endlessScrollListener = createEndlessScrollListener()

    /**
     * The threshold argument is 1, and the callback sends the current last content item, or null
     * when there is no adapter or item, as a WalletHistoryLoaded intent.
     */
    private fun createEndlessScrollListener(): EndlessScrollListener =
        EndlessScrollListener(binding?.recyclerView?.layoutManager, 1) { loadItem ->
            emitItemClick(getWalletAdapter()?.findLastContentItem())
        }

    /**
     * Exposes the view model as the MVI presenter that receives intents from intentEmitter and
     * feeds states back into render.
     */
    override val presenter: MviPresenter<ActivationState, midtrans.activation.ActivationState, PaymentState, PaymentScreenState>
        get() = viewModel

    /**
     * Despite its name, this sends no click; it requests the next page, with the wallet item as
     * the cursor.
     */
    private fun emitItemClick(wallet: WalletHistoryViewEntity?) {
        intentEmitter.onNext(ActivationState.WalletState.WalletHistoryLoaded(wallet))
    }

    /**
     * Returns null when there is no binding or no adapter yet, as before the first
     * showContentState. The cast throws if the adapter is any other type.
     */
    private fun getWalletAdapter(): WalletHistoryAdapter? {
        return (binding?.recyclerView?.adapter as WalletHistoryAdapter?)
    }

    /**
     * The banner pager gets a single page, so the page indicator tabs are hidden.
     */
    private fun setTitle(title: Spannable) {
        binding?.headerInclude?.viewPager?.adapter = BannerMessageAdapter(listOf(title))
        binding?.headerInclude?.pagerTabs?.makeGone()
    }

    /**
     * Each listed state maps to one method, and any other PaymentScreenState is ignored. Paging
     * footer and snackbar states act only on the adapter that showContentState installed.
     */
    override fun render(viewState: PaymentScreenState) {
        when (viewState) {
            is PaymentScreenState.WalletState.WalletEmpty -> setupView()
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryLoading -> showLoadingState()
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryLoaded -> showContentState(viewState.walletHistory)
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingIdle -> showThirdErrorState()
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingLoading -> showFirstErrorState()
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingEmpty -> showSecondErrorState()
            is PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingDone -> showFourthErrorState()
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshIdle -> showLoadMoreFooter()
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshLoaded -> appendHistory(viewState.walletHistory)
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateStart -> finishLoadingMore()
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateFailed -> showNetworkErrorToast()
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateEmpty -> showNoInternetToast()
            is PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateDone -> showUnknownErrorToast()
            else -> Unit
        }
    }

    /**
     * This and the following state methods each leave exactly one of the seven views visible; here
     * only errorView is shown.
     */
    private fun showFirstErrorState() {
        binding?.apply {
            emptyView.makeGone()
            loadingView.makeGone()
            offlineView.makeGone()
            headerInclude.contentLayout.makeGone()
            recyclerView.makeGone()
            errorView.makeVisible()
            retryErrorView.makeGone()
        }
    }

    /**
     * Only retryErrorView is shown.
     */
    private fun showFourthErrorState() {
        binding?.apply {
            emptyView.makeGone()
            loadingView.makeGone()
            offlineView.makeGone()
            headerInclude.contentLayout.makeGone()
            recyclerView.makeGone()
            errorView.makeGone()
            retryErrorView.makeVisible()
        }
    }

    /**
     * Only emptyView is shown; its action button also calls requestHistory.
     */
    private fun showSecondErrorState() {
        binding?.apply {
            emptyView.makeVisible()
            loadingView.makeGone()
            offlineView.makeGone()
            headerInclude.contentLayout.makeGone()
            recyclerView.makeGone()
            errorView.makeGone()
            retryErrorView.makeGone()
        }
    }

    /**
     * Only offlineView is shown. The also block is not a safe call, so the listener is reset and
     * paging disabled even when binding is null.
     */
    private fun showThirdErrorState() {
        binding?.apply {
            emptyView.makeGone()
            loadingView.makeGone()
            offlineView.makeVisible()
            headerInclude.contentLayout.makeGone()
            recyclerView.makeGone()
            errorView.makeGone()
            retryErrorView.makeGone()
        }.also {
            endlessScrollListener.reset()
            endlessScrollListener.setLoadingEnabled(false)
        }
    }

    /**
     * Only loadingView is shown, hiding both the header and the list.
     */
    private fun showLoadingState() {
        binding?.apply {
            emptyView.makeGone()
            loadingView.makeVisible()
            offlineView.makeGone()
            headerInclude.contentLayout.makeGone()
            recyclerView.makeGone()
            errorView.makeGone()
            retryErrorView.makeGone()
        }
    }

    /**
     * Builds a new adapter from a mutable copy, so earlier pages are dropped. Resetting and
     * enabling the listener lets scrolling to the end request the next page.
     */
    private fun showContentState(walletHistory: List<WalletHistoryViewEntity>) {
        binding?.apply {
            emptyView.makeGone()
            loadingView.makeGone()
            offlineView.makeGone()
            headerInclude.contentLayout.makeVisible()
            recyclerView.makeVisible()
            errorView.makeGone()
            retryErrorView.makeGone()
            recyclerView.adapter = WalletHistoryAdapter(walletHistory.toMutableList())
        }
        endlessScrollListener.reset()
        endlessScrollListener.setLoadingEnabled(true)
    }

    /**
     * The view returned by super is ignored. The layout is inflated unattached, because the
     * fragment framework adds it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return LoadingErrorListBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    /**
     * The first intent is sent 150 ms after view creation, not at once; the resulting WalletEmpty
     * state then runs setupView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.postDelayed(
            { intentEmitter.onNext(ActivationState.WalletState.WalletLoading) },
            150L
        )
    }

    /**
     * binding is cleared first, so the new listener is built without a layout manager, and
     * setupView builds another one once a manager exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        endlessScrollListener = createEndlessScrollListener()
    }

    /**
     * Removes the footer and marks the page load as failed on the listener, then shows a snackbar
     * on the activity content view; this state uses the network error text.
     */
    private fun showNetworkErrorToast() {
        getWalletAdapter()?.hideLoadMore()
        endlessScrollListener.onLoadFailed()
        ViewUtils.showErrorSnackbar(
            activity?.findViewById(android.R.id.content),
            getString(R.string.error_network)
        )
    }

    /**
     * Same steps as showNetworkErrorToast, but uses the no-internet text.
     */
    private fun showNoInternetToast() {
        getWalletAdapter()?.hideLoadMore()
        endlessScrollListener.onLoadFailed()
        ViewUtils.showErrorSnackbar(
            activity?.findViewById(android.R.id.content),
            getString(R.string.error_no_internet)
        )
    }

    /**
     * Removes the footer and turns off further page requests, without resetting the listener.
     */
    private fun finishLoadingMore() {
        getWalletAdapter()?.hideLoadMore()
        endlessScrollListener.setLoadingEnabled(false)
    }

    /**
     * Same steps as showNetworkErrorToast, but uses the unknown error text.
     */
    private fun showUnknownErrorToast() {
        getWalletAdapter()?.hideLoadMore()
        endlessScrollListener.onLoadFailed()
        ViewUtils.showErrorSnackbar(
            activity?.findViewById(android.R.id.content),
            getString(R.string.error_unknown)
        )
    }

    /**
     * Adds the load-more footer while a page request is pending; every handler for a page result
     * hides it again.
     */
    private fun showLoadMoreFooter() {
        getWalletAdapter()?.addLoadMore()
    }

    /**
     * The footer is hidden before appending, so the new items follow the earlier content.
     */
    private fun appendHistory(walletHistory: List<WalletHistoryViewEntity>) {
        getWalletAdapter()?.hideLoadMore()
        getWalletAdapter()?.appendItems(walletHistory)
    }

    /**
     * Runs on each WalletEmpty state and finishes by sending WalletEmpty again through
     * requestHistory.
     */
    private fun setupView() {
        showPrimaryToolbar(getString(R.string.midtrans_wallet_history_toolbar_title))
        setTitle(
            SpanTextHelper.formatAnnotatedText(
                requireContext(),
                R.string.midtrans_wallet_history_title
            )
        )
        // The layoutManager must be set before the listener is rebuilt and added, because the
        // listener captures the manager when built.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        endlessScrollListener = createEndlessScrollListener()
        binding?.recyclerView?.addOnScrollListener(endlessScrollListener)
        // The error, empty and retry views all share the same action: requesting history again.
        binding?.errorView?.setActionOnClickListener {
            requestHistory()
        }
        binding?.emptyView?.setActionOnClickListener {
            requestHistory()
        }
        binding?.retryErrorView?.setActionOnClickListener {
            requestHistory()
        }
        requestHistory()
    }

    /**
     * The WalletEmpty intent serves as the request to reload history from the start.
     */
    private fun requestHistory() {
        intentEmitter.onNext(ActivationState.WalletState.WalletEmpty)
    }
}
