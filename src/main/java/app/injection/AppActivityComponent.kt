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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.PhoneNumberFormatter
import app.verifyotp.FormatPhoneTransformer
import app.verifyotp.LoginCancelTransformer
import app.verifyotp.OpenHelpTransformer
import app.verifyotp.ReadOtpSmsProcessor
import app.verifyotp.RequestOtpProcessor
import app.verifyotp.VerifyOtpActionTransformer
import app.verifyotp.VerifyOtpTransformer
import io.reactivex.subjects.PublishSubject
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpActivity
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpViewModel
import login.auth.AuthRepository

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
            is VerifyOtpActivity -> {
                activity.loginPresenter = app.emailLoginPresenter
                activity.localRequestManager = app.localDataRepository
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

    /**
     * The activity's view model factory (Hilt's HiltViewModelFactory): it makes the view models of
     * this component's screens from the shared objects and leaves any other class to delegate.
     */
    fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                when (modelClass) {
                    VerifyOtpViewModel::class.java -> modelClass.cast(verifyOtpViewModel())!!
                    else -> delegate.create(modelClass, extras)
                }
        }

    private fun verifyOtpViewModel(): VerifyOtpViewModel {
        val phoneUtils = PhoneNumberFormatter(app.phoneNumberUtil)
        val authRepository = AuthRepository(app.serverRequestManager)
        return VerifyOtpViewModel(
            VerifyOtpActionTransformer(
                LoginCancelTransformer(app.analyticsHub, phoneUtils),
                FormatPhoneTransformer(phoneUtils),
                VerifyOtpTransformer(
                    app.analyticsHub, authRepository, app.loginDataSaver, app.loginDataCoordinator, phoneUtils
                ),
                RequestOtpProcessor(app.analyticsHub, authRepository, phoneUtils),
                OpenHelpTransformer(),
                ReadOtpSmsProcessor(authRepository)
            ),
            PublishSubject.create(),
            PublishSubject.create()
        )
    }
}
