/*
 * Presents a two-button reinstall dialog over an empty layout and finishes once the user answers.
 * Construction subscribes two chains to the Navi CREATE event. One sets the layout. The other
 * shows the dialog and turns its boolean answer into tracking, plus a store launch when the answer
 * is accepted. Both chains end at DESTROY.
 */
package io.zalvovia.prismtouch.update.composer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import javax.inject.Inject
import update.UpdatePresenter

@AndroidEntryPoint
class ReinstallAppActivity : Hilt_ReinstallAppActivity() {
    @Inject
    lateinit var updatePresenter: UpdatePresenter

    init {
        bindLayout()
        bindReinstallDialog()
    }

    private fun showLayout(bundle: Bundle?) {
        setContentView(R.layout.empty_dialog)
    }

    /**
     * take(1) keeps only the first answer, so the result handler runs at most once per dialog and
     * cannot record or finish twice.
     */
    private fun showReinstallDialog(bundle: Bundle) = ViewUtils.createTwoButtonDialog(
        this,
        getString(R.string.reinstall_app_title),
        getString(R.string.reinstall_app_message),
        getString(R.string.reinstall_app_button),
        getString(R.string.reinstall_app_later_button)
    ).take(1)

    /**
     * Both branches end in finish, so the activity lives only as long as this one question.
     */
    private fun onReinstallDialogResult(accepted: Boolean) {
        if (accepted) {
            updatePresenter.trackAcceptReinstall()
            openStore()
        } else {
            updatePresenter.trackSkipReinstall()
        }
        finish()
    }

    fun bindLayout() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::showLayout)
        compositeDisposable.add(disposable)
    }

    fun bindReinstallDialog() {
        // flatMap swaps the CREATE event for the dialog's answer stream, and observeOn moves the
        // event to the main thread before the dialog is built.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap(this::showReinstallDialog)
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(this::onReinstallDialogResult)
        compositeDisposable.add(disposable)
    }

    fun openStore() {
        val marketUrl = "market://details?id="
        val webUrl = "http://play.google.com/store/apps/details?id="

        // The market scheme is tried first, then the web page with the same package id.
        val marketUri = Uri.parse(marketUrl + packageName)
        val webUri = Uri.parse(webUrl + packageName)

        // Falls back to the web store page when no market app can handle the link
        try {
            startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    }
}
