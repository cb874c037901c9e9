/*
 * Drives a referral share screen. On creation it inflates the layout, loads share properties from
 * the presenter and looks up apps that can receive a share, then reacts to share, copy and retry
 * clicks. Each behaviour is an Rx chain started by the activity's CREATE event and added to
 * compositeDisposable, and the init block wires them all up. Loading moves the views between a
 * loading, a content and an error state, and a retry from either error view runs the same load
 * again. A share click validates the invite text, builds one pinned intent per ranked target app
 * off the main thread, and opens a chooser with those targets.
 */
package io.zalvovia.prismtouch.share.composer

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.text.HtmlCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ErrorLoadingScreenBinding
import io.zalvovia.prismtouch.R
import app.adapters.ResourceImageAdapter
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.share.model.ShareSellyProperties
import io.zalvovia.prismtouch.share.results.presentation.SolteFenActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.share.ReferralInviteShare
import app.util.Logger
import app.util.SpanTextHelper

@AndroidEntryPoint
class ShareActivity : Hilt_ShareActivity() {

    /**
     * Supplies share properties, share intents and invite validation, and records the success and
     * failure log calls; onDestroy clears its intent cache.
     */
    @Inject
    lateinit var sharePresenter: ReferralInviteShare

    /**
     * Assigned by inflateBinding during CREATE handling; every view access in the other chains
     * needs it assigned first.
     */
    private lateinit var binding: ErrorLoadingScreenBinding

    /**
     * Ranked share targets, written by loadResolveInfos on an io thread and read by
     * buildTargetIntents; it must be assigned before a share click reaches the target step.
     */
    private lateinit var resInfoArray: Array<ResolveInfo>

    override fun onDestroy() {
        sharePresenter.clearIntentCache()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // apply runs finish() and still yields true, marking the up arrow as handled.
        android.R.id.home -> true.apply { finish() }
        else -> super.onOptionsItemSelected(item)
    }

    private fun bindViewCreated() {
        // Sets up the views on the main thread when CREATE fires; takeUntil ends the chain at
        // DESTROY.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { onViewCreated(it) }
                .also { compositeDisposable.add(it) }
    }

    private fun bindNetworkRetry() {
        // Once created, listens to errorView's retry action; each click shows the loading state on
        // the main thread, then reloads from a computation thread.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { mapToNetworkRetry(it) }
                .doOnNext { onNetworkRetryStarted(it) }
                .observeOn(Schedulers.computation())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { onNetworkRetryClicked(it) }
                .also { compositeDisposable.add(it) }
    }

    private fun bindLoadOnCreate() {
        // Shows the loading state on the main thread, then starts the first properties load from a
        // computation thread.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onErrorStateRequested(it) }
                .observeOn(Schedulers.computation())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { onLoadRequested(it) }
                .also { compositeDisposable.add(it) }
    }

    private fun bindShareButton() {
        // Per click: a false validation result stops at the filter after the failure toast and
        // log. A true result shows the button spinner, builds the image intent and its per-app
        // copies on io, then returns to the main thread to open the chooser. Any error ends the
        // whole chain, after which clicks are no longer handled.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onPrepareShareButton(it) }
                .flatMap { mapShareButtonClicks(it) }
                .map { validateShareText(it) }
                .doOnNext { onValidationResult(it) }
                .filter { isValid(it) }
                .doOnNext { onShareStarted(it) }
                .observeOn(Schedulers.io())
                .map { createShareIntent(it) }
                .map { mapToTargetIntents(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onIntentsReady(it) }, { logShareError(it) }, { logShareComplete() })
                .also { compositeDisposable.add(it) }
    }

    private fun bindCopyButton() {
        // Enables actionButton, then opens SolteFenActivity on each click of
        // contentSection.toolbar; unlike the other chains it has no takeUntil on DESTROY.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onShareEnabled(it) }
                .flatMap { mapCopyButtonClicks(it) }
                .subscribe { openSolteFen(it) }
                .also { compositeDisposable.add(it) }
    }

    private fun bindUnknownRetry() {
        // Same shape as bindNetworkRetry, but listens to secondaryErrorView, which is shown for
        // errors other than NetworkError and NoInternetError.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { mapToUnknownRetry(it) }
                .doOnNext { onUnknownRetryStarted(it) }
                .observeOn(Schedulers.computation())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { onUnknownRetryClicked(it) }
                .also { compositeDisposable.add(it) }
    }

    private fun bindResolveInfoLoad() {
        // Queries the package manager on an io thread; a failure is only logged and leaves
        // resInfoArray unassigned.
        RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(Schedulers.io())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ loadResolveInfos(it) }, { logResolveError(it) })
                .also { compositeDisposable.add(it) }
    }

    private fun inflateBinding() {
        // If the themed inflater is null, nothing is inflated and binding stays unassigned.
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = ErrorLoadingScreenBinding.inflate(inflater).also { setContentView(it.root) }
        }
    }

    private fun onViewCreated(it: Bundle) {
        // Order matters: the later steps read views created by inflateBinding, and setupPager
        // installs the adapter that selectedTargetType casts.
        inflateBinding()
        setupToolbar()
        setCautionText()
        setupPager()
    }

    private fun onShareEnabled(it: Bundle) {
        binding.actionButton.setEnabledState(true)
    }

    private fun onPrepareShareButton(it: Bundle) {
        binding.actionButton.setEnabledState(true)
    }

    private fun onShareStarted(b: Boolean) {
        binding.actionButton.showLoading()
    }

    private fun onIntentsReady(intentArray: Array<Intent>) {
        binding.actionButton.showContent()
        startShareChooser(intentArray)
    }

    /**
     * The Boolean from shareInvite picks the toast; only the failure path also logs through the
     * presenter.
     */
    private fun onValidationResult(result: Boolean) {
        if (result.not()) {
            showCopyFailedMessage()
            sharePresenter.logShareFailed()
        } else {
            showCopySucceededMessage()
        }
    }

    private fun onErrorStateRequested(it: Bundle) = showLoadingState()

    private fun onLoadRequested(it: Bundle) = loadShareProperties()

    private fun onShareLoadComplete() = hideLoading()

    private fun onSharePropertiesLoaded(shareProperties: ShareSellyProperties) {
        showContent()
        bindShareProperties(shareProperties)
    }

    /**
     * Content stays hidden, because showLoadingState hid it before the request, so only an error
     * view becomes visible.
     */
    private fun onShareLoadFailed(it: Throwable?) {
        hideLoading()
        showError(it)
    }

    private fun onNetworkRetryStarted(it: View) = showLoadingState()

    private fun onNetworkRetryClicked(it: View) = loadShareProperties()

    private fun onUnknownRetryStarted(it: View) = showLoadingState()

    private fun onUnknownRetryClicked(it: View) = loadShareProperties()

    /**
     * Identity predicate: passes true and drops false.
     */
    private fun isValid(it: Boolean) = it

    private fun mapToNetworkRetry(it: Bundle) = createNetworkRetryObservable()

    private fun mapToUnknownRetry(it: Bundle) = createUnknownRetryObservable()

    /**
     * Sends the subtitle's current plain text to the presenter; the click value itself is ignored.
     */
    private fun validateShareText(it: Any) = sharePresenter.shareInvite(this, binding.contentSection.subtitleText.text.toString())

    private fun mapShareButtonClicks(it: Bundle) = RxView.clicks(binding.actionButton)

    private fun mapCopyButtonClicks(it: Bundle) = RxView.clicks(binding.contentSection.toolbar)

    private fun createShareIntent(b: Boolean) = sharePresenter.createImageShareIntent(
            this, selectedTargetType, binding.contentSection.subtitleText.text.toString())

    private fun mapToTargetIntents(it: Intent): Array<Intent> = buildTargetIntents(it)

    private fun openSolteFen(it: Any) {
        sharePresenter.logReferralScreenSucceeded()
        startActivity(Intent(this, SolteFenActivity::class.java))
    }

    private fun showCopySucceededMessage() =
            ViewUtils.showShortToast(this, getString(R.string.copy_share_url_succeeded_message))

    private fun showCopyFailedMessage() =
            ViewUtils.showShortToast(this, getString(R.string.copy_share_url_failed_message))

    /**
     * NetworkError and NoInternetError use errorView, each with its own description; any other
     * throwable, including null, shows secondaryErrorView.
     */
    private fun showError(it: Throwable?) {
        when (it) {
            is NetworkError -> {
                binding.errorView.show()
                binding.errorView.setDescription(getString(R.string.error_network))
            }
            is NoInternetError -> {
                binding.errorView.show()
                binding.errorView.setDescription(getString(R.string.error_no_internet))
            }
            else -> binding.secondaryErrorView.show()
        }
    }

    /**
     * Also hides both error views, so a retry clears whichever error was shown.
     */
    private fun showLoadingState() {
        binding.loadingView.show()
        binding.scrollView.hide()
        binding.actionButton.hide()
        binding.titleText.hide()
        binding.secondaryErrorView.hide()
        binding.errorView.hide()
    }

    private fun hideLoading() {
        binding.loadingView.hide()
    }

    private fun showContent() {
        binding.scrollView.show()
        binding.actionButton.show()
        binding.titleText.show()
    }

    private fun setCautionText() {
        binding.titleText.text = SpanTextHelper.formatAnnotatedText(this, R.string.share_selly_caution)
    }

    private fun loadResolveInfos(it: Bundle) {
        resInfoArray = queryShareTargets()
    }

    private fun logShareError(it: Throwable) {
        Logger.error(TAG, "Error on share", it)
    }

    private fun logShareComplete() = Logger.debug(TAG, "Complete on share")

    private fun logResolveError(it: Throwable) {
        Logger.error(TAG, "Error in initShareIntentResInfoArray", it)
    }

    /**
     * Each call adds a new subscription to compositeDisposable and delivers results on the main
     * thread, where the views are updated.
     */
    private fun loadShareProperties() {
        sharePresenter.fetchShareProperties()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onSharePropertiesLoaded(it) }, { onShareLoadFailed(it) }, { onShareLoadComplete() })
                .also { compositeDisposable.add(it) }
    }

    private fun queryShareTargets(): Array<ResolveInfo> {
        val shareIntent = sharePresenter.createShareIntent()
        // Flags 0 returns all activities that match the presenter's share intent; mapNotNull drops
        // entries that have no activityInfo.
        return packageManager.queryIntentActivities(shareIntent, 0)
                .mapNotNull { info ->
                    info.activityInfo?.let { activityInfo ->
                        val packageName = activityInfo.packageName
                        // Known apps come first in a fixed order, everything else last
                        val priority = when {
                            // Facebook ranks 0 only for its composer share handler activity, and
                            // its other activities fall to 5. The substring checks run in this
                            // order, so the first branch that matches wins.
                            packageName.contains("facebook") ->
                                if (activityInfo.name.contains("com.facebook.composer.shareintent.ImplicitShareIntentHandler")) 0 else 5
                            packageName.contains("instagram") ->
                                if (activityInfo.name.contains("com.instagram.share.common.ShareHandlerActivity")) 1 else 5
                            packageName.contains("telegram") -> 2
                            packageName.contains("whatsapp") -> 3
                            // Matches any package name containing "line", so a package ending in
                            // ".online" also gets 4.
                            packageName.contains("line") -> 4
                            else -> 5
                        }
                        // sortedWith is stable, so apps with equal rank keep the package manager's
                        // order; for example Telegram(2), unknown(5), WhatsApp(3) become Telegram,
                        // WhatsApp, unknown.
                        info to priority
                    }
                }.sortedWith(SharePriorityComparator()).map { it.first }.toTypedArray()
    }

    private fun buildTargetIntents(shareIntent: Intent): Array<Intent> {
        val targetIntents = ArrayList<Intent>(resInfoArray.size)
        for (i in resInfoArray.indices) {
            val resInfo = resInfoArray[i]
            // Cloning keeps the package, class and extra changes on each copy and off the shared
            // base intent.
            val targetIntent = shareIntent.clone() as Intent
            targetIntent.setPackage(resInfo.activityInfo.packageName)
            // Pinning both package and class addresses that exact activity.
            targetIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
            // Telegram targets get the intent without the text extra
            if (resInfo.activityInfo.packageName.contains("telegram")) {
                targetIntent.removeExtra(Intent.EXTRA_TEXT)
            }
            targetIntents.add(targetIntent)
        }
        return targetIntents.toTypedArray()
    }

    private fun createShareChooser(targetIntent: Intent, targetIntentArray: Array<Intent>): Intent {
        // EXTRA_INITIAL_INTENTS adds the pinned intents as extra entries at the front of the
        // chooser; with an empty array a plain chooser is built.
        return if (targetIntentArray.isNotEmpty()) {
            Intent.createChooser(targetIntent, getString(R.string.share_chooser_title))
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntentArray)
        } else {
            Intent.createChooser(targetIntent, getString(R.string.share_chooser_title))
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindShareProperties(shareProperties: ShareSellyProperties) {
        // The invite is parsed as legacy-mode HTML; later reads call toString on it, which keeps
        // only the plain characters.
        binding.contentSection.subtitleText.setText(HtmlCompat.fromHtml(shareProperties.inviteText, HtmlCompat.FROM_HTML_MODE_LEGACY))
        binding.headerText.text = shareProperties.title
        binding.actionButton.isEnabled = true
    }

    private fun startShareChooser(targetIntentArray: Array<Intent>) {
        // The chooser's base intent is built here again from the current page and subtitle text;
        // targetIntentArray only supplies the pinned per-app entries.
        val shareIntent = sharePresenter.createImageShareIntent(this, selectedTargetType, binding.contentSection.subtitleText.text.toString())
        val chooserIntent = createShareChooser(shareIntent, targetIntentArray)
        this.startActivity(chooserIntent)
        // Logged right after the chooser starts, before the user picks an app.
        sharePresenter.logShareSucceeded()
    }

    /**
     * Needs setupPager to have installed a ResourceImageAdapter, or the cast fails; returns the
     * drawable of the visible page, e.g. ic_share_image_2 when currentItem is 1.
     */
    private val selectedTargetType: Int
        get() = (binding.contentSection.viewPager.adapter as ResourceImageAdapter)
                .getResourceId(binding.contentSection.viewPager.currentItem)

    private fun setupPager() {
        val pagerData = listOf(
                R.drawable.ic_share_image_1,
                R.drawable.ic_share_image_2,
                R.drawable.ic_share_image_3,
                R.drawable.ic_share_image_4,
        )
        binding.contentSection.viewPager.adapter = ResourceImageAdapter(pagerData)
        // The empty tab callback leaves the tabs unlabeled, so they only mirror the page count and
        // position.
        TabLayoutMediator(binding.contentSection.tabLayout, binding.contentSection.viewPager) { _, _ -> }.attach()
        // With four pages, a limit of 3 on each side keeps every page created whichever one is
        // shown.
        binding.contentSection.viewPager.offscreenPageLimit = 3
    }

    private fun createNetworkRetryObservable(): Observable<View> {
        // Emits the clicked view and never completes, so the chain ends only through takeUntil or
        // disposal.
        return Observable.create { emitter ->
            binding.errorView.setActionOnClickListener { view ->
                emitter.onNext(view)
            }
        }
    }

    private fun createUnknownRetryObservable(): Observable<View> {
        return Observable.create { emitter ->
            binding.secondaryErrorView.setActionOnClickListener { view ->
                emitter.onNext(view)
            }
        }
    }

    companion object {
        val TAG: String = ShareActivity::class.java.simpleName
    }

    private class SharePriorityComparator : Comparator<Pair<ResolveInfo, Int>> {
        override fun compare(p1: Pair<ResolveInfo, Int>?, p2: Pair<ResolveInfo, Int>?): Int {
            // Ascending by rank, so lower numbers come first; compareValues places a null rank
            // before any number.
            return compareValues(p1?.second, p2?.second)
        }
    }

    init {
        // The chains are created at construction, before any lifecycle event; bindViewCreated
        // comes first because the others touch binding after CREATE.
        bindViewCreated()
        bindResolveInfoLoad()
        bindLoadOnCreate()
        bindUnknownRetry()
        bindNetworkRetry()
        bindShareButton()
        bindCopyButton()
    }
}
