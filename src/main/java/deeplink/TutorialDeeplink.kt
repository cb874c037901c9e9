/*
 * Opens the keyboard tutorial for a logged-in user, or login for anyone else. The
 * TutorialRepository comes from the application-wide Hilt component, fetched through the
 * application instance rather than the passed context. It must be fetched before the intent is
 * built, because createTutorialIntent reads its keyboard tutorial.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.tutorial3.TutorialRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra

class TutorialDeeplink : DeeplinkHandler() {

    /**
     * Assigned in initTutorialConfig on every logged-in handle call; reading it before then
     * throws.
     */
    lateinit var tutorialRemoteConfig: TutorialRepository

    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            initTutorialConfig()
            openTutorial(context)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun createTutorialIntent(context: Context): Intent {
        // The tutorial is opened with the fixed "Dashboard" string together with the keyboard
        // tutorial data from the repository.
        val tutorialExtra = TutorialActivityExtra(
            "Dashboard",
            tutorialRemoteConfig.getKeyboardTutorial()
        )
        return TutorialActivity.newIntent(context, tutorialExtra)
    }

    private fun initTutorialConfig() {
        tutorialRemoteConfig = EntryPointAccessor.fromContext(
            PrismTouchApplication.getInstance(),
            TutorialConfigProvider::class.java
        ).provideTutorialRepository()
    }

    private fun openTutorial(context: Context) {
        startWithBackStack(context, createTutorialIntent(context))
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TutorialConfigProvider {
        fun provideTutorialRepository(): TutorialRepository
    }
}
