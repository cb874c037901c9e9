package app.inbox;

import io.zalvovia.prismtouch.inbox.composer.InboxListFragment;

/**
 * Implemented by the fragment component that sets the @Inject fields of InboxListFragment.
 */
public interface InboxListFragmentInjector {
    void injectInboxListFragment(InboxListFragment inboxListFragment);
}
