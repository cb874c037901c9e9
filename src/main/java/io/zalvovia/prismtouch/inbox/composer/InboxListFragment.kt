/*
 * Lists inbox items for one audience, public or private, chosen by a "public" argument that
 * defaults to private. Each onCreateView inflates a fresh binding and subscribes two streams to
 * VIEW_CREATED, and both end at DESTROY_VIEW. The first builds the list, shows loading, loads
 * items from the presenter on an io thread, and then shows the items, the empty state or an error.
 * The second listens to the presenter's bus and marks every row read when a read-all event matches
 * this fragment's audience. Exactly one of five views is visible at a time.
 */
package io.zalvovia.prismtouch.inbox.composer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.zalvovia.prismtouch.base.composer.BaseFragment
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.ListBinding
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.inbox.adapter.InboxListAdapter
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.zalvovia.prismtouch.inbox.presenter.InboxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.util.Logger

class InboxListFragment : Hilt_InboxListFragment() {

    companion object {
        val TAG: String = InboxListFragment::class.java.simpleName
        fun newInstance(isPublic: Boolean): InboxListFragment {
            val bundle = Bundle().apply {
                // This key is the one isPublic reads back.
                putBoolean("public", isPublic)
            }

            return InboxListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * This alias is used as the RxNavi lifecycle source.
     */
    private val fragment = this

    @Inject
    lateinit var inboxPresenter: InboxPresenter

    private var binding: ListBinding? = null

    /**
     * This throws outside the span from onCreateView to onDestroyView, where binding is null.
     */
    private fun requireBinding() = binding!!

    /**
     * The streams are bound from onCreateView for each new view, so they already exist when
     * Event.VIEW_CREATED is emitted.
     */
    private fun bindEvents() {
        bindInboxEvents()
        bindReadAllEvents()
    }

    private fun bindInboxEvents() {
        RxNavi.observe(fragment, Event.VIEW_CREATED)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A new adapter is installed for every view creation, so rows never carry over
                // from a destroyed view.
                setupList()
                showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMap {
                inboxPresenter.getAllInboxItemsObservable(isPublic())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable ->
                        showError(error)
                        // The error view is shown here, and the error is then rethrown. The
                        // rethrow ends the whole stream, so this view loads no more items, and the
                        // subscriber's showError runs a second time. For example, a
                        // ResultEmptyError calls showEmpty twice.
                        Observable.error(error)
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(fragment, Event.DESTROY_VIEW))
            .subscribe({
                // Each emission replaces the adapter's items completely.
                showItems(it)
            }, {
                showError(it)
            })
            .also { compositeDisposable.add(it) }
    }

    private fun bindReadAllEvents() {
        RxNavi.observe(fragment, Event.VIEW_CREATED)
            .observeOn(Schedulers.io())
            .flatMap {
                inboxPresenter.observeBus()
            }
            .filter {
                // For example, the private page (isPublic false) ignores an event whose
                // isPublicNotification is true.
                it.isPublicNotification == isPublic()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(fragment, Event.DESTROY_VIEW))
            .subscribe({
                refreshAdapter()
            }, {
                Logger.error(TAG, "Error in initListenReadAllNotificationEvent", it)
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * With no arguments, the page treats itself as private.
     */
    private fun isPublic() = arguments?.getBoolean("public") ?: false

    private fun setupList() {
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(context)
        // On a click, the item is marked read in the list, then its detail screen opens (which
        // deletes it through the presenter).
        requireBinding().recyclerView.adapter = InboxListAdapter {
            getListAdapter()?.markItemReadById(it.id)
            openDetail(it)
        }
    }

    private fun openDetail(item: InboxItem) {
        val intent = Intent(context, InboxDetailActivity::class.java).apply {
            putExtra("inbox_item", item)
        }
        startActivity(intent)
    }

    private fun refreshAdapter() {
        // Only the rows are marked read. Nothing is reloaded from the presenter.
        getListAdapter()?.markAllAsRead()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding must be set before bindEvents, because the VIEW_CREATED handlers read it.
        binding = ListBinding.inflate(inflater, container, false)
        bindEvents()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws until the next onCreateView.
        binding = null
    }

    /**
     * The cast is nullable, so callers using a safe call do nothing when no adapter is set.
     */
    private fun getListAdapter() = requireBinding().recyclerView.adapter as InboxListAdapter?

    private fun showLoading() = with(requireBinding()) {
        // Each show method makes one of the five views visible and hides the other four.
        loadingView.show()
        recyclerView.hide()
        emptyErrorView.hide()
        errorView.hide()
        errorView2.hide()
    }

    private fun showList() = with(requireBinding()) {
        recyclerView.show()
        emptyErrorView.hide()
        errorView.hide()
        errorView2.hide()
        loadingView.hide()
    }

    private fun showItems(items: List<InboxItem>) {
        showList()
        // A mutable copy is passed, so later adapter changes do not touch the emitted list.
        getListAdapter()?.setItems(items.toMutableList())
    }

    /**
     * A null error is not a ResultEmptyError, so it also shows the unknown-error view.
     */
    private fun showError(error: Throwable?) {
        // ResultEmptyError shows the empty state. Every other error shows the unknown-error view,
        // and this class only ever hides the network error view (errorView).
        if (error is ResultEmptyError) showEmpty() else showUnknownError()
    }

    private fun showEmpty() = with(requireBinding()) {
        // The app's R class is fully qualified here.
        emptyErrorView.setDescription(getString(io.zalvovia.prismtouch.R.string.inbox_empty))
        emptyErrorView.show()
        recyclerView.hide()
        errorView.hide()
        errorView2.hide()
        loadingView.hide()
    }

    private fun showUnknownError() = with(requireBinding()) {
        errorView2.show()
        emptyErrorView.hide()
        recyclerView.hide()
        errorView.hide()
        loadingView.hide()
    }
}
