package app.injection

import app.dashboard.DashboardPresenter
import app.login.flow.AccountCheckInteractor
import app.login.flow.LoginStatusInteractor
import core.ComponentProvider
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity
import io.zalvovia.prismtouch.login.composer.LoginActivity
import login.LoginFlowInjector
import app.reports.TransactionReportViewModel
import app.dashboard.view.ArchivedFieldSetter
import app.dashboard.view.ArchivedInjector
import app.dashboard.view.ShippingTrxListFieldSetter
import app.dashboard.view.ShippingTrxListInjector
import app.dashboard.view.TransactionDetailsFieldSetter
import app.dashboard.view.TransactionDetailsInjector
import app.dashboard.view.TransactionListFieldSetter
import app.dashboard.view.TransactionListInjector
import io.zalvovia.prismtouch.dashboard.composer.ArchivedActivity
import io.zalvovia.prismtouch.dashboard.composer.ShippingTrxListActivity
import io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsActivity
import io.zalvovia.prismtouch.dashboard.composer.TransactionListActivity

/**
 * An activity's component: it sets the @Inject fields of the activity it was made for, with the
 * application component's shared objects. Every injection first sets BaseActivity's own fields.
 */
class AppActivityComponent(
    private val activity: BaseActivity,
    application: PrismTouchApplication
) : ComponentProvider,
    BaseActivityInjector,
    LoginFlowInjector,
    TransactionListInjector,
    ShippingTrxListInjector,
    ArchivedInjector,
    TransactionDetailsInjector {

    private val app = application.generatedComponent() as AppSingletonComponent

    private fun injectBase(activity: BaseActivity) {
        activity.basePresenter = DashboardPresenter(
            app.localDataRepository, app.analyticsHub, app.jobManager, app.workManager, app.inboxPresenter
        )
        activity.cleverTapManager = app.cleverTapManager
    }

    override fun injectBaseActivity(activity: BaseActivity) {
        injectBase(activity)
        when (activity) {
            is io.zalvovia.prismtouch.report.composer.TransactionReportActivity -> {
                activity.transactionReportPresenter = TransactionReportViewModel(
                    app.localDataRepository, app.serverRequestManager, app.analyticsHub
                )
            }
            is io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity -> {
                activity.reminderSettingsPresenter = app.dailyReminderViewModel
            }
            is io.zalvovia.prismtouch.search.composer.SearchActivity -> {
                activity.searchPresenter = io.zalvovia.prismtouch.search.presenter.SearchPresenter(
                    app.serverRequestManager, app.analyticsHub
                )
            }
            is CheckAccountActivity -> {
                activity.localRequestManager = app.localDataRepository
                activity.checkAccountPresenter = app.accountCheckInteractor
                activity.loginPresenter = app.emailLoginPresenter
            }
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    override fun injectTransactionListActivity(transactionListActivity: TransactionListActivity) {
        injectBase(transactionListActivity)
        TransactionListFieldSetter.setPresenter(transactionListActivity, app.transactionListPresenter)
    }

    override fun injectShippingTrxListActivity(shippingTrxListActivity: ShippingTrxListActivity) {
        injectBase(shippingTrxListActivity)
        ShippingTrxListFieldSetter.setPresenter(shippingTrxListActivity, app.transactionListPresenter)
    }

    override fun injectArchivedActivity(archivedActivity: ArchivedActivity) {
        injectBase(archivedActivity)
        ArchivedFieldSetter.setPresenter(archivedActivity, app.transactionListPresenter)
    }

    override fun injectTransactionDetailsActivity(transactionDetailsActivity: TransactionDetailsActivity) {
        injectBase(transactionDetailsActivity)
        TransactionDetailsFieldSetter.setPresenter(transactionDetailsActivity, app.transactionPresenter)
    }
}
