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
    session.logout.SessionLogoutManager.LogoutDependencies {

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
    val keyboardActivationRepository by lazy { app.dependency.DependencyFactory(context) }
    val loginDataSaver by lazy {
        io.zalvovia.prismtouch.login.data.LoginDataSaver(localDataRepository, analyticsHub, fcmTokenRegistrar)
    }

    override fun serverRequestManager(): ServerRequestManager = serverRequestManager
    override val analytics: AnalyticsHub get() = analyticsHub
    override fun localRequestManager(): LocalDataRepository = localDataRepository
}
