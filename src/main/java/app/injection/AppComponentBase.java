/*
 * Defines the abstract activity-level component type: a Hilt ActivityComponent that also
 * implements Hilt's activity ViewModel-factory entry point, the shared core.ComponentProvider
 * interface, and a long list of feature injector and presenter-provider interfaces. The class
 * holds no state and declares no methods. Its only job is to let one activity-scoped component
 * object be passed, or cast, to whichever of these interfaces a screen, dialog, deeplink handler
 * or pager adapter asks for. A concrete subclass must implement every method those interfaces
 * declare.
 */
package app.injection;

import admin.AdminActivityInjector;
import admin.AdminDetailsInjector;

import billing.BillingDetailInjector;
import billing.BillingInjector;

import card.CardInjector;

import chat.ChatInjector;

import dagger.hilt.android.components.ActivityComponent;

import contact.ContactInjector;

import conversation.ConversationInjector;

import app.dashboard.view.ArchivedInjector;
import app.dashboard.view.ShippingTrxListInjector;
import app.dashboard.view.TransactionDetailsEditInjector;
import app.dashboard.view.TransactionDetailsInjector;
import app.dashboard.view.TransactionListInjector;

import deeplink.InboxDeeplink;
import deeplink.ZalvoNorPaymentDeeplinkHandler;
import deeplink.SupportDeeplinkHandler;
import deeplink.TalkToUsHandler;

import email.EmailInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import invoicebinding.InvoiceFormatAttachable;

import io.zalvovia.prismtouch.dashboard.composer.AddEventDialog;
import io.zalvovia.prismtouch.dashboard.composer.ShippingDetailCompletionDialog;
import io.zalvovia.prismtouch.dashboard.composer.ShippingInfoDialog;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardKeyHeightDialog;
import io.zalvovia.prismtouch.keyboard.prismtouch.composer.KeyboardVibrationDialog;
import io.zalvovia.prismtouch.reminder.pendingtrx.view.PendingTrxReminderPagerAdapter;
import io.zalvovia.prismtouch.valvonex.view.DateRangeDialog;
import io.zalvovia.prismtouch.update.composer.UpdateDialog;

import keyboard.KeyboardInjector;
import keyboard.KeyboardMetricsInjector;

import keyboardcore.KeyboardCoreInjector;

import login.LoginFlowInjector;

import machinelearning.MlInjector;

import navigation.NavigationInjector;

import notification.NotificationCenterInjector;
import notification.NotificationInjector;

import offer.OfferInjector;

import onboarding.OnboardingInjector;

import onboardingstep.OnboardingStepInjector;

import orders.OrderDetailInjector;
import orders.OrderFilterInjector;
import orders.OrderInjector;
import orders.OrderListInjector;
import orders.OrderStatusInjector;
import orders.OrderSummaryInjector;

import payment.PaymentInjector;

import paymentsettings.PaymentMethodInjector;
import paymentsettings.PaymentSettingsInjector;

import products.ProductListInjector;

import profile.ProfileInjector;

import profilesettings.ProfileImageInjector;
import profilesettings.ProfileSettingsInjector;

import reminder.ReminderSettingsInjector;

import routing.RoutingInjector;

import seller.SellerDetailInjector;
import seller.SellerInjector;

import session.SessionEventsInjector;

import share.ShareInjector;

import shipping.ShippingInjector;

import zalvonor.PreBookingInjector;
import zalvonor.ZalvoNorInjector;

import shippingsettings.ShippingLocationPickerInjector;
import shippingsettings.ShippingOriginInjector;
import shippingsettings.ShippingProviderInjector;
import shippingsettings.ShippingWeightInjector;

import store.StoreInjector;
import store.StoreSettingsInjector;

import storesettings.ResetStoreInjector;
import storesettings.SettingsStoreInjector;

import app.valvonex.di.AllAdminStatisticActivityInjector;
import app.valvonex.di.AllProductStatisticActivityInjector;
import app.valvonex.di.AllShippingStatisticActivityInjector;
import app.valvonex.di.ValvoNexActivityInjector;

import app.support.binding.SupportActivityAttachable;

import transactionlist.TransactionListUiInjector;

import tutorial.TutorialInjector;

import tutorialui.TutorialUiInjector;

import ui.FragmentProvider;
import ui.ViewProvider;

import usersettings.ChangePasswordInjector;
import usersettings.SettingsUserInjector;

/**
 * Because the class is abstract and adds no members, the interface list is its whole content.
 * Removing an interface breaks any code that casts the activity component to it, and adding one
 * obliges the concrete subclass to supply that interface's methods. Nested interfaces such as
 * AddEventDialog.PresenterProvider or PendingTrxReminderPagerAdapter.PresenterProvider are reached
 * through their outer classes. Renaming or moving one of those outer classes therefore breaks this
 * declaration as well as the imports above.
 */
public abstract class AppComponentBase implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.f_2.a_2, core.ComponentProvider, AdminActivityInjector,
        AdminDetailsInjector, FragmentProvider, ViewProvider, SellerDetailInjector, SellerInjector,
        OfferInjector, AddEventDialog.PresenterProvider, ArchivedInjector,
        ShippingDetailCompletionDialog.DialogComponent, ShippingInfoDialog.PresenterProvider, ShippingTrxListInjector,
        TransactionDetailsInjector, TransactionDetailsEditInjector, TransactionListInjector, ContactInjector,
        TalkToUsHandler.SupportPresenterProvider, InboxDeeplink.PresenterProvider,
        ZalvoNorPaymentDeeplinkHandler.PaymentPresenterProvider, SupportDeeplinkHandler.SupportPresenterProvider,
        NavigationInjector, NotificationCenterInjector, NotificationInjector, SessionEventsInjector,
        KeyboardKeyHeightDialog.PresenterProvider, KeyboardCoreInjector, KeyboardVibrationDialog.PresenterProvider,
        OrderFilterInjector, OrderListInjector,
        OrderDetailInjector, OrderInjector, OrderStatusInjector, OrderSummaryInjector, OnboardingInjector,
        OnboardingStepInjector, ConversationInjector, PendingTrxReminderPagerAdapter.PresenterProvider, ChatInjector,
        TransactionListUiInjector,
        ProfileImageInjector, ProfileSettingsInjector, StoreInjector, StoreSettingsInjector, CardInjector,
        InvoiceFormatAttachable, ProfileInjector, PaymentInjector, PaymentSettingsInjector, PaymentMethodInjector,
        TutorialInjector, BillingInjector, BillingDetailInjector, ReminderSettingsInjector, ShippingLocationPickerInjector,
        ShippingOriginInjector, ShippingProviderInjector, ShippingWeightInjector, ResetStoreInjector, SettingsStoreInjector,
        ChangePasswordInjector, SettingsUserInjector, ShareInjector, PreBookingInjector, ZalvoNorInjector, ShippingInjector,
        ProductListInjector, MlInjector, RoutingInjector, AllAdminStatisticActivityInjector, AllProductStatisticActivityInjector,
        AllShippingStatisticActivityInjector, ValvoNexActivityInjector, DateRangeDialog.PresenterProvider,
        SupportActivityAttachable, EmailInjector, TutorialUiInjector, KeyboardMetricsInjector, KeyboardInjector,
        UpdateDialog.UpdatePresenterProvider, LoginFlowInjector {
}
