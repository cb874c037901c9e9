/*
 * Lists the states a tutorial page view can be in as a sealed hierarchy, so a when over them must
 * cover every case. Most states carry the page position. The load, restart, previous and showing
 * states also carry the content entity and a canRestart flag. Showing adds the page count and the
 * image URLs to preload, and has two forms, with and without a toast.
 */
package tutorial.ui

import mvi.MviViewState

import io.zalvovia.prismtouch.tutorial.presentation.ToastEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity

/**
 * Every page state is also a MviViewState, so it can be passed wherever one is expected.
 */
sealed class PageState : MviViewState {

    /**
     * Parameterless states are singletons, so they compare by identity.
     */
    object Closed : PageState()

    object Idle : PageState()
    object Loading : PageState()

    /**
     * position is open so that each subclass's constructor property overrides it, which keeps
     * position readable on any PageLoad without casting.
     */
    sealed class PageLoad(open val position: Int) : PageState() {
        /**
         * Carries only the position, with no content or restart flag.
         */
        data class ReachEnd(override val position: Int) : PageLoad(position)
        data class Load(
            override val position: Int,
            val tutorialContentEntity: TutorialContentEntity,
            val canRestart: Boolean
        ) : PageLoad(position)
    }

    data class Pause(val position: Int) : PageState()
    data class Resume(val position: Int) : PageState()

    data class Restart(
        val position: Int,
        val tutorialContentEntity: TutorialContentEntity,
        val canRestart: Boolean,
    ) : PageState()

    data class ShowPrev(
        val position: Int,
        val tutorialContentEntity: TutorialContentEntity,
        val canRestart: Boolean
    ) : PageState()

    /**
     * The base fields are open and overridden by both data subclasses, so their equals and copy
     * include these fields.
     */
    sealed class Showing(
        open val position: Int,
        open val size: Int,
        open val tutorialContentEntity: TutorialContentEntity,
        open val preLoadImageUrls: List<String>,
        open val canRestart: Boolean,
    ) : PageState() {
        /**
         * Holds the same fields as Default plus the toast to show, so two states that differ only
         * in the toast are not equal.
         */
        data class WithToast(
            override val position: Int,
            override val size: Int,
            override val tutorialContentEntity: TutorialContentEntity,
            override val preLoadImageUrls: List<String>,
            override val canRestart: Boolean,
            val toastEntity: ToastEntity,
        ) : Showing(
            position,
            size,
            tutorialContentEntity,
            preLoadImageUrls,
            canRestart
        )

        data class Default(
            override val position: Int,
            override val size: Int,
            override val tutorialContentEntity: TutorialContentEntity,
            override val preLoadImageUrls: List<String>,
            override val canRestart: Boolean,
        ) : Showing(
            position,
            size,
            tutorialContentEntity,
            preLoadImageUrls,
            canRestart
        )
    }
}
