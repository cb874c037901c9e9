package app.injection

import analytics3.AnalyticsHub
import analytics3.AnalyticsModule
import android.content.Context
import app.credentials.CredentialsClientProvider
import app.data.LocalDataRepository
import app.data.SecurePreferencesProvider
import app.prefs.PreferenceStore
import app.server.NetworkModule
import app.server.ServerRequestManager
import app.util.AppProviders
import app.util.JobManagerProvider
import core.ComponentProvider
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.datasource.local.dbflow.DbFlowApi
import work.provider.WorkManagerProvider

/**
 * The application's component: it makes each shared object once, from the former modules
 * (NetworkModule, AnalyticsModule, AppProviders and the providers beside them), and hands them to
 * the entry points that jobs, receivers, type converters and views ask for.
 */
class AppSingletonComponent(val application: PrismTouchApplication) :
    ComponentProvider,
    PrismTouchApplicationInjector,
    io.zalvovia.prismtouch.settings.logout.LogoutJob.ServerComponent,
    session.logout.SessionLogoutManager.LogoutDependencies,
    io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard.PrismTouchKeyboardComponent,
    io.zalvovia.prismtouch.keyboard.calculator.view.CalculatorView.PresenterProvider,
    io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardView.PrismTouchPresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostCalculatorView.PrismTouchPresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.AddAutoTextView.AutoTextPresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountView.PresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemsSelectionView.PrismTouchPresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceGeneratorView.PresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView.EditTransactionPresenterProvider,
    app.keyboard.util.KeyboardUtils.KeyboardComponent,
    io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob.SyncShippingStatusJobEntryPoint,
    io.zalvovia.prismtouch.promotions.domain.LoadShippingPromotionsJob.PromotionsSource,
    io.zalvovia.prismtouch.notification.fcm.MyFirebaseMessagingServiceInjector,
    io.zalvovia.prismtouch.notification.fcm.job.RegisterDeviceForFcmJob.RegisterDeviceForFcmJobEntryPoint,
    io.zalvovia.prismtouch.support.job.UpdateUserFreshchatJob.UpdateUserFreshchatJobEntryPoint,
    io.zalvovia.prismtouch.support.service.FreshchatRestoreIdReceiver.FreshchatRestoreEntryPoint,
    deeplink.MideZaActivationDeeplinkHandler.MideZaRemoteConfigProvider,
    deeplink.TutorialDeeplink.TutorialConfigProvider,
    deeplink.TutorialDeeplinkHandler.TutorialRemoteConfigProvider,
    deeplink.TutorialHandler.TutorialConfigProvider {

    private val context: Context get() = application

    private val appProviders = AppProviders()
    private val networkModule = NetworkModule()
    private val analyticsModule = AnalyticsModule()

    val gson by lazy { appProviders.createGson() }
    val phoneNumberUtil by lazy { appProviders.createPhoneNumberUtil(context) }
    val preferenceStore by lazy {
        val secure = SecurePreferencesProvider()
        PreferenceStore(context, secure.createEncryptedPreferences(context, secure.createMasterKey(context)), gson)
    }
    val localDataRepository by lazy { LocalDataRepository(DbFlowApi(), preferenceStore) }
    override val jobManager by lazy { JobManagerProvider().createJobManager(context) }
    val workManager by lazy { WorkManagerProvider().getWorkManager(context) }
    val credentialsClient by lazy { CredentialsClientProvider().createClient(context) }
    val remoteConfig by lazy { networkModule.remoteConfig() }

    val serverApi by lazy {
        val okHttpClient = networkModule.okHttpClient(
            networkModule.userAgentInterceptor(networkModule.userAgent(localDataRepository), localDataRepository),
            networkModule.loggingInterceptor(false),
            networkModule.chuckerInterceptor(context)
        )
        networkModule.serverApi(
            networkModule.retrofit(
                okHttpClient,
                networkModule.baseUrl(),
                networkModule.rxCallAdapterFactory(),
                networkModule.gsonConverterFactory(gson),
                networkModule.emptyBodyConverterFactory()
            )
        )
    }
    val serverRequestManager by lazy {
        ServerRequestManager(serverApi, localDataRepository, app.login.errors.ErrorMapper(gson))
    }

    val analyticsHub by lazy {
        AnalyticsHub(
            analyticsModule.provideFirebase(context, localDataRepository, gson),
            analyticsModule.provideMixpanel(context, localDataRepository),
            analyticsModule.provideMixpanelNew(context, localDataRepository),
            cleverTapManager,
            analyticsModule.provideAppsFlyer(context),
            localDataRepository
        )
    }
    val fcmTokenRegistrar by lazy { app.notification.FcmTokenRegistrar(localDataRepository, jobManager) }
    val cleverTapManager by lazy { analytics.CleverTapManager(analyticsModule.provideCleverTap(context)) }

    val inboxPresenter by lazy {
        io.zalvovia.prismtouch.inbox.presenter.InboxPresenter(
            localDataRepository, app.inbox.CleverTapInboxManager(context, cleverTapManager.cleverTapApi)
        )
    }
    val forceUpdateController by lazy {
        update.ForceUpdateController(
            update.UpdatePresenter(
                io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader(serverRequestManager), analyticsHub
            )
        )
    }
    val accountCheckInteractor by lazy {
        app.login.flow.AccountCheckInteractor(
            localDataRepository, serverRequestManager, analyticsHub, forceUpdateController, gson,
            credentialsClient, phoneNumberUtil
        )
    }
    val mideZaRemoteConfig by lazy { mideza.MideZaRemoteConfig(remoteConfig) }
    val startupJobScheduler by lazy {
        app.settings3.StartupJobScheduler(jobManager, workManager, remoteConfig, localDataRepository, mideZaRemoteConfig)
    }
    val settingsViewModel by lazy {
        app.settings3.SettingsViewModel(
            localDataRepository, analyticsHub, jobManager, workManager, remoteConfig, startupJobScheduler,
            mideZaRemoteConfig, gson
        )
    }
    val onboardingPresenter by lazy {
        app.onboarding2.OnboardingPresenter(
            localDataRepository, analyticsHub, forceUpdateController, settingsViewModel, jobManager, workManager,
            app.dependency.DependencyFactory(context)
        )
    }
    val loginDataCoordinator by lazy {
        login.preload.LoginDataCoordinator(
            io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader(localDataRepository, serverRequestManager),
            shipping.providers.ShippingProviderManager(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.products.list.data.ProductDataLoader(localDataRepository, serverRequestManager)
        )
    }
    val emailLoginPresenter by lazy {
        io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter(
            serverRequestManager, localDataRepository, analyticsHub, onboardingPresenter,
            io.zalvovia.prismtouch.login.data.LoginDataSaver(localDataRepository, analyticsHub, fcmTokenRegistrar),
            loginDataCoordinator, gson, credentialsClient
        )
    }

    override fun inject(app: PrismTouchApplication) {
        ApplicationFieldSetters.setRequestHandler(
            app, install.referrer2.InstallReferrerHandler(localDataRepository, install.referrer.InstallReferrerFactory().createReferrerClient(context))
        )
        ApplicationFieldSetters.setTrackingHandler(app, app.support.SupportChatManager(
                context, localDataRepository, serverRequestManager, analyticsHub, fcmTokenRegistrar, cleverTapManager
            ))
    }

    val updateTypeLoader by lazy {
        io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader(serverRequestManager)
    }
    val updatePresenter by lazy { update.UpdatePresenter(updateTypeLoader, analyticsHub) }
    val forceUpdateController by lazy { update.ForceUpdateController(updatePresenter) }
    val keyboardActivationRepository by lazy { app.dependency.DependencyFactory(context) }
    val onboardingPresenter by lazy {
        app.onboarding2.OnboardingPresenter(
            localDataRepository, analyticsHub, forceUpdateController,
            app.settings3.SettingsViewModel(
                localDataRepository, analyticsHub, jobManager, workManager,
                remoteConfig, startupJobScheduler, mideZaRemoteConfig, gson
            ),
            jobManager, workManager, keyboardActivationRepository
        )
    }
    val loginDataSaver by lazy {
        io.zalvovia.prismtouch.login.data.LoginDataSaver(localDataRepository, analyticsHub, fcmTokenRegistrar)
    }
    val loginDataCoordinator by lazy {
        login.preload.LoginDataCoordinator(
            io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader(localDataRepository, serverRequestManager),
            shipping.providers.ShippingProviderManager(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.products.list.data.ProductDataLoader(localDataRepository, serverRequestManager)
        )
    }
    val accountCheckInteractor by lazy {
        app.login.flow.AccountCheckInteractor(
            localDataRepository, serverRequestManager, analyticsHub, forceUpdateController, gson,
            credentialsClient, phoneNumberUtil
        )
    }
    val emailLoginPresenter by lazy {
        io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter(
            serverRequestManager, localDataRepository, analyticsHub, onboardingPresenter, loginDataSaver,
            loginDataCoordinator, gson, credentialsClient
        )
    }

    override fun serverRequestManager(): ServerRequestManager = serverRequestManager
    override val analytics: AnalyticsHub get() = analyticsHub
    override fun localRequestManager(): LocalDataRepository = localDataRepository
    // Transactions: the order list, order details and the pending-order reminder.
    val reminderScheduler by lazy { app.reminder2.ReminderScheduler(workManager) }
    val dailyReminderViewModel by lazy {
        app.reminder.DailyReminderViewModel(localDataRepository, analyticsHub, reminderScheduler)
    }
    val transactionListPresenter by lazy {
        app.dashboard2.DashboardPresenter(localDataRepository, dailyReminderViewModel, analyticsHub)
    }
    val keyIndicatorManager by lazy { app.keyboard.presenter.KeyIndicatorManager(localDataRepository) }
    val messageTemplatePresenter by lazy {
        io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter(
            context, analyticsHub, localDataRepository, serverRequestManager
        )
    }
    val invoiceKeyboardHelper by lazy {
        app.keyboard.presenter.InvoiceKeyboardHelper(
            context, localDataRepository, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            messageTemplatePresenter, keyIndicatorManager, remoteConfig, gson
        )
    }
    val keyPendingTrxPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter(
            serverRequestManager, localDataRepository, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            invoiceKeyboardHelper, messageTemplatePresenter, keyIndicatorManager, remoteConfig, gson
        )
    }
    val shippingLabelBatchViewModel by lazy {
        shippinglabel.ShippingLabelBatchViewModel(
            localDataRepository, serverRequestManager, analyticsHub, remoteConfig, app.shipping2.ShippingCostCalculator, gson
        )
    }
    val shippingPromotionManager by lazy {
        shipping.promotions.ShippingPromotionManager(
            io.zalvovia.prismtouch.promotions.repository.PromotionsRepository(serverRequestManager, localDataRepository)
        )
    }
    val transactionPresenter by lazy {
        io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter(
            localDataRepository, serverRequestManager, analyticsHub, invoiceKeyboardHelper, keyPendingTrxPresenter,
            messageTemplatePresenter, shippingLabelBatchViewModel, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            jobManager, shippingPromotionManager, gson, shipping.display.ShippingInfoFormatter
        )
    }
    // Statistics, admins, customers and products.
    val valvoNexPresenter by lazy {
        io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter(context, localDataRepository, serverRequestManager, analyticsHub)
    }
    val adminPresenter by lazy {
        io.zalvovia.prismtouch.admin.presenter.AdminPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    val customersRepository by lazy { io.zalvovia.prismtouch.customer.repository.CustomersRepositoryImpl(serverRequestManager) }
    val customerListPresenter by lazy {
        io.zalvovia.prismtouch.customer.list.presenter.CustomerListPresenter(localDataRepository, customersRepository, analyticsHub)
    }
    val customerDetailsEditPresenter by lazy {
        io.zalvovia.prismtouch.customer.details.presenter.CustomerDetailsEditPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    val productDataLoader by lazy {
        io.zalvovia.prismtouch.products.list.data.ProductDataLoader(localDataRepository, serverRequestManager)
    }
    val productListPresenter by lazy {
        io.zalvovia.prismtouch.products.list.presenter.ProductListPresenter(productDataLoader, localDataRepository, serverRequestManager, analyticsHub)
    }
    val productDetailsPresenter by lazy {
        io.zalvovia.prismtouch.products.details.presenter.ProductDetailsPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    val mideZaRemoteConfig by lazy { mideza.MideZaRemoteConfig(remoteConfig, gson) }
    val startupJobScheduler by lazy {
        app.settings3.StartupJobScheduler(jobManager, workManager, remoteConfig, localDataRepository, mideZaRemoteConfig)
    }
    val midtransPaymentPresenter by lazy {
        io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter(
            analyticsHub, serverRequestManager, localDataRepository, jobManager, gson
        )
    }
    // Shipping
    val promotionsRepository by lazy {
        io.zalvovia.prismtouch.promotions.repository.PromotionsRepository(serverRequestManager, localDataRepository)
    }
    val shippingPromotionManager by lazy { shipping.promotions.ShippingPromotionManager(promotionsRepository) }
    val shippingLabelBatchViewModel by lazy {
        shippinglabel.ShippingLabelBatchViewModel(
            localDataRepository, serverRequestManager, analyticsHub, remoteConfig,
            app.shipping2.ShippingCostCalculator, gson
        )
    }
    // Keyboard: the input method's presenters and the entry points of its panels. The objects the
    // transactions part makes (keyIndicatorManager, messageTemplatePresenter, invoiceKeyboardHelper,
    // keyPendingTrxPresenter, transactionPresenter, shippingLabelBatchViewModel,
    // shippingPromotionManager) and mideZaRemoteConfig (settings) are used as they are.
    val keyNotificationRepository by lazy {
        app.keyboard.presenter.KeyNotificationRepository(localDataRepository, analyticsHub, keyIndicatorManager, remoteConfig, gson)
    }
    val shippingCostRepository by lazy {
        app.keyboard.presenter.ShippingCostRepository(localDataRepository, analyticsHub, keyIndicatorManager)
    }
    val autoTextInteractor by lazy {
        app.autotext.AutoTextInteractor(
            io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader(localDataRepository, serverRequestManager),
            localDataRepository, serverRequestManager, analyticsHub
        )
    }
    val autoTextPresenter by lazy {
        app.keyboard.presenter.AutoTextPresenter(
            autoTextInteractor, localDataRepository, analyticsHub, keyIndicatorManager, keyNotificationRepository
        )
    }
    val notificationMenuTracker by lazy {
        app.keyboard.presenter.NotificationMenuTracker(keyNotificationRepository, localDataRepository, analyticsHub)
    }
    val keyNavigationPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyNavigationPresenter(
            analyticsHub, invoiceKeyboardHelper, shippingCostRepository, autoTextPresenter, keyPendingTrxPresenter,
            keyNotificationRepository, localDataRepository
        )
    }
    val tutorialRepository by lazy { app.tutorial3.TutorialRepository(gson, remoteConfig) }
    val mideZaActivationRepository by lazy {
        mideza.MideZaActivationRepository(serverRequestManager, localDataRepository, mideZaRemoteConfig)
    }
    val prismTouchPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter(
            localDataRepository, serverRequestManager, analyticsHub, jobManager, workManager,
            shippingLabelLegacyPresenter, locationUtils, shippingPromotionManager, tutorialRepository,
            mideZaRemoteConfig, mideZaActivationRepository, gson, booking.ShippingBookingUtils
        )
    }
    val invoiceFormatSettings by lazy { app.settings.InvoiceFormatSettings(localDataRepository, analyticsHub) }
    val keyboardSettingsTracker by lazy { keyboard.settings.KeyboardSettingsTracker(localDataRepository, analyticsHub) }
    val editTransactionPresenter by lazy {
        io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter(
            localDataRepository, serverRequestManager, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            shippingLabelBatchViewModel, mideZaRemoteConfig
        )
    }

    override fun keyAutoTextPresenter() = autoTextPresenter
    override fun keyInvoicePresenter() = invoiceKeyboardHelper
    override fun keyMorePresenter() = notificationMenuTracker
    override fun keyNavigationPresenter() = keyNavigationPresenter
    override fun keyNotificationPresenter() = keyNotificationRepository
    override fun keyPendingTrxPresenter() = keyPendingTrxPresenter
    override fun keyShippingCostPresenter() = shippingCostRepository
    override fun prismTouchPresenter() = prismTouchPresenter
    override fun transactionPresenter() = transactionPresenter
    override val presenter get() = prismTouchPresenter
    override fun autoTextPresenter() = autoTextInteractor
    override fun providePresenter() = prismTouchPresenter
    override fun editTransactionPresenter() = editTransactionPresenter

    override fun serverRequestManager(): ServerRequestManager = serverRequestManager

    override fun getPromotions(): shipping.promotions.ShippingPromotionManager = shippingPromotionManager

    // Push messages and support chat
    val supportChatManager by lazy {
        app.support.SupportChatManager(
            context, localDataRepository, serverRequestManager, analyticsHub, fcmTokenRegistrar, cleverTapManager
        )
    }

    override fun supportPresenter(): app.support.SupportChatManager = supportChatManager

    override fun injectMyFirebaseMessagingService(
        myFirebaseMessagingService: io.zalvovia.prismtouch.notification.fcm.MyFirebaseMessagingService
    ) {
        myFirebaseMessagingService.gson = gson
        myFirebaseMessagingService.transactionPresenter = transactionPresenter
        myFirebaseMessagingService.supportPresenter = supportChatManager
        myFirebaseMessagingService.localRequestManager = localDataRepository
        myFirebaseMessagingService.analyticsManager = analyticsHub
    }

    // Deep link handlers
    override fun provideRemoteConfig(): mideza.MideZaRemoteConfig = mideZaRemoteConfig

    override fun provideConfig(): app.tutorial3.TutorialRepository = tutorialRepository

    override fun provideTutorialConfig(): app.tutorial3.TutorialRepository = tutorialRepository
}
