/*
 * Supplies dependencies to ShippingWeightActivity, an EditModeActivity, by calling
 * ShippingWeightInjector from inject(). inject() is triggered by a context-available listener that
 * the constructor adds.
 */
package io.zalvovia.prismtouch.settings.shipping.composer;

import android.content.Context;

import dk.ShippingWeightInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.view.EditModeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShippingWeightActivity extends EditModeActivity {
   public boolean injected28 = false;

   public Hilt_ShippingWeightActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ShippingWeightActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      // Only the first call reaches the component; once injected28 is true, inject() does nothing.
      if (!this.injected28) {
         // Raised before the injector call, so a failing injection is not retried.
         this.injected28 = true;
         ((ShippingWeightInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ShippingWeightActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
