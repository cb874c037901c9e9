/*
 * Shows a dialog describing how a transaction was paid, with a pair of labels and a provider logo
 * or text, and closes it from its OK button. Construction subscribes two streams to the dialog's
 * CREATE event. One inflates the layout into the lateinit binding and fills it from the payment
 * type. The other switches to OK button clicks and dismisses on a click. Both streams stop at the
 * first STOP event, so they serve a single showing of this instance.
 */
package app.dashboard.view

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.jakewharton.rxbinding3.view.clicks
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import app.ui.binding.PaymentMethodBinding3
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class TransactionDialog(context: Context, private val transaction: Transaction) : NaviDialog(context) {
    private lateinit var binding: PaymentMethodBinding3
    /**
     * Refers to this dialog itself and is the target that RxNavi observes for CREATE and STOP.
     */
    private val dialog: TransactionDialog

    init {
        dialog = this
        subscribeShow()
        subscribeOkClick()
    }

    private fun inflateContent(bundle: Bundle) {
        ViewUtils.createThemedInflater(context)?.let {
            binding = PaymentMethodBinding3.inflate(it)
            setContentView(binding.root)
        }
        bindPaymentType()
    }

    /**
     * Reads the lateinit binding, so it works only after inflateContent has assigned it; before
     * that, Kotlin throws UninitializedPropertyAccessException.
     */
    private fun okClicks(bundle: Bundle): ObservableSource<Unit> =
            binding.okButton.clicks()

    private fun dismissOnResult(result: Unit) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the title bar and makes the window span the full width while its height wraps the
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun bindPaymentType() {
        // Only the part before the first hyphen selects the branch; a null payment type or an
        // unknown prefix leaves the labels as inflated.
        when (transaction.paymentType?.split("-")?.get(0)) {
            "cash" -> {
                binding.secondaryLabel.hide()
                binding.primaryLabel.text = context.getString(R.string.label_cash)
                binding.paymentProvider.setPaymentRes(R.drawable.ic_cash_logo_24px)
            }
            "vt_web" -> {
                binding.secondaryLabel.hide()
                binding.primaryLabel.text = context.getString(R.string.label_credit_card)
                binding.paymentProvider.setPaymentRes(R.drawable.ic_visamaster_26px)
            }
            "bank_transfer" -> {
                // Needs at least four hyphen-separated parts. For "bank_transfer-bca-Store-99",
                // part 1 ("bca") picks the logo, part 2 ("Store") becomes the primary label and
                // part 3 ("99") the secondary one. With fewer parts, nothing is set.
                if (transaction.paymentType.isValidPaymentType()) {
                    val bankSegment = transaction.paymentType?.split("-")
                    binding.primaryLabel.apply {
                        text = bankSegment?.get(2)
                    }
                    binding.secondaryLabel.apply {
                        text = bankSegment?.get(3)
                    }

                    bindBankLogo(bankSegment!![1])

                }
            }

            "selly_payment" -> {
                binding.secondaryLabel.hide()
                binding.primaryLabel.text = context.getString(R.string.label_digital_wallet)
                binding.paymentProvider.setPaymentRes(R.drawable.ic_ovo_24px)
            }
        }
    }

    fun subscribeShow() {
        compositeDisposable.add(RxNavi.observe(dialog, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(dialog, Event.STOP))
                .subscribe{ dialogVisibilityEvent -> inflateContent(dialogVisibilityEvent); }
        )
    }

    fun subscribeOkClick() {
        compositeDisposable.add(
                RxNavi.observe(dialog, Event.CREATE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { dialogVisibilityEvent -> okClicks(dialogVisibilityEvent) }
                        .takeUntil(RxNavi.observe(dialog, Event.STOP))
                        .subscribe{ result: Unit -> dismissOnResult(result); }
        )
    }

    fun bindBankLogo(provider: String) {
        // Upper-casing with Locale.ROOT lets "bca" match "BCA" in any device locale; an unlisted
        // bank shows its name as text, in its original case.
        when (provider.uppercase(Locale.ROOT)) {
            "BCA" -> binding.paymentProvider.setPaymentRes(R.drawable.ic_bca_26px)
            "BNI" -> binding.paymentProvider.setPaymentRes(R.drawable.ic_bni_26px)
            "BRI" -> binding.paymentProvider.setPaymentRes(R.drawable.ic_bri_26px)
            "MANDIRI" -> binding.paymentProvider.setPaymentRes(R.drawable.ic_mandiri_26px)
            else -> binding.paymentProvider.setPaymentText(provider)
        }
    }

    companion object
}

// A bank transfer type carries bank, account name and account number after its prefix:
// "bank_transfer-bni-label-1234".
fun String?.isValidPaymentType(): Boolean = (this?.split("-")?.size ?: 0) >= 4
