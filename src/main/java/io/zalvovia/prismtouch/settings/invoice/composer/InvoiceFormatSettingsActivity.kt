/*
 * Shows a single toggle screen for the simple invoice format setting and writes user changes
 * through the injected InvoiceFormatSettings. The init block subscribes three streams to the Navi
 * CREATE event, each cut off by DESTROY and kept in compositeDisposable. One inflates the layout
 * and sets up the toolbar, one shows the stored value and title on the switch, and one passes
 * later toggles to applySimpleFormEnabled. The binding field links them and is set only inside a
 * CREATE handler.
 */
package io.zalvovia.prismtouch.settings.invoice.composer

import android.view.MenuItem
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarScreenBinding2
import app.settings.InvoiceFormatSettings
import io.zalvovia.prismtouch.base.NaviComponentActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.util.Logger

@AndroidEntryPoint
class InvoiceFormatSettingsActivity: NaviComponentActivity() {

    companion object {

        val TAG = InvoiceFormatSettingsActivity::class.java.simpleName

    }

    /**
     * lateinit and assigned only in inflateBinding, so any access before CREATE has been handled
     * throws.
     */
    lateinit var binding: ToolbarScreenBinding2

    @Inject
    lateinit var invoiceFormSettingsPresenter: InvoiceFormatSettings

    /**
     * Runs at construction, before onCreate, so these calls only set up subscriptions.
     * bindInitialization is registered first since the switch handlers depend on binding.
     */
    init {

        bindInitialization()
        bindSimpleFormSwitch()
        bindSimpleFormSwitchChanges()

    }

    fun inflateBinding() {
        // A null themed inflater skips inflation, leaving binding unassigned and no content view.
        ViewUtils.createThemedInflater(this)?.let { inflater ->
            ToolbarScreenBinding2.inflate(inflater).also {
                binding = it
                setContentView(binding.root)
            }
        }
    }

    fun bindInitialization() {
        RxNavi.observe(component, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(component, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
            }
            .also { compositeDisposable.add(it) }
    }

    /**
     * Binds the switch value to the current settings value on each create, so the switch shows
     * the correct state after an Activity recreate
     */
    fun bindSimpleFormSwitch() {
        RxNavi
            .observe(component, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { invoiceFormSettingsPresenter.isSimpleFormatEnabled }
            .doOnNext { binding.toggleSwitch.isChecked = it }
            .doOnNext { binding.toggleSwitch.setText(io.zalvovia.prismtouch.R.string.invoice_format_title) }
            .takeUntil(RxNavi.observe(component, Event.DESTROY))
            .subscribe({ Logger.debug(TAG,
                "Next in checked change of simple form enabled field") },
                {throwable: Throwable ->
                    Logger.error(TAG,
                        "Error in checked change of simple form enabled field",
                        throwable) }) {
                Logger.debug(TAG,
                    "Complete in checked change of simple form enabled field")
            }
            .also { compositeDisposable.add(it) }
    }

    fun bindSimpleFormSwitchChanges() {

        // RxBinding's checkedChanges emits the switch's state at subscription time;
        // skipInitialValue drops it, so only later toggles are saved and tracked.
        RxNavi
            .observe(component, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            // switch changes after the initial value
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.toggleSwitch).skipInitialValue() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(component, Event.DESTROY))
            .subscribe({ applySimpleFormEnabled(it) },
                { throwable: Throwable ->
                    Logger.error(TAG,
                        "Error in simple form switch change",
                        throwable)  }) {
                Logger.debug(TAG,
                    "Complete in simple form change")
            }
            .also { compositeDisposable.add(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in setupToolbar; it finishes the activity, and
        // any other item falls through to the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        }
        else {
            super.onOptionsItemSelected(item)
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Saves the new value first, then reports it through trackInvoiceFormatUpdate with the same
     * flag.
     */
    fun applySimpleFormEnabled(enabled: Boolean) {
        invoiceFormSettingsPresenter.setSimpleFormatEnabled(enabled)
        invoiceFormSettingsPresenter.trackInvoiceFormatUpdate(enabled)
    }

}
