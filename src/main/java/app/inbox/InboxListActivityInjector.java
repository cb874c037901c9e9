package app.inbox;

import io.zalvovia.prismtouch.inbox.composer.InboxListActivity;

/**
 * Implemented by the activity component that sets the @Inject fields of InboxListActivity.
 */
public interface InboxListActivityInjector {
    void injectInboxListActivity(InboxListActivity inboxListActivity);
}
