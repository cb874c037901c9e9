package io.zalvovia.prismtouch.inbox.composer;

import app.dashboard.view.HiltFragmentBase;
import app.inbox.InboxListFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Provides the implementation for {@code InboxListFragment} in the Hilt component hierarchy: the
 * shared fragment base, injecting through the inbox list's injector.
 */
public abstract class Hilt_InboxListFragment extends HiltFragmentBase {
    /**
     * Marked before injecting, so a second onAttach or a re-entrant call skips injection.
     */
    @Override
    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((InboxListFragmentInjector) generatedComponent()).injectInboxListFragment(UnsafeCasts.unsafeCast(this));
        }
    }
}
