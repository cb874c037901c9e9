/*
 * Prepares SettingsStoreActivity, an EditModeActivity, for injection by registering a listener at
 * construction that runs inject() once a Context is attached. inject() then asks the generated
 * component, as SettingsStoreInjector, to populate the activity.
 */
package io.zalvovia.prismtouch.settings.store.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ik.SettingsStoreInjector;

import io.zalvovia.prismtouch.base.view.EditModeActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsStoreActivity extends EditModeActivity {
   public boolean injected30 = false;

   public Hilt_SettingsStoreActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SettingsStoreActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected30) {
         // The guard is set ahead of the component call, so a failing injection leaves the flag
         // true and is not attempted again.
         this.injected30 = true;
         ((SettingsStoreInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsStoreActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
