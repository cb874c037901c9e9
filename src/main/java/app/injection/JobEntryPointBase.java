/*
 * Defines the abstract component type that joins the application injector with entry-point and
 * provider interfaces nested in job, worker, receiver, type-converter, view-holder, keyboard-view
 * and deeplink classes, plus the logout handler's dependencies. Like the other component bases
 * here, it also implements core.ComponentProvider. It holds no state and declares no methods, so
 * it serves only as a type that a component object can be cast to from each of those classes. A
 * concrete subclass must implement every method the listed interfaces declare, including
 * inject(PrismTouchApplication) from PrismTouchApplicationInjector.
 */
package app.injection;

import deeplink.MideZaActivationDeeplinkHandler;
import deeplink.TutorialDeeplink;
import deeplink.TutorialDeeplinkHandler;
import deeplink.TutorialPageDeeplinkHandler;

import io.zalvovia.prismtouch.analytics.tracker.base.MyInstallTrackerReceiver;
import io.zalvovia.prismtouch.base.utils.StringUtils;
import io.zalvovia.prismtouch.dashboard.job.LoadAutoTextsJob;
import io.zalvovia.prismtouch.dashboard.job.LoadProductsJob;
import io.zalvovia.prismtouch.dashboard.job.LoadShippingOriginJob;
import io.zalvovia.prismtouch.dashboard.job.LoadStoreSettingsJob;
import io.zalvovia.prismtouch.dashboard.job.LoadUserFreshchatJob;
import io.zalvovia.prismtouch.dashboard.job.LoadUserSettingsJob;
import io.zalvovia.prismtouch.dashboard.utils.CustomerTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.DropshipperTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.ShippingTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.TransactionItemsTypeConverter;
import io.zalvovia.prismtouch.dashboard.utils.TransactionStatusTypeConverter;
import io.zalvovia.prismtouch.dashboard.view.TransactionViewHolder;
import io.zalvovia.prismtouch.keyboard.calculator.view.CalculatorView;
import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.AddAutoTextView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceGeneratorView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemsSelectionView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostCalculatorView;
import io.zalvovia.prismtouch.notification.fcm.job.RegisterDeviceForFcmJob;
import io.zalvovia.prismtouch.promotions.domain.LoadShippingPromotionsJob;
import io.zalvovia.prismtouch.reminder.pendingtrx.service.PendingTrxReminderWorker;
import io.zalvovia.prismtouch.settings.logout.LogoutJob;
import io.zalvovia.prismtouch.settings.payment.midtrans.job.ActivateMidtransPaymentJob;
import io.zalvovia.prismtouch.settings.payment.midtrans.job.CheckMidtransStatusJob;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.LoadMideZaOnboardingWorker;
import io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob;
import io.zalvovia.prismtouch.support.job.UpdateUserFreshchatJob;
import io.zalvovia.prismtouch.support.service.FreshchatRestoreIdReceiver;

import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard;

import logout.LogoutHandler;

import parentcheck.ParentCheck;

/**
 * PrismTouchApplicationInjector needs no import because it lives in this same package. The nested
 * interfaces, such as the GsonProvider of each type converter or a job's entry point, are named
 * through their outer classes. Renaming or moving one of those classes breaks this declaration.
 */
public abstract class JobEntryPointBase implements ParentCheck.ParentCheckEntryPoint,
        dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.android.internal.managers.g_2.a_2,
        core.ComponentProvider, MyInstallTrackerReceiver.RequestManagerProvider, PrismTouchApplicationInjector,
        StringUtils.RequestManagerProvider, LoadAutoTextsJob.LoadAutoTextsJobEntryPoint,
        LoadProductsJob.LoadProductsJobEntryPoint, LoadShippingOriginJob.LoadShippingOriginJobEntryPoint,
        LoadStoreSettingsJob.LoadStoreSettingsJobEntryPoint, LoadUserFreshchatJob.LoadUserFreshchatJobEntryPoint,
        LoadUserSettingsJob.LoadUserSettingsJobEntryPoint, CustomerTypeConverter.GsonProvider,
        DropshipperTypeConverter.GsonProvider, ShippingTypeConverter.GsonProvider,
        TransactionItemsTypeConverter.GsonProvider, TransactionStatusTypeConverter.GsonProvider,
        TransactionViewHolder.PresenterEntryPoint, TutorialDeeplink.TutorialConfigProvider,
        TutorialDeeplinkHandler.TutorialConfigProvider, MideZaActivationDeeplinkHandler.MideZaRemoteConfigProvider,
        TutorialPageDeeplinkHandler.TutorialRemoteConfigProvider, CalculatorView.PresenterProvider,
        PriceKeyboardView.PrismTouchPresenterEntryPoint, AddAutoTextView.AutoTextPresenterProvider,
        DiscountView.PresenterProvider, InvoiceGeneratorView.PresenterEntryPoint,
        InvoiceItemView.EditTransactionPresenterProvider, InvoiceItemsSelectionView.PrismTouchPresenterProvider,
        ShippingCostCalculatorView.PrismTouchPresenterEntryPoint, SoftKeyboard.PrismTouchKeyboardComponent,
        RegisterDeviceForFcmJob.RegisterDeviceForFcmJobEntryPoint, LoadShippingPromotionsJob.PromotionsSource,
        PendingTrxReminderWorker.ServerRequestManagerProvider, LogoutJob.ServerComponent,
        LogoutHandler.LogoutDependencies, ActivateMidtransPaymentJob.PresenterProvider,
        CheckMidtransStatusJob.PresenterProvider, LoadMideZaOnboardingWorker.ActivationService,
        SyncShippingStatusJob.SyncShippingStatusJobEntryPoint, UpdateUserFreshchatJob.UpdateUserFreshchatJobEntryPoint,
        FreshchatRestoreIdReceiver.FreshchatRestoreEntryPoint {
}
