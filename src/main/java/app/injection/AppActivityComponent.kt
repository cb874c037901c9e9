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
import admin.AdminActivityFieldSetter
import admin.AdminActivityInjector
import admin.AdminDetailsFieldSetter
import admin.AdminDetailsInjector
import app.valvonex.di.AllAdminStatisticActivityInjector
import app.valvonex.di.AllAdminStatisticActivityPresenterInjector
import app.valvonex.di.AllProductStatisticActivityInjector
import app.valvonex.di.AllProductStatisticActivityPresenterInjector
import app.valvonex.di.AllShippingStatisticActivityInjector
import app.valvonex.di.AllShippingStatisticActivityPresenterInjector
import app.valvonex.di.ValvoNexActivityInjector
import app.valvonex.di.ValvoNexActivityPresenterInjector
import customerdi.CustomerListInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import io.zalvovia.prismtouch.admin.composer.AdminActivity
import io.zalvovia.prismtouch.admin.composer.AdminDetailsActivity
import io.zalvovia.prismtouch.customer.details.composer.CustomerDetailsEditActivity
import io.zalvovia.prismtouch.customer.list.composer.CustomerListActivity
import io.zalvovia.prismtouch.products.details.composer.ProductDetailsActivity
import io.zalvovia.prismtouch.products.list.composer.ProductListActivity
import io.zalvovia.prismtouch.valvonex.composer.AllAdminStatisticActivity
import io.zalvovia.prismtouch.valvonex.composer.AllProductStatisticActivity
import io.zalvovia.prismtouch.valvonex.composer.AllShippingStatisticActivity
import io.zalvovia.prismtouch.valvonex.composer.ValvoNexActivity
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog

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
    ValvoNexActivityInjector,
    AllAdminStatisticActivityInjector,
    AllProductStatisticActivityInjector,
    AllShippingStatisticActivityInjector,
    CustomerListInjector,
    AdminActivityInjector,
    AdminDetailsInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    DateRangeDialog.EntryPoint {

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
            is AdminActivity -> inject(activity)
            is AdminDetailsActivity -> inject(activity)
            is ProductListActivity -> activity.productListPresenter = app.productListPresenter
            is ProductDetailsActivity -> activity.productDetailsPresenter = app.productDetailsPresenter
            is CustomerDetailsEditActivity -> activity.customerDetailsEditPresenter = app.customerDetailsEditPresenter
        }
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    override fun injectValvoNexActivity(valvoNexActivity: ValvoNexActivity) {
        injectBase(valvoNexActivity)
        ValvoNexActivityPresenterInjector.injectPresenter(valvoNexActivity, app.valvoNexPresenter)
    }

    override fun injectAllAdminStatisticActivity(allAdminStatisticActivity: AllAdminStatisticActivity) {
        injectBase(allAdminStatisticActivity)
        AllAdminStatisticActivityPresenterInjector.injectPresenter(allAdminStatisticActivity, app.valvoNexPresenter)
    }

    override fun injectAllProductStatisticActivity(allProductStatisticActivity: AllProductStatisticActivity) {
        injectBase(allProductStatisticActivity)
        AllProductStatisticActivityPresenterInjector.injectPresenter(allProductStatisticActivity, app.valvoNexPresenter)
    }

    override fun injectAllShippingStatisticActivity(allShippingStatisticActivity: AllShippingStatisticActivity) {
        injectBase(allShippingStatisticActivity)
        AllShippingStatisticActivityPresenterInjector.injectPresenter(allShippingStatisticActivity, app.valvoNexPresenter)
    }

    override fun injectCustomerListActivity(customerListActivity: CustomerListActivity) {
        injectBase(customerListActivity)
        customerListActivity.customersPresenter = app.customerListPresenter
    }

    // Called from injectBaseActivity, which has set BaseActivity's fields already.
    override fun inject(adminActivity: AdminActivity) {
        AdminActivityFieldSetter.setPresenter(adminActivity, app.adminPresenter)
    }

    override fun inject(adminDetailsActivity: AdminDetailsActivity) {
        AdminDetailsFieldSetter.setPresenter(adminDetailsActivity, app.adminPresenter)
    }

    /** The statistics pages (and other Hilt fragments) get their components from here. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = AppFragmentComponent.Builder(app)

    /** No build turns Hilt's fragment getContext fix off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** For DateRangeDialog, which asks its activity's component for the presenter. */
    override fun valvoNexPresenter() = app.valvoNexPresenter
}
