/*
 * Routes every activation event to the processor for its type and merges all their outputs into
 * one stream of payment states. The upstream is shared, and each branch uses ofType to filter it
 * by one event class. It then runs that filtered stream through one injected transformer, so an
 * event reaches every branch whose class it is an instance of. Results from all branches
 * interleave in the order they arrive, and no step waits for another. The constructor holds the
 * transformers grouped by flow: payment method, store profile, identity upload, bank account,
 * completed, rejected, payout request and wallet history, plus info dialog and back handling.
 */
package midtrans.activation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Each field is a transformer paired with one event class in apply. It must accept that class or a
 * supertype of it and emit a PaymentState subtype, or the compose call and the merge list do not
 * type-check. Field names and the event classes they are wired to do not always match; for
 * example, bankAccountDeletePhotoProcessor receives BankNext. So trace an event by the mapping in
 * apply, not by the names. Instances are injected and reused across subscriptions, and nothing
 * here creates or disposes them.
 */
internal class WalletActionTransformer(
    val paymentMethodsInitialProcessor: OpenActivationScreenEffect,
    val paymentMethodsNextProcessor: SelectPaymentMethodTransformer,
    val storeProfileInitialProcessor: StoreProfileInitialTransformer,
    val storeProfileGetProcessor: StoreProfileLoader,
    val storeProfileSearchAddressProcessor: NonEmptyCheckEffect,
    val storeProfileOpenMapProcessor: LocationPickerEffect,
    val storeProfileValidateProcessor: StoreProfileValidator,
    val storeProfileNextProcessor: CompleteStoreProfileEffect,
    val storeProfileUrlProcessor: WebsiteUrlEffect,
    val uploadIdsInitialProcessor: MidtransIdentityEffect,
    val uploadIdsChoosePhotoProcessor: CropResultTransformer,
    val uploadIdsLaunchCameraProcessor: WalletUriEffect,
    val uploadIdsCheckChosenPhotoProcessor: PickedImageTransformer,
    val uploadIdsCropPhotoProcessor: CropPhotoTransformer,
    val uploadIdsCheckCroppedPhotoProcessor: CropResultMapper2,
    val uploadIdsUploadPhotoProcessor: UploadFileTransformer,
    val uploadIdsDeletePhotoProcessor: SectionVisibilityMapper,
    val uploadIdsValidateProcessor: IdentityFormValidator,
    val uploadIdsNextProcessor: SubmitIdentityEffect,
    val bankAccountInitialProcessor: BankAccountLoader,
    val bankAccountSelectBankAccountProcessor: PayoutBankAccountValidator,
    val bankAccountAddAccountOpenDialogProcessor: AddAccountOpenDialogTransformer,
    val bankAccountAddAccountSearchBankProcessor: BankSearchEffect,
    val bankAccountAddAccountSelectBankProcessor: PayoutAccountMapEffect,
    val bankAccountAddAccountValidateProcessor: BankAccountValidationEffect,
    val bankAccountAddAccountSaveProcessor: AddBankAccountTransformer,
    val bankAccountChoosePhotoProcessor: ChoosePhotoTransformer,
    val bankAccountLaunchCameraProcessor: AppLinkEffect,
    val bankAccountCheckChosenPhotoProcessor: PhotoResultEffect,
    val bankAccountCropPhotoProcessor: CropRequestMapper,
    val bankAccountCheckCroppedPhotoProcessor: CropResultMapper,
    val bankAccountUploadPhotoProcessor: BankBookUploadTransformer,
    val bankAccountDeletePhotoProcessor: DeleteBankPhotoTransformer,
    val bankAccountOpenTncProcessor: OpenTermsLinkEffect,
    val bankAccountValidateProcessor: PayoutEligibilityMapper,
    val bankAccountCheckPassbookProcessor: BooleanToOptionTransformer,
    val bankAccountNextProcessor: BankAccountSubmitEffect,
    val bankAccountSubmitProcessor: ConfirmBankAccountTransformer,
    val completedInitialProcessor: MidtransActivationPromoProcessor,
    val completedShowBalanceSectionProcessor: BalanceSectionTransformer,
    val completedShowBalanceDetailInfoProcessor: OpenBalanceDetailsTransformer,
    val completedRequestPayoutProcessor: OpenPayoutDetailsTransformer,
    val completedOpenWalletHistoryProcessor: OpenWalletHistoryMapper,
    val completedOpenPromoDetailProcessor: AnalyticsResultMapper,
    val completedOpenPromoDetailLinkProcessor: OpenLinkEffect,
    val completedSeeTutorialProcessor: TutorialLinkEffect,
    val completedLearnMoreProcessor: PayoutUrlEffect,
    val rejectedInitialProcessor: PaymentActivationEffect,
    val rejectedContactMidtransProcessor: MidtransSupportEffect,
    val payoutRequestInitialProcessor: PayoutPropertiesLoader,
    val payoutRequestShowPayoutBankProcessor: PayoutBankMapper,
    val payoutRequestShowBalanceDetailProcessor: BalanceDetailsMapper,
    val payoutRequestRequestPayoutProcessor: RequestPayoutTransformer,
    val payoutRequestShowPayoutTncProcessor: MidtransTermsEffect,
    val walletHistoryInitialProcessor: WalletHistoryInitialTransformer,
    val walletHistoryGetInitialHistoryProcessor: WalletHistoryTransformer,
    val walletHistoryGetMoreHistoryProcessor: WalletHistoryEffect,
    val showInfoDialogProcessor: ShowInfoDialogEffect,
    val backProcessor: BackButtonTracker
) : ObservableTransformer<ActivationState, PaymentState> {

    // Each subscription to the returned stream builds a fresh pipeline. publish runs its lambda
    // once per subscriber, and each compose call invokes its transformer's apply right away. So
    // the injected transformers' apply methods run once per subscription, not once per event, and
    // any state a transformer keeps between apply calls is seen by every subscription.
    override fun apply(upstream: Observable<ActivationState>): ObservableSource<PaymentState> {
        // publish subscribes to upstream once and multicasts each event to all ofType branches, so
        // upstream side effects run once per event rather than once per branch. An event whose
        // class matches no branch produces nothing. merge forwards items from any branch as they
        // arrive. If one branch signals an error, merge passes it on and the whole merged stream
        // terminates, so a single failing processor, such as a promo config that fails to parse,
        // stops every step. The merged stream completes only once every branch has completed.
        return upstream.publish { shared ->
            Observable.merge(
                listOf(
                    shared.ofType(ActivationState.NpwpStep.NpwpInitial::class.java).compose(paymentMethodsInitialProcessor),
                    shared.ofType(ActivationState.NpwpStep.NpwpAdded::class.java).compose(paymentMethodsNextProcessor),

                    shared.ofType(ActivationState.SearchStep.SearchIdle::class.java).compose(storeProfileInitialProcessor),
                    shared.ofType(ActivationState.SearchStep.SearchDismissed::class.java).compose(storeProfileGetProcessor),
                    shared.ofType(ActivationState.SearchStep.QuerySubmitted::class.java).compose(storeProfileSearchAddressProcessor),
                    shared.ofType(ActivationState.SearchStep.SearchReset::class.java).compose(storeProfileOpenMapProcessor),
                    shared.ofType(ActivationState.SearchStep.StoreProfileSelected::class.java).compose(storeProfileValidateProcessor),
                    shared.ofType(ActivationState.SearchStep.StoreProfileDeselected::class.java).compose(storeProfileNextProcessor),
                    shared.ofType(ActivationState.SearchStep.SearchTextChanged::class.java).compose(storeProfileUrlProcessor),

                    shared.ofType(ActivationState.UploadStep.UploadIdle::class.java).compose(uploadIdsInitialProcessor),
                    shared.ofType(ActivationState.UploadStep.UploadOutcome::class.java).compose(uploadIdsChoosePhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.PermissionRequested::class.java).compose(uploadIdsLaunchCameraProcessor),
                    shared.ofType(ActivationState.UploadStep.ActivityResultEvent::class.java).compose(uploadIdsCheckChosenPhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.UriEvent::class.java).compose(uploadIdsCropPhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.ResultEvent::class.java).compose(uploadIdsCheckCroppedPhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.FirstTimeUriEvent::class.java).compose(uploadIdsUploadPhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.ConfirmStep::class.java).compose(uploadIdsDeletePhotoProcessor),
                    shared.ofType(ActivationState.UploadStep.IdsSelected::class.java).compose(uploadIdsValidateProcessor),
                    shared.ofType(ActivationState.UploadStep.IdsUpdated::class.java).compose(uploadIdsNextProcessor),

                    shared.ofType(ActivationState.BankStep.BankStarted::class.java).compose(bankAccountInitialProcessor),
                    shared.ofType(ActivationState.BankStep.BankSelectionChanged::class.java).compose(bankAccountSelectBankAccountProcessor),
                    shared.ofType(ActivationState.BankStep.BankSearchStep.BankSearchIdle::class.java).compose(bankAccountAddAccountOpenDialogProcessor),
                    shared.ofType(ActivationState.BankStep.BankSearchStep.BankSearchQuery::class.java).compose(bankAccountAddAccountSearchBankProcessor),
                    shared.ofType(ActivationState.BankStep.BankSearchStep.BankSearchBankSelected::class.java).compose(bankAccountAddAccountSelectBankProcessor),
                    shared.ofType(ActivationState.BankStep.BankSearchStep.BankSearchAccountSelected::class.java).compose(bankAccountAddAccountValidateProcessor),
                    shared.ofType(ActivationState.BankStep.BankSearchStep.BankSearchAccountChosen::class.java).compose(bankAccountAddAccountSaveProcessor),
                    shared.ofType(ActivationState.BankStep.BankCleared::class.java).compose(bankAccountChoosePhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankPermissionRequested::class.java).compose(bankAccountLaunchCameraProcessor),
                    shared.ofType(ActivationState.BankStep.BankImageResult::class.java).compose(bankAccountCheckChosenPhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankUriSelected::class.java).compose(bankAccountCropPhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankResultReceived::class.java).compose(bankAccountCheckCroppedPhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankFirstTimeUri::class.java).compose(bankAccountUploadPhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankNext::class.java).compose(bankAccountDeletePhotoProcessor),
                    shared.ofType(ActivationState.BankStep.BankConfirm::class.java).compose(bankAccountOpenTncProcessor),
                    shared.ofType(ActivationState.BankStep.BankPassbookSubmitted::class.java).compose(bankAccountValidateProcessor),
                    shared.ofType(ActivationState.BankStep.BankPassbookAgreed::class.java).compose(bankAccountCheckPassbookProcessor),
                    shared.ofType(ActivationState.BankStep.BankPassbookOpened::class.java).compose(bankAccountNextProcessor),
                    shared.ofType(ActivationState.BankStep.BankFinished::class.java).compose(bankAccountSubmitProcessor),

                    shared.ofType(ActivationState.TermsStep.TermsDeclined::class.java).compose(completedInitialProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsAgreement::class.java).compose(completedShowBalanceSectionProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsDetailsLoaded::class.java).compose(completedShowBalanceDetailInfoProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsBalanceSectionLoaded::class.java).compose(completedRequestPayoutProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsRetry::class.java).compose(completedOpenWalletHistoryProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsPromoOpened::class.java).compose(completedOpenPromoDetailProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsLinkOpened::class.java).compose(completedOpenPromoDetailLinkProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsAccepted::class.java).compose(completedSeeTutorialProcessor),
                    shared.ofType(ActivationState.TermsStep.TermsShown::class.java).compose(completedLearnMoreProcessor),

                    shared.ofType(ActivationState.ExitStep.ExitConfirmed::class.java).compose(rejectedInitialProcessor),
                    shared.ofType(ActivationState.ExitStep.ExitCancelled::class.java).compose(rejectedContactMidtransProcessor),

                    shared.ofType(ActivationState.BalanceStep.BalanceLoading::class.java).compose(payoutRequestInitialProcessor),
                    shared.ofType(ActivationState.BalanceStep.BalanceLoaded::class.java).compose(payoutRequestShowPayoutBankProcessor),
                    shared.ofType(ActivationState.BalanceStep.BalanceRefreshed::class.java).compose(payoutRequestShowBalanceDetailProcessor),
                    shared.ofType(ActivationState.BalanceStep.BalanceDetailsLoaded::class.java).compose(payoutRequestRequestPayoutProcessor),
                    shared.ofType(ActivationState.BalanceStep.BalanceEmpty::class.java).compose(payoutRequestShowPayoutTncProcessor),

                    shared.ofType(ActivationState.WalletStep.WalletIdle::class.java).compose(walletHistoryInitialProcessor),
                    shared.ofType(ActivationState.WalletStep.WalletRefreshing::class.java).compose(walletHistoryGetInitialHistoryProcessor),
                    shared.ofType(ActivationState.WalletStep.WalletHistoryLoaded::class.java).compose(walletHistoryGetMoreHistoryProcessor),

                    shared.ofType(ActivationState.SourceLaunched::class.java).compose(showInfoDialogProcessor),
                    shared.ofType(ActivationState.SourceOpened::class.java).compose(backProcessor)
                )
            )
        }
    }
}
