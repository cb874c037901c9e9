/*
 * Connects SettingsUserActivity, an EditModeActivity, to its generated component. The constructor
 * registers a listener, and when a Context becomes available the listener calls inject(). inject()
 * hands the activity to SettingsUserInjector.
 */
package io.zalvovia.prismtouch.settings.user.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.view.EditModeActivity;

import lk.SettingsUserInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsUserActivity extends EditModeActivity {
   public boolean injected32 = false;

   public Hilt_SettingsUserActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SettingsUserActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      // Runs at most once per instance. The cast throws ClassCastException if this activity does
      // not implement GeneratedComponentManager.
      if (!this.injected32) {
         // The flag goes up before the injector call, so if injection throws, the flag stays true
         // and a later inject() will not retry.
         this.injected32 = true;
         ((SettingsUserInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsUserActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
