/*
 * Gathers keyboard top-menu state from several helpers and exposes it as RxJava streams. Counts
 * come from the notification and pending-transaction sources, while each menu-hidden Single turns
 * feature switches and stored config into a flag. Visibility updates flow through one shared
 * PublishSubject: triggerMenuVisibilityUpdate pushes a value, and subscribers of
 * observeMenuVisibility get it only while auto-text auto-switching is allowed. A subscriber must
 * be attached before a trigger to see it, because the subject does not replay past values.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.keyboard.presenter.AutoTextPresenter
import app.keyboard.presenter.InvoiceKeyboardHelper
import app.keyboard.presenter.KeyNotificationRepository
import app.keyboard.presenter.ShippingCostRepository
import io.reactivex.Single
import app.keyboard.util.isInvoiceReminderDue
import app.keyboard.util.shouldShowZalvoNorTutorial
import org.joda.time.DateTime

class KeyNavigationPresenter(
        private val analyticsManager: AnalyticsHub,
        private val keyInvoicePresenter: InvoiceKeyboardHelper,
        private val keyShippingCostPresenter: ShippingCostRepository,
        private val keyAutoTextPresenter: AutoTextPresenter,
        private val keyPendingTrxPresenter: KeyPendingTrxPresenter,
        private val keyNotificationPresenter: KeyNotificationRepository,
        private val localRequestManager: LocalDataRepository
) {

    /**
     * Created on first use and shared by every subscriber of observeMenuVisibility.
     */
    private val updateMenuVisibilityPubSub: PublishSubject<Boolean> by lazy {
        PublishSubject.create()
    }

    /**
     * Returns the repository's Single unchanged, with no scheduler set here, unlike
     * observePendingCount.
     */
    fun observeNotificationCount(): Single<Int> {
        return keyNotificationPresenter.getUnreadCount()
    }

    fun observePendingCount(): Single<Int> {
        return keyPendingTrxPresenter.getPendingTrxCounter()
                .subscribeOn(Schedulers.io())
    }

    /**
     * Single.just takes an already computed value, so the indicator is read on the calling thread
     * when this method runs, not on the io scheduler at subscribe time.
     */
    fun observeAutoTextMenuHidden(): Single<Boolean> {
        return Single.just(!keyAutoTextPresenter.isAutoTextIndicatorOn)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Hidden when the invoice generator is off, or when the stored config reports a reminder due
     * now; for example, enabled with a reminder due gives true.
     */
    fun observeInvoiceMenuHidden(): Single<Boolean> {
        return Single.just(!keyInvoicePresenter.isInvoiceGeneratorEnabled() || hasInvoiceData())
                .subscribeOn(Schedulers.io())
    }

    fun observePendingMenuHidden(): Single<Boolean> {
        return Single.just(keyPendingTrxPresenter.isPendingTransactionScreenOpened())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Hidden when the calculator is off or the stored config's tutorial check returns true;
     * enabled with no tutorial due gives false.
     */
    fun observeShippingMenuHidden(): Single<Boolean> {
        return Single.just(!keyShippingCostPresenter.isShippingCostCalculatorEnabled() || hasShippingCostData())
                .subscribeOn(Schedulers.io())
    }

    fun observeMenuVisibility(): Observable<Boolean> {
        return updateMenuVisibilityPubSub
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { isAutoTextSwitchAllowed } // only pass updates while auto-switching to auto text is allowed
    }

    fun triggerMenuVisibilityUpdate() {
        // With no subscriber attached, this value is dropped.
        updateMenuVisibilityPubSub.onNext(true)
    }

    /**
     * Re-reads all three stored flags on every access and stops at the first false one, so a
     * missing user id skips both auto-text checks.
     */
    private val isAutoTextSwitchAllowed: Boolean
        get() = localRequestManager.hasUserId()
                && localRequestManager.isAutoTextSuggestionEnabled()
                && localRequestManager.isAutoTextAutoSwitchSuggestion()


    /**
     * Builds a fresh DateTime for the current time on each call, so the answer can change between
     * two calls.
     */
    private fun hasInvoiceData(): Boolean = localRequestManager.autoFillOrderConfig.isInvoiceReminderDue(DateTime())

    private fun hasShippingCostData() = localRequestManager.zalvoNorConfig.shouldShowZalvoNorTutorial()

    fun logSwitchToAutoTextSucceeded() {
        // Sends a fixed event name with constant category, source and target properties; the call
        // carries no per-call data.
        analyticsManager.trackEvent(
                "Switch keyboard top menu succeeded",
                mapOf(
                        "Event category" to "Keyboard",
                        "From" to "Prism menu",
                        "To" to "Auto text suggestions"
                )
        )

    }

}
