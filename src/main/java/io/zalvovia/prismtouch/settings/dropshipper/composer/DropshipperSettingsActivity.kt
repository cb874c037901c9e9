/*
 * Shows a single toggle screen for the dropship setting and sends user changes to the injected
 * presenter. The init block registers three subscriptions to the Navi CREATE event, each ended by
 * DESTROY and added to compositeDisposable. One inflates the layout and sets up the toolbar, one
 * loads the current value and label into the switch, and one forwards later toggles to
 * applyDropshipEnabled. All three share the binding field, which is assigned only inside a CREATE
 * handler.
 */
package io.zalvovia.prismtouch.settings.dropshipper.composer

import android.view.LayoutInflater
import android.view.MenuItem
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarScreenBinding2
import dropshipper.DropshipperSettingsPresenter
import io.zalvovia.prismtouch.base.NaviComponentActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.util.Logger

@AndroidEntryPoint
class DropshipperSettingsActivity: NaviComponentActivity() {

    companion object {

        val TAG = DropshipperSettingsActivity::class.java.simpleName

    }

    @Inject
    lateinit var dropshipperSettingsPresenter: DropshipperSettingsPresenter

    /**
     * Assigned only by inflateBinding; being lateinit, any read before that throws.
     */
    lateinit var binding: ToolbarScreenBinding2

    /**
     * Runs at construction, before onCreate, so it only registers subscriptions.
     * bindInitialization comes first because the other two handlers read binding.
     */
    init {

        bindInitialization()
        bindEnabledSwitch()
        bindSwitchChanges()

    }

    fun inflateBinding() {
        val themedInflater: LayoutInflater? = ViewUtils.createThemedInflater(this)
        // If the themed inflater is null, nothing is inflated and binding stays unassigned.
        themedInflater?.let { inflater ->

            ToolbarScreenBinding2.inflate(inflater).also {
                binding = it
                setContentView(binding.root)
            }
        }
    }

    fun bindEnabledSwitch() {

        // Re-reads the presenter on every CREATE, so a recreated activity shows the current value.
        RxNavi
            .observe(component, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { dropshipperSettingsPresenter.isDropshipEnabled() }
            .doOnNext { binding.toggleSwitch.isChecked = it }
            .doOnNext { binding.toggleSwitch.setText(io.zalvovia.prismtouch.R.string.invoice_generator_dropshipper) }
            .takeUntil(RxNavi.observe(component, Event.DESTROY))
            .subscribe({ Logger.debug(TAG,
                "Next in checked change of dropship enabled field") },
                { throwable: Throwable ->
                    Logger.error(TAG,
                        "Error in checked change of dropship enabled field",
                        throwable) }) {
                    Logger.debug(TAG,
                        "Complete in checked change of dropship enabled field")
                }
            .also { compositeDisposable.add(it) }
    }

    fun bindSwitchChanges() {

        // checkedChanges emits the current state on subscription; skipping that value means
        // opening the screen does not write the setting back, and only later toggles do.
        RxNavi
            .observe(component, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            // switch changes after the initial value
            .flatMap { com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.toggleSwitch).skipInitialValue() }
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(component, Event.DESTROY))
            .subscribe({ applyDropshipEnabled(it) },
                { throwable: Throwable ->
                    Logger.error(TAG,
                        "Error in dropshipper switch change",
                        throwable)  }) {
                Logger.debug(TAG,
                    "Complete in dropshipper change")
            }
            .also { compositeDisposable.add(it) }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and closes the screen;
        // other items get the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        }
        else {
            super.onOptionsItemSelected(item)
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

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun applyDropshipEnabled(enabled: Boolean) {
        dropshipperSettingsPresenter.storeDropshipEnabled(enabled)
        dropshipperSettingsPresenter.updateDropshipEnabled(enabled)
    }

}
