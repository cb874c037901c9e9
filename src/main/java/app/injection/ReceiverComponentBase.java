package app.injection;

import components.ReceiverComponentProvider;

import app.keyboard.binding.KeyboardAttachable;

import notificationreceiver.NotificationReceiverInjector;

/**
 * Only collects these interfaces, so a subclass must implement each one.
 */
public abstract class ReceiverComponentBase implements ReceiverComponentProvider, core.ComponentProvider, KeyboardAttachable,
        NotificationReceiverInjector {
}
