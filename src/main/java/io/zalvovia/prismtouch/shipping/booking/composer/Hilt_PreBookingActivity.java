/*
 * Injects PreBookingActivity through its generated component. The constructor adds a
 * context-available listener, and that listener's callback runs inject() when a Context becomes
 * available.
 */
package io.zalvovia.prismtouch.shipping.booking.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import wk.PreBookingInjector;

public abstract class Hilt_PreBookingActivity extends BaseActivity {
   public boolean injected34 = false;

   public Hilt_PreBookingActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_PreBookingActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected34) {
         // The flag is raised before calling PreBookingInjector, so repeat calls return
         // immediately and a thrown injection is not retried.
         this.injected34 = true;
         ((PreBookingInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((PreBookingActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
