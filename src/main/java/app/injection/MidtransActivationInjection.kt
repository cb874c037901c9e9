/*
 * Builds the Midtrans activation view model from the application component's shared objects, as an
 * extension on AppSingletonComponent that returns a one-entry map keyed by the view model's class
 * name. The map's Provider puts off all construction until get is called. Each call then builds a
 * fresh view model, with its own WalletActionTransformer and the processors listed below inside
 * it. The repositories, server request manager, analytics hub, remote config, gson and the store
 * and payment presenters passed to those processors are read from the component on that call.
 */
package app.injection

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

/**
 * The Midtrans activation wiring (its view model with the processors of midtrans.activation), kept
 * apart from AppSingletonComponent so the activation cluster can be left out of the build on its own.
 */
fun AppSingletonComponent.midtransActivationViewModelProviders(): Map<String, Provider<ViewModel>> {
    // The component's application, widened to Context, is the one context handed to each processor
    // below that takes one, such as the validators, crop and link processors and the wallet
    // history and payout transformers. No activity is captured here, so the processors hold a
    // context that lives as long as the process rather than one screen; passing an activity's
    // context instead would tie that screen to the view model's lifetime.
    val context: Context = application
    // Keyed by Class.name, the string form that Hilt's view-model map is looked up by, so renaming
    // or moving the view model class changes the key along with it. The lambda runs on each
    // Provider.get, not when this map is built. Two gets therefore yield two view models with
    // wholly separate processors, and each one gets two distinct WalletHistoryMapper instances,
    // one inside WalletHistoryTransformer and one inside WalletHistoryEffect.
    return mapOf(
        io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationViewModel::class.java.name to Provider<ViewModel> {
            // The arguments are positional: WalletActionTransformer receives its processors
            // strictly in this order. If two of them share a type, swapping them here would still
            // compile but wire each to the other's role, so add, remove or move one only together
            // with the constructor. After the transformer come a new PublishSubject, which replays
            // nothing and so drops any event sent before something subscribes, and the state
            // subject from a new SubjectFactory; both belong to this view model alone.
            io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationViewModel(
                midtrans.activation.WalletActionTransformer(
                    midtrans.activation.OpenActivationScreenEffect(localDataRepository, analyticsHub),
                    midtrans.activation.SelectPaymentMethodTransformer(
                        serverRequestManager,
                        localDataRepository,
                        analyticsHub
                    ),
                    midtrans.activation.StoreProfileInitialTransformer(),
                    midtrans.activation.StoreProfileLoader(
                        serverRequestManager,
                        localDataRepository,
                        storePresenter,
                        analyticsHub,
                        app.util.IoSchedulerProvider()
                    ),
                    midtrans.activation.NonEmptyCheckEffect(),
                    midtrans.activation.LocationPickerEffect(),
                    midtrans.activation.StoreProfileValidator(context, analyticsHub),
                    midtrans.activation.CompleteStoreProfileEffect(
                        serverRequestManager,
                        localDataRepository,
                        analyticsHub
                    ),
                    midtrans.activation.WebsiteUrlEffect(),
                    midtrans.activation.MidtransIdentityEffect(localDataRepository, analyticsHub),
                    midtrans.activation.CropResultTransformer(),
                    midtrans.activation.WalletUriEffect(context),
                    midtrans.activation.PickedImageTransformer(context),
                    midtrans.activation.CropPhotoTransformer(context),
                    midtrans.activation.CropResultMapper2(),
                    midtrans.activation.UploadFileTransformer(serverRequestManager, analyticsHub, gson),
                    midtrans.activation.SectionVisibilityMapper(),
                    midtrans.activation.IdentityFormValidator(context, localDataRepository, analyticsHub),
                    midtrans.activation.SubmitIdentityEffect(
                        serverRequestManager,
                        localDataRepository,
                        analyticsHub
                    ),
                    midtrans.activation.BankAccountLoader(localDataRepository, analyticsHub),
                    midtrans.activation.PayoutBankAccountValidator(
                        localDataRepository,
                        serverRequestManager,
                        analyticsHub
                    ),
                    midtrans.activation.AddAccountOpenDialogTransformer(),
                    midtrans.activation.BankSearchEffect(serverRequestManager, localDataRepository),
                    midtrans.activation.PayoutAccountMapEffect(),
                    midtrans.activation.BankAccountValidationEffect(context, analyticsHub),
                    midtrans.activation.AddBankAccountTransformer(
                        localDataRepository,
                        serverRequestManager,
                        analyticsHub
                    ),
                    midtrans.activation.ChoosePhotoTransformer(),
                    midtrans.activation.AppLinkEffect(context),
                    midtrans.activation.PhotoResultEffect(),
                    midtrans.activation.CropRequestMapper(context),
                    midtrans.activation.CropResultMapper(),
                    midtrans.activation.BankBookUploadTransformer(
                        serverRequestManager,
                        analyticsHub,
                        gson
                    ),
                    midtrans.activation.DeleteBankPhotoTransformer(),
                    midtrans.activation.OpenTermsLinkEffect(analyticsHub),
                    midtrans.activation.PayoutEligibilityMapper(),
                    midtrans.activation.BooleanToOptionTransformer(),
                    midtrans.activation.BankAccountSubmitEffect(
                        localDataRepository,
                        serverRequestManager,
                        analyticsHub
                    ),
                    midtrans.activation.ConfirmBankAccountTransformer(),
                    midtrans.activation.MidtransActivationPromoProcessor(
                        midtransPaymentPresenter,
                        analyticsHub,
                        gson
                    ),
                    midtrans.activation.BalanceSectionTransformer(
                        context,
                        midtransPaymentPresenter,
                        analyticsHub
                    ),
                    midtrans.activation.OpenBalanceDetailsTransformer(context, analyticsHub),
                    midtrans.activation.OpenPayoutDetailsTransformer(analyticsHub),
                    midtrans.activation.OpenWalletHistoryMapper(),
                    midtrans.activation.AnalyticsResultMapper(analyticsHub),
                    midtrans.activation.OpenLinkEffect(analyticsHub),
                    midtrans.activation.TutorialLinkEffect(analyticsHub),
                    midtrans.activation.PayoutUrlEffect(),
                    midtrans.activation.PaymentActivationEffect(midtransPaymentPresenter, analyticsHub),
                    midtrans.activation.MidtransSupportEffect(context),
                    midtrans.activation.PayoutPropertiesLoader(remoteConfig, gson),
                    midtrans.activation.PayoutBankMapper(),
                    midtrans.activation.BalanceDetailsMapper(),
                    midtrans.activation.RequestPayoutTransformer(
                        context,
                        midtransPaymentPresenter,
                        analyticsHub,
                        gson
                    ),
                    midtrans.activation.MidtransTermsEffect(context),
                    midtrans.activation.WalletHistoryInitialTransformer(),
                    midtrans.activation.WalletHistoryTransformer(
                        context,
                        midtransPaymentPresenter,
                        midtrans.activation.WalletHistoryMapper(),
                        analyticsHub,
                        gson
                    ),
                    midtrans.activation.WalletHistoryEffect(
                        context,
                        midtransPaymentPresenter,
                        midtrans.activation.WalletHistoryMapper()
                    ),
                    midtrans.activation.ShowInfoDialogEffect(analyticsHub),
                    midtrans.activation.BackButtonTracker(analyticsHub)
                ),
                PublishSubject.create(),
                subjects.SubjectFactory().createStateSubject()
            )
        }
    )
}
