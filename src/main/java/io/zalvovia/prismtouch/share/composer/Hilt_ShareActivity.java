/*
 * Fills ShareActivity's injected fields once its Context is ready. The constructor sets up the
 * listener, and inject() routes through GeneratedComponentManagerHolder to ShareInjector.
 */
package io.zalvovia.prismtouch.share.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import qk.ShareInjector;

public abstract class Hilt_ShareActivity extends BaseActivity {
   public boolean injected33 = false;

   public Hilt_ShareActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            // Routed through the overridable inject(), so a subclass override also runs here.
            Hilt_ShareActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected33) {
         // Set first, so a second call, including one made during injection, is skipped.
         this.injected33 = true;
         ((ShareInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ShareActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
