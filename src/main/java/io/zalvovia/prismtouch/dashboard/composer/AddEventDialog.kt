/*
 * Shows a dialog where the user types an event name for one transaction, identified by
 * transactionId. It checks that the name is not blank and hands it to a TransactionPresenter.
 * Layout inflation, the save button and the cancel button are each a separate Rx chain. Each chain
 * starts on the dialog's CREATE event, runs on the main thread, ends at STOP through takeUntil,
 * and is held in compositeDisposable. The presenter is fetched lazily through an entry point on
 * the host activity, so the context must be an AppCompatActivity, or the cast in createPresenter
 * throws.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import app.di.EntryPointAccessor
import app.ui.binding.FormFieldBinding
import app.ui.getTextOrEmpty
import app.util.SpanTextHelper
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import com.trello.navi2.rx.RxNavi
import com.jakewharton.rxbinding3.view.clicks
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class AddEventDialog(context : Context, val transactionId : String) : NaviDialog(context) {
    private val selfRef = this
    private lateinit var binding: FormFieldBinding
    /**
     * Lazy, so the entry point lookup runs only on the first submit, not at construction.
     */
    private val transactionPresenter by lazy { createTransactionPresenter(selfRef, context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * These run in the constructor, before onCreate. The click chains read binding when Event.CREATE
     * emits, and bindLayout sets binding on that same event. inflateLayout is subscribed first so
     * binding is set before it is read, provided emissions follow subscription order.
     */
    init {
        inflateLayout()
        subscribeSaveButton()
        subscribeCancelButton()
    }

    private fun subscribeSaveButton() {
        compositeDisposable.add(
            RxNavi.observe(selfRef, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(::getSaveButtonClicks)
                .map{ validateEventName(it) }
                .filter { isTrue(it) }
                .takeUntil(RxNavi.observe(selfRef, Event.STOP))
                .subscribe { submitEvent(it) }
        )
    }

    private fun getSaveButtonClicks(bundle: Bundle) = binding.valueView.clicks()
    /**
     * The click value is ignored. Only the current text in inputEditText decides the result.
     */
    private fun validateEventName(value : Any) : Boolean = validateInput()
    private fun submitEvent(saved : Boolean) {
        // The dialog is dismissed before the presenter is called. The text is still read from
        // binding afterwards, because binding stays assigned as a field.
        dismiss()
        transactionPresenter.emitAddEventResult(transactionId, binding.inputEditText.getTextOrEmpty())
    }

    private fun subscribeCancelButton() {
        compositeDisposable.add(
            RxNavi.observe(selfRef, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { getCancelButtonClicks(it) }
                .takeUntil(RxNavi.observe(selfRef, Event.STOP))
                .subscribe { dismissOnCancel(it) }
        )
    }

    private fun getCancelButtonClicks(bundle: Bundle) = binding.labelView.clicks()
    private fun dismissOnCancel(value : Any) {
        dismiss()
    }

    private fun inflateLayout() {
        compositeDisposable.add(
            RxNavi.observe(selfRef, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxNavi.observe(selfRef, Event.STOP))
                .subscribe { bindLayout(it) }
        )
    }

    /**
     * binding is set only when createThemedInflater returns a non-null inflater. The click chains
     * read this lateinit field and would throw if it were never set.
     */
    private fun bindLayout(bundle: Bundle) {
        ViewUtils.createThemedInflater(context)?.let {
            binding = FormFieldBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    interface PresenterProvider {

        fun providePresenter(): TransactionPresenter
    }

    companion object {
        private fun createTransactionPresenter(
            dialog: AddEventDialog,
            context: Context
        ): TransactionPresenter = dialog.createPresenter(context)

        /**
         * An identity function, used as the filter predicate so that only true validation results
         * pass.
         */
        private fun isTrue(value: Boolean) = value
    }

    private fun createPresenter(context: Context): TransactionPresenter {
        return EntryPointAccessor.fromActivity(
            context as AppCompatActivity,
            PresenterProvider::class.java
        ).providePresenter()
    }


    private fun validateInput(): Boolean {
        // isBlank also rejects whitespace-only input. For example, "   " sets the error text and
        // returns false.
        return if (binding.inputEditText.getTextOrEmpty().isBlank()) {
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.error = SpanTextHelper.applyDefaultFont(context,getContext().getString(R.string.error_event_empty))
            false
        } else {
            // The error is cleared and disabled on valid input, so a message from an earlier
            // failed attempt does not remain.
            binding.inputLayout.error = null
            binding.inputLayout.isErrorEnabled = false
            true
        }
    }
}
