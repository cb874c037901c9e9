/*
 * Supplies real repository, analytics, job and work managers to DashboardBase's overridable
 * properties, so its null-safe calls take effect; the inbox presenter is kept privately.
 */
package app.dashboard

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import com.birbit.android.jobqueue.JobManager
import androidx.work.WorkManager
import io.zalvovia.prismtouch.inbox.presenter.InboxPresenter

class DashboardPresenter(
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    override val jobManager: JobManager,
    override val workManager: WorkManager,
    private val inboxPresenter: InboxPresenter,
) : DashboardBase()
