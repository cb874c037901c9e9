/*
 * Injects ShippingLocationPickerActivity through its generated component once a Context is
 * available. The constructor only registers the listener; the listener's callback is what triggers
 * inject().
 */
package io.zalvovia.prismtouch.settings.shipping.composer;

import android.content.Context;

import dk.ShippingLocationPickerInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShippingLocationPickerActivity extends BaseActivity {
   /**
    * Becomes true on the first inject() call and is never cleared in this class, so injection
    * happens at most once per instance.
    */
   public boolean injected25 = false;

   public Hilt_ShippingLocationPickerActivity() {
      this.registerContextListener25();
   }

   private void registerContextListener25() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            // Delegates to the overridable inject(), so an override in a subclass also runs from
            // this callback.
            Hilt_ShippingLocationPickerActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected25) {
         this.injected25 = true;
         ((ShippingLocationPickerInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ShippingLocationPickerActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
