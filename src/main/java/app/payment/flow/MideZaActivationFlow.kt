/*
 * Wires the whole payment activation screen: PaymentActions from the view go in, and ScreenEffects
 * come out. The upstream is published once. Each branch narrows it to one action class with ofType
 * and hands that substream to the processor injected for it. All branch outputs are merged into a
 * single effect stream. Processors never see each other's substreams, and effects from different
 * branches interleave in whatever order they are emitted.
 */
package app.payment.flow

import app.payment.flow.PaymentAction.ActivationAction
import app.payment.flow.PaymentAction.BankAction
import app.payment.flow.PaymentAction.LearnMoreAction
import app.payment.flow.PaymentAction.PayoutAction
import app.payment.flow.PaymentAction.ProfileAction
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Each parameter is bound to one action class in mergeActionProcessors. That list, not the
 * parameter names, decides which processor handles what; for example,
 * uploadIdsDeletePhotoProcessor receives SubmitAction. An action class with no branch produces no
 * effect. An action that is an instance of more than one listed class reaches every matching
 * branch.
 */
class MideZaActivationFlow(
        private val benefitInitialProcessor: BenefitInitialTransformer,
        private val benefitRedirectProcessor: MideZaActivationProcessor,
        private val benefitUpgradeNowToUploadIdsProcessor: UploadIdsScreenTransformer,
        private val benefitUpgradeNowToBankAccountProcessor: UpgradeToBankAccountProcessor,
        private val benefitLearnMoreProcessor: LearnMoreTransformer,
        private val uploadIdsInitialProcessor: MideZaOpenTransformer,
        private val uploadIdsChoosePhotoProcessor: SelectKtpPhotoTransformer,
        private val uploadIdsLaunchCameraProcessor: LaunchCameraProcessor,
        private val uploadIdsCheckChosenPhotoProcessor: ImagePickResultTransformer,
        private val uploadIdsCropPhotoProcessor: CropPhotoTransformer,
        private val uploadIdsCheckCroppedPhotoProcessor: CropResultTransformer,
        private val uploadIdsUploadPhotoProcessor: IdCardUploadTransformer,
        private val uploadIdsDeletePhotoProcessor: DeleteKtpPhotoTransformer,
        private val uploadIdsUpdateTncCheckboxProcessor: ToggleStateTransformer,
        private val uploadIdsValidateProcessor: KtpValidationTransformer,
        private val uploadIdsNextProcessor: MideZaActivationTransformer2,
        private val bankAccountInitialProcessor: BankAccountListTransformer,
        private val bankAccountSelectBankAccountProcessor: SelectBankAccountTransformer2,
        private val bankAccountAddAccountOpenDialogProcessor: AddAccountTransformer,
        private val bankAccountAddAccountSearchBankProcessor: BankSearchTransformer,
        private val bankAccountAddAccountSelectBankProcessor: SelectBankProcessor,
        private val bankAccountAddAccountValidateProcessor: BankAccountValidationProcessor,
        private val bankAccountAddAccountSaveProcessor: PayoutBankActivationTransformer,
        private val bankAccountValidateProcessor: PaymentStatusTransformer,
        private val bankAccountNextProcessor: ActivationRequestTransformer,
        private val bankAccountSubmitProcessor: BankAccountConfirmTransformer,
        private val completedInitialProcessor: ActivationCompletedTransformer,
        private val completedSeeTutorialProcessor: TutorialLinkTransformer,
        private val completedTncDetailProcessor: DetailTransformer,
        private val rejectedInitialProcessor: MidtransKycTransformer,
        private val rejectedContactSellyProcessor: RejectedEmailTransformer,
        private val showInfoDialogProcessor: SelectBankAccountTransformer,
        private val openLinkProcessor: OpenLinkTransformer,
        private val backProcessor: BackButtonTransformer
) : ObservableTransformer<PaymentAction, ScreenEffect> {
    // Routes each action type of the shared stream to its own processor and merges the results.
    private fun mergeActionProcessors(sharedActions: Observable<PaymentAction>) = Observable.merge(listOf(
            sharedActions.ofType(LearnMoreAction.Opened::class.java).compose(benefitInitialProcessor),
            sharedActions.ofType(LearnMoreAction.UrlLoaded::class.java).compose(benefitRedirectProcessor),
            sharedActions.ofType(LearnMoreAction.Result.Dismissed::class.java).compose(benefitUpgradeNowToUploadIdsProcessor),
            sharedActions.ofType(LearnMoreAction.Result.Confirmed::class.java).compose(benefitUpgradeNowToBankAccountProcessor),
            sharedActions.ofType(LearnMoreAction.Closed::class.java).compose(benefitLearnMoreProcessor),
            sharedActions.ofType(ActivationAction.ScreenOpened::class.java).compose(uploadIdsInitialProcessor),
            sharedActions.ofType(ActivationAction.UploadAction::class.java).compose(uploadIdsChoosePhotoProcessor),
            sharedActions.ofType(ActivationAction.PermissionResult::class.java).compose(uploadIdsLaunchCameraProcessor),
            sharedActions.ofType(ActivationAction.FileSelected::class.java).compose(uploadIdsCheckChosenPhotoProcessor),
            sharedActions.ofType(ActivationAction.UriPicked::class.java).compose(uploadIdsCropPhotoProcessor),
            sharedActions.ofType(ActivationAction.ImagePicked::class.java).compose(uploadIdsCheckCroppedPhotoProcessor),
            sharedActions.ofType(ActivationAction.ToggleFirstTime::class.java).compose(uploadIdsUploadPhotoProcessor),
            sharedActions.ofType(ActivationAction.SubmitAction::class.java).compose(uploadIdsDeletePhotoProcessor),
            sharedActions.ofType(ActivationAction.TermsChecked::class.java).compose(uploadIdsUpdateTncCheckboxProcessor),
            sharedActions.ofType(ActivationAction.IdsChanged::class.java).compose(uploadIdsValidateProcessor),
            sharedActions.ofType(ActivationAction.IdsSubmitted::class.java).compose(uploadIdsNextProcessor),
            sharedActions.ofType(BankAction.BankListRequested::class.java).compose(bankAccountInitialProcessor),
            sharedActions.ofType(BankAction.BankAccountSelected::class.java).compose(bankAccountSelectBankAccountProcessor),
            sharedActions.ofType(BankAction.BankSearchAction.BankSearchStarted::class.java).compose(bankAccountAddAccountOpenDialogProcessor),
            sharedActions.ofType(BankAction.BankSearchAction.BankSearchQueried::class.java).compose(bankAccountAddAccountSearchBankProcessor),
            sharedActions.ofType(BankAction.BankSearchAction.BankPicked::class.java).compose(bankAccountAddAccountSelectBankProcessor),
            sharedActions.ofType(BankAction.BankSearchAction.BankAccountPicked::class.java).compose(bankAccountAddAccountValidateProcessor),
            sharedActions.ofType(BankAction.BankSearchAction.BankAccountConfirmed::class.java).compose(bankAccountAddAccountSaveProcessor),
            sharedActions.ofType(BankAction.PassbookAgreed::class.java).compose(bankAccountValidateProcessor),
            sharedActions.ofType(BankAction.BankAccountSubmitted::class.java).compose(bankAccountNextProcessor),
            sharedActions.ofType(BankAction.BankAccountClosed::class.java).compose(bankAccountSubmitProcessor),
            sharedActions.ofType(PayoutAction.PayoutOpened::class.java).compose(completedInitialProcessor),
            sharedActions.ofType(PayoutAction.PayoutRefreshed::class.java).compose(completedSeeTutorialProcessor),
            sharedActions.ofType(PayoutAction.PayoutDetailLoaded::class.java).compose(completedTncDetailProcessor),
            sharedActions.ofType(ProfileAction.ProfileOpened::class.java).compose(rejectedInitialProcessor),
            sharedActions.ofType(ProfileAction.ProfileRefreshed::class.java).compose(rejectedContactSellyProcessor),
            sharedActions.ofType(PaymentAction.WebLinkAction::class.java).compose(showInfoDialogProcessor),
            sharedActions.ofType(PaymentAction.TitledLinkAction::class.java).compose(openLinkProcessor),
            sharedActions.ofType(PaymentAction.SourceAction::class.java).compose(backProcessor)
    ))

    // publish subscribes to the upstream once and shares that subscription among all branches, so
    // upstream side effects are not repeated per branch. Every branch is attached before actions
    // start to flow. Disposing the returned stream also disposes the upstream.
    override fun apply(upstream: Observable<PaymentAction>): ObservableSource<ScreenEffect> {
        // Under merge, an error from any single processor ends the whole effect stream and
        // disposes every other branch. So each processor has to turn its own failures into
        // effects, as MideZaActivationProcessor does with onErrorResumeNext.
        return upstream.publish(this::mergeActionProcessors)
    }
}
