/*
 * Screen for a daily reminder: a switch turns it on or off, and a text field holds the reminder
 * time. Three Rx chains are registered at construction; each fires on the CREATE lifecycle event
 * and ends at DESTROY. subscribeToCreate is added first because the other two chains read binding
 * in their CREATE handlers. A time picked in the dialog or shown when the switch is turned on goes
 * through onTimeChanged. That method validates the time with the view model, then saves it,
 * schedules the worker and shows a toast naming the period.
 */
package io.zalvovia.prismtouch.settings.reminder.composer

import android.view.MenuItem
import com.trello.navi2.Event
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SwitchSettingsBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import app.util.Logger
import app.reminder.DailyReminderViewModel
import com.jakewharton.rxbinding2.view.RxView

@AndroidEntryPoint
class ReminderSettingsActivity : BaseActivity() {

    /**
     * Created on the first showTimePicker call and reused afterwards.
     */
    var timePickerDialog: TimePickerDialog? = null

    @Inject
    lateinit var reminderSettingsPresenter: DailyReminderViewModel

    /**
     * Built on first access of locale; only the time picker uses it.
     */
    private val indonesiaLocale = lazy { Locale("in") }

    val locale
        get() = indonesiaLocale.value

    private lateinit var binding: SwitchSettingsBinding

    /**
     * Registered before the activity is created so that every chain receives the CREATE event.
     */
    init {
        subscribeToCreate()
        subscribeToState()
        subscribeToLoad()
    }

    companion object {
        val TAG = ReminderSettingsActivity::class.java.simpleName
    }

    private fun subscribeToLoad() {
        // On CREATE this reads the stored time and shows it only if it is not blank. It then
        // switches to the text field's clicks, so each click until DESTROY opens the picker.
        this.compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map {
                reminderSettingsPresenter.getReminderTime()
            }.doOnNext {
                if (!it.isBlank()) {
                    binding.subtitleText.setText(it)
                }
            }.flatMap {
                RxView.clicks(binding.subtitleText)
            }.takeUntil(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.DESTROY))
            .subscribe {
                // Allow user to edit the time
                showTimePicker()
            })
    }

    /**
     * Keeps the switch and the enabled state of the time inputs consistent.
     */
    private fun setReminderEnabled(visible: Boolean) {
        binding.switchView.isChecked = visible
        setTimeInputEnabled(visible)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun subscribeToCreate() {
        this.compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupActionBar()
            })
    }

    private fun showTimePicker() {
        // Returns early so that a second tap while the dialog is showing does not add it again.
        if (timePickerDialog?.isAdded == true) {
            return
        }

        if (timePickerDialog == null) {
            // The initial selection is the current hour, minute and second; the final true
            // requests 24-hour mode.
            val calendar = Calendar.getInstance()
            timePickerDialog = TimePickerDialog.newInstance(
                    { _, hour, minute, _ ->
                        binding.subtitleText.setText(reminderSettingsPresenter.formatTime(hour, minute))
                        // The formatted time is written to the field first, because onTimeChanged
                        // reads the text back.
                        onTimeChanged(binding.subtitleText.text.toString())
                    },
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    true
            )

            timePickerDialog?.apply {
                setLocale(this@ReminderSettingsActivity.locale)
                setVersion(TimePickerDialog.Version.VERSION_2)
            }
        }

        timePickerDialog?.show(supportFragmentManager, "DailyTimePickerDialog")
    }

    private fun showPeriodMessage(period: Pair<String, String>) {

        val message: String
        // A first value of "0" selects the day message, which uses only the second value; any
        // other first value uses the period message with both values.
        if (period.first == "0") {
            message = getString(R.string.reminder_messsage_update_time_day, period.second)
        } else {
            message = getString(R.string.reminder_messsage_update_time_period,
                    period.first,
                    period.second)
        }

        ViewUtils.showShortToast(this, message)
    }

    private fun saveTime() {
        val dateTime = binding.subtitleText.text.toString()
        reminderSettingsPresenter.trackUpdateSucceeded(true, dateTime)
        // scheduleReminderWorker returns the period pair that is shown by showPeriodMessage. The
        // error label is hidden once the save succeeds.
        val period = reminderSettingsPresenter.scheduleReminderWorker(dateTime)
        reminderSettingsPresenter.saveReminderTime(dateTime)
        reminderSettingsPresenter.setReminderEnabled(true)
        binding.titleText.makeGone()
        showPeriodMessage(period)

    }

    private fun setTimeInputEnabled(visible: Boolean) {
        binding.subtitleText.isEnabled = visible
        binding.descriptionText.isEnabled = visible
    }

    private fun disableReminder(isVisible: Boolean) {
        // Acts only when the flag is true; subscribeToState passes !isChecked, so this runs when
        // the switch is turned off.
        if (isVisible) {
            // Reminder Disabled
            reminderSettingsPresenter.trackUpdateSucceeded(false, "")

            // cancel worker
            reminderSettingsPresenter.scheduleReminder()
            reminderSettingsPresenter.setReminderEnabled(false)
            binding.titleText.makeGone()
            ViewUtils.showShortToast(this, getString(R.string.message_daily_reminder_disabled))
        }
    }

    private fun onTimeCleared(time: String) {
        // Invalid Time
        if (time.isBlank()) {
            reminderSettingsPresenter.trackEmptyTime(binding.switchView.isChecked, time)
            binding.titleText.setText(getString(R.string.reminder_label_enter_exact_time))
            binding.titleText.makeVisible()
        }
    }

    private fun onTimeChanged(time: String) {
        // An invalid time leaves the stored reminder untouched and shows the format error label.
        if (reminderSettingsPresenter.isValidTime(time)) {
            // User might have changed the time in edit text so trying to change daily reminder
            saveTime()
        } else {
            // Track invalid time format
            reminderSettingsPresenter.trackInvalidTimeFormat(this.binding.switchView.isChecked, time)
            binding.titleText.setText(getString(R.string.reminder_message_invalid_time_format))
            binding.titleText.makeVisible()
        }
    }

    private fun inflateBinding() {
        val inflater = ViewUtils.createThemedInflater(this)
        // Content view and binding are set only when a themed inflater is returned.
        if (inflater != null) {
            binding = SwitchSettingsBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }

    private fun subscribeToState() {
        this.compositeDisposable.add(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map {
                reminderSettingsPresenter.isReminderEnabled()
            }
            .doOnNext {
                // The switch is set before checkedChanges is subscribed, so this restore does not
                // trigger disableReminder.
                setReminderEnabled(it)
            }
            .flatMap {
                // skipInitialValue drops the current checked state, so only user toggles flow on.
                com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.switchView).skipInitialValue()
            }
            .doOnNext {
                // Every toggle updates the inputs; a toggle to off also disables the reminder
                // before the filter stops it.
                setTimeInputEnabled(it)
                disableReminder(!it)
            }
            .filter { it }
            .map {
                // For a toggle to on, the current time text is taken so it can be validated and
                // saved.
                binding.subtitleText.text.toString()
            }
            .doOnNext {
                onTimeCleared(it)
            }
            .filter {
                !it.isBlank()
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(this.naviComponent, Event.DESTROY))
            .subscribe({
                // Only non-blank text reaches here; blank text was already reported by
                // onTimeCleared.
                onTimeChanged(it)
            }, {
                // An error ends the Rx chain, so later switch toggles are not handled. The failure
                // is tracked with the switch state and time text at that moment.
                Logger.logError(TAG, "Error in saveReminderSetting", it)
                reminderSettingsPresenter.trackUpdateFailed(
                    it,
                    binding.switchView.isChecked,
                    binding.subtitleText.text.toString()
                )
            }))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
