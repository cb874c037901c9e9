/*
 * Shows a dialog where the user picks a shipping provider and enters either a tracking number or
 * driver name and phone, in a "send-resi" mode or a tracking mode. Each init method subscribes an
 * Rx chain that starts on the dialog's CREATE event and ends on DESTROY, and every chain is
 * collected in compositeDisposable. Provider choice drives which fields are visible; that
 * visibility then decides how the done click is validated. A valid done click reports the input to
 * the presenter, builds an updated Transaction, hands it to onShippingInfoUpdated and dismisses.
 * Cancel logs the cancellation and dismisses; the scan button starts a barcode scan whose result
 * arrives through the presenter.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.google.zxing.integration.android.IntentIntegrator
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import app.ui.binding.ChannelFormBinding
import app.ui.getTextOrEmpty
import app.util.Logger
import app.util.SpanTextHelper
import app.di.EntryPointAccessor
import app.dashboard.view.ShippingProviderAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Any mode other than "send-resi" is treated as tracking mode; onShippingInfoUpdated receives a
 * copy of transaction with new shipping data and is called on the main thread.
 */
class ShippingInfoDialog(
  private val context: Activity,
  private val transaction: Transaction,
  private val onShippingInfoUpdated: (Transaction) -> Unit,
  private val mode: String) : NaviDialog(context) {

  companion object {

    private val TAG = ShippingInfoDialog::class.java.simpleName
  }

  private lateinit var binding: ChannelFormBinding

  /**
   * Lifecycle source passed to every RxNavi.observe call.
   */
  private val self: ShippingInfoDialog = this
  /**
   * Resolved from the activity on first use, which happens inside the CREATE chains.
   */
  private val transactionPresenter: TransactionPresenter by lazy { context.obtainPresenter() }

  /**
   * initView is subscribed first because its CREATE handler assigns binding, which every other
   * chain reads once CREATE has fired.
   */
  init {
    initView()
    initProvider()
    initDoneButton()
    initCancelButton()
    initScan()
    initScanResult()
  }

  private fun initView() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .subscribe {
          ViewUtils.createThemedInflater(context)?.let {
            binding = ChannelFormBinding.inflate(it)
            setContentView(binding.root)
            // Full-width dialog whose height follows its content. Set once the decor is installed
            // (show() installs it after onCreate): the floating theme sizes the window to wrap
            // its content when it installs the decor.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          }
        }
    compositeDisposable.add(disposable)
  }

  /**
   * Each click on binding.submitButton starts a new scan; the scan result does not come back here
   * but through observeScanResi in initScanResult.
   */
  private fun initScan() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { RxView.clicks(binding.submitButton) }
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .subscribe({
          val integrator = IntentIntegrator(context)
          integrator.setOrientationLocked(false)
          integrator.initiateScan()
        }) { Logger.error(TAG, "error in initScan", it) }
    compositeDisposable.add(disposable)
  }

  /**
   * The scanned number is written into noteInput, the same field that holds the tracking number
   * and is later sent as the note.
   */
  private fun initScanResult() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(Schedulers.io())
        .flatMap { transactionPresenter.observeScanResi() }
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .subscribe(
            { setResiNumber(it.resiNumber) },
            { Logger.error(TAG, "error in initScanResult", it) })
    compositeDisposable.add(disposable)
  }

  private fun setResiNumber(resi: String) {
    binding.noteInput.setText(resi)
  }

  /**
   * Loads the provider list for the transaction's current provider ("" when there is none), shows
   * it upper-cased in the spinner and preselects the current provider. RxBinding's selectionEvents
   * emits the current selection on subscribe, so updateView runs once right after the adapter is
   * set and again on each later change, receiving the name lower-cased again. Example: "abc" is
   * shown as "ABC", and selecting it passes "abc" to updateView.
   */
  private fun initProvider() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(Schedulers.io())
        .flatMap { transactionPresenter.getShippingProvidersObservable(transaction.shipping?.shippingProvider ?: "") }
        .observeOn(AndroidSchedulers.mainThread())
        .map { providers ->
          ShippingProviderAdapter(context, R.layout.dropdown_item, providers.map { it.uppercase() }.toList())
        }
        .doOnNext { applyProviderSpinner(transaction.shipping?.shippingProvider ?: "", it) }
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { RxAdapterView.selectionEvents(binding.channelSpinner) }
        .map { it.view().selectedItem.toString().lowercase() }
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .subscribe({ updateView(it) }) { Logger.error(TAG, "error in initProvider", it) }
    compositeDisposable.add(disposable)
  }

  /**
   * Driver fields appear only when both conditions hold; an instant courier in tracking mode still
   * gets the tracking fields.
   */
  private fun updateView(provider: String) {
    if (ShippingProviderFactory(provider).get().isInstantCourier() && isSendResiMode()) {
      showInstantCourierFields()
    } else {
      showTrackingFields()
    }
  }

  /**
   * A click on binding.subtitleView validates the visible fields; invalid input stops there with
   * errors shown and the dialog open. In send-resi mode the input is first reported as driver
   * details or as a tracking number, depending on the selected provider. Errors from
   * updateShippingInfo are logged and replaced by an empty stream, so a failed save leaves the
   * dialog open and the chain still listening for clicks.
   */
  private fun initDoneButton() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { RxView.clicks(binding.subtitleView) }
        .map { validateInput() }
        .filter { it }
        .map { isInstantCourierSelected() }
        .doOnNext {

          if (isSendResiMode()) {

            when (it) {
              true -> submitDriverDetails()
              else -> submitProviderDetails()
            }
          }
        }
        .flatMap {
          updateShippingInfo()
              .doOnError { Logger.error(TAG, "Error in updateShippingInfo", it) }
              .onErrorResumeNext(Observable.empty<Boolean>())
        }
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              Logger.debug(TAG, "Next in initDoneButton")
              dismiss()
            },
            { Logger.error(TAG, "Error in initDoneButton", it) },
            { Logger.debug(TAG, "Complete in initDoneButton") })
    compositeDisposable.add(disposable)
  }

  /**
   * Reads the spinner and note on the calling thread, then asks the presenter for the selected
   * provider's services. If the provider is unchanged, the stored service is kept, falling back to
   * the first service; otherwise the first service is used. Example: stored provider "abc" with
   * service "reg" and "abc" selected gives "reg", while selecting "xyz" gives services[0]. An
   * empty service list makes services[0] throw, which ends in the error path of initDoneButton.
   */
  private fun updateShippingInfo(): Observable<Boolean> {
    val selected = binding.channelSpinner.selectedItem
        .toString()
        .lowercase()

    val note = binding.noteInput.text.toString()

    return transactionPresenter.observeShippingServices(selected)
        .map { services ->

          if (!isProviderChanged(selected)) {
            transaction.shipping?.shippingService ?: services[0]
          } else {
            services[0]
          }
        }
        .subscribeOn(Schedulers.io())
        .map {
          val shipping = Shipping(selected, it, note, null)
          transaction.copy(shipping = shipping)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { onShippingInfoUpdated(it) }
        .map { true }
  }

  /**
   * A click on binding.titleView logs the cancellation for the current mode, then dismisses
   * without calling onShippingInfoUpdated.
   */
  private fun initCancelButton() {
    val disposable = RxNavi.observe(self, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { RxView.clicks(binding.titleView) }
        .takeUntil(RxNavi.observe(self, Event.DESTROY))
        .subscribe {
          submitResult()
          dismiss()
        }
    compositeDisposable.add(disposable)
  }

  /**
   * Prefills the driver fields from the stored shipping attribute.
   */
  private fun showInstantCourierFields() {
    binding.resiNumberContainer.hide()
    binding.driverNameContainer.show()
    binding.driverPhoneNumberContainer.show()
    binding.driverName.setText(transaction.shipping?.attribute?.driverName)
    binding.driverPhoneNumber.setText(transaction.shipping?.attribute?.driverPhone)

    if (isSendResiMode()) {
      binding.headingView.text = context.getString(R.string.send_shipping_info_heading)
      binding.subtitleView.text = context.getString(R.string.shipping_info_send)
    } else {
      binding.headingView.text = context.getString(R.string.track_shipping_info_heading)
      binding.subtitleView.text = context.getString(R.string.shipping_info_track)
    }
  }

  /**
   * Prefills noteInput with the stored tracking number; this runs on each provider selection, so
   * it replaces any text typed or scanned before.
   */
  private fun showTrackingFields() {
    binding.resiNumberContainer.show()
    binding.driverNameContainer.hide()
    binding.driverPhoneNumberContainer.hide()
    binding.noteInput.setText(transaction.shipping?.trackingNumber)

    if (isSendResiMode()) {
      binding.headingView.text = context.getString(R.string.send_shipping_info_resi_heading)
      binding.subtitleView.text = context.getString(R.string.shipping_info_send)
    } else {
      binding.headingView.text = context.getString(R.string.track_shipping_info_heading)
      binding.subtitleView.text = context.getString(R.string.shipping_info_track)
    }
  }

  /**
   * Logs the empty tracking number failure against the selected spinner item, using the send-resi
   * or tracking log method by mode.
   */
  private fun submitProvider() {
    when {
      isSendResiMode() -> {
        transactionPresenter.logSendResiEmptyResi(
            binding.channelSpinner.selectedItem as String
        )
      }
      else -> {
        transactionPresenter.logTrackShippingFailed(
            binding.channelSpinner.selectedItem as String
        )
      }
    }
  }

  /**
   * Whichever group of fields is visible is the one checked.
   */
  private fun validateInput(): Boolean {
    val infoVisible = binding.resiNumberContainer.isVisible()
    return when {
      infoVisible -> {
        validateResi()
      }
      else -> {
        isDriverInputValid()
      }
    }
  }

  /**
   * A blank tracking number logs the failure and shows the error text; a filled one hides the
   * error and passes.
   */
  private fun validateResi(): Boolean {
    return when {
      binding.noteInput.text.isNullOrBlank() -> {
        submitProvider()
        binding.resiNumberError.show()
        binding.resiNumberError.text =
            SpanTextHelper
                .applyDefaultFont(
                    context,
                    context.getString(
                        R.string.error_resi_empty
                    )
                )
        false
      }
      else -> {
        binding.resiNumberError.gone()
        true
      }
    }
  }

  /**
   * A null transaction id is sent as "".
   */
  private fun submitDriverDetails() {
    transactionPresenter.emitDriverInfoResult(
        transaction.id ?: "", binding.driverName.getTextOrEmpty(), binding.driverPhoneNumber.getTextOrEmpty()
    )
  }

  private fun isDriverInputValid(): Boolean {
    // Both validators run so each field shows its own error.
    val isNameValid = validateDriverName()
    val isPhoneValid = validateDriverPhone()
    return isNameValid && isPhoneValid
  }

  /**
   * The error state is cleared when the name is filled and set, with a log call, when it is blank;
   * validateDriverPhone does the same for the phone field.
   */
  private fun validateDriverName(): Boolean {
    return when {
      !binding.driverName.getTextOrEmpty().isBlank() -> {

        binding.driverNameContainer.error = null
        binding.driverNameContainer.isErrorEnabled = false
        true
      }
      else -> {

        transactionPresenter.logSendResiFailedEmptyDriverName(transaction)
        binding.driverNameContainer.isErrorEnabled = true
        binding.driverNameContainer.error = SpanTextHelper
            .applyDefaultFont(
                context,
                context.getString(R.string.error_driver_name_empty)
            )
        false
      }
    }
  }

  private fun validateDriverPhone(): Boolean {
    return when {
      !binding.driverPhoneNumber.getTextOrEmpty().isBlank() -> {

        binding.driverPhoneNumberContainer.error = null
        binding.driverPhoneNumberContainer.isErrorEnabled = false
        true
      }
      else -> {

        transactionPresenter.logSendResiFailedEmptyPhone(transaction)
        binding.driverPhoneNumberContainer.isErrorEnabled = true
        binding.driverPhoneNumberContainer.error = SpanTextHelper
            .applyDefaultFont(
                context,
                context.getString(R.string.error_driver_phone_number_empty)
            )
        false
      }
    }
  }

  /**
   * Sends the lower-cased provider name and the raw noteInput text, with "" in place of a null
   * transaction id.
   */
  private fun submitProviderDetails() {
    transactionPresenter.emitResiResult(
        transaction.id ?: "", binding.channelSpinner.selectedItem.toString().lowercase(),
        binding.noteInput.text.toString()
    )
  }

  /**
   * A blank provider leaves the spinner on the adapter's default selection.
   */
  private fun applyProviderSpinner(
    provider: String,
    adapter: ShippingProviderAdapter) {
    binding.channelSpinner.adapter = adapter

    if (!provider.isBlank()) {
      val index = adapter.indexOfProvider(provider)
      binding.channelSpinner.setSelection(index)
    }
  }

  private fun isSendResiMode() = mode == "send-resi"

  /**
   * A transaction with no shipping data counts as changed for any selected provider.
   */
  private fun isProviderChanged(provider: String) = provider != transaction.shipping?.shippingProvider

  /**
   * Uses the same lower-cased spinner value that updateView receives, so both agree on the courier
   * type.
   */
  private fun isInstantCourierSelected(): Boolean {
    return ShippingProviderFactory(binding.channelSpinner.selectedItem
        .toString()
        .lowercase())
        .get()
        .isInstantCourier()
  }

  /**
   * Removes the title bar; window features have to be requested before content is added, and the
   * content is set later, in initView's CREATE handler.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  /**
   * Only logs; dismissing is left to the cancel click handler.
   */
  private fun submitResult() {
    when {
      isSendResiMode() -> transactionPresenter.logSendResiCancelled()
      else -> transactionPresenter.logTrackShippingCancelled()
    }
  }

  /**
   * Entry point used by EntryPointAccessor to obtain the presenter from the activity. Its method
   * is named as in PendingTrxReminderPagerAdapter's entry point, which asks for the same presenter;
   * the activity component's providePresenter() gives InboxDeeplink the inbox presenter.
   */
  interface PresenterProvider {

    fun transactionPresenter(): TransactionPresenter
  }

  /**
   * Backs the lazy transactionPresenter field.
   */
  private fun Activity.obtainPresenter(): TransactionPresenter {
    return EntryPointAccessor
        .fromActivity(this, PresenterProvider::class.java)
        .transactionPresenter()
  }
}
