/*
 * Abstract Hilt view-scoped component type. It joins the keyboard attach contract and the
 * notification receiver injector with the shared component provider.
 */
package app.injection;

import dagger.hilt.android.components.ViewComponent;

import app.keyboard.binding.KeyboardAttachable;

import notificationreceiver.NotificationReceiverInjector;

public abstract class ReceiverComponentBase implements ViewComponent, core.ComponentProvider, KeyboardAttachable,
        NotificationReceiverInjector {
}
