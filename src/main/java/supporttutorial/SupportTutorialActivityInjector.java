package supporttutorial;

import io.zalvovia.prismtouch.support.tutorial.presentation.SupportTutorialActivity;

/**
 * Implemented by the activity component that sets the @Inject fields of SupportTutorialActivity.
 */
public interface SupportTutorialActivityInjector {
    void injectSupportTutorialActivity(SupportTutorialActivity supportTutorialActivity);
}
