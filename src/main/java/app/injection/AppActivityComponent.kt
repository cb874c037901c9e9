package app.injection

import app.dashboard.DashboardPresenter
import app.login.flow.AccountCheckInteractor
import app.login.flow.LoginStatusInteractor
import app.login.flow.ResendVerificationInteractor
import app.login.flow.ResetPasswordInteractor
import app.settings.user.ChangePasswordPresenter
import core.ComponentProvider
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.login.composer.CheckAccountActivity
import io.zalvovia.prismtouch.login.composer.LoginActivity
import login.LoginFlowInjector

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
    onboarding.OnboardingInjector,
    update.ForceUpdateActivityInjector,
    update.ReinstallAppActivityInjector,
    usersettings.ChangePasswordInjector,
    io.zalvovia.prismtouch.update.composer.UpdateDialog.UpdatePresenterProvider {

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
}
