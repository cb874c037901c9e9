/*
 * Gives ChangePasswordActivity its dependencies once a Context is available. A context-available
 * listener invokes inject(), which fetches the generated component via GeneratedComponentManager,
 * casts it to ChangePasswordInjector and injects the activity.
 */
package io.zalvovia.prismtouch.settings.user.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import usersettings.ChangePasswordInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChangePasswordActivity extends BaseActivity {
   /**
    * Tracks whether inject() has already run for this instance; it starts false.
    */
   public boolean injected31 = false;

   public Hilt_ChangePasswordActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ChangePasswordActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      // Skips the injector when the flag is already set, so each instance is injected at most
      // once.
      if (!this.injected31) {
         this.injected31 = true;
         ((ChangePasswordInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ChangePasswordActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
