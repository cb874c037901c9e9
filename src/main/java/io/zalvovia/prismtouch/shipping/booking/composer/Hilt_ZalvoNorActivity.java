package io.zalvovia.prismtouch.shipping.booking.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import wk.ZalvoNorInjector;

/**
 * ZalvoNorActivity fields stay unset until the context-available callback registered in the
 * constructor runs inject().
 */
public abstract class Hilt_ZalvoNorActivity extends BaseActivity {
   public boolean injected35 = false;

   public Hilt_ZalvoNorActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ZalvoNorActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      // Repeat calls return immediately. The cast to ZalvoNorActivity only succeeds when
      // this is that concrete subclass.
      if (!this.injected35) {
         this.injected35 = true;
         ((ZalvoNorInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ZalvoNorActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
