/*
 * Shows a benefits card whose two buttons lead either to a web page or to the activation screen,
 * and records that setup was seen when activation is chosen. All work is wired in init as RxNavi
 * subscriptions that fire on Event.CREATE, end at Event.DESTROY and are each stored in
 * compositeDisposable. The layout subscription has to run before the two click subscriptions,
 * since both click streams read the binding it sets. The presenter handles both the setup flag
 * write and the onboarding check that gates the back button.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.composer

import android.content.Intent
import android.view.MenuItem
import app.ui.binding.CardListItemBinding
import com.jakewharton.rxbinding2.view.RxView
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import com.trello.navi2.rx.RxNavi

@AndroidEntryPoint
class MidtransBenefitActivity : Hilt_MidtransBenefitActivity() {
    /**
     * Assigned only inside the Event.CREATE layout subscription; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardListItemBinding

    @Inject
    lateinit var midtransPaymentPresenter: MidtransPaymentPresenter

    /**
     * Subscriptions are made in the constructor so they are in place before Event.CREATE fires. Layout
     * setup comes first because both click streams read the lateinit binding once Event.CREATE arrives.
     */
    init {
        subscribeLayoutSetup()
        subscribeActivateClicks()
        subscribeLearnMoreClicks()
    }

    private fun subscribeLayoutSetup() {
        val disposable = RxNavi
                .observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    // When no themed inflater is returned, no layout is set and binding stays
                    // unassigned.
                    ViewUtils.createThemedInflater(this)?.let { inflater ->
                        binding = CardListItemBinding.inflate(inflater)
                        setContentView(binding.root)
                    }
                }

        compositeDisposable.add(disposable)
    }

    private fun subscribeLearnMoreClicks() {
        val disposable = RxNavi
                .observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // A new click stream is attached on each Event.CREATE, and every stream ends at
                    // Event.DESTROY.
                    RxView.clicks(binding.cardPrimaryButton)
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    openLearnMoreWebview()
                }

        compositeDisposable.add(disposable)
    }

    private fun subscribeActivateClicks() {
        val disposable = RxNavi
                .observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    RxView.clicks(binding.cardSecondaryButton)
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    openActivationScreen()
                }

        compositeDisposable.add(disposable)
    }

    private fun openLearnMoreWebview() {
        val intent = Intent(this, WebviewActivity::class.java)
        // The web screen receives the page address under url and a localized title under
        // url_title.
        intent.putExtra("url", "https://blog.example/midtrans-online-payment")
        intent.putExtra("url_title", getString(R.string.learn_more))
        startActivity(intent)
    }

    private fun openActivationScreen() {
        val intent = Intent(this, MidtransActivationActivity::class.java)
        // The same activation_inactive value is sent by the status checker for an onboarded user
        // whose status came back empty.
        intent.putExtra("activation_status", "activation_inactive")
        startActivity(intent)
        // finish only schedules the activity's end, so the setup flag below is still written after
        // the activation screen has been started.
        finish()
        setActivationDismissed()
    }

    private fun setActivationDismissed() {
        midtransPaymentPresenter.setMidtransSetupFlag(true)
    }

    override fun onBackPressed() {
        // Back presses are ignored until the presenter reports onboarding done, while the toolbar
        // home item below always finishes.
        if (midtransPaymentPresenter.isMidtransOnboardingDone()) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
