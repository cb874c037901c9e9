/*
 * Gives InboxDetailActivity its dependencies: inject() takes the activity's generated component,
 * casts it to InboxDetailActivityInjector and passes the activity, cast to InboxDetailActivity, to
 * that injector.
 */
package io.zalvovia.prismtouch.inbox.composer;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.inbox.InboxDetailActivityInjector;

/**
 * InboxDetailActivity fields are filled once, on the context-available callback that BaseActivity's base
 * registers.
 */
public abstract class Hilt_InboxDetailActivity extends BaseActivity {
   /**
    * False until the first inject() call sets it; while it is true, inject() skips the injection.
    */
   public boolean injectedInboxDetailActivity = false;

   @Override
   public void inject() {
      if (!this.injectedInboxDetailActivity) {
         // The flag is raised before the component call, so later calls return without injecting.
         this.injectedInboxDetailActivity = true;
         ((InboxDetailActivityInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInboxDetailActivity((InboxDetailActivity)UnsafeCasts.unsafeCast(this));
      }
   }
}
