/*
 * Drives a booking review screen as an MVI loop. User taps and lifecycle events are pushed as
 * PaymentAction values into intentEmitter. The presenter, which is the viewModel, answers with
 * BookingReviewState values, and render switches on each one to toggle views and show dialogs.
 * onCreate inflates the binding and sends the bookings and the optional method read from the
 * launch Intent; the EmptyState reply then wires the toolbar, header, pager and buttons. When a
 * payment completes, the screen opens a new task with the dashboard and the transaction list,
 * while a method state passes the chosen method back to the caller through setResult.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.text.toSpannable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.app.TaskStackBuilder
import app.ui.binding.DetailScreenBinding5
import app.extensions.setBackgroundTint
import app.booking.flow.BookingAction
import app.booking.flow.ReviewState
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.mvi.MviBaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorViewModel
import io.zalvovia.prismtouch.shipping.booking.review.repository.BookingMethodEntity
import mvi.MviPresenter
import payment.BookingReviewState
import payment.PaymentAction
import payment.PaymentDetailsAdapter
import payment.ZalvoNorPaymentsViewEntity
import payment.ZalvoNorSummaryViewEntity
import payment.ShippingItemsAdapter
import app.util.ResourceUtils

/**
 * The screen feeds PaymentAction values into intentEmitter and receives BookingReviewState values
 * in render; the other two type arguments are only passed through to the base class.
 */
class ZalvoNorReviewActivity : MviBaseActivity<PaymentAction, BookingAction, ReviewState, BookingReviewState>() {

    /**
     * viewModels() scopes the instance to this activity, so it outlives rotation; the same object
     * is returned as presenter and is the one completeSubjects is called on in onDestroy.
     */
    val viewModel: ZalvoNorReviewViewModel by viewModels()

    override val presenter: MviPresenter<PaymentAction, BookingAction, ReviewState, BookingReviewState>
        get() = viewModel

    /**
     * Back is not handled here: it becomes PaymentAction.Back, and whatever happens next comes
     * from a later state sent by the presenter.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        intentEmitter.onNext(PaymentAction.Back)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow, enabled in setupToolbar, sends the same Back action as the
            // back key, so both exits share one path.
            android.R.id.home -> {
                intentEmitter.onNext(PaymentAction.Back)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called once for each emitted state. Some helpers push further actions (the two method states
     * request a payment refresh), so one state can lead to more states arriving here.
     */
    override fun render(viewState: BookingReviewState) {
        when (viewState) {
            is BookingReviewState.EmptyState -> setupViews()
            is BookingReviewState.MethodSelectionState.MethodSelectedState -> {
                showFinalBookingMethod(viewState.bookingMethodViewEntity)
            }
            is BookingReviewState.MethodSelectionState.MethodDeselectedState -> {
                showChangeableBookingMethod(viewState.bookingMethodViewEntity)
            }
            is BookingReviewState.SummariesState -> {
                showSummaries(viewState.summariesSection, viewState.summaries, viewState.showIndicator)
            }
            is BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageErrorState -> {
                showPaymentFailureDialog()
            }
            is BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageWarningState -> {
                showNoInternetDialog()
            }
            is BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageInfoState -> {
                showBookingMethodError()
            }
            is BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageSuccessState -> {
                showNetworkErrorDialog()
            }
            is BookingReviewState.PaidShippingState.PaidMessageState.PaidMessageRetryState -> {
                showUnknownErrorDialog()
            }
            is BookingReviewState.PaymentState.PaymentMessageState.PaymentFailedState -> {
                showNetworkError()
            }
            is BookingReviewState.PaymentState.PaymentMessageState.PaymentPendingState -> {
                showNoInternetError()
            }
            is BookingReviewState.PaymentState.PaymentMessageState.PaymentSuccessState -> {
                showUnknownError()
            }
            is BookingReviewState.PaymentState.PaymentEmptyState -> {
                showPaymentLoadingState()
            }
            is BookingReviewState.PaymentState.PaymentLoadedState -> {
                showPaymentDetails(viewState.zalvoNorPaymentsViewEntity)
            }
            is BookingReviewState.PaidShippingState.PaidEmptyState -> {
                startLoading()
            }
            is BookingReviewState.PaidShippingState.PaidRetryState -> {
                stopLoading()
            }
            is BookingReviewState.PaidShippingState.PaidBookingState.PaidBookingEmptyState -> {
                onPaymentCompleted()
            }
            is BookingReviewState.PaidShippingState.PaidBookingState.PaidBookingDetailState -> {
                onPaymentCompletedWithBooking(viewState.paidZalvoNor)
            }
            is BookingReviewState.BookingMethodState -> {
                finishWithBookingMethod(viewState.bookingMethodEntity)
            }
            // The pickup method, date and time states are drawn by ZalvoNorReviewBookingMethodDialog.
            else -> Unit
        }
    }

    /**
     * Reads under the same key that finishWithBookingMethod writes back and createIntent sets; the
     * result is null when the caller passed no method.
     */
    fun getBookingMethodExtra(): BookingMethodEntity? {
        return intent.getParcelableExtra("booking_method_entity")
    }

    /**
     * The key must match the one createIntent uses; the list is read back as a Serializable extra.
     */
    fun getShippingBookings(): ArrayList<ZalvoNorViewModel>  {
        return intent.getSerializableExtra("shipping_bookings") as ArrayList<ZalvoNorViewModel>
    }

    /**
     * Returns the method to the launching activity under the key it was given, then ends this
     * screen; a null entity is still put in the result Intent.
     */
    fun finishWithBookingMethod(entity: BookingMethodEntity?) {
        val results = Intent().putExtra("booking_method_entity", entity)
        setResult(RESULT_OK, results)
        finish()
    }

    /**
     * The order matters for the presenter: initBookingMethod sends BookingMethodSelected(null) and
     * then setupPager sends Cancel, so those two actions arrive in that order.
     */
    fun setupViews() {
        setupToolbar()
        initBookingMethod()
        setupPager()
        setupListeners()
    }

    /**
     * Both completion helpers re-enable the buttons and clear the method warning before
     * navigating; they differ only in whether a PaidZalvoNor is attached to the transaction list
     * Intent.
     */
    fun onPaymentCompleted() {
        enableActions()
        clearBookingMethodError()
        openTrxList()
    }

    fun onPaymentCompletedWithBooking(booking: PaidZalvoNor) {
        enableActions()
        clearBookingMethodError()
        openTrxList(booking)
    }

    /**
     * Unlike the dialog helpers, this leaves the header in its warning colours until
     * clearBookingMethodError runs, for example after a new method is picked in the dialog.
     */
    fun showBookingMethodError() {
        enableActions()
        showBookingMethodInvalid()
    }

    /**
     * The four dialog helpers share one shape: re-enable actions, clear the method warning, then
     * show an info dialog titled payment_failure_title with one spannable message. Only the
     * message resource differs between them.
     */
    fun showNetworkErrorDialog() {
        enableActions()
        clearBookingMethodError()
        val title = getString(R.string.payment_failure_title)
        val failureMessage = getString(R.string.error_network)
        val message = failureMessage.toSpannable()
        ViewUtils.showInfoDialog(this, title, listOf(message), null)
    }

    fun showNoInternetDialog() {
        enableActions()
        clearBookingMethodError()
        val title = getString(R.string.payment_failure_title)
        val failureMessage = getString(R.string.error_no_internet)
        val message = failureMessage.toSpannable()
        ViewUtils.showInfoDialog(this, title, listOf(message), null)
    }

    fun showPaymentFailureDialog() {
        enableActions()
        clearBookingMethodError()
        val title = getString(R.string.payment_failure_title)
        val failureMessage = getString(R.string.payment_failure_message)
        val message = failureMessage.toSpannable()
        ViewUtils.showInfoDialog(this, title, listOf(message), null)
    }

    fun showUnknownErrorDialog() {
        enableActions()
        clearBookingMethodError()
        val title = getString(R.string.payment_failure_title)
        val failureMessage = getString(R.string.error_unknown)
        val message = failureMessage.toSpannable()
        ViewUtils.showInfoDialog(this, title, listOf(message), null)
    }

    /**
     * stopLoading and startLoading are thin wrappers, so the paid-shipping loading states map
     * straight onto enableActions and disableActions.
     */
    fun stopLoading() {
        enableActions()
    }

    fun startLoading() {
        disableActions()
    }

    /**
     * The three error helpers first swap the payment area to the error layout, then set its icon
     * and caption; the network and no-internet helpers share the wifi icon.
     */
    fun showNetworkError() {
        showPaymentErrorState()
        loadIconById(R.drawable.ic_wifi)
        setErrorMessage(R.string.error_network)
    }

    fun showNoInternetError() {
        showPaymentErrorState()
        loadIconById(R.drawable.ic_wifi)
        setErrorMessage(R.string.error_no_internet)
    }

    fun showUnknownError() {
        showPaymentErrorState()
        loadIconById(R.drawable.ic_empty_cart)
        setErrorMessage(R.string.error_unknown)
    }

    /**
     * Shows shimmer placeholders while payment data loads and hides contentLayout, which holds the
     * error icon and caption.
     */
    fun showPaymentLoadingState() {
        binding.contentLayout.hide()
        binding.itemList.hide()
        binding.detailLayout.hide()
        binding.loadingShimmer.show()
        binding.footerShimmer.show()
    }

    /**
     * The visibility here is the reverse of showPaymentLoadingState. A new adapter is built on
     * each loaded state; the list's layout manager was already set in setupListeners.
     */
    fun showPaymentDetails(paymentsViewEntity: ZalvoNorPaymentsViewEntity) {
        binding.contentLayout.hide()
        binding.loadingShimmer.hide()
        binding.footerShimmer.hide()
        binding.itemList.show()
        binding.detailLayout.show()
        binding.itemList.adapter = PaymentDetailsAdapter(paymentsViewEntity.selectedPaymentMethod.paymentDetails)
        bindPaymentSummary(paymentsViewEntity)
        binding.infoText.text = paymentsViewEntity.selectedPaymentMethod.formattedTotalPrice
        bindCashbackIcon(paymentsViewEntity)
        bindCashbackInfo(paymentsViewEntity)
    }

    /**
     * A final method (the only option) disables the container and hides the chevron, so it
     * cannot be changed. Both method states ask for a payment refresh with no
     * method and refreshOnly false.
     */
    fun showFinalBookingMethod(entity: BookingMethodViewEntity) {
        binding.headerLayout.isEnabled = false
        binding.headerImage.hide()
        bindBookingMethod(entity)
        requestPaymentRefresh(false)
    }

    fun showChangeableBookingMethod(entity: BookingMethodViewEntity) {
        binding.headerLayout.isEnabled = true
        binding.headerImage.show()
        bindBookingMethod(entity)
        requestPaymentRefresh(false)
    }

    /**
     * Kept so the previous mediator can be detached before the pager adapter is replaced; it stays
     * null while the indicator is hidden.
     */
    private var summariesMediator: TabLayoutMediator? = null

    fun showSummaries(
        summariesSection: String,
        summaries: List<ZalvoNorSummaryViewEntity>,
        showIndicator: Boolean
    ) {
        binding.tabTitleText.text = summariesSection
        // The old mediator is detached before the adapter is replaced, so the tab layout is not
        // left tied to the old adapter. The new mediator's tab setup lambda is empty, so the tabs
        // act only as a page indicator with no titles.
        summariesMediator?.detach()
        summariesMediator = null
        binding.pager.adapter = ShippingItemsAdapter(summaries)
        if (showIndicator) {
            binding.tabLayout.show()
            summariesMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.also { it.attach() }
        } else {
            binding.tabLayout.hide()
        }
    }

    /**
     * Sends a selection with no method. The method states pass false and the submit button passes
     * true, so the presenter can tell a plain refresh from the other case.
     */
    fun requestPaymentRefresh(refreshOnly: Boolean) {
        intentEmitter.onNext(PaymentAction.PaymentMethodSelected(null, refreshOnly))
    }

    /**
     * Hides both shimmers and the payment list and details, then shows contentLayout, which
     * setErrorMessage and loadIconById fill in.
     */
    fun showPaymentErrorState() {
        binding.loadingShimmer.hide()
        binding.footerShimmer.hide()
        binding.itemList.hide()
        binding.detailLayout.hide()
        binding.contentLayout.show()
    }

    /**
     * A null icon hides the badge. Otherwise Glide loads the icon, and dontAnimate skips the fade
     * that would replay on every rebind.
     */
    fun bindCashbackIcon(payment: ZalvoNorPaymentsViewEntity) {
        if (payment.selectedPaymentMethod.cashbackIcon == null) {
            binding.badgeImage.hide()
            return
        }
        binding.badgeImage.show()
        Glide.with(this)
            .load(payment.selectedPaymentMethod.cashbackIcon)
            .dontAnimate()
            .into(binding.badgeImage)
    }

    /**
     * A null or blank value hides the whole actions layout, so the badge text is never shown
     * empty.
     */
    fun bindCashbackInfo(payment: ZalvoNorPaymentsViewEntity) {
        if ((payment.selectedPaymentMethod.cashbackInfo).isNullOrBlank()) {
            binding.actionsLayout.hide()
        } else {
            binding.actionsLayout.show()
            binding.badgeText.text = payment.selectedPaymentMethod.cashbackInfo
        }
    }

    /**
     * Each of the three changes made here (subtitle shown, icon tint, background tint) is undone
     * by clearBookingMethodError, which uses the default colours.
     */
    fun showBookingMethodInvalid() {
        binding.subtitleText.show()
        binding.headerImage.setColorFilter(ResourceUtils.getColorOrZero(this, R.color.tooltipTextErrorColor), PorterDuff.Mode.SRC_IN)
        binding.headerLayout.setBackgroundTint(ResourceUtils.getColorOrZero(this, R.color.warningMessageBackground))
    }

    /**
     * While loading, the pay button shows its loading look and both clickable sections are
     * disabled; enableActions reverses exactly these three changes.
     */
    fun disableActions() {
        binding.loadButton.showLoading()
        binding.headerLayout.isEnabled = false
        binding.footerLayout.isEnabled = false
    }

    /**
     * Acts only when the Intent carries payment-failure set to true; a null Intent or a missing
     * extra falls back to false, and nothing is shown.
     */
    fun handleNewIntent(intent: Intent?) {
        if(intent?.getBooleanExtra("payment-failure", false) == true) {
            val title = getString(R.string.payment_failure_title)
            val message = getString(R.string.payment_failure_message).toSpannable()
            ViewUtils.showInfoDialog(this, title, listOf(message), null)
        }
    }

    /**
     * Runs in this order on every loaded state: icon or name, then button text, then the click
     * listener for the footer.
     */
    fun bindPaymentSummary(payment: ZalvoNorPaymentsViewEntity) {
        bindPaymentMethodIcon(payment)
        bindPayButtonText(payment)
        updatePaymentSelection(payment)
    }

    /**
     * With no icon URL, the method name is shown as text instead, so the footer is never blank.
     */
    fun bindPaymentMethodIcon(payment: ZalvoNorPaymentsViewEntity) {
        if ((payment.selectedPaymentMethod.iconUrl).isNullOrBlank()) {
            binding.footerImage.hide()
            binding.footerText.show()
            binding.footerText.text = payment.selectedPaymentMethod.name
            return
        }
        binding.footerText.hide()
        binding.footerImage.show()
        Glide.with(this)
            .load(payment.selectedPaymentMethod.iconUrl)
            .dontAnimate()
            .into(binding.footerImage)
    }

    /**
     * Takes a string resource ID, not text, and writes it into the error caption.
     */
    fun setErrorMessage(fromStringResource: Int) {
        binding.captionText.text = getString(fromStringResource)
    }

    /**
     * Glide accepts a drawable resource ID here in the same way it accepts the URLs used
     * elsewhere.
     */
    fun loadIconById(drawableResId: Int) {
        Glide.with(this)
            .load(drawableResId)
            .dontAnimate()
            .into(binding.iconImage)
    }

    /**
     * text_pay_with is a format string that takes the selected method's name as its argument.
     */
    fun bindPayButtonText(payment: ZalvoNorPaymentsViewEntity) {
        binding.loadButton.setButtonText(getString(R.string.text_pay_with, payment.selectedPaymentMethod.name))
    }

    /**
     * The listener captures this payment entity and is replaced on each loaded state, so the
     * dialog lists the latest methods. A pick sends PaymentMethodSelected with refreshOnly false.
     */
    fun updatePaymentSelection(payment: ZalvoNorPaymentsViewEntity) {
        binding.footerLayout.setOnClickListener {
            ZalvoNorPaymentMethodsDialog(this, payment.paymentMethods) { paymentMethod ->
                intentEmitter.onNext(PaymentAction.PaymentMethodSelected(paymentMethod, false))
            }.show()
        }
    }

    /**
     * Writes the title into headerText and the subtitle into nameText.
     */
    fun bindBookingMethod(entity: BookingMethodViewEntity) {
        binding.headerText.text = entity.title
        binding.nameText.text = entity.subtitle
    }

    /**
     * Restores the header to its default look after showBookingMethodInvalid.
     */
    fun clearBookingMethodError() {
        binding.subtitleText.hide()
        binding.headerImage.setColorFilter(ResourceUtils.getColorOrZero(this, R.color.defaultPrimaryColor), PorterDuff.Mode.SRC_IN)
        binding.headerLayout.setBackgroundTint(ResourceUtils.getColorOrZero(this, R.color.white))
    }

    /**
     * Used by every message helper and by stopLoading, so any finished request gives control back
     * to the user.
     */
    fun enableActions() {
        binding.loadButton.showContent()
        binding.headerLayout.isEnabled = true
        binding.footerLayout.isEnabled = true
    }

    /**
     * A header click opens the method dialog, which shares this viewModel; a pick sends
     * BookingMethodSelected and clears the warning look. The null selection sent at the end runs
     * once at setup, before the user can pick anything.
     */
    fun initBookingMethod() {
        binding.headerLayout.setOnClickListener {
            ZalvoNorReviewBookingMethodDialog(this, viewModel) {
                intentEmitter.onNext(PaymentAction.BookingMethodSelected(it))
                clearBookingMethodError()
            }.show()
        }
        intentEmitter.onNext(PaymentAction.BookingMethodSelected(null))
    }

    /**
     * The submit button asks for a refresh with refreshOnly true; the pay button sends
     * ActivityLaunch with this activity.
     */
    fun setupListeners() {
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.submitButton.setOnClickListener { requestPaymentRefresh(true) }
        binding.loadButton.setOnClickListener {
            intentEmitter.onNext(PaymentAction.ActivityLaunch(this))
        }
    }

    /**
     * Adds a margin between pager pages and keeps one page built on each side of the current one,
     * then sends Cancel as part of setup.
     */
    fun setupPager() {
        val pageHorizontalMargin = resources.getDimensionPixelSize(R.dimen.dimension_16)
        binding.pager.setPageTransformer(MarginPageTransformer(pageHorizontalMargin))
        binding.pager.offscreenPageLimit = 1
        intentEmitter.onNext(PaymentAction.Cancel)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The dashboard Intent carries NEW_TASK and CLEAR_TASK, so the current task is replaced by the
     * dashboard with the transaction list on top, and back from the list returns to the dashboard
     * rather than here. With no booking, the paid-shipping-booking extra is set to null.
     */
    fun openTrxList(booking: PaidZalvoNor? = null) {
        val intent = Intent(this, ShippingTrxListActivity::class.java)
            .putExtra("from-shipping-booking-payment", true)
            .putExtra("paid-shipping-booking", booking)
        val launches = TaskStackBuilder.create(this)
        launches.addNextIntent(Intent(this, DashboardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
            .addNextIntent(intent)
            .startActivities()
    }

    /**
     * Refresh is sent on every destroy, including rotation. completeSubjects runs only when the
     * activity is not being recreated, because the viewModel and its streams survive a
     * configuration change.
     */
    override fun onDestroy() {
        intentEmitter.onNext(PaymentAction.Refresh)
        if (!isChangingConfigurations) {
            viewModel.completeSubjects()
        }
        super.onDestroy()
    }

    /**
     * Handles an Intent that reaches the screen while it is already running; only the
     * payment-failure flag is checked.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    /**
     * Reset is sent each time the screen comes to the foreground, including the first time, after
     * the action sent from onCreate.
     */
    override fun onResume() {
        super.onResume()
        intentEmitter.onNext(PaymentAction.Reset)
    }

    companion object {

        /**
         * The extra keys here must match those read in getShippingBookings and
         * getBookingMethodExtra; a null method is stored as a null extra.
         */
        fun createIntent(
            context: Context,
            shippingBookings: ArrayList<ZalvoNorViewModel>,
            bookingMethodEntity: BookingMethodEntity?
        ): Intent {
            val intent = Intent(context, ZalvoNorReviewActivity::class.java)
            intent.putExtra("shipping_bookings", shippingBookings)
            intent.putExtra("booking_method_entity", bookingMethodEntity)
            return intent
        }
    }

    lateinit var binding: DetailScreenBinding5

    /**
     * The binding is set before the first action is sent, because rendering the reply touches
     * binding. If the themed inflater is null, setContentView is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.createThemedInflater(this)?.let {
            binding = DetailScreenBinding5.inflate(it)
            setContentView(binding.root)
        }
        // The first action this screen sends carries the bookings and the optional method from the
        // launch Intent.
        intentEmitter.onNext(PaymentAction.ShippingBookingsAndMethod(getShippingBookings(), getBookingMethodExtra()))
    }
}
