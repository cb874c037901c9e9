/*
 * Defers field injection of ReminderSettingsActivity to the moment a Context exists. The
 * constructor registers a context-available listener, and that listener calls inject(). inject()
 * reaches the generated component through GeneratedComponentManagerHolder and asks it, as
 * ReminderSettingsInjector, to fill the activity.
 */
package io.zalvovia.prismtouch.settings.reminder.composer;

import ak.ReminderSettingsInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.zalvovia.prismtouch.base.composer.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReminderSettingsActivity extends BaseActivity {
   /**
    * Guard flag; false means injection has not started for this instance.
    */
   public boolean injected24 = false;

   public Hilt_ReminderSettingsActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_ReminderSettingsActivity.this.inject();
         }
      });
   }

   @Override
   public void inject() {
      if (!this.injected24) {
         // Set before the component call, so a nested or repeated inject() skips it and a throwing
         // call is not retried.
         this.injected24 = true;
         ((ReminderSettingsInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ReminderSettingsActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
