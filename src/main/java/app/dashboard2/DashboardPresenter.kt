/*
 * Presenter for a dashboard screen. It reads typed events from the shared RxBus subject, posts
 * filter events back onto that bus, and wraps the local repository for flag reads and writes and
 * reminder scheduling. It also sends one fixed analytics event. Each event stream follows the same
 * pattern: a private filter keeps only one exact runtime class, and a mapper then casts to that
 * class. The per-user red-mark record is read and written under currentUser's id, which comes from
 * DashboardBase.
 */
package app.dashboard2

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.reminder.DailyReminderViewModel
import app.util.RxBus
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.zalvovia.prismtouch.dashboard.model.TabMovementEvent
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionsCounterEvent
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class DashboardPresenter(
        override val localRequestManager: LocalDataRepository,
        val reminderSettingsPresenter: DailyReminderViewModel,
        override val analyticsManager: AnalyticsHub
):
        DashboardBase() {

    /**
     * The class check is exact equality rather than `is`, so subclasses of TabMovementEvent posted
     * on the bus are dropped. The cast in the mapper is only reached because the filter has
     * already passed.
     */
    fun observeTabMovements(): Observable<TabMovementEvent> = RxBus.subject.filter(TabMovementFilter).map(TabMovementMapper)

    /**
     * This uses the same filter-then-cast chain, plus a third step that pulls the Counter out of
     * each update event. A new Extractor instance is created on every call.
     */
    fun observeCounter(): Observable<Counter> = RxBus.subject.filter(CounterEventFilter).map(CounterEventMapper).map(Extractor())

    fun postFilterEvent(filterEvent: FilterEvent) = RxBus.post(filterEvent)

    fun resetLocalRequests() = localRequestManager.markTransactionScreenSelectionsShown()
    /**
     * This returns the inverse of the repository's shown flag. True means the selections have not
     * been marked shown yet.
     */
    fun isRequestManagerIdle(): Boolean = !localRequestManager.areTransactionScreenSelectionsShown()

    fun showReminderIfSet() {
        // A blank or whitespace-only stored time skips scheduling. A value such as "08:00" is
        // handed to scheduleReminderWorker unchanged.
        localRequestManager.getDailyReminderTime().takeIf { !it.isBlank() }?.let {
            reminderSettingsPresenter.scheduleReminderWorker(it)
        }
    }

    /**
     * It takes no arguments and always sends the same event name with the same two properties.
     */
    fun trackZalvoNorOpened() =
        analyticsManager.trackEvent(
            "Open shipping booking succeeded",
            mapOf("Event category" to "Shipping",
                "Event source" to "Shipping screen")
        )
    /**
     * This is a read-modify-write of the per-user red mark. The record is loaded, searchDashboard
     * is cleared, and it is saved back under the same id expression, so both calls must use the
     * same key.
     */
    fun disableSearchDashboard() {
        val redMark = localRequestManager.getRedMark(currentUser.id ?: "")
        redMark.searchDashboard = false
        localRequestManager.saveRedMark(redMark, currentUser.id ?: "")
    }
    /**
     * This reads the same record and field that disableSearchDashboard writes.
     */
    fun isSearchDashboardEnabled(): Boolean = localRequestManager.getRedMark(currentUser.id ?: "").searchDashboard

    /**
     * Compares the exact runtime class, so subclass instances fail the test.
     */
    private object TabMovementFilter : Predicate<Any> {
        override fun test(t: Any): Boolean {
            return t::class.java == TabMovementEvent::class.java
        }
    }

    private object TabMovementMapper : Function<Any, TabMovementEvent> {
        override fun apply(t: Any): TabMovementEvent {
            return t as TabMovementEvent
        }
    }

    private object CounterEventFilter : Predicate<Any> {
        override fun test(t: Any): Boolean {
            return t::class.java == UpdateTransactionsCounterEvent::class.java
        }
    }

    private object CounterEventMapper : Function<Any, UpdateTransactionsCounterEvent> {
        override fun apply(t: Any): UpdateTransactionsCounterEvent {
            return t as UpdateTransactionsCounterEvent
        }
    }

    /**
     * Maps each update event to its counter field; this is the last step of observeCounter.
     */
    private class Extractor : Function<UpdateTransactionsCounterEvent, Counter> {
        override fun apply(t: UpdateTransactionsCounterEvent): Counter? {
            return t.counter
        }
    }
}
