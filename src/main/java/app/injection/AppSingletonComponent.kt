/*
 * Builds the app's object graph by hand. Each shared object is a Kotlin lazy property, created on
 * its first read and then reused. The lazies read one another, so their declaration order does not
 * matter, and reading one object pulls in everything it needs. The interfaces this class
 * implements are answered by overrides that mostly return these lazies; userDataLoader and
 * shippingPresenter instead build a new object on every call. inject fills the application's
 * handlers and injectMyFirebaseMessagingService fills the push service. viewModelProviders maps
 * view-model class names to providers, and each provider builds a new view model per request
 * around the shared objects.
 */
package app.injection

import app.util.PhoneNumberFormatter
import app.verifyotp.FormatPhoneTransformer
import app.verifyotp.LoginCancelTransformer
import app.verifyotp.OpenHelpTransformer
import app.verifyotp.ReadOtpSmsProcessor
import app.verifyotp.RequestOtpProcessor
import app.verifyotp.VerifyOtpActionTransformer
import app.verifyotp.VerifyOtpTransformer
import io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpViewModel
import io.reactivex.subjects.PublishSubject
import login.auth.AuthRepository
import analytics.CleverTapManager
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
import javax.inject.Provider
import androidx.lifecycle.ViewModel
import work.provider.WorkManagerProvider

/**
 * The application's component: it makes each shared object once, from the former modules
 * (NetworkModule, AnalyticsModule, AppProviders and the providers beside them), and hands them to
 * the entry points that jobs, receivers, type converters and views ask for.
 */
class AppSingletonComponent(val application: PrismTouchApplication) :
    ComponentProvider,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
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
    deeplink.TutorialHandler.TutorialConfigProvider,
    io.zalvovia.prismtouch.dashboard.job.LoadStoreSettingsJob.LoadStoreSettingsJobEntryPoint,
    io.zalvovia.prismtouch.dashboard.job.LoadUserSettingsJob.LoadUserSettingsJobEntryPoint,
    io.zalvovia.prismtouch.dashboard.job.LoadAutoTextsJob.LoadAutoTextsJobEntryPoint,
    io.zalvovia.prismtouch.dashboard.job.LoadShippingOriginJob.LoadShippingOriginJobEntryPoint,
    io.zalvovia.prismtouch.dashboard.job.LoadProductsJob.LoadProductsJobEntryPoint,
    io.zalvovia.prismtouch.dashboard.job.LoadUserFreshchatJob.LoadUserFreshchatJobEntryPoint,
    io.zalvovia.prismtouch.reminder.pendingtrx.service.PendingTrxReminderWorker.ServerRequestManagerProvider,
    io.zalvovia.prismtouch.base.utils.StringUtils.RequestManagerProvider,
    io.zalvovia.prismtouch.dashboard.utils.CustomerTypeConverter.GsonProvider,
    io.zalvovia.prismtouch.dashboard.utils.DropshipperTypeConverter.GsonProvider,
    io.zalvovia.prismtouch.dashboard.utils.ShippingTypeConverter.GsonProvider,
    io.zalvovia.prismtouch.dashboard.utils.TransactionItemsTypeConverter.GsonProvider,
    io.zalvovia.prismtouch.dashboard.utils.TransactionStatusTypeConverter.GsonProvider,
    io.zalvovia.prismtouch.dashboard.view.TransactionViewHolder.PresenterEntryPoint,
    io.zalvovia.prismtouch.settings.payment.midtrans.job.CheckMidtransStatusJob.PresenterProvider,
    io.zalvovia.prismtouch.settings.payment.midtrans.job.ActivateMidtransPaymentJob.PresenterProvider,
    io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.LoadMideZaOnboardingWorker.ActivationService {

    // A getter, not a stored field: every read returns application, so the lazies below can hand
    // it on wherever a Context is wanted.
    private val context: Context get() = application

    // These are plain instances made together with the component. The lazies below call their
    // factory methods, so each of those methods runs only when the matching lazy is first read.
    private val appProviders = AppProviders()
    private val networkModule = NetworkModule()
    private val analyticsModule = AnalyticsModule()

    // Kotlin's lazy uses its synchronized mode by default, so each object here is built once even
    // if two threads read it first at the same moment. A lazy that reads itself again, directly or
    // through other lazies, would recurse without end while initialising, so new dependencies must
    // not form a cycle.
    val gson by lazy { appProviders.createGson() }
    // The snake_case variant goes into the Retrofit converter and into the push service. The
    // default gson goes to the preference store, error mapping, the type converters and most
    // presenters.
    val snakeCaseGson by lazy { appProviders.createSnakeCaseGson() }
    // Built from context. Both phoneNumberFormatter and accountCheckInteractor receive this one
    // instance.
    val phoneNumberUtil by lazy { appProviders.createPhoneNumberUtil(context) }
    // The master key is created first because createEncryptedPreferences takes it as an argument.
    // PreferenceStore then receives the encrypted preferences together with the default gson.
    val preferenceStore by lazy {
        val secure = SecurePreferencesProvider()
        PreferenceStore(context, secure.createEncryptedPreferences(context, secure.createMasterKey(context)), gson)
    }
    // Many objects below take this repository. Reading any of them first therefore also builds
    // preferenceStore, with its master key, and a new DbFlowApi.
    val localDataRepository by lazy { LocalDataRepository(DbFlowApi(), preferenceStore) }
    // Overrides a property declared by one of the entry-point interfaces, so callers of that entry
    // point get this same lazily built JobManager.
    override val jobManager by lazy { JobManagerProvider().createJobManager(context) }
    val workManager by lazy { WorkManagerProvider().getWorkManager(context) }
    val credentialsClient by lazy { CredentialsClientProvider().createClient(context) }
    // setDefaultsAsync runs once, inside the lazy. Because it is asynchronous, the XML defaults
    // are applied by a task that may finish after the instance has first been handed out.
    val remoteConfig by lazy {
        networkModule.remoteConfig().also { it.setDefaultsAsync(io.zalvovia.prismtouch.R.xml.remote_config_defaults) }
    }

    // The user-agent interceptor is built from a user agent derived from localDataRepository, the
    // logging interceptor is built with false, and the Chucker interceptor is given context. All
    // three are passed to okHttpClient in that order.
    val serverApi by lazy {
        val okHttpClient = networkModule.okHttpClient(
            networkModule.userAgentInterceptor(networkModule.userAgent(localDataRepository), localDataRepository),
            networkModule.loggingInterceptor(false),
            networkModule.chuckerInterceptor(context)
        )
        // Retrofit is given the OkHttp client, the base URL, the Rx call adapter, a Gson converter
        // built on snakeCaseGson and an empty-body converter factory. Server bodies are therefore
        // read with snake_case keys, the same convention the push service uses.
        networkModule.serverApi(
            networkModule.retrofit(
                okHttpClient,
                networkModule.baseUrl(),
                networkModule.rxCallAdapterFactory(),
                networkModule.gsonConverterFactory(snakeCaseGson),
                networkModule.emptyBodyConverterFactory()
            )
        )
    }
    // ErrorMapper gets the default gson, while serverApi parses bodies with snakeCaseGson. Reading
    // this first builds serverApi, the OkHttp client and localDataRepository.
    val serverRequestManager by lazy {
        ServerRequestManager(serverApi, localDataRepository, app.login.errors.ErrorMapper(gson))
    }

    // Reading analyticsHub also builds cleverTapManager, which is declared below. Lazies resolve
    // at read time, so this forward reference works. Firebase gets localDataRepository and gson as
    // well as context.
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
    // Holds jobManager, so building it also builds the JobManager. The LoginDataSaver instances
    // and SupportChatManager all share this one registrar.
    val fcmTokenRegistrar by lazy { app.notification.FcmTokenRegistrar(localDataRepository, jobManager) }
    // Its cleverTapApi is read by inboxPresenter and inboxDataSource, and each of them wraps it in
    // a CleverTapInboxManager of its own.
    val cleverTapManager by lazy { CleverTapManager(analyticsModule.provideCleverTap(context)) }

    // Makes its own CleverTapInboxManager instead of reading inboxDataSource, so the inbox
    // fragments and dashboardRepository hold two different manager objects.
    val inboxPresenter by lazy {
        io.zalvovia.prismtouch.inbox.presenter.InboxPresenter(
            localDataRepository, app.inbox.CleverTapInboxManager(context, cleverTapManager.cleverTapApi)
        )
    }
    // Builds its own UpdateTypeLoader and UpdatePresenter, separate from the updateTypeLoader and
    // updatePresenter lazies further down. dashboardRepository uses the other loader.
    val forceUpdateController by lazy {
        update.ForceUpdateController(
            update.UpdatePresenter(
                io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader(serverRequestManager), analyticsHub
            )
        )
    }
    // Besides the repositories, reading this pulls in forceUpdateController, analyticsHub,
    // credentialsClient and phoneNumberUtil, together with their own dependencies.
    val accountCheckInteractor by lazy {
        app.login.flow.AccountCheckInteractor(
            localDataRepository, serverRequestManager, analyticsHub, forceUpdateController, gson,
            credentialsClient, phoneNumberUtil
        )
    }
    // Takes startupJobScheduler and mideZaRemoteConfig, which are declared later.
    // onboardingPresenter in turn takes this view model, so it is one object shared for the
    // component's lifetime rather than one per screen.
    val settingsViewModel by lazy {
        app.settings3.SettingsViewModel(
            localDataRepository, analyticsHub, jobManager, workManager, remoteConfig, startupJobScheduler,
            mideZaRemoteConfig, gson
        )
    }
    // Gets a new DependencyFactory built from context. It is a different object from
    // keyboardActivationRepository, even though both come from the same constructor call.
    val onboardingPresenter by lazy {
        app.onboarding2.OnboardingPresenter(
            localDataRepository, analyticsHub, forceUpdateController, settingsViewModel, jobManager, workManager,
            app.dependency.DependencyFactory(context)
        )
    }
    // Builds its own AutoTextDataLoader, ShippingOriginDataLoader, ShippingProviderManager and
    // ProductDataLoader instead of reusing productDataLoader or shippingProviderManager. Loads
    // started here therefore go through separate loader objects over the same repositories.
    val loginDataCoordinator by lazy {
        login.preload.LoginDataCoordinator(
            io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader(localDataRepository, serverRequestManager),
            shipping.providers.ShippingProviderManager(localDataRepository, serverRequestManager),
            io.zalvovia.prismtouch.products.list.data.ProductDataLoader(localDataRepository, serverRequestManager)
        )
    }
    // Creates a LoginDataSaver of its own. The loginDataSaver lazy below is a second instance, the
    // one the OTP view model receives. Shares loginDataCoordinator with VerifyOtpTransformer.
    val emailLoginPresenter by lazy {
        io.zalvovia.prismtouch.login.presenter.EmailLoginPresenter(
            serverRequestManager, localDataRepository, analyticsHub, onboardingPresenter,
            io.zalvovia.prismtouch.login.data.LoginDataSaver(localDataRepository, analyticsHub, fcmTokenRegistrar),
            loginDataCoordinator, gson, credentialsClient
        )
    }

    // Reading supportChatManager here builds it together with serverRequestManager, analyticsHub,
    // fcmTokenRegistrar and cleverTapManager, so injecting the application sets up the network
    // stack and analytics at that moment. The InstallReferrerHandler and its referrer client are
    // not cached: each call of inject makes new ones.
    override fun inject(app: PrismTouchApplication) {
        ApplicationFieldSetters.setRequestHandler(
            app, install.referrer2.InstallReferrerHandler(localDataRepository, install.referrer.InstallReferrerFactory().createReferrerClient(context))
        )
        ApplicationFieldSetters.setTrackingHandler(app, supportChatManager)
    }

    // Shared by updatePresenter and dashboardRepository; forceUpdateController keeps its own
    // loader.
    val updateTypeLoader by lazy {
        io.zalvovia.prismtouch.update.presenter.UpdateTypeLoader(serverRequestManager)
    }
    val updatePresenter by lazy { update.UpdatePresenter(updateTypeLoader, analyticsHub) }
    // gettingStartedUseCase receives this DependencyFactory.
    val keyboardActivationRepository by lazy { app.dependency.DependencyFactory(context) }
    // The instance VerifyOtpTransformer receives in each OTP view model.
    val loginDataSaver by lazy {
        io.zalvovia.prismtouch.login.data.LoginDataSaver(localDataRepository, analyticsHub, fcmTokenRegistrar)
    }

    // These interface members return the shared lazies, so callers of these entry points get the
    // same ServerRequestManager, AnalyticsHub and LocalDataRepository that the presenters use.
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
    // Shared by invoiceKeyboardHelper, keyPendingTrxPresenter, keyNotificationRepository,
    // shippingCostRepository, autoTextPresenter and dashboardRepository, so all of them work with
    // one KeyIndicatorManager.
    val keyIndicatorManager by lazy { app.keyboard.presenter.KeyIndicatorManager(localDataRepository) }
    // Shared by invoiceKeyboardHelper, keyPendingTrxPresenter, transactionPresenter and the
    // dashboard's PostRegistrationTransformer.
    val messageTemplatePresenter by lazy {
        io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter(
            context, analyticsHub, localDataRepository, serverRequestManager
        )
    }
    // TransactionUtils is passed as an object reference, not constructed, so every presenter that
    // takes it gets the same one.
    val invoiceKeyboardHelper by lazy {
        app.keyboard.presenter.InvoiceKeyboardHelper(
            context, localDataRepository, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            messageTemplatePresenter, keyIndicatorManager, remoteConfig, gson
        )
    }
    // Takes invoiceKeyboardHelper along with the same messageTemplatePresenter and
    // keyIndicatorManager that the helper holds, so the two work on shared collaborators.
    val keyPendingTrxPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter(
            serverRequestManager, localDataRepository, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            invoiceKeyboardHelper, messageTemplatePresenter, keyIndicatorManager, remoteConfig, gson
        )
    }
    // ShippingCostCalculator is passed as an object. transactionPresenter, prismTouchPresenter and
    // editTransactionPresenter all share this one view model.
    val shippingLabelBatchViewModel by lazy {
        shippinglabel.ShippingLabelBatchViewModel(
            localDataRepository, serverRequestManager, analyticsHub, remoteConfig, app.shipping2.ShippingCostCalculator, gson
        )
    }
    // Reads promotionsRepository, which is declared under Shipping below; because the lookup is
    // lazy, it can come first.
    val shippingPromotionManager by lazy { shipping.promotions.ShippingPromotionManager(promotionsRepository) }
    // The first read builds the invoice helper, the pending-trx presenter, the message template
    // presenter, the shipping label view model, the promotions manager and their shared
    // dependencies. Fragments, the push service, the order-list rows and customerDetailsPresenter
    // all receive this one instance.
    val transactionPresenter by lazy {
        io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter(
            localDataRepository, serverRequestManager, analyticsHub, invoiceKeyboardHelper, keyPendingTrxPresenter,
            messageTemplatePresenter, shippingLabelBatchViewModel, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            jobManager, shippingPromotionManager, gson, shipping.display.ShippingInfoFormatter
        )
    }
    // Statistics, admins, customers and products.
    val valvoNexPresenter by lazy {
        // Shared by all five statistic fragments through AppFragmentComponent.
        io.zalvovia.prismtouch.valvonex.presenter.ValvoNexPresenter(context, localDataRepository, serverRequestManager, analyticsHub)
    }
    val adminPresenter by lazy {
        io.zalvovia.prismtouch.admin.presenter.AdminPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    // customerListPresenter and customerDetailsPresenter share this repository, while
    // customerDetailsEditPresenter goes to serverRequestManager directly.
    val customersRepository by lazy { io.zalvovia.prismtouch.customer.repository.CustomersRepositoryImpl(serverRequestManager) }
    val customerListPresenter by lazy {
        io.zalvovia.prismtouch.customer.list.presenter.CustomerListPresenter(localDataRepository, customersRepository, analyticsHub)
    }
    val customerDetailsEditPresenter by lazy {
        io.zalvovia.prismtouch.customer.details.presenter.CustomerDetailsEditPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    // The loader productListPresenter uses; loginDataCoordinator builds a separate one.
    val productDataLoader by lazy {
        io.zalvovia.prismtouch.products.list.data.ProductDataLoader(localDataRepository, serverRequestManager)
    }
    // Returned as is by productListPresenter() for the product loading job.
    val productListPresenter by lazy {
        io.zalvovia.prismtouch.products.list.presenter.ProductListPresenter(productDataLoader, localDataRepository, serverRequestManager, analyticsHub)
    }
    val productDetailsPresenter by lazy {
        io.zalvovia.prismtouch.products.details.presenter.ProductDetailsPresenter(localDataRepository, serverRequestManager, analyticsHub)
    }
    // Built from remoteConfig and gson. Shared by settingsViewModel, startupJobScheduler,
    // prismTouchPresenter, editTransactionPresenter, mideZaActivationRepository and the MideZa
    // deep link provider.
    val mideZaRemoteConfig by lazy { mideza.MideZaRemoteConfig(remoteConfig, gson) }
    // Shared by settingsViewModel and by the dashboard's PostRegistrationTransformer.
    val startupJobScheduler by lazy {
        app.settings3.StartupJobScheduler(jobManager, workManager, remoteConfig, localDataRepository, mideZaRemoteConfig)
    }
    // Shared by the Midtrans jobs through getPresenter() and by the MideZa flow's
    // MidtransKycTransformer.
    val midtransPaymentPresenter by lazy {
        io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter(
            analyticsHub, serverRequestManager, localDataRepository, jobManager, gson
        )
    }
    // Shipping
    val promotionsRepository by lazy {
        // shippingPromotionManager is its only reader here, so it is built on the first read of
        // that manager or of getPromotions().
        io.zalvovia.prismtouch.promotions.repository.PromotionsRepository(serverRequestManager, localDataRepository)
    }
    // Keyboard: the input method's presenters and the entry points of its panels. The objects the
    // transactions part makes (keyIndicatorManager, messageTemplatePresenter, invoiceKeyboardHelper,
    // keyPendingTrxPresenter, transactionPresenter, shippingLabelBatchViewModel,
    // shippingPromotionManager) and mideZaRemoteConfig (settings) are used as they are.
    val keyNotificationRepository by lazy {
        // Shared by autoTextPresenter, notificationMenuTracker and keyNavigationPresenter, and
        // handed out as keyNotificationPresenter().
        app.keyboard.presenter.KeyNotificationRepository(localDataRepository, analyticsHub, keyIndicatorManager, remoteConfig, gson)
    }
    // Handed out as keyShippingCostPresenter() and passed to keyNavigationPresenter, so both see
    // one instance.
    val shippingCostRepository by lazy {
        app.keyboard.presenter.ShippingCostRepository(localDataRepository, analyticsHub, keyIndicatorManager)
    }
    // Builds an AutoTextDataLoader of its own, separate from the one inside loginDataCoordinator.
    val autoTextInteractor by lazy {
        app.autotext.AutoTextInteractor(
            io.zalvovia.prismtouch.settings.autotext.data.AutoTextDataLoader(localDataRepository, serverRequestManager),
            localDataRepository, serverRequestManager, analyticsHub
        )
    }
    // Returned by keyAutoTextPresenter() and passed into keyNavigationPresenter.
    val autoTextPresenter by lazy {
        app.keyboard.presenter.AutoTextPresenter(
            autoTextInteractor, localDataRepository, analyticsHub, keyIndicatorManager, keyNotificationRepository
        )
    }
    // Returned by keyMorePresenter().
    val notificationMenuTracker by lazy {
        app.keyboard.presenter.NotificationMenuTracker(keyNotificationRepository, localDataRepository, analyticsHub)
    }
    // Gathers the other keyboard objects. Reading it first also builds the invoice helper,
    // shipping cost repository, auto-text presenter and pending-trx presenter if none of them has
    // been read yet.
    val keyNavigationPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyNavigationPresenter(
            analyticsHub, invoiceKeyboardHelper, shippingCostRepository, autoTextPresenter, keyPendingTrxPresenter,
            keyNotificationRepository, localDataRepository
        )
    }
    // Built from gson and remoteConfig. Shared by the tutorial deep link providers,
    // prismTouchPresenter, the dashboard's PostRegistrationTransformer and the tutorial
    // processors.
    val tutorialRepository by lazy { app.tutorial3.TutorialRepository(gson, remoteConfig) }
    // Shared by prismTouchPresenter, gettingStartedUseCase, the dashboard's LoadMideZaProcessor,
    // every MideZa activation view model and the onboarding worker through loadActivation().
    val mideZaActivationRepository by lazy {
        mideza.MideZaActivationRepository(serverRequestManager, localDataRepository, mideZaRemoteConfig)
    }
    // Uses a new AppProviders() for the fused location client rather than the appProviders field.
    // Returned by prismTouchPresenter(), providePresenter() and the presenter property, and passed
    // into LoadShippingCostProcessor.
    val prismTouchPresenter by lazy {
        io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter(
            localDataRepository, serverRequestManager, analyticsHub, jobManager, workManager,
            shippingLabelBatchViewModel, app.util.LocationSource(app.util.AppProviders().createFusedLocationClient(context)),
            shippingPromotionManager, tutorialRepository, mideZaRemoteConfig, mideZaActivationRepository, gson,
            shipping.display.ShippingInfoFormatter
        )
    }
    val invoiceFormatSettings by lazy { app.settings.InvoiceFormatSettings(localDataRepository, analyticsHub) }
    val keyboardSettingsTracker by lazy { keyboard.settings.KeyboardSettingsTracker(localDataRepository, analyticsHub) }
    // Handed out by editTransactionPresenter(); it shares shippingLabelBatchViewModel with
    // transactionPresenter.
    val editTransactionPresenter by lazy {
        io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter(
            localDataRepository, serverRequestManager, analyticsHub, io.zalvovia.prismtouch.base.utils.TransactionUtils,
            shippingLabelBatchViewModel, mideZaRemoteConfig
        )
    }

    // Each of these returns a lazy, so repeated calls give the same instance and the first call
    // may build its whole dependency chain.
    override fun keyAutoTextPresenter() = autoTextPresenter
    override fun keyInvoicePresenter() = invoiceKeyboardHelper
    override fun keyMorePresenter() = notificationMenuTracker
    override fun keyNavigationPresenter() = keyNavigationPresenter
    override fun keyNotificationPresenter() = keyNotificationRepository
    override fun keyPendingTrxPresenter() = keyPendingTrxPresenter
    override fun keyShippingCostPresenter() = shippingCostRepository
    override fun prismTouchPresenter() = prismTouchPresenter
    override fun transactionPresenter() = transactionPresenter
    // A property and a function may both be named presenter in Kotlin. This property answers with
    // prismTouchPresenter, while presenter() near the end answers with transactionPresenter.
    override val presenter
        get() = prismTouchPresenter
    // Returns autoTextInteractor, not the autoTextPresenter lazy; keyAutoTextPresenter() is the
    // method that returns autoTextPresenter.
    override fun autoTextPresenter() = autoTextInteractor
    override fun providePresenter() = prismTouchPresenter
    override fun editTransactionPresenter() = editTransactionPresenter


    // The promotions job gets the same manager that transactionPresenter and prismTouchPresenter
    // hold.
    override fun getPromotions(): shipping.promotions.ShippingPromotionManager = shippingPromotionManager

    // Push messages and support chat
    val supportChatManager by lazy {
        // inject(app) reads this, so it exists from application injection onwards. It shares
        // fcmTokenRegistrar and cleverTapManager with the login and analytics objects.
        app.support.SupportChatManager(
            context, localDataRepository, serverRequestManager, analyticsHub, fcmTokenRegistrar, cleverTapManager
        )
    }

    // The same instance that the application receives as its tracking handler.
    override fun supportPresenter(): app.support.SupportChatManager = supportChatManager

    // Each call overwrites the service's five fields with the shared objects. Reading
    // transactionPresenter here may build its full graph inside the messaging service.
    override fun injectMyFirebaseMessagingService(
        myFirebaseMessagingService: io.zalvovia.prismtouch.notification.fcm.MyFirebaseMessagingService
    ) {
        // The pushed transaction has the server's snake_case keys.
        myFirebaseMessagingService.gson = snakeCaseGson
        myFirebaseMessagingService.transactionPresenter = transactionPresenter
        myFirebaseMessagingService.supportPresenter = supportChatManager
        myFirebaseMessagingService.localRequestManager = localDataRepository
        myFirebaseMessagingService.analyticsManager = analyticsHub
    }

    // Shared by the view models' processors below.
    val inboxDataSource by lazy { app.inbox.CleverTapInboxManager(context, cleverTapManager.cleverTapApi) }
    // Takes the updateTypeLoader lazy, not the one held by forceUpdateController. Shared by the
    // dashboard transformers of each DashboardViewModel.
    val dashboardRepository by lazy {
        dashboard.DashboardRepository(
            localDataRepository, inboxDataSource, remoteConfig, gson, keyIndicatorManager, serverRequestManager,
            updateTypeLoader
        )
    }
    // Wraps phoneNumberUtil. Four of the OTP view model's transformers share it.
    val phoneNumberFormatter by lazy { app.util.PhoneNumberFormatter(phoneNumberUtil) }
    // Read here only by the OTP view model's transformers.
    val authRepository by lazy { login.auth.AuthRepository(serverRequestManager) }
    // Shared by the three processors of every ZalvoNorCreatedViewModel, so printing and skipping
    // act on one object across all such view models.
    val zalvoNorRequests by lazy { app.shipping.ZalvoNorRequests(localDataRepository) }
    // Read by the dashboard's GettingStartedTransformer and by both data transformers of the
    // getting-started view model, so the two screens use one use case.
    val gettingStartedUseCase by lazy {
        app.gettingstarted.domain.GettingStartedUseCase(
            localDataRepository, serverRequestManager, keyboardActivationRepository, mideZaActivationRepository
        )
    }
    // Separate from the ShippingProviderManager inside loginDataCoordinator. Feeds
    // shippingProvidersViewModel, which storePresenter takes.
    val shippingProviderManager by lazy { shipping.providers.ShippingProviderManager(localDataRepository, serverRequestManager) }
    val shippingProvidersViewModel by lazy {
        shipping.settings.ShippingProvidersViewModel(shippingProviderManager, localDataRepository, serverRequestManager, analyticsHub)
    }
    // Returned by storePresenter() and passed to the dashboard's LoadMideZaProcessor.
    val storePresenter by lazy {
        io.zalvovia.prismtouch.settings.store.presenter.StorePresenter(
            localDataRepository, shippingProvidersViewModel, serverRequestManager, analyticsHub, remoteConfig, gson
        )
    }
    // Shared by LoadShippingCostProcessor and OpenZalvoNorProcessor in every
    // ShippingCostResultViewModel.
    val shippingCostResultRepository by lazy { shippingdata.ShippingCostResultRepository(context, gson, localDataRepository) }

    /**
     * The view models that activities and fragments ask Hilt's factory for, by class name. Each is
     * made when asked, with the shared objects above.
     */
    fun viewModelProviders(handle: androidx.lifecycle.SavedStateHandle): Map<String, Provider<ViewModel>> =
        mapOf(
            io.zalvovia.prismtouch.campaign.sbbr.presentation.SbbrViewModel::class.java.name to Provider<ViewModel> {
                // Each Provider body runs on every get(), so every request builds a new view model
                // with new processors and subjects, while the lazies it reads stay shared. The
                // SbbrRepository here is also new for each view model.
                io.zalvovia.prismtouch.campaign.sbbr.presentation.SbbrViewModel(
                    app.bririnex.mvi.SbbrActionProcessor(
                        app.bririnex.mvi.SbbrInitialProcessor(
                            analyticsHub,
                            io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrRepository(
                                remoteConfig,
                                gson
                            )
                        )
                    ),
                    PublishSubject.create(),
                    events.EventSubjects().newStateSubject()
                )
            },
            io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpViewModel::class.java.name to Provider<ViewModel> {
                // The six transformers are new per view model but draw on the shared
                // authRepository, phoneNumberFormatter and loginDataSaver. VerifyOtpTransformer
                // also shares loginDataCoordinator with emailLoginPresenter.
                io.zalvovia.prismtouch.verifyotp.presentation.VerifyOtpViewModel(
                    app.verifyotp.VerifyOtpActionTransformer(
                        app.verifyotp.LoginCancelTransformer(analyticsHub, phoneNumberFormatter),
                        app.verifyotp.FormatPhoneTransformer(phoneNumberFormatter),
                        app.verifyotp.VerifyOtpTransformer(
                            analyticsHub,
                            authRepository,
                            loginDataSaver,
                            loginDataCoordinator,
                            phoneNumberFormatter
                        ),
                        app.verifyotp.RequestOtpProcessor(analyticsHub, authRepository, phoneNumberFormatter),
                        app.verifyotp.OpenHelpTransformer(),
                        app.verifyotp.ReadOtpSmsProcessor(authRepository)
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            },
            io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedViewModel::class.java.name to Provider<ViewModel> {
                // All three processors receive the shared zalvoNorRequests lazy, and the two print
                // processors also get analyticsHub.
                io.zalvovia.prismtouch.shipping.booking.created.presentation.ZalvoNorCreatedViewModel(
                    shipping.booking.print.ZalvoNorProcessor(
                        shipping.booking.print.ShowContentProcessor(context, zalvoNorRequests),
                        shipping.booking.print.SkipPrintShippingLabelProcessor(
                            zalvoNorRequests,
                            analyticsHub
                        ),
                        shipping.booking.print.DoPrintShippingLabelProcessor(zalvoNorRequests, analyticsHub)
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            },
            io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultViewModel::class.java.name to Provider<ViewModel> {
                // LoadShippingCostProcessor reads prismTouchPresenter, so opening this screen
                // builds the whole keyboard presenter graph if nothing has built it before.
                io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultViewModel(
                    shippingcost.ShippingCostActions(
                        shippingcost.LoadShippingCostProcessor(
                            context,
                            prismTouchPresenter,
                            analyticsHub,
                            shippingCostResultRepository
                        ),
                        shippingcost.SelectShippingCostProcessor(context),
                        shippingcost.OpenZalvoNorProcessor(
                            context,
                            shippingCostResultRepository,
                            analyticsHub
                        )
                    ),
                    app.events2.EventSubjectFactory().createEventSubject(),
                    app.events2.EventSubjectFactory().createStateSubject()
                )
            },
            io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardViewModel::class.java.name to Provider<ViewModel> {
                // The constructor arguments are positional, so DashboardProcessor's parameter
                // order must be matched whenever a transformer is added or removed. The
                // SolteFenRepository made here is separate from the one each SolteFenViewModel
                // builds. The subjects come from app.rx2.SubjectFactory.
                io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardViewModel(
                    app.dashboard3.DashboardProcessor(
                        app.dashboard3.PostRegistrationTransformer(
                            context,
                            localDataRepository,
                            supportChatManager,
                            messageTemplatePresenter,
                            startupJobScheduler,
                            analyticsHub,
                            fcmTokenRegistrar,
                            app.util.OnboardingRedMarks(localDataRepository),
                            tutorialRepository
                        ),
                        app.dashboard3.CheckUpdateMapper(dashboardRepository),
                        app.dashboard3.StorefrontTransformer(dashboardRepository, context),
                        app.dashboard3.OpenHelpTracker(analyticsHub),
                        app.dashboard3.OpenNotificationInboxTracker(analyticsHub),
                        app.dashboard3.OpenProfileTransformer(analyticsHub),
                        app.dashboard3.UnreadCountTransformer(dashboardRepository, context),
                        app.dashboard3.OpenMideZaSettingTransformer(),
                        app.dashboard3.LoadMideZaProcessor(mideZaActivationRepository, storePresenter),
                        app.dashboard3.PromoKeyNotificationTransformer(dashboardRepository),
                        app.dashboard3.PromoSelectionHandler(dashboardRepository, analyticsHub, context),
                        app.dashboard3.TrackSwipePromoTracker(analyticsHub),
                        app.dashboard3.CounterTransformer(dashboardRepository),
                        app.dashboard3.DashboardTransactionTransformer(analyticsHub),
                        app.dashboard3.RevenueLoader(dashboardRepository),
                        app.dashboard3.OpenStatisticTransformer(),
                        app.dashboard3.GettingStartedTransformer(gettingStartedUseCase, dashboardRepository),
                        app.dashboard3.OpenGettingStartedMapper(),
                        app.dashboard3.OpenShareTransformer(analyticsHub),
                        app.dashboard3.SolteFenStateMapper(
                            io.zalvovia.prismtouch.share.results.repository.SolteFenRepository(serverRequestManager, remoteConfig, gson),
                            context
                        ),
                        app.dashboard3.OnDestroyTransformer(analyticsHub),
                        app.dashboard3.OpenShippingTransformer(analyticsHub),
                        app.dashboard3.OpenCreateInvoiceTransformer(),
                        app.dashboard3.OpenAddAutoTextTransformer(),
                        app.dashboard3.CreateTransactionReportMapper()
                    ),
                    app.rx2.SubjectFactory().createEventSubject(),
                    app.rx2.SubjectFactory().createStateSubject()
                )
            },
            io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewModel::class.java.name to Provider<ViewModel> {
                // Both data transformers get gettingStartedUseCase, the object the dashboard's
                // GettingStartedTransformer also holds.
                io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewModel(
                    app.gettingstarted.transformers.GettingStartedProcessor(
                        app.gettingstarted.transformers.OpenGettingStartedTransformer(
                            gettingStartedUseCase,
                            analyticsHub
                        ),
                        app.gettingstarted.transformers.LoadGettingStartedTransformer(gettingStartedUseCase),
                        app.gettingstarted.transformers.KeyboardActivationMenuTransformer(analyticsHub),
                        app.gettingstarted.transformers.StoreProfileMenuProcessor(analyticsHub),
                        app.gettingstarted.transformers.OpenBankAccountMenuTransformer(analyticsHub),
                        app.gettingstarted.transformers.ShippingOriginMenuTransformer(analyticsHub),
                        app.gettingstarted.transformers.ActivityResultTransformer(),
                        app.gettingstarted.transformers.TutorialMenuProcessor(
                            tutorialRepository,
                            analyticsHub
                        ),
                        app.gettingstarted.transformers.UpgradePaymentMethodMenuTransformer(analyticsHub),
                        app.gettingstarted.transformers.EmailVerificationMenuTransformer(analyticsHub)
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            },
            io.zalvovia.prismtouch.keyboard.permission.presentation.KeyPermissionViewModel::class.java.name to Provider<ViewModel> {
                // KeyboardUtils is passed as an object. The subjects come from
                // app.events.RxSubjectFactory rather than PublishSubject.create().
                io.zalvovia.prismtouch.keyboard.permission.presentation.KeyPermissionViewModel(
                    app.permission.PermissionFlowProcessor(
                        app.permission.InitialPermissionProcessor(),
                        app.permission.PermissionStatusProcessor(context, app.keyboard.util.KeyboardUtils),
                        app.permission.OverlayRequestProcessor(),
                        app.permission.OverlayDialogResultProcessor(analyticsHub),
                        app.permission.OverlayRequestResultProcessor(
                            context,
                            app.keyboard.util.KeyboardUtils,
                            analyticsHub
                        ),
                        app.permission.ReadContactRequestProcessor(),
                        app.permission.ReadContactResultProcessor(analyticsHub)
                    ),
                    app.events.RxSubjectFactory().createActionSubject(),
                    app.events.RxSubjectFactory().createStateSubject()
                )
            },
            io.zalvovia.prismtouch.tutorial.presentation.TutorialViewModel::class.java.name to Provider<ViewModel> {
                // Each tutorial screen keeps its own position.
                val progress = app.tutorial3.TutorialProgress()
                // Like progress, utils is made once per view model and shared by the transformers
                // that take it.
                val utils = tutorial.TutorialUtils()
                io.zalvovia.prismtouch.tutorial.presentation.TutorialViewModel(
                    app.tutorial2.TutorialActionRouter(
                        app.tutorial2.InitialTransformer(progress, utils, analyticsHub),
                        app.tutorial2.ClosePageTransformer(),
                        app.tutorial2.PositionTransformer(progress),
                        app.tutorial2.ResetTransformer(progress, utils),
                        app.tutorial2.CurrentPositionTransformer(progress),
                        app.tutorial2.ShowNextTransformer(progress, utils, analyticsHub),
                        app.tutorial2.LoadContentsTransformer(progress, utils),
                        app.tutorial2.HideHeaderTransformer()
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            },
            io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialViewModel::class.java.name to Provider<ViewModel> {
                // OpenZalvoNorTutorialProcessor gets a storage TutorialRepository built on
                // localDataRepository as well as the shared tutorialRepository. The two are
                // different classes with the same simple name.
                io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialViewModel(
                    app.tutorial.SupportTutorialProcessor(
                        app.tutorial.InitialTutorialProcessor(),
                        app.tutorial.OpenKeyboardTutorialProcessor(tutorialRepository),
                        app.tutorial.OpenAutoFillOrderTutorialProcessor(localDataRepository, tutorialRepository),
                        app.tutorial.OpenZalvoNorTutorialProcessor(
                            app.tutorialstorage.TutorialRepository(localDataRepository),
                            tutorialRepository
                        ),
                        app.tutorial.OpenWebViewTutorialProcessor(analyticsHub)
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            },
            io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewViewModel::class.java.name to Provider<ViewModel> {
                // One review repository per view model, shared by all of its booking transformers,
                // so anything they keep in it lasts only as long as that view model.
                val repository = io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository(
                    serverRequestManager, localDataRepository
                )
                // The two subjects come from two separate BookingEventSubjects instances.
                io.zalvovia.prismtouch.shipping.booking.review.presentation.ZalvoNorReviewViewModel(
                    app.booking.flow.BookingFlowProcessor(
                        app.booking.flow.BookingMethodTransformer(repository, gson),
                        app.booking.flow.BookingMethodSelector(context, repository, gson, analyticsHub),
                        app.booking.flow.BookingSummaryMapper(context, gson, repository),
                        app.booking.flow.PaymentListTransformer(context, repository),
                        app.booking.flow.BookShippingTransformer(repository, analyticsHub, gson),
                        app.booking.flow.SelectedBookingMethodTransformer(repository),
                        app.booking.flow.BookingMethodsTransformer(context, repository, gson),
                        app.booking.flow.BookingMethodSelectMethodProcessor(context, repository, gson),
                        app.booking.flow.PickupTimesTransformer(context, repository, gson),
                        app.booking.flow.PickupTimeLabelTransformer(context, repository),
                        app.booking.flow.BookingMethodSaveProcessor(context, repository),
                        app.booking.flow.BookShippingCancelTracker(repository, analyticsHub),
                        app.booking.flow.OnResumeProcessor()
                    ),
                    app.booking.BookingEventSubjects().paymentMethodSubject(),
                    app.booking.BookingEventSubjects().shippingActionSubject()
                )
            },
            io.zalvovia.prismtouch.share.results.presentation.SolteFenViewModel::class.java.name to Provider<ViewModel> {
                // Builds its own SolteFenRepository, separate from the one in each
                // DashboardViewModel.
                io.zalvovia.prismtouch.share.results.presentation.SolteFenViewModel(
                    app.soltefen.SolteFenProcessor(
                        app.soltefen.InitialProcessor(),
                        app.soltefen.ShowContentProcessor(
                            context,
                            io.zalvovia.prismtouch.share.results.repository.SolteFenRepository(serverRequestManager, remoteConfig, gson)
                        ),
                        app.soltefen.OpenSolteFenInfoProcessor(),
                        app.soltefen.OpenBannerDetailProcessor(),
                        app.soltefen.OpenSeasonalProgramDetailProcessor(),
                        app.soltefen.OpenShareSellyScreenProcessor(analyticsHub)
                    ),
                    rx.SubjectFactory().createIntentSubject(),
                    rx.SubjectFactory().createViewStateSubject()
                )
            },
            io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationViewModel::class.java.name to Provider<ViewModel> {
                // Unlike the review screen's repository, this one is the shared lazy, so every
                // activation view model, the dashboard and the onboarding worker work through one
                // object.
                val repository = mideZaActivationRepository
                // A new IoSchedulerProvider per view model, passed to each transformer that takes
                // schedulers.
                val schedulers = app.util.IoSchedulerProvider()
                // This is the last entry of mapOf. The + after it adds
                // midtransActivationViewModelProviders(), and Kotlin's map plus lets the
                // right-hand map win on a duplicate key, so an entry there with the same class
                // name would replace one from this list.
                io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationViewModel(
                    app.payment.flow.MideZaActivationFlow(
                        app.payment.flow.BenefitInitialTransformer(),
                        app.payment.flow.MideZaActivationProcessor(context, repository, schedulers, analyticsHub),
                        app.payment.flow.UploadIdsScreenTransformer(),
                        app.payment.flow.UpgradeToBankAccountProcessor(),
                        app.payment.flow.LearnMoreTransformer(context, repository),
                        app.payment.flow.MideZaOpenTransformer(context, repository, analyticsHub),
                        app.payment.flow.SelectKtpPhotoTransformer(),
                        app.payment.flow.LaunchCameraProcessor(context),
                        app.payment.flow.ImagePickResultTransformer(context),
                        app.payment.flow.CropPhotoTransformer(context),
                        app.payment.flow.CropResultTransformer(),
                        app.payment.flow.IdCardUploadTransformer(context, repository, schedulers, analyticsHub, gson),
                        app.payment.flow.DeleteKtpPhotoTransformer(),
                        app.payment.flow.ToggleStateTransformer(),
                        app.payment.flow.KtpValidationTransformer(context, analyticsHub),
                        app.payment.flow.MideZaActivationTransformer2(context, repository, schedulers, analyticsHub),
                        app.payment.flow.BankAccountListTransformer(localDataRepository, analyticsHub),
                        app.payment.flow.SelectBankAccountTransformer2(context, repository, analyticsHub),
                        app.payment.flow.AddAccountTransformer(),
                        app.payment.flow.BankSearchTransformer(serverRequestManager, localDataRepository),
                        app.payment.flow.SelectBankProcessor(),
                        app.payment.flow.BankAccountValidationProcessor(context, analyticsHub),
                        app.payment.flow.PayoutBankActivationTransformer(repository, analyticsHub),
                        app.payment.flow.PaymentStatusTransformer(),
                        app.payment.flow.ActivationRequestTransformer(context, repository, schedulers, analyticsHub),
                        app.payment.flow.BankAccountConfirmTransformer(),
                        app.payment.flow.ActivationCompletedTransformer(workManager, analyticsHub, repository),
                        app.payment.flow.TutorialLinkTransformer(analyticsHub),
                        app.payment.flow.DetailTransformer(),
                        app.payment.flow.MidtransKycTransformer(midtransPaymentPresenter, analyticsHub),
                        app.payment.flow.RejectedEmailTransformer(context, localDataRepository),
                        app.payment.flow.SelectBankAccountTransformer(repository, analyticsHub),
                        app.payment.flow.OpenLinkTransformer(analyticsHub),
                        app.payment.flow.BackButtonTransformer(analyticsHub)
                    ),
                    PublishSubject.create(),
                    PublishSubject.create()
                )
            }
        ) + midtransActivationViewModelProviders()

    // Deep link handlers
    override fun provideRemoteConfig(): mideza.MideZaRemoteConfig = mideZaRemoteConfig

    // provideTutorialRepository and provideTutorialConfig are two interface methods that both
    // return the same tutorialRepository.
    override fun provideTutorialRepository(): app.tutorial3.TutorialRepository = tutorialRepository

    override fun provideTutorialConfig(): app.tutorial3.TutorialRepository = tutorialRepository

    // Takes transactionPresenter, so building it also builds the full transaction graph. It shares
    // customersRepository with customerListPresenter.
    val customerDetailsPresenter by lazy {
        io.zalvovia.prismtouch.customer.details.presenter.CustomerDetailsPresenter(
            localDataRepository, customersRepository, transactionPresenter, analyticsHub
        )
    }

    // An empty set supplies no value for Hilt's fragment getContext fix flag, so Hilt's own
    // default applies.
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    // Transactions: the entry points of the start-up jobs StartupJobScheduler queues.
    override fun storePresenter() = storePresenter
    // Not lazy: each call builds a new UserDataLoader, so two calls give two loaders.
    override fun userDataLoader() =
        io.zalvovia.prismtouch.settings.user.data.UserDataLoader(localDataRepository, serverRequestManager)
    // Also built on every call, each time with a new ShippingOriginDataLoader, unlike
    // storePresenter() and productListPresenter(), which return shared lazies.
    override fun shippingPresenter() = shipping.settings.ShippingOriginViewModel(
        io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader(localDataRepository, serverRequestManager),
        localDataRepository, serverRequestManager, analyticsHub
    )
    override fun productListPresenter() = productListPresenter
    // The local transaction table's type converters and the order list's rows.
    override fun provideGson(): com.google.gson.Gson = gson
    // Answers with the shared transactionPresenter, while the presenter property above answers
    // with prismTouchPresenter.
    override fun presenter() = transactionPresenter
    // The Midtrans status and activation jobs
    override fun getPresenter(): io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter =
        midtransPaymentPresenter
    // The MideZa onboarding worker's entry point.
    override fun loadActivation() = mideZaActivationRepository
}
