package io.zalvovia.prismtouch.notification.fcm;

/**
 * Implemented by the application component, which sets the @Inject fields of the messaging
 * service.
 */
public interface MyFirebaseMessagingServiceInjector {
    void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
