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
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity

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
    ShippingInjectors {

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
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    private val shipping by lazy { ShippingActivityInjection(app, ::injectBase) }

    override fun inject(preBookingActivity: PreBookingActivity) = shipping.inject(preBookingActivity)

    override fun inject(zalvoNorActivity: ZalvoNorActivity) = shipping.inject(zalvoNorActivity)

    override fun injectShippingCostResultActivity(shippingCostResultActivity: ShippingCostResultActivity) =
        shipping.injectShippingCostResultActivity(shippingCostResultActivity)

    override fun injectMultipleShippingLabelActivity(multipleShippingLabelActivity: MultipleShippingLabelActivity) =
        shipping.injectMultipleShippingLabelActivity(multipleShippingLabelActivity)

    override fun inject(shippingWeightActivity: ShippingWeightActivity) = shipping.inject(shippingWeightActivity)

    override fun inject(shippingProviderActivity: ShippingProviderActivity) = shipping.inject(shippingProviderActivity)

    override fun inject(shippingOriginActivity: ShippingOriginActivity) = shipping.inject(shippingOriginActivity)
}
