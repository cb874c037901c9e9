/*
 * Opens the tutorial over the dashboard for users with a stored ID, after marking in local storage
 * that the tutorial has been opened. The order in handle matters: the remote config must be
 * injected before createTutorialIntent reads the lateinit field, and the stored flag is saved
 * before the screen starts. Users without an ID go to login with the URI as the source.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.tutorial3.TutorialRepository
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ZalvoNorConfig
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

class TutorialDeeplinkHandler : DeeplinkHandler() {
    lateinit var tutorialRemoteConfig: TutorialRepository

    override fun handle(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        if (localRequestManager.hasUserId()) {
            injectTutorialRemoteConfig()
            enableZalvoNorTutorial(localRequestManager)
            openTutorial(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    /**
     * Reads the stored config, copies it with hasOpenTutorial set to true and saves the copy back,
     * so other fields keep their stored values.
     */
    fun enableZalvoNorTutorial(localRequestManager: LocalDataRepository) {
        val currentConfig: ZalvoNorConfig = localRequestManager.getZalvoNorConfig()
        localRequestManager.saveZalvoNorConfig(
            currentConfig.copy(hasOpenTutorial = true)
        )
    }

    fun injectTutorialRemoteConfig() {
        val entryPoint = EntryPointAccessor.fromContext(
            PrismTouchApplication.appContext,
            TutorialRemoteConfigProvider::class.java
        )
        tutorialRemoteConfig = entryPoint.provideTutorialConfig()
    }

    fun openTutorial(context: Context) {
        startWithBackStack(context, createTutorialIntent(context))
    }

    /**
     * Passes a fixed Dashboard label together with the tutorial data read from the injected remote
     * config.
     */
    fun createTutorialIntent(context: Context): Intent =
        TutorialActivity.newIntent(
            context,
            TutorialActivityExtra(
                "Dashboard",
                tutorialRemoteConfig.getZalvoNorTutorial()
            )
        )

    interface TutorialRemoteConfigProvider {
        fun provideTutorialConfig(): TutorialRepository
    }
}
