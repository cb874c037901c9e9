/*
 * Decides how to enter the booking composer once the activity is created. With no transactions, it
 * shows a provider dialog, and a chosen provider relaunches this activity with one placeholder
 * transaction. With transactions, the presenter decides whether a coverage dialog is needed. If it
 * is not, ZalvoNorActivity starts at once. If it is, ZalvoNorActivity starts only when the user
 * confirms. The activity finishes in both cases. Launch extras are read lazily from the intent,
 * and the Rx chain ends on the DESTROY event.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

import android.content.Context
import android.content.Intent
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.util.Logger
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.booking.presenter.PreBookingPresenter
import javax.inject.Inject

@AndroidEntryPoint
class PreBookingActivity : Hilt_PreBookingActivity() {
    @Inject
    internal lateinit var preBookingPresenter: PreBookingPresenter

    /**
     * A missing extra falls back to an empty list, which sends creation down the
     * provider-selection path instead of the coverage check.
     */
    private val transactionList by lazy {
        intent.getParcelableArrayListExtra<Transaction>(KEY_TRANSACTION_LIST) ?: arrayListOf()
    }
    /**
     * The casts are nullable because startWithTransactions sets none of these extras. In that case
     * the values are null here and are passed on as null to ZalvoNorActivity.
     */
    private val selectedShippingCost by lazy {
        intent.getSerializableExtra(KEY_SELECTED_SHIPPING_COSTS) as ShippingCostViewModel?
    }
    private val originAddress by lazy {
        intent.getSerializableExtra(KEY_INITIAL_ORIGIN_ADDRESS) as Address?
    }
    private val destinationAddress by lazy {
        intent.getSerializableExtra(KEY_INITIAL_DESTINATION_ADDRESS) as Address?
    }
    private val weightInGrams by lazy {
        intent.getStringExtra(KEY_INITIAL_WEIGHT_IN_GRAMS)
    }

    /**
     * The subscription is made in the constructor, but the chain waits for the CREATE event, so
     * the intent extras are first read after creation.
     */
    init {
        bindEvents()
    }

    private fun bindEvents() {
        // Each CREATE event first lets the provider dialog run. The chain then stops when there
        // are no transactions. Otherwise the presenter's Boolean decides between launching the
        // composer immediately and asking the user first.
        compositeDisposable.add(
            com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { startProviderSelectionIfNeeded() }
            .filter { transactionList.isNotEmpty() }
            .map { preBookingPresenter.needsBookingCoverageDialog(transactionList) }
            .doOnNext { needsCoverage: Boolean ->
                if (!needsCoverage) {
                    // No coverage dialog is needed, so the composer opens and this activity
                    // finishes. The false value is filtered out next, so nothing reaches
                    // subscribe.
                    ZalvoNorActivity.start(
                        this@PreBookingActivity,
                        transactionList,
                        selectedShippingCost,
                        originAddress,
                        destinationAddress,
                        weightInGrams
                    )
                    finish()
                }
            }
            .filter { needsCoverage: Boolean -> needsCoverage }
            .flatMap {
                // Builds the dialog text from the presenter's one-line booking methods and
                // locations. flatMap passes on the user's single answer.
                showCoverageDialog(
                    preBookingPresenter.getBookingMethodsOneLine(this, transactionList),
                    preBookingPresenter.getLocationsOneLine(transactionList)
                )
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ confirmed: Boolean ->
                if (confirmed) {
                    // The user confirmed, so the composer opens with the same extras. A declined
                    // dialog skips the launch and only finishes.
                    ZalvoNorActivity.start(
                        this,
                        transactionList,
                        selectedShippingCost,
                        originAddress,
                        destinationAddress,
                        weightInGrams
                    )
                }

                // Runs for either answer, so the activity closes once the dialog is answered. The
                // error branch only logs and does not finish.
                finish()
            }, { error: Throwable ->
                Logger.e(TAG, "Error in initDialog", error)
            }))
    }

    /**
     * Replaces this activity with a fresh instance whose only transaction is an empty placeholder
     * carrying the chosen provider. The new instance therefore takes the non-empty path into the
     * coverage check. Cost, address and weight extras are not copied.
     */
    private fun relaunchWithProvider(shippingProvider: String) {
        val intent = Intent(this, PreBookingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putParcelableArrayListExtra(
            KEY_TRANSACTION_LIST,
            arrayListOf(
                Transaction.empty.copy(
                    shipping = Shipping.empty.copy(
                        shippingProvider = shippingProvider
                    )
                )
            )
        )
        finish()
        // Zero animations around both finish and start, together with FLAG_ACTIVITY_NO_ANIMATION,
        // make the swap happen without a visible transition.
        overridePendingTransition(0, 0)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    private fun showCoverageDialog(
        bookingMethodsOneLine : String,
        locationsOneLine : String
    ): io.reactivex.Observable<Boolean> {
        val title = getString(R.string.booking_coverage_dialog_title)
        val message =
            getString(R.string.booking_coverage_dialog_message, bookingMethodsOneLine, locationsOneLine)
        val positiveLabel = getString(R.string.booking_coverage_dialog_positive_button)
        val negativeLabel = getString(R.string.booking_coverage_dialog_negative_button)

        // take(1) keeps only the first button answer, so each dialog yields one Boolean and then
        // completes.
        return ViewUtils.createTwoButtonDialog(this, title, message, positiveLabel, negativeLabel)
            .take(1)
    }

    /**
     * Acts only on an empty transaction list. The first callback records the chosen provider with
     * the presenter and relaunches, and the second callback finishes the activity.
     */
    private fun startProviderSelectionIfNeeded() {
        if (transactionList.isEmpty()) {
            ZalvoNorProviderDialog(
                this,
                preBookingPresenter.getRequestManager(),
                preBookingPresenter.getPromotionsManager(),
                preBookingPresenter.getGson(),
                {
                    preBookingPresenter.trackShippingProviderSelected(it)
                    relaunchWithProvider(it)
                },
                { finish() }
            ).show()
        }
    }

    companion object {
        private val TAG = PreBookingActivity::class.java.simpleName

        /**
         * These keys are shared by start, startWithTransactions and the lazy reads above, and they
         * must match on both sides.
         */
        private const val KEY_TRANSACTION_LIST = "transaction.list"
        private const val KEY_SELECTED_SHIPPING_COSTS = "selected.shipping.costs"
        private const val KEY_INITIAL_ORIGIN_ADDRESS = "initial.origin.address"
        private const val KEY_INITIAL_DESTINATION_ADDRESS = "initial.destination.address"
        private const val KEY_INITIAL_WEIGHT_IN_GRAMS = "initial.weight.in.grams"

        /**
         * Sets every extra, so all of the lazy reads above find a value.
         */
        fun start(
            context: Context,
            transactionList: ArrayList<Transaction>,
            selectedShippingCost: ShippingCostViewModel,
            originAddress: Address,
            destinationAddress: Address,
            weightInGrams: String
        ) {
            val launcherIntent = Intent(context, PreBookingActivity::class.java)
                .apply {
                    putParcelableArrayListExtra(KEY_TRANSACTION_LIST, transactionList)
                    putExtra(KEY_SELECTED_SHIPPING_COSTS, selectedShippingCost)
                    putExtra(KEY_INITIAL_ORIGIN_ADDRESS, originAddress)
                    putExtra(KEY_INITIAL_DESTINATION_ADDRESS, destinationAddress)
                    putExtra(KEY_INITIAL_WEIGHT_IN_GRAMS, weightInGrams)
                }

            // If the plain start throws, the same intent is retried. Assigning flags replaces any
            // flags already on the intent, and a second failure propagates to the caller.
            try {
                context.startActivity(launcherIntent)
            } catch (e: Exception) {
                // Retry in a fresh task
                launcherIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launcherIntent)
            }
        }

        /**
         * Sets only the transaction list, so the cost, address and weight reads come back null.
         */
        fun startWithTransactions(
            context: Context,
            transactionList: ArrayList<Transaction>
        ) {
            val launcherIntent = Intent(context, PreBookingActivity::class.java)
                .apply {
                    putParcelableArrayListExtra(KEY_TRANSACTION_LIST, transactionList)
                }

            // Uses the same fallback as start: one retry with the task flags replacing any
            // existing flags.
            try {
                context.startActivity(launcherIntent)
            } catch (e: Exception) {
                // Retry in a fresh task
                launcherIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launcherIntent)
            }
        }
    }
}
