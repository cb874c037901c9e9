package app.injection

import app.dashboard.DashboardPresenter
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.events.RxSubjectFactory
import app.keyboard.util.KeyboardUtils
import app.permission.InitialPermissionProcessor
import app.permission.OverlayDialogResultProcessor
import app.permission.OverlayRequestProcessor
import app.permission.OverlayRequestResultProcessor
import app.permission.PermissionFlowProcessor
import app.permission.PermissionStatusProcessor
import app.permission.ReadContactRequestProcessor
import app.permission.ReadContactResultProcessor
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyPermissionViewModel
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivity
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivityInjector
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog
import io.zalvovia.prismtouch.settings.keyboard.composer.KeyboardPreferencesActivity
import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity
import invoicebinding.InvoiceFormatSettingsBinder
import app.login.flow.AccountCheckInteractor
import app.login.flow.LoginStatusInteractor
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
    KeyReadContactPermissionActivityInjector,
    KeyboardKeyHeightDialog.PresenterProvider,
    KeyboardVibrationDialog.PresenterProvider {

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
            is InvoiceFormatSettingsActivity -> {
                InvoiceFormatSettingsBinder.setInvoiceFormatComposer(activity, app.invoiceFormatSettings)
            }
            is KeyboardPreferencesActivity -> {
                activity.keyboardPreferencesPresenter = app.keyboardSettingsTracker
            }
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    override fun injectKeyReadContactPermissionActivity(activity: KeyReadContactPermissionActivity) {
        injectBase(activity)
        val subjects = RxSubjectFactory()
        activity.viewModelFactory = viewModelFactory {
            initializer {
                KeyPermissionViewModel(
                    PermissionFlowProcessor(
                        InitialPermissionProcessor(),
                        PermissionStatusProcessor(activity, KeyboardUtils),
                        OverlayRequestProcessor(),
                        OverlayDialogResultProcessor(app.analyticsHub),
                        OverlayRequestResultProcessor(activity, KeyboardUtils, app.analyticsHub),
                        ReadContactRequestProcessor(),
                        ReadContactResultProcessor(app.analyticsHub)
                    ),
                    subjects.createActionSubject(),
                    subjects.createStateSubject()
                )
            }
        }
    }

    // The keyboard settings dialogs take the tracker from the activity that shows them.
    override fun create() = app.keyboardSettingsTracker
}
