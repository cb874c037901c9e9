package app.inbox;

import io.zalvovia.prismtouch.inbox.composer.InboxDetailActivity;

/**
 * Implemented by the activity component that sets the @Inject fields of InboxDetailActivity.
 */
public interface InboxDetailActivityInjector {
    void injectInboxDetailActivity(InboxDetailActivity inboxDetailActivity);
}
