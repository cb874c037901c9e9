/*
 * Static setters that inject presenter and helper objects into a SoftKeyboard by writing directly
 * to its public fields, one field per method. Each call overwrites whatever the field held before,
 * so calling a setter twice keeps only the last argument, and passing null clears the field. No
 * setter checks its arguments or whether the keyboard is already in use, so callers decide the
 * order and timing of injection.
 */
package app.keyboard.binding;

import app.keyboard.presenter.AutoTextPresenter;
import app.keyboard.presenter.InvoiceKeyboardHelper;
import app.keyboard.presenter.KeyNotificationRepository;
import app.keyboard.presenter.NotificationMenuTracker;
import app.keyboard.presenter.ShippingCostRepository;

import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter;
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard;
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyNavigationPresenter;
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter;
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter;

public final class KeyboardPresenterBinder {
    public static void setInputHandler(SoftKeyboard softKeyboard, AutoTextPresenter autoTextPresenter){
        // The AutoTextPresenter is stored in keyAutoTextPresenter.
        softKeyboard.keyAutoTextPresenter = autoTextPresenter;
    }

    public static void setKeyTapHandler(SoftKeyboard softKeyboard, InvoiceKeyboardHelper invoiceKeyboardHelper){
        // The InvoiceKeyboardHelper goes into the keyInvoicePresenter field.
        softKeyboard.keyInvoicePresenter = invoiceKeyboardHelper;
    }

    public static void setKeyPressHandler(SoftKeyboard softKeyboard, NotificationMenuTracker notificationMenuTracker){
        // The NotificationMenuTracker is written into keyMorePresenter.
        softKeyboard.keyMorePresenter = notificationMenuTracker;
    }

    public static void setNavigationPresenter(SoftKeyboard softKeyboard, KeyNavigationPresenter keyNavigationPresenter){
        softKeyboard.keyNavigationPresenter = keyNavigationPresenter;
    }

    public static void setShiftStateHandler(SoftKeyboard softKeyboard, KeyNotificationRepository keyNotificationRepository){
        // The KeyNotificationRepository is written into keyNotificationPresenter.
        softKeyboard.keyNotificationPresenter = keyNotificationRepository;
    }

    public static void setPendingTrxPresenter(SoftKeyboard softKeyboard, KeyPendingTrxPresenter keyPendingTrxPresenter){
        softKeyboard.keyPendingTrxPresenter = keyPendingTrxPresenter;
    }

    public static void setKeyMessageHandler(SoftKeyboard softKeyboard, ShippingCostRepository shippingCostRepository){
        // The ShippingCostRepository goes into the keyShippingCostPresenter field.
        softKeyboard.keyShippingCostPresenter = shippingCostRepository;
    }

    public static void setPrismTouchPresenter(SoftKeyboard softKeyboard, PrismTouchPresenter prismTouchPresenter){
        softKeyboard.prismTouchPresenter = prismTouchPresenter;
    }

    public static void setTransactionPresenter(SoftKeyboard softKeyboard, TransactionPresenter transactionPresenter){
        softKeyboard.transactionPresenter = transactionPresenter;
    }
}
