/*
 * Injects ResetStoreActivity once its Context becomes available. The constructor adds a listener,
 * and the listener calls inject(). inject() reads the generated component through
 * GeneratedComponentManager and passes the activity to ResetStoreInjector.
 */
package io.zalvovia.prismtouch.settings.store.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ik.ResetStoreInjector;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ResetStoreActivity extends BaseActivity {
   public boolean injected29 = false;

   public Hilt_ResetStoreActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ResetStoreActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected29) {
         // Marks injection as done first, so later calls from the listener, or from code holding
         // the activity, return without re-injecting.
         this.injected29 = true;
         ((ResetStoreInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ResetStoreActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
