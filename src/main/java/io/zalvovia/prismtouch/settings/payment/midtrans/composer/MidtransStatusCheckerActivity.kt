/*
 * Checks the Midtrans onboarding status as soon as the activity is created, sends the user to the
 * matching screen and then finishes. The presenter's status observable runs on io with a loading
 * dialog shown at subscription; a true value opens the activation screen as activated, and errors
 * go through showError. An empty result leads to the inactive activation screen or the benefit
 * screen depending on onboarding state, and a KYC rejection leads to the rejected activation
 * screen. Other errors show a message dialog that finishes the activity once it emits. Every path
 * dismisses the loading dialog before moving on.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.composer

import android.content.Intent
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi
import app.ui.LoadingDialog

@AndroidEntryPoint
class MidtransStatusCheckerActivity : Hilt_MidtransStatusCheckerActivity() {
    /**
     * Built lazily, so the dialog exists only once showProgress or dismissProgress first touches
     * it.
     */
    private val progressDialog by lazy { LoadingDialog(this, getString(R.string.processing), false) }

    @Inject
    lateinit var midtransPaymentPresenter: MidtransPaymentPresenter

    init {
        subscribeStatusCheck()
    }

    private fun showError(e: Throwable) {
        dismissProgress()
        // An empty status result is not shown as an error; it decides between the inactive
        // activation screen and the benefit screen.
        if (e is ResultEmptyError) {
            handleInactiveOrBenefit()
        } else if (e is KycRejectedError) {
            openActivationRejected()
        } else if (e is NetworkError) {
            val genericError = getString(R.string.error_network)
            showMessage(genericError)
        } else if (e is NoInternetError) {
            val errorText = getString(R.string.error_no_internet)
            showMessage(errorText)
        } else if (e is UnprocessableEntityError) {
            // Prefers the message carried by the error and falls back to the generic unknown text
            // when it is null.
            val message = e.errorMessage ?: getString(R.string.error_unknown)
            showMessage(message)
        } else {
            val text = getString(R.string.error_unknown)
            showMessage(text)
        }
    }

    private fun onActivated() {
        dismissProgress()
        openActivationActivated()
    }

    private fun openActivationRejected() {
        // Setup is marked complete before leaving, as in the onboarded branch of
        // handleInactiveOrBenefit.
        midtransPaymentPresenter.completeMidtransSetup()
        val intent = Intent(this, MidtransActivationActivity::class.java)
        intent.putExtra("activation_status", "activation_rejected")
        startActivity(intent)
        finish()
    }

    private fun dismissProgress() {
        progressDialog.dismiss()
    }

    private fun subscribeStatusCheck() {
        val disposable = RxNavi
                .observe(naviComponent, Event.CREATE)
                .flatMap {
                    // doOnSubscribe sits below subscribeOn, so showProgress runs on the thread
                    // that delivers Event.CREATE, not on io.
                    midtransPaymentPresenter
                            .getMidtransOnboardingStatusObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable ->
                                showError(error)
                                // Resuming with false keeps the outer stream alive after showError
                                // has handled the failure; the outer error callback therefore only
                                // sees failures outside this inner stream.
                                Observable.just(false)
                            }
                            .doOnSubscribe { showProgress() }
                }
                // only pass on true values; false follows an error that was already shown
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                        { onActivated() },
                        { error ->
                            showError(error)
                        }
                )

        compositeDisposable.add(disposable)
    }

    private fun showMessage(message: String) {
        // The activity finishes when the message dialog's observable emits, or not at all if
        // Event.DESTROY comes first.
        val disposable = ViewUtils.createMessageDialog(this, message)
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    finish()
                }

        compositeDisposable.add(disposable)
    }

    private fun showProgress() {
        progressDialog.show()
    }

    private fun openActivationActivated() {
        val intent = Intent(this, MidtransActivationActivity::class.java)
        intent.putExtra("activation_status", "activation_activated")
        startActivity(intent)
        finish()
    }

    private fun handleInactiveOrBenefit() {
        // An onboarded user with an empty status result gets setup completed and is sent to the
        // inactive activation screen.
        if (midtransPaymentPresenter.isMidtransOnboardingDone()) {
            midtransPaymentPresenter.completeMidtransSetup()
            val intent = Intent(this, MidtransActivationActivity::class.java)
            intent.putExtra("activation_status", "activation_inactive")
            startActivity(intent)
            finish()
        } else {
            // A missing source extra is tracked as an empty string before the benefit screen
            // opens.
            val source = intent.getStringExtra("source") ?: ""
            midtransPaymentPresenter.trackOpenBenefitsSucceeded(source)
            startActivity(Intent(this, MidtransBenefitActivity::class.java))
            finish()
        }

    }
}
