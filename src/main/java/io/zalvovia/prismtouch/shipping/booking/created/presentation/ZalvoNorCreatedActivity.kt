/*
 * Shows the result screen for a paid shipping booking taken from the launch intent and routes user
 * actions into the MVI intent stream. On create it sends a Load intent, the view model acts as
 * presenter, and render turns each view state into screen content or finishes the activity. The
 * print button sends PrintClicked, while the skip icon and the back key both send SkipClicked with
 * the booking's shipping provider. The screen closes only when a Finished or Closed state comes
 * back.
 */
package io.zalvovia.prismtouch.shipping.booking.created.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import created.ShippingBookingCreatedIntent
import shipping.booking.entity.ShippingBookingCreatedViewEntity
import created.ShippingBookingCreatedViewState
import app.ui.binding.PaymentProviderItemBinding3
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import mvi.MviPresenter
import shipping.booking.print.ZalvoNorAction
import shipping.booking.print.ZalvoNorResult

class ZalvoNorCreatedActivity : MviBaseActivity<ShippingBookingCreatedIntent, ZalvoNorAction, ZalvoNorResult, ShippingBookingCreatedViewState>() {
    /**
     * Returned as presenter, so intents sent here and states rendered here both pass through this
     * view model.
     */
    private val viewModel by viewModels<ZalvoNorCreatedViewModel>()

    private lateinit var binding: PaymentProviderItemBinding3

    companion object {

        /**
         * Starts the screen with the booking stored in the extras as a Parcelable.
         */
        fun start(context: Context, booking: PaidZalvoNor) {
            context.startActivity(
                Intent(context, ZalvoNorCreatedActivity::class.java)
                    .apply {
                        // Must match the key read by paidZalvoNor.
                        putExtra("paid-shipping-booking", booking)
                    }
            )
        }
    }

    /**
     * Read from the intent on every access; a missing extra falls back to PaidZalvoNor.empty
     * instead of null.
     */
    private val paidZalvoNor: PaidZalvoNor
        get() = intent.getParcelableExtra<PaidZalvoNor>("paid-shipping-booking") ?: PaidZalvoNor.empty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before the Load intent goes out, since rendering Content writes into
        // it.
        initViewBinding()
        requestInitialLoad()
    }

    private fun requestInitialLoad() {
        intentEmitter.onNext(ShippingBookingCreatedIntent.Load(paidZalvoNor))
    }

    private fun initViewBinding() {
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            binding = PaymentProviderItemBinding3.inflate(inflater)
            setContentView(binding.root)
        }
    }

    override val presenter: MviPresenter<ShippingBookingCreatedIntent, ZalvoNorAction, ZalvoNorResult, ShippingBookingCreatedViewState>
        get() = viewModel

    override fun render(viewState: ShippingBookingCreatedViewState) {
        when (viewState) {
            is ShippingBookingCreatedViewState.Content -> renderContent(viewState.viewEntity)
            is ShippingBookingCreatedViewState.Finished -> finishAfterCompletion()
            is ShippingBookingCreatedViewState.Closed -> closeActivity()
            // The scan seed; nothing is drawn until the booking is loaded.
            is ShippingBookingCreatedViewState.Initial -> Unit
        }
    }

    private fun closeActivity() {
        this.finish()
    }

    private fun renderContent(viewEntity: ShippingBookingCreatedViewEntity) {
        binding.title.text = viewEntity.statusTitle
        binding.price.text = viewEntity.totalCost
        binding.label.text = viewEntity.statusDescription
        binding.name.text = viewEntity.customerNamesText
        binding.amount.text = viewEntity.transactionDescription

        // A payment method icon resource takes priority; without one the payment method text is
        // shown.
        if (viewEntity.paymentMethodIconRes != null) {
            binding.providerView.setPaymentRes(viewEntity.paymentMethodIconRes)
        } else {
            binding.providerView.setPaymentText(viewEntity.paymentMethod)
        }

        // Listeners are set again on each Content render, and each click reads the booking from
        // the intent at click time.
        binding.button.setOnClickListener(::onPrimaryButtonClick)
        binding.icon.setOnClickListener(::onSecondaryButtonClick)
    }

    private fun finishAfterCompletion() {
        this.finish()
    }

    /**
     * super is not called, so back does not finish the activity directly; it sends the same
     * SkipClicked intent as the skip icon and the screen waits for the Finished state.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        intentEmitter.onNext(ShippingBookingCreatedIntent.SkipClicked(paidZalvoNor.shippingProvider))
    }

    private fun onPrimaryButtonClick(view: View) {
        intentEmitter.onNext(ShippingBookingCreatedIntent.PrintClicked(paidZalvoNor))
    }

    private fun onSecondaryButtonClick(view: View) {
        intentEmitter.onNext(ShippingBookingCreatedIntent.SkipClicked(paidZalvoNor.shippingProvider))
    }
}
