/*
 * For each auto-fill order tutorial intent, this first records in local storage that the tutorial
 * was opened. It then fetches the tutorial content and wraps it in an
 * OpenAutoFillOrderTutorialResult. The storage write happens in doOnNext ahead of the maps, so the
 * flag is saved before the tutorial is loaded.
 */
package app.tutorial

import app.data.LocalDataRepository
import app.tutorial3.TutorialRepository
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenAutoFillOrderTutorialProcessor(
    private val localRequestManager: LocalDataRepository,
    private val tutorialRemoteConfig: TutorialRepository
) : ObservableTransformer<TutorialIntent.OpenAutoFillOrderIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent.OpenAutoFillOrderIntent>): ObservableSource<TutorialResult> {
        return upstream
            .doOnNext(::onTutorialRequested)
            .map(::loadAutoFillOrderTutorial)
            .map(::toAutoFillOrderTutorialResult)
    }

    private fun onTutorialRequested(intent: TutorialIntent.OpenAutoFillOrderIntent) {
        enableAutoFillOrder()
    }

    private fun loadAutoFillOrderTutorial(intent: TutorialIntent.OpenAutoFillOrderIntent): TutorialEntity =
        tutorialRemoteConfig.getAutoFillOrderTutorial()

    private fun toAutoFillOrderTutorialResult(entity: TutorialEntity) =
        TutorialResult.OpenAutoFillOrderTutorialResult(entity)

    /**
     * Reads the stored config and writes a copy back on every intent, so a repeated intent saves
     * the same true value again.
     */
    private fun enableAutoFillOrder() {
        val currentConfig = localRequestManager.autoFillOrderConfig
        // Only hasOpenTutorial changes; copy keeps every other field of the stored config.
        localRequestManager.saveAutoFillOrderConfig(currentConfig.copy(hasOpenTutorial = true))
    }
}
