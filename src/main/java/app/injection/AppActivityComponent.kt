/*
 * Fills an activity's @Inject fields and hands out presenters to the dialogs, pagers and Hilt
 * parts that ask the activity for them. All objects come from app, the application's generated
 * component. A value read from app is whatever that component holds, while a value built here with
 * a constructor is new on each call. The inject methods written here run injectBase first. The two
 * admin methods are the exception: injectBaseActivity reaches them after its own injectBase call.
 * injectBaseActivity chooses fields by the activity's runtime type. Shipping, inbox, share,
 * support and support-tutorial screens are forwarded to two lazily built helpers that receive
 * injectBase as a function.
 */
package app.injection

import app.dashboard.DashboardPresenter
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivity
import io.zalvovia.prismtouch.keyboard.permission.presentation.KeyReadContactPermissionActivityInjector
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog
import io.zalvovia.prismtouch.settings.keyboard.composer.KeyboardPreferencesActivity
import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity
import invoicebinding.InvoiceFormatSettingsBinder
import app.keyboard.presenter.KeyboardActivationPresenter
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
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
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
import app.settings.user.UpdateUserPresenter
import app.login.errors.ErrorMapper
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
import lk.SettingsUserInjector
import shipping.providers.ShippingProviderManager
import shipping.settings.ShippingProvidersViewModel
import app.settings3.SettingsViewModel
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity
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
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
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
    TransactionDetailsInjector,
    ValvoNexActivityInjector,
    AllAdminStatisticActivityInjector,
    AllProductStatisticActivityInjector,
    AllShippingStatisticActivityInjector,
    CustomerListInjector,
    AdminActivityInjector,
    AdminDetailsInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    DateRangeDialog.EntryPoint,
    SettingsStoreInjector,
    ResetStoreInjector,
    SettingsUserInjector,
    ShippingInjectors,
    KeyReadContactPermissionActivityInjector,
    KeyboardKeyHeightDialog.PresenterProvider,
    KeyboardVibrationDialog.PresenterProvider,
    AroundInjectors,
    tutorial.TutorialActivityInjector,
    ak.ReminderSettingsInjector,
    app.dashboard.view.TransactionDetailsEditInjector,
    io.zalvovia.prismtouch.dashboard.composer.ShippingInfoDialog.PresenterProvider,
    io.zalvovia.prismtouch.dashboard.composer.ShippingDetailCompletionDialog.DialogComponent,
    io.zalvovia.prismtouch.reminder.pendingtrx.view.PendingTrxReminderPagerAdapter.PresenterProvider {

    // The cast assumes the application's generated component is an AppSingletonComponent; any
    // other type makes building this component throw ClassCastException. Every presenter,
    // repository and tracker handed out below is read through this field.
    private val app = application.generatedComponent() as AppSingletonComponent

    // Sets the fields common to every BaseActivity. It is also passed as ::injectBase to the lazy
    // shipping and around helpers.
    private fun injectBase(activity: BaseActivity) {
        // A new DashboardPresenter is built on each call, so each injected activity gets its own
        // basePresenter. It is made from app's local data repository, analytics hub, job manager,
        // work manager and inbox presenter.
        activity.basePresenter = DashboardPresenter(
            app.localDataRepository, app.analyticsHub, app.jobManager, app.workManager, app.inboxPresenter
        )
        // Unlike basePresenter, this value is read from app, not built here.
        activity.cleverTapManager = app.cleverTapManager
    }

    // Entry point for activities that have no dedicated inject method. After the base fields, the
    // when picks a branch by runtime type, and an activity matching no branch keeps only the base
    // fields. For example, a SearchActivity gets a new SearchPresenter built from the server
    // request manager and analytics hub.
    override fun injectBaseActivity(activity: BaseActivity) {
        injectBase(activity)
        // Kotlin takes the first branch whose is-check matches. So if one listed class extends
        // another, the subclass must sit above its superclass to reach its own branch. There is no
        // else branch, so unlisted types pass through with no error.
        when (activity) {
            is io.zalvovia.prismtouch.report.composer.TransactionReportActivity -> {
                // Built anew for each report activity, unlike the presenters read straight from
                // app.
                activity.transactionReportPresenter = TransactionReportViewModel(
                    app.localDataRepository, app.serverRequestManager, app.analyticsHub
                )
            }
            is io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity -> {
                // Matches what the dedicated inject for ReminderSettingsActivity further down
                // assigns, so either entry point leaves the activity with
                // app.dailyReminderViewModel.
                activity.reminderSettingsPresenter = app.dailyReminderViewModel
            }
            is io.zalvovia.prismtouch.search.composer.SearchActivity -> {
                activity.searchPresenter = io.zalvovia.prismtouch.search.presenter.SearchPresenter(
                    app.serverRequestManager, app.analyticsHub
                )
            }
            is CheckAccountActivity -> {
                // CheckAccountActivity gets three fields. Its loginPresenter is read from
                // app.emailLoginPresenter, the same property EmailLoginActivity and
                // VerifyOtpActivity read.
                activity.localRequestManager = app.localDataRepository
                activity.checkAccountPresenter = app.accountCheckInteractor
                activity.loginPresenter = app.emailLoginPresenter
            }
            is io.zalvovia.prismtouch.login.composer.EmailLoginActivity -> {
                // The email login and OTP screens get the same two fields, only in a different
                // order from CheckAccountActivity, and no account-check presenter.
                activity.loginPresenter = app.emailLoginPresenter
                activity.localRequestManager = app.localDataRepository
            }
            is io.zalvovia.prismtouch.login.composer.EmailVerificationActivity -> {
                // Built per activity. The SettingsUserActivity inject builds another
                // ResendVerificationInteractor from the same two arguments for its
                // UpdateUserPresenter.
                activity.verificationPresenter =
                    ResendVerificationInteractor(app.serverRequestManager, app.analyticsHub)
            }
            is VerifyOtpActivity -> {
                activity.loginPresenter = app.emailLoginPresenter
                activity.localRequestManager = app.localDataRepository
            }
            is io.zalvovia.prismtouch.login.composer.ForgotPasswordActivity -> {
                // Unlike the resend interactor, this one also takes the local data repository.
                activity.forgotPasswordPresenter = ResetPasswordInteractor(
                    app.serverRequestManager, app.analyticsHub, app.localDataRepository
                )
            }
            is AdminActivity -> inject(activity)
            is AdminDetailsActivity -> inject(activity)
            is ProductListActivity -> activity.productListPresenter = app.productListPresenter
            is ProductDetailsActivity -> activity.productDetailsPresenter = app.productDetailsPresenter
            is CustomerDetailsEditActivity -> activity.customerDetailsEditPresenter = app.customerDetailsEditPresenter
            is io.zalvovia.prismtouch.customer.details.composer.CustomerDetailsActivity ->
                activity.customerDetailsPresenter = app.customerDetailsPresenter
            is SettingsActivity -> activity.settingsPresenter = settingsViewModel()
            is BankListActivity -> activity.bankDetailPresenter = bankDetailPresenter()
            is BankDetailActivity -> activity.bankDetailPresenter = bankDetailPresenter()
            is CashPaymentActivity -> activity.cashPaymentPresenter = CashPaymentPresenter(
                app.localDataRepository, app.serverRequestManager, app.analyticsHub
            )
            is MidtransStatusCheckerActivity -> activity.midtransPaymentPresenter = app.midtransPaymentPresenter
            is MidtransBenefitActivity -> activity.midtransPaymentPresenter = app.midtransPaymentPresenter
            is InvoiceFormatSettingsActivity -> {
                // This screen's field is set through InvoiceFormatSettingsBinder rather than by
                // direct assignment, with app.invoiceFormatSettings as the value.
                InvoiceFormatSettingsBinder.setInvoiceFormatComposer(activity, app.invoiceFormatSettings)
            }
            is KeyboardPreferencesActivity -> {
                // Reads the same app.keyboardSettingsTracker that create returns to the keyboard
                // height and vibration dialogs.
                activity.keyboardPreferencesPresenter = app.keyboardSettingsTracker
            }
            is io.zalvovia.prismtouch.deeplink.composer.DeeplinkHandlerActivity ->
                activity.localRequestManager = app.localDataRepository
            is io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardSettingActivity -> {
                // Built per activity from the analytics hub and the keyboard activation
                // repository.
                activity.keyboardSettingPresenter = KeyboardActivationPresenter(
                    app.analyticsHub, app.keyboardActivationRepository
                )
            }
            is io.zalvovia.prismtouch.settings.autotext.composer.AutoTextActivity ->
                activity.autoTextPresenter = app.autoTextInteractor
            is io.zalvovia.prismtouch.settings.autotext.composer.AutoTextEditActivity ->
                activity.autoTextPresenter = app.autoTextInteractor
            is io.zalvovia.prismtouch.settings.dropshipper.composer.DropshipperSettingsActivity ->
                activity.dropshipperSettingsPresenter =
                    dropshipper.DropshipperSettingsPresenter(app.localDataRepository, app.analyticsHub)
            is io.zalvovia.prismtouch.settings.messagetemplate.composer.MessageTemplateActivity ->
                activity.messageTemplatePresenter = app.messageTemplatePresenter
            is io.zalvovia.prismtouch.settings.composer.MessageTemplateGroupMenuActivity ->
                activity.settingsPresenter = settingsViewModel()
        }
    }

    // Builds a new SettingsViewModel on every call, so SettingsActivity and
    // MessageTemplateGroupMenuActivity each get their own instance in settingsPresenter. Both are
    // made from the same eight arguments read from app.
    private fun settingsViewModel() = SettingsViewModel(
        app.localDataRepository, app.analyticsHub, app.jobManager, app.workManager,
        app.remoteConfig, app.startupJobScheduler, app.mideZaRemoteConfig, app.gson
    )

    // LoginActivity has its own entry point rather than a branch in injectBaseActivity.
    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectBase(loginActivity)
        // A new LoginStatusInteractor that takes only the local data repository.
        loginActivity.loginPresenter = LoginStatusInteractor(app.localDataRepository)
    }

    override fun injectRegisterActivity(registerActivity: io.zalvovia.prismtouch.login.composer.RegisterActivity) {
        injectBase(registerActivity)
        // Besides the server, analytics and local data objects most presenters here take,
        // RegisterInteractor also needs the phone number util, remote config and gson.
        registerActivity.registerPresenter = RegisterInteractor(
            app.serverRequestManager, app.analyticsHub, app.localDataRepository,
            app.phoneNumberUtil, app.remoteConfig, app.gson
        )
    }

    override fun injectOnBoardingActivity(onBoardingActivity: io.zalvovia.prismtouch.onboarding.composer.OnBoardingActivity) {
        injectBase(onBoardingActivity)
        // Onboarding reads app.onboardingPresenter instead of building a presenter.
        onBoardingActivity.onBoardingPresenter = app.onboardingPresenter
        onBoardingActivity.localRequestManager = app.localDataRepository
    }

    // The force-update and reinstall screens, and createPresenter for UpdateDialog, all read
    // app.updatePresenter.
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
        // A new ChangePasswordPresenter per activity. Its arguments go server request manager,
        // local data repository, analytics hub, unlike the report and cash presenters, which take
        // the local repository first.
        changePasswordActivity.changePasswordPresenter = ChangePasswordPresenter(
            app.serverRequestManager, app.localDataRepository, app.analyticsHub
        )
    }

    // Answers UpdateDialog's request for its presenter with the value read from app.
    override fun createPresenter(): update.UpdatePresenter = app.updatePresenter
    // The transaction list, shipping list and archived screens all receive
    // app.transactionListPresenter. Each gets it through its own field setter rather than a
    // property assignment.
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

    // The details screen reads app.transactionPresenter. The edit screen, transactionPresenter and
    // presenter hand out that same property.
    override fun injectTransactionDetailsActivity(transactionDetailsActivity: TransactionDetailsActivity) {
        injectBase(transactionDetailsActivity)
        TransactionDetailsFieldSetter.setPresenter(transactionDetailsActivity, app.transactionPresenter)
    }
    // The ValvoNex screen and the three all-statistic screens read app.valvoNexPresenter.
    // valvoNexPresenter also returns it to DateRangeDialog.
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
        // Set by plain assignment, unlike the list screens above that go through field setters.
        customerListActivity.customersPresenter = app.customerListPresenter
    }

    // Called from injectBaseActivity, which has set BaseActivity's fields already.
    override fun inject(adminActivity: AdminActivity) {
        // Calling this directly, without injectBase first, leaves basePresenter and
        // cleverTapManager unset. Both admin screens read app.adminPresenter.
        AdminActivityFieldSetter.setPresenter(adminActivity, app.adminPresenter)
    }

    override fun inject(adminDetailsActivity: AdminDetailsActivity) {
        // Follows the same rule as the admin list inject: it sets only the presenter.
        AdminDetailsFieldSetter.setPresenter(adminDetailsActivity, app.adminPresenter)
    }

    /** The statistics pages (and other Hilt fragments) get their components from here. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = AppFragmentComponent.Builder(app)

    // Builds Hilt's internal view-model factory pieces for this activity from app, through
    // AppViewModelComponent.
    override fun getHiltInternalFactoryFactory() = AppViewModelComponent.internalFactoryFactory(app)

    /** No build turns Hilt's fragment getContext fix off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** For DateRangeDialog, which asks its activity's component for the presenter. */
    override fun valvoNexPresenter() = app.valvoNexPresenter
    // New on each call, so BankListActivity and BankDetailActivity each get their own
    // BankDetailPresenter in their bankDetailPresenter field.
    private fun bankDetailPresenter() =
        BankDetailPresenter(app.localDataRepository, app.serverRequestManager, app.analyticsHub)

    // Builds a new chain each call: a ShippingProviderManager inside a ShippingProvidersViewModel
    // inside the StorePresenter. The store settings and reset screens each get their own chain,
    // while the repository and server objects inside it are read from app.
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
        // The store settings and reset screens use the same builder, so they get presenters of
        // identical makeup.
        settingsStoreActivity.storePresenter = storePresenter()
    }

    override fun inject(resetStoreActivity: ResetStoreActivity) {
        injectBase(resetStoreActivity)
        resetStoreActivity.storePresenter = storePresenter()
    }

    override fun inject(settingsUserActivity: SettingsUserActivity) {
        injectBase(settingsUserActivity)
        // UpdateUserPresenter takes three helpers built here: a ResendVerificationInteractor, a
        // UserDataLoader over local and server data, and an ErrorMapper using app.gson.
        settingsUserActivity.userPresenter = UpdateUserPresenter(
            app.localDataRepository, app.serverRequestManager, app.analyticsHub,
            ResendVerificationInteractor(app.serverRequestManager, app.analyticsHub),
            UserDataLoader(app.localDataRepository, app.serverRequestManager),
            ErrorMapper(app.gson)
        )
    }

    // Built on first use and kept for the life of this component. Kotlin's default lazy mode
    // builds it only once, even when first calls come at the same time. It receives injectBase as
    // a function reference.
    private val shipping by lazy { ShippingActivityInjection(app, ::injectBase) }

    // Each shipping screen's inject is forwarded unchanged to the shipping helper, which the first
    // such call builds.
    override fun inject(preBookingActivity: PreBookingActivity) = shipping.inject(preBookingActivity)

    override fun inject(zalvoNorActivity: ZalvoNorActivity) = shipping.inject(zalvoNorActivity)

    override fun injectShippingCostResultActivity(shippingCostResultActivity: ShippingCostResultActivity) =
        shipping.injectShippingCostResultActivity(shippingCostResultActivity)

    override fun injectMultipleShippingLabelActivity(multipleShippingLabelActivity: MultipleShippingLabelActivity) =
        shipping.injectMultipleShippingLabelActivity(multipleShippingLabelActivity)

    override fun inject(shippingWeightActivity: ShippingWeightActivity) = shipping.inject(shippingWeightActivity)

    override fun inject(shippingProviderActivity: ShippingProviderActivity) = shipping.inject(shippingProviderActivity)

    override fun inject(shippingOriginActivity: ShippingOriginActivity) = shipping.inject(shippingOriginActivity)

    override fun injectShippingTrackingActivity(shippingTrackingActivity: io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity) =
        shipping.injectShippingTrackingActivity(shippingTrackingActivity)

    override fun injectShippingCostSearchActivity(shippingCostSearchActivity: io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity) =
        shipping.injectShippingCostSearchActivity(shippingCostSearchActivity)

    override fun inject(shippingLocationPickerActivity: io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity) =
        shipping.inject(shippingLocationPickerActivity)
    // Its view model comes from the application component's view-model map.
    override fun injectKeyReadContactPermissionActivity(activity: KeyReadContactPermissionActivity) = injectBase(activity)

    // The keyboard settings dialogs take the tracker from the activity that shows them.
    override fun create() = app.keyboardSettingsTracker

    // Same lazy pattern as the shipping helper, for the inbox, share, support and support-tutorial
    // screens and the presenter providers below.
    private val around by lazy { AroundActivityInjection(app, ::injectBase) }

    override fun injectInboxListActivity(inboxListActivity: io.zalvovia.prismtouch.inbox.composer.InboxListActivity) =
        around.injectInboxListActivity(inboxListActivity)

    override fun injectInboxDetailActivity(inboxDetailActivity: io.zalvovia.prismtouch.inbox.composer.InboxDetailActivity) =
        around.injectInboxDetailActivity(inboxDetailActivity)

    override fun inject(shareActivity: io.zalvovia.prismtouch.share.composer.ShareActivity) = around.inject(shareActivity)

    override fun injectSupportActivity(supportActivity: io.zalvovia.prismtouch.support.composer.SupportActivity) =
        around.injectSupportActivity(supportActivity)

    override fun injectSupportTutorialActivity(
        supportTutorialActivity: io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialActivity
    ) = around.injectSupportTutorialActivity(supportTutorialActivity)

    /**
     * The activity's view model factory (Hilt's HiltViewModelFactory): it makes the view models of
     * this component's screens from the shared objects and leaves any other class to delegate.
     */
    override fun providePresenter() = around.providePresenter()

    // Forwarded to the around helper, like providePresenter and providePaymentPresenter.
    override fun supportPresenter() = around.supportPresenter()

    override fun providePaymentPresenter() = around.providePaymentPresenter()

    // The tutorial screen gets only the base fields.
    override fun injectTutorialActivity(tutorialActivity: io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity) =
        injectBase(tutorialActivity)

    // The ReminderSettingsActivity branch in injectBaseActivity sets the same two things, so both
    // routes agree.
    override fun inject(reminderSettingsActivity: io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity) {
        injectBase(reminderSettingsActivity)
        reminderSettingsActivity.reminderSettingsPresenter = app.dailyReminderViewModel
    }

    override fun injectTransactionDetailsEditActivity(
        transactionDetailsEditActivity: io.zalvovia.prismtouch.dashboard.composer.TransactionDetailsEditActivity
    ) {
        injectBase(transactionDetailsEditActivity)
        // The edit screen gets two presenters after the base fields: app.transactionPresenter and
        // app.editTransactionPresenter.
        transactionDetailsEditActivity.transactionPresenter = app.transactionPresenter
        transactionDetailsEditActivity.editTransactionPresenter = app.editTransactionPresenter
    }

    // The order screens' dialogs and the pending-order reminder's pages ask their activity for these.
    override fun transactionPresenter() = app.transactionPresenter

    // Returns the same app.transactionPresenter as transactionPresenter(), under the method name
    // another of the implemented provider interfaces declares.
    override fun presenter() = app.transactionPresenter

    // Hands out app.gson, the same property given to the settings view model, register interactor,
    // store presenter and error mapper.
    override fun gson() = app.gson
}
