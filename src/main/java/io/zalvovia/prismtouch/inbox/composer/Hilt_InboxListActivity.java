/*
 * Gives InboxListActivity its dependencies: inject() takes the activity's generated component,
 * casts it to InboxListActivityInjector and passes the activity, cast to InboxListActivity, to
 * that injector.
 */
package io.zalvovia.prismtouch.inbox.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.inbox.InboxListActivityInjector;

/**
 * InboxListActivity fields are filled once, on the context-available callback that BaseActivity's base
 * registers.
 */
public abstract class Hilt_InboxListActivity extends BaseActivity {
   /**
    * False until the first inject() call sets it; while it is true, inject() skips the injection.
    */
   public boolean injectedInboxListActivity = false;

   @Override
   public void inject() {
      if (!this.injectedInboxListActivity) {
         // The flag is raised before the component call, so later calls return without injecting.
         this.injectedInboxListActivity = true;
         ((InboxListActivityInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInboxListActivity((InboxListActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}
