/*
 * Shows a one-button screen whose button records acceptance, opens the app's store page and closes
 * the screen. Both Rx chains are subscribed during construction and wait for the Navi CREATE
 * event. The layout chain is subscribed first, so the binding exists before the click chain reads
 * it. Both chains end at DESTROY, and leaving with back records a skip.
 */
package io.zalvovia.prismtouch.update.composer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActionButtonBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import javax.inject.Inject
import update.UpdatePresenter

@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {
    @Inject
    lateinit var updatePresenter: UpdatePresenter

    init {
        // Must stay before bindUpdateClicks: both chains react to the same CREATE event, and the
        // click chain reads binding, which only inflateBinding sets.
        bindLayout()
        bindUpdateClicks()
    }

    private lateinit var binding: ActionButtonBinding

    private fun onUpdateClicks(bundle: Bundle) = com.jakewharton.rxbinding2.view.RxView.clicks(binding.actionButton)

    /**
     * Runs for each click, and finish comes only after the store activity has been started.
     */
    private fun onUpdateConfirmed(unit: Any?) {
        updatePresenter.trackAcceptForceUpdate()
        openStore()
        finish()
    }

    private fun inflateBinding(bundle: Bundle?) {
        val inflater = ViewUtils.createThemedInflater(this)
        // With no inflater nothing is shown and binding stays uninitialized.
        if (inflater != null) {
            binding = ActionButtonBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    fun bindUpdateClicks() {
        // flatMap swaps each CREATE event for the button's click stream, and takeUntil DESTROY
        // ends that stream with the activity.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap(this::onUpdateClicks)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::onUpdateConfirmed)
        compositeDisposable.add(disposable)
    }

    fun bindLayout() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::inflateBinding)
        compositeDisposable.add(disposable)
    }

    fun openStore() {
        val marketUrl = "market://details?id="
        val webUrl = "http://play.google.com/store/apps/details?id="

        val marketUri = Uri.parse(marketUrl + packageName)
        val webUri = Uri.parse(webUrl + packageName)

        // Falls back to the web store page when no market app can handle the link
        try {
            startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    }

    override fun onBackPressed() {
        // Records the skip after the default back handling has run.
        super.onBackPressed()
        updatePresenter.trackSkipForceUpdate()
    }
}
