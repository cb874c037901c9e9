package app.injection

import app.dashboard.DashboardPresenter
import app.login.flow.AccountCheckInteractor
import app.login.flow.LoginStatusInteractor
import app.login.flow.RegisterInteractor
import app.login.flow.ResendVerificationInteractor
import app.login.flow.ResetPasswordInteractor
import app.settings.user.ChangePasswordPresenter
import core.ComponentProvider
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity
import io.zalvovia.prismtouch.login.composer.LoginActivity
import login.LoginFlowInjector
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
    login.RegisterInjector,
    onboarding.OnboardingInjector,
    update.ForceUpdateActivityInjector,
    update.ReinstallAppActivityInjector,
    usersettings.ChangePasswordInjector,
    io.zalvovia.prismtouch.update.composer.UpdateDialog.UpdatePresenterProvider,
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
            is CheckAccountActivity -> {
                activity.localRequestManager = app.localDataRepository
                activity.checkAccountPresenter = app.accountCheckInteractor
                activity.loginPresenter = app.emailLoginPresenter
            }
            is io.zalvovia.prismtouch.login.composer.EmailLoginActivity -> {
                activity.loginPresenter = app.emailLoginPresenter
                activity.localRequestManager = app.localDataRepository
            }
            is io.zalvovia.prismtouch.login.composer.EmailVerificationActivity -> {
                activity.verificationPresenter =
                    ResendVerificationInteractor(app.serverRequestManager, app.analyticsHub)
            }
            is io.zalvovia.prismtouch.login.composer.ForgotPasswordActivity -> {
                activity.forgotPasswordPresenter = ResetPasswordInteractor(
                    app.serverRequestManager, app.analyticsHub, app.localDataRepository
                )
            }
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    override fun injectRegisterActivity(registerActivity: io.zalvovia.prismtouch.login.composer.RegisterActivity) {
        injectBase(registerActivity)
        registerActivity.registerPresenter = RegisterInteractor(
            app.serverRequestManager, app.analyticsHub, app.localDataRepository,
            app.phoneNumberUtil, app.remoteConfig, app.gson
        )
    }

    override fun injectOnBoardingActivity(onBoardingActivity: io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity) {
        injectBase(onBoardingActivity)
        onBoardingActivity.onBoardingPresenter = app.onboardingPresenter
        onBoardingActivity.localRequestManager = app.localDataRepository
    }

    override fun injectForceUpdateActivity(forceUpdateActivity: io.zalvovia.prismtouch.update.composer.ForceUpdateActivity) {
        injectBase(forceUpdateActivity)
        forceUpdateActivity.updatePresenter = app.updatePresenter
    }

    override fun injectReinstallAppActivity(reinstallAppActivity: io.zalvovia.prismtouch.update.composer.ReinstallAppActivity) {
        injectBase(reinstallAppActivity)
        reinstallAppActivity.updatePresenter = app.updatePresenter
    }

    override fun inject(changePasswordActivity: io.zalvovia.prismtouch.settings.user.composer.ChangePasswordActivity) {
        injectBase(changePasswordActivity)
        changePasswordActivity.changePasswordPresenter = ChangePasswordPresenter(
            app.serverRequestManager, app.localDataRepository, app.analyticsHub
        )
    }

    override fun createPresenter(): update.UpdatePresenter = app.updatePresenter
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
