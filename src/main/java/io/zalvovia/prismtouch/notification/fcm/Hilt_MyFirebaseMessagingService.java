package io.zalvovia.prismtouch.notification.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.internal.UnsafeCasts;

import io.zalvovia.prismtouch.base.PrismTouchApplication;

/**
 * MyFirebaseMessagingService fields are filled once, in onCreate before the service handles any
 * message, from the application's component.
 */
public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService {
   private boolean injected = false;

   @Override
   public void onCreate() {
      inject();
      super.onCreate();
   }

   protected void inject() {
      if (!injected) {
         injected = true;
         ((MyFirebaseMessagingServiceInjector) PrismTouchApplication.getInstance().generatedComponent())
               .injectMyFirebaseMessagingService((MyFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
      }
   }
}
