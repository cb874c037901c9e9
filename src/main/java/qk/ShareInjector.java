package qk;

import io.zalvovia.prismtouch.share.composer.ShareActivity;

/**
 * Implemented by the activity component that sets the @Inject fields of ShareActivity.
 */
public interface ShareInjector {
    void inject(ShareActivity shareActivity);
}
