/*
 * Wires ShippingProviderActivity for field injection. Construction registers a listener, and the
 * listener calls inject() once a Context is ready. inject() then obtains the generated component
 * and hands it the activity, cast to its concrete type.
 */
package io.zalvovia.prismtouch.settings.shipping.composer;

import android.content.Context;

import dk.ShippingProviderInjector;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShippingProviderActivity extends BaseActivity {
   public boolean injected27 = false;

   public Hilt_ShippingProviderActivity() {
      this.registerContextListener27();
   }

   private void registerContextListener27() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ShippingProviderActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      // The cast to ShippingProviderActivity below only succeeds when this object is that
      // subclass; any other subclass throws ClassCastException.
      if (!this.injected27) {
         this.injected27 = true;
         ((ShippingProviderInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ShippingProviderActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
