/*
 * Shows a two-button soft-update prompt as a dialog that closes on either button, with one of the
 * buttons also opening the store page. The click chains are subscribed at construction to this
 * dialog's own Navi CREATE event and end at STOP. onCreate inflates the binding those chains read.
 * The presenter is fetched lazily through a Hilt entry point from the hosting activity.
 */
package io.zalvovia.prismtouch.update.composer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.trello.navi2.Event
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import app.ui.binding.ConfirmDialogBinding2
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import update.UpdatePresenter

class UpdateDialog(
    context: Context
) : NaviDialog(context) {
    /**
     * Resolved on first use, which is the first button click. The constructor's context must be an
     * AppCompatActivity for the entry-point lookup to work.
     */
    private val updatePresenter: UpdatePresenter by lazy { buildPresenter(context) }
    /**
     * The dialog itself, used as the Navi source that both click chains observe.
     */
    private val dialog: UpdateDialog = this

    private lateinit var binding: ConfirmDialogBinding2

    private val marketUrl = "market://details?id="
    private val webUrl = "http://play.google.com/store/apps/details?id="

    init {
        bindLaterClicks()
        bindUpdateClicks()
    }

    private fun onUpdateClicks(bundle: Bundle) = com.jakewharton.rxbinding2.view.RxView.clicks(binding.confirmButton)

    private fun onUpdateConfirmed(unit: Any?) {
        updatePresenter.trackSkipSoftUpdate()
        dismiss()
    }

    private fun onLaterClicks(bundle: Bundle) = com.jakewharton.rxbinding2.view.RxView.clicks(binding.cancelButton)

    private fun onLaterConfirmed(unit: Any?) {
        updatePresenter.trackAcceptSoftUpdate()
        openStore()
        dismiss()
    }

    fun bindUpdateClicks() {
        // observeOn posts each CREATE event to the main-thread queue instead of handling it
        // inline. This lets onCreate finish inflating binding before flatMap reads the confirm
        // button.
        val disposable = com.trello.navi2.rx.RxNavi.observe(dialog, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap(this::onUpdateClicks)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(dialog, Event.STOP))
            .subscribe(this::onUpdateConfirmed)
        compositeDisposable.add(disposable)
    }

    fun bindLaterClicks() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(dialog, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap(this::onLaterClicks)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(dialog, Event.STOP))
            .subscribe(this::onLaterConfirmed)
        compositeDisposable.add(disposable)
    }

    private fun buildPresenter(context: Context): UpdatePresenter {
        // fromActivity needs the activity itself, so a context that is not an AppCompatActivity
        // fails the cast with ClassCastException.
        val entryPoint = context.let {
            dagger.hilt.android.EntryPointAccessors.fromActivity(
                (it as AppCompatActivity),
                UpdatePresenterProvider::class.java
            )
        }
        return entryPoint.createPresenter()
    }

    fun openStore() {
        val marketUri = Uri.parse(marketUrl + context.packageName)
        val webUri = Uri.parse(webUrl + context.packageName)

        // Falls back to the web store page when no market app can handle the link
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Requested before setContentView, while the window feature can still take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        run {
            val inflater = ViewUtils.createThemedInflater(this.context)
            if (inflater != null) {
                binding = ConfirmDialogBinding2.inflate(inflater)
                setContentView(binding.root)
            }
        }
        // Stretches the dialog to the full screen width, while its height follows the inflated
        // content.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface UpdatePresenterProvider {
        fun createPresenter(): UpdatePresenter
    }
}
