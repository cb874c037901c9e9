/*
 * Defines the abstract ViewModel-level component type: a Hilt ViewModelComponent that also
 * implements Hilt's ViewModel-factories entry point and the shared core.ComponentProvider. On top
 * of these it adds injector interfaces for the transaction, notification-settings,
 * onboarding-page, payment-gateway, bank-account and statistics fragments. It holds no state or
 * methods, so it only lets one component object be cast to any of these interfaces. A concrete
 * subclass must implement all their methods.
 */
package app.injection;

import app.bankaccount.navigation.BankAccountFragmentInjector;
import app.bankaccount.navigation.BenefitFragmentInjector;
import app.bankaccount.navigation.CompletedFragmentInjector;
import app.bankaccount.navigation.RejectedFragmentInjector;
import app.bankaccount.navigation.UploadIdsFragmentInjector;

import dagger.hilt.android.components.ViewModelComponent;

import app.dashboard.view.TransactionFragmentInjector;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import midtrans.MidtransBankInjector;
import midtrans.MidtransCheckoutInjector;
import midtrans.MidtransDetailInjector;
import midtrans.MidtransOnboardingInjector;
import midtrans.MidtransReturnInjector;
import midtrans.MidtransStatusInjector;
import midtrans.MidtransSummaryInjector;
import midtrans.MidtransTokenInjector;

import notification.NotificationSettingsInjector;

import onboarding.OnboardingPageInjector;

import app.valvonex.di.AdminStatisticFragmentInjector;
import app.valvonex.di.CustomerStatisticFragmentInjector;
import app.valvonex.di.ProductStatisticFragmentInjector;
import app.valvonex.di.ShippingStatisticFragmentInjector;
import app.valvonex.di.TransactionStatisticFragmentInjector;

/**
 * Injectors listed here are satisfied by the ViewModel-scoped component rather than the
 * activity-level one, so moving an injector between the two component bases changes which
 * component a caller must cast.
 */
public abstract class ViewModelComponentBase implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, core.ComponentProvider,
        TransactionFragmentInjector, NotificationSettingsInjector, OnboardingPageInjector, MidtransOnboardingInjector,
        MidtransBankInjector, MidtransStatusInjector, MidtransDetailInjector, MidtransCheckoutInjector,
        MidtransReturnInjector, MidtransTokenInjector, MidtransSummaryInjector, BankAccountFragmentInjector,
        CompletedFragmentInjector, RejectedFragmentInjector, UploadIdsFragmentInjector, BenefitFragmentInjector,
        AdminStatisticFragmentInjector, TransactionStatisticFragmentInjector, CustomerStatisticFragmentInjector,
        ProductStatisticFragmentInjector, ShippingStatisticFragmentInjector {
}
