/*
 * For a logged-in user, loads a TutorialRepository through an entry point, marks the
 * autofill-order tutorial as opened in local storage, then starts TutorialActivity with that
 * tutorial. The three steps in handle must stay in order, because buildTutorialIntent reads the
 * lateinit tutorialRemoteConfig.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.tutorial3.TutorialRepository
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

class TutorialHandler : DeeplinkHandler() {

    /**
     * Assigned only by injectTutorialRemoteConfig; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tutorialRemoteConfig: TutorialRepository

    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }
        injectTutorialRemoteConfig()
        enableAutoFillOrderConfig(localRequestManager)
        openTutorial(context)
    }

    /**
     * Needs injection first; the tutorial entity is fetched when the intent is built.
     */
    fun buildTutorialIntent(context: Context): Intent {
        val autoFillOrderTutorialEntity = tutorialRemoteConfig.getAutoFillOrderTutorial()
        val tutorialExtra = TutorialActivityExtra("Dashboard", autoFillOrderTutorialEntity)
        return TutorialActivity.newIntent(context, tutorialExtra)
    }

    fun enableAutoFillOrderConfig(localRequestManager: LocalDataRepository) {
        val autoFillOrderConfig = localRequestManager.autoFillOrderConfig
        // Saved before the tutorial screen starts, so hasOpenTutorial is already stored as true
        // even if the launch then fails.
        val autoFillOrderConfigEnabled = autoFillOrderConfig.copy(hasOpenTutorial = true)
        localRequestManager.saveAutoFillOrderConfig(autoFillOrderConfigEnabled)
    }

    fun injectTutorialRemoteConfig() {
        // Resolved from the application instance rather than the passed context, so no activity
        // cast is needed here, unlike TalkToUsHandler.
        tutorialRemoteConfig = EntryPointAccessor.fromContext(
            PrismTouchApplication.getInstance(),
            TutorialConfigProvider::class.java
        ).provideTutorialConfig()
    }

    fun openTutorial(context: Context) {
        startWithBackStack(context, buildTutorialIntent(context))
    }

    interface TutorialConfigProvider {
        fun provideTutorialConfig(): TutorialRepository
    }
}
