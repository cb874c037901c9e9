/*
 * Hooks ShippingOriginActivity, which is built on EditModeActivity, into injection. A
 * context-available listener set up at construction calls inject(). inject() casts the activity to
 * GeneratedComponentManagerHolder and passes it to ShippingOriginInjector.
 */
package io.zalvovia.prismtouch.settings.shipping.composer;

import android.content.Context;

import dk.ShippingOriginInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.view.EditModeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShippingOriginActivity extends EditModeActivity {
   public boolean injected26 = false;

   public Hilt_ShippingOriginActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ShippingOriginActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected26) {
         // The flag flips before the injector runs, so the body executes once even if inject() is
         // reached again from the listener or from elsewhere.
         this.injected26 = true;
         ((ShippingOriginInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ShippingOriginActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
