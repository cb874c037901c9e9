/*
 * Shows the shipping history of one transaction passed in the launching intent, and lets the user
 * forward the latest status to a chat or marketplace app or open a live tracking page. Data flows
 * from ShippingTrackingPresenter through loadShippingHistory into the timeline adapter, and then
 * into the driver info and message builder, which read the first timeline entry back out of that
 * adapter. Each piece of wiring is an RxNavi chain subscribed in init that fires on Event.CREATE,
 * runs on the main thread, ends at Event.DESTROY and is held in compositeDisposable. Every screen
 * state is drawn by calling hideAllViews and then showing one group: loading, content, or one of
 * three error views. The lateinit binding and the lazily read transaction are shared by nearly
 * every method, so the binding must be inflated before any other chain touches it.
 */
package io.zalvovia.prismtouch.shipping.tracking.composer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcelable
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.navi2.rx.RxNavi
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailScreenBinding3
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail
import io.zalvovia.prismtouch.shipping.tracking.presenter.ShippingTrackingPresenter
import io.zalvovia.prismtouch.shipping.tracking.utils.UnsupportedShippingProviderError
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import app.util.Logger
import io.reactivex.schedulers.Schedulers
import tracking.timeline.TrackingTimelineAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.view.RxView

/**
 * Shows the tracking timeline for one transaction and lets the user send the latest status to the
 * customer's preferred channel. All wiring happens in init through lifecycle chains that end on
 * Event.DESTROY.
 */
@AndroidEntryPoint
class ShippingTrackingActivity : Hilt_ShippingTrackingActivity() {
    companion object {
        /**
         * Log tag passed to Logger in loadShippingHistory.
         */
        private val TAG = ShippingTrackingActivity::class.java.simpleName
    }

    /**
     * Filled in by Hilt; init only subscribes, and the presenter is first read from chains that
     * fire on or after Event.CREATE.
     */
    @Inject
    lateinit var shippingTrackingPresenter: ShippingTrackingPresenter
    /**
     * Read once on first access and cached; null when the "extra.transaction" extra is missing or
     * is not a Transaction, which is why every reader goes through safe calls.
     */
    private val transaction by lazy {
        val extra = intent.getParcelableExtra<Parcelable>("extra.transaction")
        extra as? Transaction
    }
    /**
     * Assigned only in inflateBinding, and only when a themed inflater is returned; any read
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding3

    /**
     * View
     */
    private fun subscribeViewSetup() {
        // inflateBinding has to run before setupToolbar and setupRecycler, because both read the
        // binding it assigns.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    inflateBinding()
                    setupToolbar()
                    setupRecycler()
                }
                .addTo(compositeDisposable)
    }

    /**
     * Attaches the retry action to errorView, the view used for network and no-internet failures.
     * A click disables the view and starts a fresh load, and showLoadError enables it again if
     * that load also fails.
     */
    private fun subscribeErrorRetry() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { binding.errorView.setActionOnClickListener {
                    binding.errorView.isEnabled = false
                    showLoading()
                    loadShippingHistory()
                } }
                .addTo(compositeDisposable)
    }

    /**
     * Same retry wiring for emptyErrorView, which showLoadError uses for any throwable its other
     * branches do not match.
     */
    private fun subscribeUnknownErrorBinding() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { binding.emptyErrorView.setActionOnClickListener {
                    binding.emptyErrorView.isEnabled = false
                    showLoading()
                    loadShippingHistory()
                } }
                .addTo(compositeDisposable)
    }

    /**
     * Starts the first history load on each Event.CREATE; the two retry listeners repeat the same
     * showLoading then loadShippingHistory pair by hand.
     */
    private fun subscribeReload() {
        // showLoading touches views, so it runs on the main thread before the load is handed to
        // Schedulers.io(). loadShippingHistory moves its own results back to the main thread.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { showLoading() }
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { loadShippingHistory() }
                .addTo(compositeDisposable)
    }

    /**
     * Action
     */

    private fun subscribeChannelSelection() {
        // Each Event.CREATE switches to a stream of secondaryButton clicks. Each click reads the
        // customer's channel, and "none" stands in when the transaction, customer or channel is
        // null, so that case falls through to the else branch.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.secondaryButton) }
                .map { transaction?.customer?.channel ?: "none" }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // Matching is exact and case sensitive, so a channel of "WhatsApp" lands in
                    // else and shows the no-preferred-channel dialog. The message is built only
                    // inside the matched branch, and only the two WhatsApp branches also need the
                    // transaction, for the customer's contact.
                    when (it) {
                        "shopee" -> openShopee(buildTrackingMessage())
                        "tokopedia" -> openTokopedia(buildTrackingMessage())
                        "bukalapak" -> openBukalapak(buildTrackingMessage())
                        "whatsapp" -> openWhatsapp(buildTrackingMessage(), transaction)
                        "whatsappforbusiness" -> openWhatsappBusiness(buildTrackingMessage(), transaction)
                        "line" -> openLine(buildTrackingMessage())
                        "facebookmessenger" -> openFacebookMessenger(buildTrackingMessage())
                        "line@" -> openLineAt(buildTrackingMessage())
                        "instagram" -> openInstagram(buildTrackingMessage())
                        else -> showNoPreferredChannel()
                    }
                }
                .addTo(compositeDisposable)
    }

    /**
     * Maps each primaryButton click to the live tracking URL of the first timeline entry, or to ""
     * when the adapter, the entry or its URL is null; the result is passed to openWebview as is.
     */
    private fun subscribeLiveTracking() {
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { RxView.clicks(binding.primaryButton) }
                .map { trackingAdapter?.getFirst()?.liveTracking ?: "" }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { openWebview(it) }
                .addTo(compositeDisposable)
    }

    /**
     * Load
     */
    private fun showHistory(history: List<TrackingDetail>) {
        // Order matters: showTrackingContent calls hideAllViews, which hides buttonContainer, so
        // showDriverInfo has to run afterwards to show it again for instant couriers.
        shippingTrackingPresenter.logTrackStatusesSucceeded(transaction)
        showTrackingContent()
        trackingAdapter?.setTimeline(history)
        showDriverInfo(history)
    }

    /**
     * Recomputed on every access rather than stored: first is the provider and second the tracking
     * number, and both become "" when shipping data is missing, giving Pair("", "").
     */
    private val shippingInfo: Pair<String, String>
        get() {
            val provider = transaction?.shipping?.shippingProvider.orEmpty()
            val trackingNumber = transaction?.shipping?.trackingNumber.orEmpty()
            return Pair<String, String>(provider, trackingNumber)
        }


    /**
     * Reached from subscribeReload on an io thread and from the retry listeners on the main
     * thread. subscribeOn(Schedulers.io()) puts the subscription on io in either case, and
     * observeOn brings both outcomes back to the main thread for the view updates.
     */
    private fun loadShippingHistory() {
        // takeUntil drops the result if Event.DESTROY fires while the request is still in flight. Every
        // failure goes to showLoadError, which picks the matching error view.
        shippingTrackingPresenter.getTrackingHistoryObservable(shippingInfo.first, shippingInfo.second)
                // With no courier history yet (a driver sent by hand), the order's own shipping
                // status is shown: its attribute, as the server keeps it.
                .onErrorResumeNext { error: Throwable -> transaction?.shipping?.attribute?.takeIf { error is ResultEmptyError }
                        ?.let { Observable.just(listOf(it)) } ?: Observable.error(error) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        {
                            Logger.info(TAG, "Success in load shipping history")
                            // This also receives the one-element list built from the shipping
                            // attribute, so showHistory sees a normal timeline with a single
                            // entry.
                            showHistory(it)
                        },
                        {
                            // Errors reach here when no fallback applies, for example a
                            // ResultEmptyError with no shipping attribute, or any other failure
                            // type.
                            Logger.error(TAG, "Failed in load shipping history", it)
                            showLoadError(it)
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Runs only after startActivity returns without throwing, so the logged success means the
     * other app was launched, not that the customer got the message.
     */
    private fun onOpenChannelFinished() {
        shippingTrackingPresenter.logSendLastStatusSucceeded(transaction)
    }

    /**
     * Builds a fresh ShippingProviderFactory from the provider string on every call; it is used by
     * both showDriverInfo and buildTrackingMessage.
     */
    private fun isInstantCourier(): Boolean {
        val shippingProvider = shippingInfo.first
        val shippingProviderInfo = ShippingProviderFactory(shippingProvider).get()
        return shippingProviderInfo.isInstantCourier()
    }

    /**
     * Expects at least one entry, because history[0] throws on an empty list. Only a non-null,
     * empty URL hides the container: a null URL makes the comparison false, so the container is
     * shown.
     */
    private fun updateLiveTrackingButton(history: List<TrackingDetail>) {
        if (history[0].liveTracking?.isEmpty() == true) {
            binding.buttonContainer.hide()
        } else {
            binding.buttonContainer.show()
        }
    }
    /**
     * For couriers that are not instant, nothing here runs, and buttonContainer stays hidden as
     * showTrackingContent left it. For instant couriers the driver fields come from the first
     * entry only.
     */
    private fun showDriverInfo(history: List<TrackingDetail>) {
        if (isInstantCourier()) {
            val name = history[0].driverName
            val phone = history[0].driverPhone
            showDriverName(name)
            showDriverPhone(phone)
            updateLiveTrackingButton(history)
        }
    }

    /**
     * The layout root and the name row are shown only for a non-empty name; showDriverPhone does
     * the same for the phone row, so the root appears if either value is present.
     */
    private fun showDriverName(driverName : String?) {
        if(!driverName.isNullOrEmpty()) {
            binding.includedLayout.apply {
                rootLayout.show()
                firstContainer.show()
                boldText.text = driverName
            }
        }
    }

    private fun showDriverPhone(driverPhone: String?) {
        if(!driverPhone.isNullOrEmpty()) {
            binding.includedLayout.apply {
                rootLayout.show()
                secondContainer.show()
                valueText.text = driverPhone
            }
        }
    }


    /**
     * Message and channel handler
     */
    private fun buildTrackingMessage(): String {
        // Both templates get the same three arguments: tracking number, and the first entry's
        // status and remark. Only the string resource depends on the courier type. A null
        // argument, such as an empty timeline with no first entry, is formatted as the text
        // "null".
        return if (isInstantCourier()) {
            getString(R.string.tracking_message_instant,
                    shippingInfo.second,
                    trackingAdapter?.getFirst()?.status,
                    trackingAdapter?.getFirst()?.remark
            )
        } else {
            getString(R.string.tracking_message_normal,
                    shippingInfo.second,
                    trackingAdapter?.getFirst()?.status,
                    trackingAdapter?.getFirst()?.remark
            )
        }
    }

    /**
     * The dialog subscription is bounded by takeUntil on Event.DESTROY instead of being added to
     * compositeDisposable.
     */
    private fun showNoPreferredChannel() {
        shippingTrackingPresenter.logPreferredChannelNotSet(transaction)
        ViewUtils.createMessageDialog(this, getString(R.string.error_no_preferred_channel))
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe()
    }

    /**
     * The intent is built before the clipboard step, so a null intent still leaves the message
     * copied. The null intent and ActivityNotFoundException both end in the same error dialog.
     */
    private fun openShopee(message: String) {
        val intent = shippingTrackingPresenter.buildShopeeIntent()
        // The message is handed to copyMessageToClipboard before the app opens, since this intent carries
        // no text. A toast reports whether that worked, and nothing is sent when the message is
        // blank.
        if (!message.isNullOrBlank()) {
            val isMessageForwarded = shippingTrackingPresenter.copyMessageToClipboard(this, message)
            if (isMessageForwarded) {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_succeeded))
            } else {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_failed))
            }
        }
        if (intent == null) {
            showShopeeFallbackError()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showShopeeFallbackError()
            }
        }
    }

    /**
     * Same clipboard-then-launch pattern as openShopee; this intent builder also takes the
     * activity as context.
     */
    private fun openBukalapak(message: String) {
        val intent = shippingTrackingPresenter.buildBukalapakIntent(this)
        if (!message.isNullOrBlank()) {
            val isMessageForwarded = shippingTrackingPresenter.copyMessageToClipboard(this, message)
            if (isMessageForwarded) {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_succeeded))
            } else {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_failed))
            }
        }
        if (intent == null) {
            showShopeeNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showShopeeNotInstalled()
            }
        }
    }

    /**
     * Same clipboard-then-launch pattern, with the intent from buildTopchatIntent.
     */
    private fun openTokopedia(message: String) {
        val intent = shippingTrackingPresenter.buildTopchatIntent()
        if (!message.isNullOrBlank()) {
            val isMessageForwarded = shippingTrackingPresenter.copyMessageToClipboard(this, message)
            if (isMessageForwarded) {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_succeeded))
            } else {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_failed))
            }
        }
        if (intent == null) {
            showTokopediaNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showTokopediaNotInstalled()
            }
        }
    }

    /**
     * The message travels inside the intent, so nothing is copied to the clipboard. The customer
     * contact is normalized by the presenter and may be null when the transaction or customer is
     * missing.
     */
    private fun openWhatsapp(message: String, transaction: Transaction?) {
        val customerPhone = transaction?.customer?.contact
        val phone = shippingTrackingPresenter.normalizeContact(customerPhone)
        val intent = shippingTrackingPresenter.buildWhatsappIntent(this, phone, message)
        if (intent == null) {
            showWhatsappNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showWhatsappNotInstalled()
            }
        }

    }
    /**
     * Same flow as openWhatsapp, built with the business intent and its own error string.
     */
    private fun openWhatsappBusiness(message: String, transaction: Transaction?) {
        val customerPhoneNumber = transaction?.customer?.contact
        val phoneNumber = shippingTrackingPresenter.normalizeContact(customerPhoneNumber)
        val intent = shippingTrackingPresenter.buildWhatsappBusinessIntent(this, phoneNumber, message)
        if (intent == null) {
            showWhatsappBusinessNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showWhatsappBusinessNotInstalled()
            }
        }

    }

    /**
     * The message is passed straight to the intent builder; there is no clipboard step, and no
     * toast is shown.
     */
    private fun openLine(message: String) {
        val intent = shippingTrackingPresenter.buildLineIntent(this, message)
        if (intent == null) {
            showLineNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showLineNotInstalled()
            }
        }
    }

    /**
     * Same flow as openLine, with the Messenger intent and its error string.
     */
    private fun openFacebookMessenger(message: String) {
        val intent = shippingTrackingPresenter.buildMessengerIntent(this, message)
        if (intent == null) {
            showFacebookNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showFacebookNotInstalled()
            }
        }
    }

    /**
     * Copies the message before building the intent, unlike the other clipboard channels; the user
     * sees the same outcome because nothing between the two steps depends on their order.
     */
    private fun openLineAt(message: String) {
        if (!message.isNullOrBlank()) {
            val isMessageForwarded = shippingTrackingPresenter.copyMessageToClipboard(this, message)
            if (isMessageForwarded) {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_succeeded))
            } else {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_failed))
            }
        }
        val intent = shippingTrackingPresenter.buildLineOaIntent(this)
        if (intent == null) {
            showLineAtNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showLineAtNotInstalled()
            }
        }
    }

    /**
     * Same clipboard-then-launch pattern as openShopee, with the Instagram intent and its error
     * string.
     */
    private fun openInstagram(message: String) {
        val intent = shippingTrackingPresenter.buildInstagramIntent()
        if (!message.isNullOrBlank()) {
            val isMessageForwarded = shippingTrackingPresenter.copyMessageToClipboard(this, message)
            if (isMessageForwarded) {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_succeeded))
            } else {
                ViewUtils.showShortToast(this, getString(R.string.copy_instagram_text_failed))
            }
        }
        if (intent == null) {
            showInstagramNotInstalled()
        } else {
            try {
                startActivity(intent)
                onOpenChannelFinished()
            } catch (activityNotFoundException: ActivityNotFoundException) {
                showInstagramNotInstalled()
            }
        }
    }

    /**
     * Passes the URL and the title as the extras "url" and "url_title". An empty URL coming from
     * subscribeLiveTracking is passed through unchanged.
     */
    private fun openWebview(liveTrackingUrl : String) {
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("url", liveTrackingUrl)
        intent.putExtra("url_title", getString(R.string.tracking_detail_live_tracking_title))
        startActivity(intent)
    }

    /**
     * Error
     */
    private fun showLoadError(throwable: Throwable) {
        // Re-enables both views that the retry listeners disable. In the when block the first
        // matching type wins, for example a NetworkError puts the error_network text on errorView.
        // Unsupported-provider and empty results go to retryErrorView instead, which has no retry
        // wiring in this class.
        shippingTrackingPresenter.logTrackStatusesFailed(throwable, transaction)
        hideAllViews()
        binding.errorView.isEnabled = true
        binding.emptyErrorView.isEnabled = true
        when {
            throwable is UnsupportedShippingProviderError -> showUnsupportedProvider()
            throwable is ResultEmptyError -> showEmptyResultError()
            throwable is NetworkError -> showNetworkError()
            throwable is NoInternetError -> showNoInternetError()
            else -> showUnknownError()
        }
    }

    /**
     * Despite its name, this shows a message dialog, and take(1) ends the subscription after the
     * first emission. Every channel failure passes through here, so logSendLastStatusFailed is
     * recorded once per failed attempt.
     */
    private fun showToast(message: String) {
        shippingTrackingPresenter.logSendLastStatusFailed(transaction)
        ViewUtils.createMessageDialog(this, message)
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe()
    }


    /**
     * Shows the send button and the scrolling content; buttonContainer is left hidden for
     * showDriverInfo to decide.
     */
    private fun showTrackingContent() {
        hideAllViews()
        binding.secondaryButton.show()
        binding.scrollView.show()
    }

    /**
     * Used before every load, from the initial reload and from both retry listeners.
     */
    private fun showLoading() {
        hideAllViews()
        binding.loadingView.show()
    }

    /**
     * Every screen state starts from this reset, so any new state view added to the layout must be
     * hidden here too, or it would stay visible across state changes.
     */
    private fun hideAllViews() {
        binding.errorView.hide()
        binding.emptyErrorView.hide()
        binding.retryErrorView.hide()
        binding.loadingView.hide()
        binding.secondaryButton.hide()
        binding.scrollView.hide()
        binding.buttonContainer.hide()
    }

    /**
     * errorView carries the retry action, so both network-style failures here can be retried by
     * the user.
     */
    private fun showNoInternetError() {
        binding.errorView.setDescription(getString(R.string.error_no_internet))
        binding.errorView.show()
    }

    private fun showNetworkError() {
        binding.errorView.setDescription(getString(R.string.error_network))
        binding.errorView.show()
    }

    /**
     * Unsupported providers and empty results share retryErrorView and differ only in the
     * description text.
     */
    private fun showUnsupportedProvider() {
        binding.retryErrorView.setDescription(getString(R.string.tracking_error_unsupported_shipping_provider))
        binding.retryErrorView.show()
    }

    /**
     * The unknown case sets no description and keeps whatever text emptyErrorView already has.
     */
    private fun showUnknownError() {
        binding.emptyErrorView.show()
    }

    private fun showEmptyResultError() {
        binding.retryErrorView.setDescription(getString(R.string.tracking_error_empty_result))
        binding.retryErrorView.show()
    }

    // channel error message
    private fun showShopeeNotInstalled() {
        // Each of these helpers maps one channel to its not-installed string and routes through
        // showToast, which also logs the failed send.
        showToast(getString(R.string.shopee_not_installed))
    }

    private fun showLineNotInstalled() {
        showToast(getString(R.string.line_not_installed))
    }

    private fun showFacebookNotInstalled() {
        showToast(getString(R.string.facebook_not_installed))
    }

    private fun showLineAtNotInstalled() {
        showToast(getString(R.string.line_at_not_installed))
    }
    private fun showInstagramNotInstalled() {
        showToast(getString(R.string.instagram_not_installed))
    }
    /**
     * Uses the same string as showShopeeNotInstalled; it is the error path used by openShopee.
     */
    private fun showShopeeFallbackError() {
        showToast(getString(R.string.shopee_not_installed))
    }

    private fun showTokopediaNotInstalled() {
        showToast(getString(R.string.tokopedia_not_installed))
    }

    private fun showWhatsappNotInstalled() {
        showToast(getString(R.string.whatsapp_not_installed))
    }
    private fun showWhatsappBusinessNotInstalled() {
        showToast(getString(R.string.whatsapp_for_business_not_installed))
    }

    /**
     * UI
     */
    private fun inflateBinding() {
        // When createThemedInflater returns null, the binding is never assigned and setContentView
        // is not called, so the next binding read, in setupToolbar, throws.
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            binding = DetailScreenBinding3.inflate(inflater)
            setContentView(binding.root)
        }
    }

    /**
     * Looked up from the RecyclerView on each access; the safe cast yields null when no
     * TrackingTimelineAdapter is attached yet.
     */
    private val trackingAdapter: TrackingTimelineAdapter?
        get() = binding.recyclerView.adapter as? TrackingTimelineAdapter

    private fun setupToolbar() {
        // Enables the home arrow, whose click is handled in onOptionsItemSelected by finishing the
        // activity.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The adapter starts with an empty ArrayList, and showHistory fills it through setTimeline
     * once a load succeeds.
     */
    private fun setupRecycler() {
        binding.recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(TrackingTimelineAdapter(ArrayList()))
    }


    /**
     * Lifecycle
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the home click as handled; every other item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /*
     * Constructor
     * */

    init {
        // subscribeViewSetup must stay first: the later chains read the lateinit binding on the
        // same Event.CREATE and would throw if inflateBinding had not yet assigned it.
        subscribeViewSetup()
        subscribeReload()
        subscribeErrorRetry()
        subscribeUnknownErrorBinding()
        subscribeChannelSelection()
        // Each chain here stays inactive until Event.CREATE fires, so calling them from init only
        // registers them.
        subscribeLiveTracking()
    }
}
