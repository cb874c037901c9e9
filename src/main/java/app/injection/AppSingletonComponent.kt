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
    io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard.PrismTouchKeyboardComponent,
    io.zalvovia.prismtouch.keyboard.calculator.view.CalculatorView.PresenterProvider,
    io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardView.PrismTouchPresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostCalculatorView.PrismTouchPresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.AddAutoTextView.AutoTextPresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountView.PresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemsSelectionView.PrismTouchPresenterProvider,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceGeneratorView.PresenterEntryPoint,
    io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView.EditTransactionPresenterProvider,
    app.keyboard.util.KeyboardUtils.KeyboardComponent {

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
    val jobManager by lazy { JobManagerProvider().createJobManager(context) }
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
    val serverRequestManager by lazy { ServerRequestManager(serverApi, localDataRepository) }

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

    override fun inject(app: PrismTouchApplication) {
        ApplicationFieldSetters.setRequestHandler(
            app, install.referrer2.InstallReferrerHandler(localDataRepository, install.referrer.InstallReferrerFactory().createReferrerClient(context))
        )
        ApplicationFieldSetters.setTrackingHandler(app, app.support.SupportChatManager(
                context, localDataRepository, serverRequestManager, analyticsHub, fcmTokenRegistrar, cleverTapManager
            ))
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
}
