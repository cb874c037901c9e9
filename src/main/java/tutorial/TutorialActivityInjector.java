package tutorial;

import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity;

/**
 * Implemented by the activity component that sets the @Inject fields of TutorialActivity.
 */
public interface TutorialActivityInjector {
    void injectTutorialActivity(TutorialActivity tutorialActivity);
}
