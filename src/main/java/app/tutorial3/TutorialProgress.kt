/*
 * Holds one tutorial and a mutable page index. Until setTutorial is called, contents is empty and
 * title is blank. setTutorial does not change index.
 */
package app.tutorial3

import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity

class TutorialProgress {
    var index: Int = 0

    private var tutorial: TutorialEntity? = null

    val contents: List<TutorialContentEntity> get() = tutorial?.contents.orEmpty()

    val title: String get() = tutorial?.name.orEmpty()

    fun setTutorial(tutorialEntity: TutorialEntity) {
        tutorial = tutorialEntity
    }
}
