/*
 * onCreate stores the instance for the static accessors, sets up DBFlow with a SqlCipherHelperImpl
 * open helper for PrismTouchDatabaseV2, injects the application's own fields from the singleton
 * component, and then starts the install-referrer flow. The companion exposes that same instance
 * and its application context under several names, so Kotlin property syntax and Java static calls
 * reach one value.
 */
package io.zalvovia.prismtouch.base

import android.app.Application
import android.content.Context
import app.injection.AppSingletonComponent
import app.injection.PrismTouchApplicationInjector
import app.support.SupportChatManager
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.internal.GeneratedComponentManager
import install.referrer2.InstallReferrerHandler
import io.zalvovia.prismtouch.datasource.local.dbflow.PrismTouchDatabaseV2
import io.zalvovia.prismtouch.datasource.local.dbflow.SqlCipherHelperImpl

/**
 * The application and the root of dependency injection: [generatedComponent] is the singleton
 * component that jobs, receivers, type converters and views reach through EntryPoints, and each
 * activity's component is made from it.
 */
open class PrismTouchApplication : Application(), GeneratedComponentManager<Any> {

    /** Set by app.injection.ApplicationFieldSetters. */
    internal lateinit var appInstallManager: InstallReferrerHandler

    /** Set by app.injection.ApplicationFieldSetters. */
    lateinit var supportPresenter: SupportChatManager

    /**
     * Built on first access, so generatedComponent() and the cast in onCreate use the same
     * instance.
     */
    private val component: AppSingletonComponent by lazy { AppSingletonComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        // Assigned first so the rest of onCreate can use instance and appContext; before this line
        // their lateinit read throws UninitializedPropertyAccessException.
        app = this
        super.onCreate()
        FlowManager.init(
            FlowConfig.Builder(this)
                .addDatabaseConfig(
                    DatabaseConfig.builder(PrismTouchDatabaseV2::class.java)
                        .openHelper { definition, listener -> SqlCipherHelperImpl(definition, listener) }
                        .build()
                )
                .build()
        )
        (component as PrismTouchApplicationInjector).inject(this)
        // Must follow the inject call, because appInstallManager is lateinit and unset before it.
        appInstallManager.startInstallReferrerFlow()
    }

    companion object {
        private lateinit var app: PrismTouchApplication

        val instance: PrismTouchApplication
            @JvmName("instanceValue") get() = app

        val appContext: Context
            @JvmName("appContextValue") get() = app.applicationContext

        @JvmStatic
        fun instance(): PrismTouchApplication = app

        @JvmStatic
        fun getInstance(): PrismTouchApplication = app

        @JvmStatic
        fun appContext(): Context = app.applicationContext

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext
    }
}
