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
    io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob.SyncShippingStatusJobEntryPoint,
    io.zalvovia.prismtouch.promotions.domain.LoadShippingPromotionsJob.PromotionsSource {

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

    override fun serverRequestManager(): ServerRequestManager = serverRequestManager

    override fun getPromotions(): shipping.promotions.ShippingPromotionManager = shippingPromotionManager
}
