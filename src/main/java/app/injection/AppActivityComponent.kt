package app.injection

import app.dashboard.DashboardPresenter
import app.login.flow.AccountCheckInteractor
import app.login.flow.LoginStatusInteractor
import core.ComponentProvider
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity
import io.zalvovia.prismtouch.login.composer.LoginActivity
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import login.LoginFlowInjector
import app.settings.user.ChangePasswordPresenter
import app.settings.user.UpdateUserPresenter
import app.login.errors.ErrorMapper
import app.login.flow.ResendVerificationInteractor
import ik.ResetStoreInjector
import ik.SettingsStoreInjector
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankDetailActivity
import io.zalvovia.prismtouch.settings.payment.banktransfer.composer.BankListActivity
import io.zalvovia.prismtouch.settings.payment.banktransfer.presenter.BankDetailPresenter
import io.zalvovia.prismtouch.settings.payment.cash.composer.CashPaymentActivity
import io.zalvovia.prismtouch.settings.payment.cash.presenter.CashPaymentPresenter
import io.zalvovia.prismtouch.settings.store.composer.ResetStoreActivity
import io.zalvovia.prismtouch.settings.store.composer.SettingsStoreActivity
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import io.zalvovia.prismtouch.settings.user.composer.ChangePasswordActivity
import io.zalvovia.prismtouch.settings.user.composer.SettingsUserActivity
import io.zalvovia.prismtouch.settings.user.data.UserDataLoader
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransBenefitActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity
import lk.ChangePasswordInjector
import lk.SettingsUserInjector
import shipping.providers.ShippingProviderManager
import shipping.settings.ShippingProvidersViewModel
import app.settings3.SettingsViewModel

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
    SettingsStoreInjector,
    ResetStoreInjector,
    SettingsUserInjector,
    ChangePasswordInjector {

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
            is SettingsActivity -> {
                activity.settingsPresenter = SettingsViewModel(
                    app.localDataRepository, app.analyticsHub, app.jobManager, app.workManager,
                    app.remoteConfig, app.startupJobScheduler, app.mideZaRemoteConfig, app.gson
                )
            }
            is BankListActivity -> activity.bankDetailPresenter = bankDetailPresenter()
            is BankDetailActivity -> activity.bankDetailPresenter = bankDetailPresenter()
            is CashPaymentActivity -> activity.cashPaymentPresenter = CashPaymentPresenter(
                app.localDataRepository, app.serverRequestManager, app.analyticsHub
            )
            is MidtransStatusCheckerActivity -> activity.midtransPaymentPresenter = app.midtransPaymentPresenter
            is MidtransBenefitActivity -> activity.midtransPaymentPresenter = app.midtransPaymentPresenter
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    private fun bankDetailPresenter() =
        BankDetailPresenter(app.localDataRepository, app.serverRequestManager, app.analyticsHub)

    private fun storePresenter() = StorePresenter(
        app.localDataRepository,
        ShippingProvidersViewModel(
            ShippingProviderManager(app.localDataRepository, app.serverRequestManager),
            app.localDataRepository, app.serverRequestManager, app.analyticsHub
        ),
        app.serverRequestManager, app.analyticsHub, app.remoteConfig, app.gson
    )

    override fun inject(settingsStoreActivity: SettingsStoreActivity) {
        injectBase(settingsStoreActivity)
        settingsStoreActivity.storePresenter = storePresenter()
    }

    override fun inject(resetStoreActivity: ResetStoreActivity) {
        injectBase(resetStoreActivity)
        resetStoreActivity.storePresenter = storePresenter()
    }

    override fun inject(settingsUserActivity: SettingsUserActivity) {
        injectBase(settingsUserActivity)
        settingsUserActivity.userPresenter = UpdateUserPresenter(
            app.localDataRepository, app.serverRequestManager, app.analyticsHub,
            ResendVerificationInteractor(app.serverRequestManager, app.analyticsHub),
            UserDataLoader(app.localDataRepository, app.serverRequestManager),
            ErrorMapper(app.gson)
        )
    }

    override fun inject(changePasswordActivity: ChangePasswordActivity) {
        injectBase(changePasswordActivity)
        changePasswordActivity.changePasswordPresenter =
            ChangePasswordPresenter(app.serverRequestManager, app.localDataRepository, app.analyticsHub)
    }
}
