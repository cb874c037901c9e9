/*
 * Shows shipping cost quotes for the origin, destination and weight passed in with the launch
 * intent, and lets the user pick one to book. User actions become ShippingCostEvent values pushed
 * into intentEmitter. The view model, acting as presenter, returns ShippingCostState values
 * through render. List states switch which single panel is visible. Booking states show a toast or
 * a dialog, or open PreBookingActivity, and selection states refresh the rows and the button
 * label. onCreate must assign binding before the setup calls, since they and the adapter getter
 * all read it.
 */
package io.zalvovia.prismtouch.shipping.cost.result.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostAdapter
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import mvi.MviPresenter
import shippingcost.ShippingCostIntent
import shippingcost.ShippingCostResult
import app.shipping4.BookingConfirmation
import app.shipping4.BookingEmpty
import app.shipping4.ListFailed
import app.shipping4.ListEmpty
import app.shipping4.ListLoading
import app.shipping4.ListNetworkError
import app.shipping4.ListNoInternet
import app.shipping4.ListNoResults
import app.shipping4.ListRetry
import app.shipping4.ShippingCostEvent
import app.shipping4.ShippingCostState

@AndroidEntryPoint
class ShippingCostResultActivity : Hilt_ShippingCostResultActivity<ShippingCostEvent, ShippingCostIntent, ShippingCostResult, ShippingCostState>() {

    private val viewModel by viewModels<ShippingCostResultViewModel>()

    lateinit var binding: ListScreenBinding

    /**
     * Read from the launch intent on first use. It is null when the key is missing or holds
     * another type, and then retryFetch sends nothing.
     */
    private val extra: ShippingCostResultExtra? by lazy {
        intent.getSerializableExtra(EXTRA_SHIPPING_COST_RESULT) as? ShippingCostResultExtra
    }

    /**
     * Casts the adapter installed by setupResultList, so it must only be read after that call.
     */
    private val shippingCostAdapter: ShippingCostAdapter
        get() = (binding.recyclerView.adapter as ShippingCostAdapter)

    override val presenter: MviPresenter<ShippingCostEvent, ShippingCostIntent, ShippingCostResult, ShippingCostState> get() = viewModel

    companion object Launcher {

        private const val EXTRA_SHIPPING_COST_RESULT = "SHIPPING_COST_RESULT_EXTRA"

        /**
         * Stores the extra under the companion's key, which is the key the lazy extra property
         * reads back.
         */
        fun start(context: Context, extra: ShippingCostResultExtra) {
            Intent(context, ShippingCostResultActivity::class.java).apply {
                putExtra(EXTRA_SHIPPING_COST_RESULT, extra)
            }.run { context.startActivity(this) }
        }
    }

    /**
     * Sends Initial with the launch extra to load or reload quotes. onCreate and all three error
     * views' actions share this method.
     */
    private fun retryFetch() {
        extra?.run { intentEmitter.onNext(ShippingCostEvent.Initial(this)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = ViewUtils.createThemedInflater(this)
        if (inflater != null) {
            binding = ListScreenBinding.inflate(inflater).also {
                setContentView(it.root)
            }
        }

        setupToolbar()
        retryFetch()
        setupResultList()
        bindErrorRetries()
        bindBookingButton()
    }

    private fun bindBookingButton() {
        // Sends the adapter's current data with the route and weight. Missing extra fields fall
        // back to Address.empty and an empty weight string.
        binding.submitButton.setOnClickListener {
            intentEmitter.onNext(
                ShippingCostEvent.OpenZalvoNor(
                    shippingCostAdapter.getData(),
                    extra?.shippingOrigin ?: Address.empty,
                    extra?.shippingDestination ?: Address.empty,
                    extra?.weight ?: ""
                )
            )
        }
    }

    /**
     * Handles the up arrow enabled in setupToolbar by closing the screen. Other items get the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    private fun bindErrorRetries() {
        binding.errorView.setActionOnClickListener { retryFetch() }
        binding.errorBanner.setActionOnClickListener { retryFetch() }
        binding.retryErrorView.setActionOnClickListener { retryFetch() }
    }

    private fun setupResultList() {
        binding.recyclerView.adapter = ShippingCostAdapter(ShippingCostAdapter.SelectionType.SINGLE) {
            intentEmitter.onNext(ShippingCostEvent.SelectShippingCost(it))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun render(viewState: ShippingCostState) {
        // Idle renders nothing, and each other state family goes to its own helper.
        when (viewState) {
            is ShippingCostState.Idle -> {
            }
            is ShippingCostState.ListState -> renderListState(viewState)
            is ShippingCostState.BookingState -> handleEffect(viewState)
            is ShippingCostState.SelectShippingCostResult -> renderButtonState(viewState)
        }
    }

    /**
     * Each list state shows one panel and hides the rest. Loaded shows both the list and the
     * submit button and gives the adapter a copy of state.items. ListNoResults also sets the empty
     * view's text from the state's message, while ListFailed and the empty states show that same
     * view without setting text.
     */
    private fun renderListState(state: ShippingCostState.ListState) {
        when (state) {
            is ListNetworkError -> showOnly(binding.errorBanner)
            is ListNoResults -> {
                showOnly(binding.emptyErrorView)
                binding.emptyErrorView.setDescription(state.message)
            }
            is ListNoInternet -> showOnly(binding.retryErrorView)
            is ListFailed -> showOnly(binding.emptyErrorView)
            is ListRetry -> showOnly(binding.errorView)
            is ShippingCostState.ListState.Loaded -> {
                showOnly(binding.recyclerView, binding.submitButton)
                shippingCostAdapter.replaceItems(state.items.toList())
            }
            is ListLoading -> showOnly(binding.loadingView)
            is ListEmpty, ShippingCostState.ListState.Empty -> showOnly(binding.emptyErrorView)
        }
    }

    private fun handleEffect(state: ShippingCostState.BookingState) {
        when (state) {
            is BookingEmpty -> ViewUtils.showShortToast(this, getString(R.string.shipping_cost_result_invalid_message))
            is BookingConfirmation -> {
                // The dialog's subscription is held in compositeDisposable together with the
                // screen's other subscriptions.
                compositeDisposable.add(
                    ViewUtils.createOkDialog(
                        this,
                        getString(R.string.shipping_cost_result_completion_dialog_title),
                        state.message
                    ).subscribe()
                )
            }
            is ShippingCostState.BookingState.Valid -> {
                // The single transaction is wrapped in a one-element list for the booking screen.
                PreBookingActivity.start(
                    this,
                    arrayListOf(state.transaction),
                    state.selectedShippingCost,
                    state.originAddress,
                    state.destinationAddress,
                    state.weightInGrams
                )
            }
        }
    }

    private fun renderButtonState(state: ShippingCostState.SelectShippingCostResult) {
        // After a selection, the rows are refreshed and the submit label is taken from the state's
        // buttonText.
        shippingCostAdapter.refresh()
        binding.submitButton.setButtonText(state.buttonText)
    }

    /**
     * Hides all seven panels first, then shows the given views, so each call leaves exactly those
     * views visible whatever was shown before.
     */
    private fun showOnly(vararg viewShown: View) {
        binding.loadingView.makeGone()
        binding.recyclerView.makeGone()
        binding.errorView.makeGone()
        binding.errorBanner.makeGone()
        binding.retryErrorView.makeGone()
        binding.emptyErrorView.makeGone()
        binding.submitButton.makeGone()
        for (view in viewShown) {
            view.makeVisible()
        }
    }
}
