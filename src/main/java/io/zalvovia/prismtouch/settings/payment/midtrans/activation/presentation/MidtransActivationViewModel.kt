/*
 * Drives the activation and payment-setup screen as a one-way stream: view intents go in and whole
 * screen states come out. Intents handed to bind are pushed into intentEmitter. The pipeline built
 * in init maps each intent through toAction to an ActivationState and lets the injected processor
 * turn those into PaymentState results. It then folds the results with reduce, starting from
 * PaymentScreenIdle, and pushes each folded state into viewStateEmitter, which views read through
 * viewStates. The category helpers hold no state: toAction fans out to the intent helpers and
 * reduce to the state helpers, while the two subjects are the only shared state and onCleared
 * completes both.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import midtrans.activation.ActivationState
import midtrans.activation.PaymentState
import midtrans.activation.WalletActionTransformer
import midtrans.activation.ui.ActivationState as ActivationIntent
import midtrans.activation.ui.PaymentScreenState
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter

/**
 * The two subjects are created outside and handed in. Inside this class, intentEmitter is written
 * only by bind and read only by the init pipeline, and viewStateEmitter is written only by that
 * pipeline and read only through viewStates. The processor is a plain constructor parameter rather
 * than a property, so init is the only code that uses it. Being PublishSubjects, neither keeps
 * past items: anything emitted while no one is subscribed is dropped rather than buffered.
 */
class MidtransActivationViewModel internal constructor(
  midtransActivationProcessor: WalletActionTransformer,
  private val intentEmitter: PublishSubject<ActivationIntent>,
  private val viewStateEmitter: PublishSubject<PaymentScreenState>
) : ViewModel(),
    MviPresenter<ActivationIntent, ActivationState, PaymentState, PaymentScreenState> {

  /**
   * Runs once per instance while the constructor executes, so the chain is already subscribed to
   * intentEmitter before bind can be called, and no intent pushed afterwards is missed. Properties
   * declared in the primary constructor are initialised before this block runs, which is what lets
   * the chain use both subjects here.
   */
  init {
    // The order of the stages matters. map must come first so the processor only ever sees
    // ActivationState values, and scan must follow the processor because reduce takes PaymentState
    // results. scan emits its seed, PaymentScreenIdle, when the subscription is made, then one
    // state per result, with no filtering of repeats. Because the source is a subject, items run
    // on the thread that calls intentEmitter.onNext unless the processor switches threads;
    // subscribeOn only moves the act of subscribing onto the io scheduler. An exception thrown in
    // toAction, the processor or reduce ends the chain and reaches viewStateEmitter as onError,
    // after which it emits nothing more.
    intentEmitter
        .map(::toAction)
        .compose(midtransActivationProcessor)
        .scan(PaymentScreenState.PaymentScreenIdle, ::reduce)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(viewStateEmitter)
  }

  /**
   * Maps search intents one to one. Unfocusing yields SearchReset while clearing yields
   * SearchIdle, so the two stay distinguishable downstream. UrlFocusChanged passes text before
   * hasFocus.
   */
  @Suppress("LongMethod")
  fun searchIntent(
    intent: ActivationIntent.SearchState
  ): ActivationState =
    when (intent) {
      is ActivationIntent.SearchState.SearchUnfocused ->
        ActivationState.SearchStep.SearchReset
      is ActivationIntent.SearchState.SearchCleared ->
        ActivationState.SearchStep.SearchIdle
      is ActivationIntent.SearchState.SearchQuery ->
        ActivationState.SearchStep.QuerySubmitted(intent.query)
      is ActivationIntent.SearchState.SearchDismissed ->
        ActivationState.SearchStep.SearchDismissed
      is ActivationIntent.SearchState.StoreProfileSelected ->
        ActivationState.SearchStep.StoreProfileSelected(intent.storeProfile)
      is ActivationIntent.SearchState.StoreProfileEdited ->
        ActivationState.SearchStep.StoreProfileDeselected(intent.storeProfile)
      is ActivationIntent.SearchState.UrlFocusChanged ->
        ActivationState.SearchStep.SearchTextChanged(intent.text, intent.hasFocus)
    }

  /**
   * The arguments are positional. BankAccountSelected hands on previousSelectedIndex, selectedIndex
   * and selectedBankAccount, and BankAccountEdited hands on bankAccount, passbookUrl, tncAgreed and
   * passbookAgreed, in that order. Reordering the constructor of a target step must be mirrored
   * here. Intents nested under BankSetupState all land in BankSearchStep.
   */
  @Suppress("LongMethod")
  fun accountIntent(
   intent: ActivationIntent.AccountState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.AccountState.BanksRequested ->
          ActivationState.BankStep.BankCleared
        is ActivationIntent.AccountState.BankAccountSelected ->
          ActivationState.BankStep.BankSelectionChanged(intent.previousSelectedIndex,
            intent.selectedIndex, intent.selectedBankAccount)
        is ActivationIntent.AccountState.BankSetupState.BankSetupReset ->
          ActivationState.BankStep.BankSearchStep.BankSearchIdle
        is ActivationIntent.AccountState.BankSetupState.BankSearchQuery ->
          ActivationState.BankStep.BankSearchStep.BankSearchQuery(intent.query)
        is ActivationIntent.AccountState.BankSetupState.BankAccountRetry ->
          ActivationState.BankStep.BankSearchStep.BankSearchAccountChosen(intent.bankAccount)
        is ActivationIntent.AccountState.BankSetupState.BankAccountPicked ->
          ActivationState.BankStep.BankSearchStep.BankSearchAccountSelected(intent.bankAccount)
        is ActivationIntent.AccountState.BankSetupState.BankSelected ->
          ActivationState.BankStep.BankSearchStep.BankSearchBankSelected(intent.bank)
        is ActivationIntent.AccountState.BankAccountSetup ->
          ActivationState.BankStep.BankStarted
        is ActivationIntent.AccountState.BankActivityRequested ->
          ActivationState.BankStep.BankPermissionRequested(intent.requestCode)
        is ActivationIntent.AccountState.PhotoResultState.BankAccountActivityResult ->
          ActivationState.BankStep.BankImageResult(intent.result, intent.uri)
        is ActivationIntent.AccountState.CropActivityResult ->
          ActivationState.BankStep.BankResultReceived(intent.result)
        is ActivationIntent.AccountState.PassbookPhotoSelected ->
          ActivationState.BankStep.BankUriSelected(intent.uri)
        is ActivationIntent.AccountState.PassbookUriState ->
          ActivationState.BankStep.BankFirstTimeUri(intent.uri, intent.firstTime)
        is ActivationIntent.AccountState.PassbookRequested ->
          ActivationState.BankStep.BankNext
        is ActivationIntent.AccountState.TermsRequested ->
          ActivationState.BankStep.BankConfirm
        is ActivationIntent.AccountState.BankAccountEdited ->
          ActivationState.BankStep.BankPassbookSubmitted(intent.bankAccount,
            intent.passbookUrl,
            intent.tncAgreed, intent.passbookAgreed)
        is ActivationIntent.AccountState.PassbookAgreed ->
          ActivationState.BankStep.BankPassbookAgreed(intent.passbookAgreed)
        is ActivationIntent.AccountState.PassbookSubmitted ->
          ActivationState.BankStep.BankPassbookOpened(intent.bankAccount, intent.passbookUrl)
        is ActivationIntent.AccountState.AccountVerified ->
          ActivationState.BankStep.BankFinished
      }

  /**
   * Maps intents from the NPWP step. NpwpSkipped resets the step to NpwpInitial with no payload,
   * while NpwpAnswered passes its npwpAdded flag on unchanged, so a true answer becomes
   * NpwpAdded(true). Because this is a when expression with no else branch, the compiler demands a
   * branch for every NpwpState subtype. Adding a subtype to that hierarchy therefore stops the
   * build here until it is mapped, and the same holds for every helper in this class.
   */
  @Suppress("LongMethod")
  fun npwpIntent(
   intent: ActivationIntent.NpwpState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.NpwpState.NpwpSkipped ->
          ActivationState.NpwpStep.NpwpInitial
        is ActivationIntent.NpwpState.NpwpAnswered ->
          ActivationState.NpwpStep.NpwpAdded(intent.npwpAdded)
      }

  /**
   * Only PromoLoaded, DetailsLoaded, AgreementChanged, BalanceSectionLoaded and LinkOpened carry
   * data into a TermsStep, and LinkOpened passes title before url.
   */
  @Suppress("LongMethod")
  fun contentIntent(
   intent: ActivationIntent.ContentState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.ContentState.ContentLoading ->
          ActivationState.TermsStep.TermsDeclined
        is ActivationIntent.ContentState.PromoLoaded ->
          ActivationState.TermsStep.TermsPromoOpened(intent.promo)
        is ActivationIntent.ContentState.DetailsLoaded ->
          ActivationState.TermsStep.TermsDetailsLoaded(intent.details)
        is ActivationIntent.ContentState.AgreementChanged ->
          ActivationState.TermsStep.TermsAgreement(intent.agreed)
        is ActivationIntent.ContentState.ContentClosed ->
          ActivationState.TermsStep.TermsAccepted
        is ActivationIntent.ContentState.BalanceSectionLoaded ->
          ActivationState.TermsStep.TermsBalanceSectionLoaded(intent.balanceSection)
        is ActivationIntent.ContentState.LinkOpened ->
          ActivationState.TermsStep.TermsLinkOpened(intent.title, intent.url)
        is ActivationIntent.ContentState.ContentDismissed ->
          ActivationState.TermsStep.TermsShown
        is ActivationIntent.ContentState.ContentRetried ->
          ActivationState.TermsStep.TermsRetry
      }

  /**
   * Only BalanceDetailsLoaded, BalanceUpdated and BalanceLoaded carry data into the step. The other
   * two map to payload-free steps.
   */
  @Suppress("LongMethod")
  fun balanceIntent(
   intent: ActivationIntent.PayoutRequest
  ): ActivationState =
      when (intent) {
        is ActivationIntent.PayoutRequest.BalanceLoading ->
          ActivationState.BalanceStep.BalanceLoading
        is ActivationIntent.PayoutRequest.BalanceDetailsLoaded ->
          ActivationState.BalanceStep.BalanceDetailsLoaded(intent.balanceDetails)
        is ActivationIntent.PayoutRequest.BalanceUpdated ->
          ActivationState.BalanceStep.BalanceRefreshed(intent.balanceInfo)
        is ActivationIntent.PayoutRequest.BalanceLoaded ->
          ActivationState.BalanceStep.BalanceLoaded(intent.balanceInfo)
        is ActivationIntent.PayoutRequest.BalanceEmpty ->
          ActivationState.BalanceStep.BalanceEmpty
      }

  /**
   * Permission and pending intents carry nothing. Activity results pass the ActivityResult, and a
   * picked image also its photoUri, which may be null. Both FirstTimeUri variants pass photoUri
   * before isPhotoExist.
   */
  @Suppress("LongMethod")
  fun resultIntent(
   intent: ActivationIntent.ResultState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.ResultState.ResultIdle ->
          ActivationState.UploadStep.UploadIdle
        is ActivationIntent.ResultState.PermissionState.PermissionGranted ->
          ActivationState.UploadStep.UploadOutcome.UploadSucceeded
        is ActivationIntent.ResultState.PermissionState.PermissionDenied ->
          ActivationState.UploadStep.UploadOutcome.UploadFailed
        is ActivationIntent.ResultState.RequestCodeReceived ->
          ActivationState.UploadStep.PermissionRequested(intent.requestCode)
        is ActivationIntent.ResultState.ImagePickerResult.ImagePickerSuccess ->
          ActivationState.UploadStep.ActivityResultEvent.ResultReceived(intent.activityResult, intent.photoUri)
        is ActivationIntent.ResultState.ImagePickerResult.ImagePickerFailure ->
          ActivationState.UploadStep.ActivityResultEvent.ResultCancelled(intent.activityResult, intent.photoUri)
        is ActivationIntent.ResultState.ActivityResultState.ActivityResultOk ->
          ActivationState.UploadStep.ResultEvent.ResultAccepted(intent.activityResult)
        is ActivationIntent.ResultState.ActivityResultState.ActivityResultFailed ->
          ActivationState.UploadStep.ResultEvent.ResultDeclined(intent.activityResult)
        is ActivationIntent.ResultState.IdsLoaded ->
          ActivationState.UploadStep.IdsSelected(intent.ids)
        is ActivationIntent.ResultState.IdsUpdated ->
          ActivationState.UploadStep.IdsUpdated(intent.ids)
        is ActivationIntent.ResultState.ImageUriState.ImageUriCaptured ->
          ActivationState.UploadStep.UriEvent.UriPicked(intent.uri)
        is ActivationIntent.ResultState.ImageUriState.ImageUriSelected ->
          ActivationState.UploadStep.UriEvent.UriCaptured(intent.uri)
        is ActivationIntent.ResultState.FirstTimeUriState.FirstTimeUriShown ->
          ActivationState.UploadStep.FirstTimeUriEvent.FirstTimeUriPicked(intent.photoUri, intent.isPhotoExist)
        is ActivationIntent.ResultState.FirstTimeUriState.FirstTimeUriHidden ->
          ActivationState.UploadStep.FirstTimeUriEvent.FirstTimeUriCaptured(intent.photoUri, intent.isPhotoExist)
        is ActivationIntent.ResultState.PendingState.PendingStarted ->
          ActivationState.UploadStep.ConfirmStep.ConfirmStarted
        is ActivationIntent.ResultState.PendingState.PendingFinished ->
          ActivationState.UploadStep.ConfirmStep.ConfirmDone
      }

  /**
   * Maps the exit confirmation. Accepting becomes ExitConfirmed and rejecting becomes
   * ExitCancelled. Neither carries data, so the processor learns only which choice was made.
   * toAction is the only caller, and it sends every ConfirmationState intent here.
   */
  @Suppress("LongMethod")
  fun confirmationIntent(
   intent: ActivationIntent.ConfirmationState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.ConfirmationState.ConfirmationAccepted ->
          ActivationState.ExitStep.ExitConfirmed
        is ActivationIntent.ConfirmationState.ConfirmationRejected ->
          ActivationState.ExitStep.ExitCancelled
      }

  /**
   * Turns wallet intents into WalletStep actions for the processor. WalletLoading becomes
   * WalletIdle and WalletEmpty becomes WalletRefreshing, both without payload. Only
   * WalletHistoryLoaded passes data through, handing its walletHistory on unchanged. Unlike the
   * other helpers this one uses a block body with an explicit return, which gives the same result
   * as an expression body.
   */
  @Suppress("LongMethod")
  fun walletIntent(
   intent: ActivationIntent.WalletState
  ): ActivationState {
    return when (intent) {
      is ActivationIntent.WalletState.WalletLoading ->
        ActivationState.WalletStep.WalletIdle
      is ActivationIntent.WalletState.WalletEmpty ->
        ActivationState.WalletStep.WalletRefreshing
      is ActivationIntent.WalletState.WalletHistoryLoaded ->
        ActivationState.WalletStep.WalletHistoryLoaded(intent.walletHistory)
    }
  }

  /**
   * First stage of the init pipeline, called once per intent. It picks the helper by top-level
   * intent category, and each helper then matches the concrete subtype, so a nested intent passes
   * through two when expressions. For example, SearchQuery with query "abc" is routed to
   * searchIntent and leaves as QuerySubmitted("abc"). The two source intents have no helper and
   * are mapped inline, each carrying its source: SourceSelected becomes SourceOpened and
   * SourceLoaded becomes SourceLaunched.
   */
  @Suppress("LongMethod")
  fun toAction(
      intent: ActivationIntent
  ): ActivationState {
    // Branches are tried top to bottom and the first matching type wins, so their order would
    // matter only if one intent class belonged to two of these categories. There is no else
    // branch, so a new top-level intent type must be routed here before the class compiles again.
    return when (intent) {
      is ActivationIntent.SearchState -> searchIntent(intent)
      is ActivationIntent.NpwpState -> npwpIntent(intent)
      is ActivationIntent.ResultState -> resultIntent(intent)
      is ActivationIntent.AccountState -> accountIntent(intent)
      is ActivationIntent.ContentState -> contentIntent(intent)
      is ActivationIntent.ConfirmationState -> confirmationIntent(intent)
      is ActivationIntent.PayoutRequest -> balanceIntent(intent)
      is ActivationIntent.WalletState -> walletIntent(intent)
      is ActivationIntent.SourceSelected -> ActivationState.SourceOpened(intent.source)
      is ActivationIntent.SourceLoaded -> ActivationState.SourceLaunched(intent.source)
    }
  }

  /**
   * Accumulator for scan. It receives the last emitted state and the newest result but looks only
   * at the result, so each screen state depends on the latest result alone and the seed matters
   * only as the first emission. Three payload-free results map directly, and every other result
   * goes to the helper for its category. For example, after the seed PaymentScreenIdle, the
   * results PaymentIdle and then WalletState.WalletEmpty produce PaymentScreenIdle again, since
   * scan keeps repeats, and then PaymentScreenState.WalletState.WalletEmpty.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun reduce(
      previousState: PaymentScreenState,
      result: PaymentState
  ): PaymentScreenState {
    // PaymentReady follows the info-dialog action and shows the info; PaymentLoading follows a
    // back press and closes the screen.
    return when (result) {
      is PaymentState.PaymentReady -> PaymentScreenState.PaymentScreenLoading
      is PaymentState.PaymentIdle -> PaymentScreenState.PaymentScreenIdle
      is PaymentState.PaymentLoading -> PaymentScreenState.PaymentScreenReady
      is PaymentState.ActivationState -> activationState(result)
      is PaymentState.StoreState -> storeState(result)
      is PaymentState.IdentityState -> identityState(result)
      is PaymentState.PayoutMethodState -> payoutMethodState(result)
      is PaymentState.HelpLinkState -> helpLinkState(result)
      is PaymentState.WalletState -> walletState(result)
      is PaymentState.WithdrawState -> withdrawState(result)
      is PaymentState.RewardsState -> rewardsState(result)
    }
  }

  /**
   * The intro decides whether the credit-card option shows as chosen, and the form steps carry
   * the outcome of saving the payment method: back on no internet, next on a network error, done
   * on any other error.
   */
  fun activationState(result: PaymentState.ActivationState): PaymentScreenState =
      when (result) {
        is PaymentState.ActivationState.ActivationIntro.ActivationIntroStart ->
          PaymentScreenState.ActivationState.BankActivation.BankActivationLoading
        is PaymentState.ActivationState.ActivationIntro.ActivationIntroSkip ->
          PaymentScreenState.ActivationState.BankActivation.BankActivationDone
        is PaymentState.ActivationState.ActivationForm.ActivationFormLoading ->
          PaymentScreenState.ActivationState.StoreActivation.StoreActivationLoading
        is PaymentState.ActivationState.ActivationForm.ActivationFormReady ->
          PaymentScreenState.ActivationState.StoreActivation.StoreActivationDone
        is PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepBack ->
          PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepReview
        is PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepNext ->
          PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepFailed
        is PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepDone ->
          PaymentScreenState.ActivationState.StoreActivation.StoreActivationStep.StoreActivationStepSubmitted
      }

  /**
   * Store profile results. Each field check arrives as a pass state or as a failure carrying its
   * message; the combined check arrives last as Changed (all passed) or Idle.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun storeState(result: PaymentState.StoreState): PaymentScreenState =
      when (result) {
        is PaymentState.StoreState.StoreEmpty -> PaymentScreenState.StoreProfile.Start
        is PaymentState.StoreState.StoreProfile.StoreProfileLoading ->
          PaymentScreenState.StoreProfile.Load.Loading
        is PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewLoading ->
          PaymentScreenState.StoreProfile.Load.Error.NoInternet
        is PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewError ->
          PaymentScreenState.StoreProfile.Load.Error.Network
        is PaymentState.StoreState.StoreProfile.StoreProfileError.StoreProfileViewReady ->
          PaymentScreenState.StoreProfile.Load.Error.Unknown
        is PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditForm ->
          PaymentScreenState.StoreProfile.Load.Success.Loaded(
              result.storeProfileViewEntity, result.businessCategories)
        is PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditResult.StoreProfileEditSuccess ->
          PaymentScreenState.StoreProfile.Load.Success.Navigate.ToSummary
        is PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditResult.StoreProfileEditFailure ->
          PaymentScreenState.StoreProfile.Load.Success.Navigate.ToReview
        is PaymentState.StoreState.StoreProfile.StoreProfileEdit.StoreProfileEditResult.StoreProfileEditRetry ->
          PaymentScreenState.StoreProfile.Load.Success.Navigate.ToDone
        is PaymentState.StoreState.StoreDocumentsState.StoreDocumentsStarting ->
          PaymentScreenState.StoreProfile.Submit.Loading
        is PaymentState.StoreState.StoreDocumentsState.StoreDocumentsEmpty ->
          PaymentScreenState.StoreProfile.Submit.Success
        is PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadIdle ->
          PaymentScreenState.StoreProfile.Submit.Error.NoInternet
        is PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadBusy ->
          PaymentScreenState.StoreProfile.Submit.Error.Network
        is PaymentState.StoreState.StoreDocumentsState.StoreDocumentsUploadState.StoreDocumentsUploadFailed ->
          PaymentScreenState.StoreProfile.Submit.Error.Unknown
        is PaymentState.StoreState.StoreAddressState.StoreAddressEmpty ->
          PaymentScreenState.StoreProfile.Location.OpenPicker
        is PaymentState.StoreState.StoreAddressState.StoreAddressSelected ->
          PaymentScreenState.StoreProfile.Location.Selected(result.address)
        is PaymentState.StoreState.StoreBankState.StoreBankLoading ->
          PaymentScreenState.StoreProfile.Origin.Cleared
        is PaymentState.StoreState.StoreBankState.StoreBankEmpty ->
          PaymentScreenState.StoreProfile.Origin.Filled
        is PaymentState.StoreState.StoreErrorState.StoreErrorUnknown ->
          PaymentScreenState.StoreProfile.Validation.NameValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorInvalidAddress ->
          PaymentScreenState.StoreProfile.Validation.NameInvalid(result.reason)
        is PaymentState.StoreState.StoreErrorState.StoreErrorTimeout ->
          PaymentScreenState.StoreProfile.Validation.CategoryValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorDenied ->
          PaymentScreenState.StoreProfile.Validation.CategoryInvalid
        is PaymentState.StoreState.StoreErrorState.StoreErrorOffline ->
          PaymentScreenState.StoreProfile.Validation.UrlValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorInvalidPhone ->
          PaymentScreenState.StoreProfile.Validation.UrlInvalid(result.reason)
        is PaymentState.StoreState.StoreErrorState.StoreErrorServer ->
          PaymentScreenState.StoreProfile.Validation.ShippingOriginValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorValidation ->
          PaymentScreenState.StoreProfile.Validation.ShippingOriginInvalid(result.reason)
        is PaymentState.StoreState.StoreErrorState.StoreErrorNotFound ->
          PaymentScreenState.StoreProfile.Validation.ZipCodeValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorConflict ->
          PaymentScreenState.StoreProfile.Validation.ZipCodeInvalid(result.reason)
        is PaymentState.StoreState.StoreErrorState.StoreErrorRateLimited ->
          PaymentScreenState.StoreProfile.Validation.DetailAddressValid
        is PaymentState.StoreState.StoreErrorState.StoreErrorFormat ->
          PaymentScreenState.StoreProfile.Validation.DetailAddressInvalid(result.reason)
        is PaymentState.StoreState.StoreErrorState.StoreErrorCancelled ->
          PaymentScreenState.StoreProfile.Validation.Changed
        is PaymentState.StoreState.StoreErrorState.StoreErrorNone ->
          PaymentScreenState.StoreProfile.Validation.Idle
        is midtrans.activation.ActivationIntent.ActivationUrlIntent ->
          PaymentScreenState.StoreProfileUrlState.Formatted(result.value)
        is midtrans.activation.ActivationIntent.ActivationNoneIntent ->
          PaymentScreenState.StoreProfileUrlState.Unchanged
      }

  /**
   * Identity card results. The KTP variants come first in each pair and the NPWP ones second. A
   * picked photo goes on to the crop, a cropped one to the upload; the field checks arrive as a
   * pass state or a failure carrying its message.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun identityState(result: PaymentState.IdentityState): PaymentScreenState =
      when (result) {
        is PaymentState.IdentityState.IdentityIdsState.IdentityIdsConfirm ->
          PaymentScreenState.IdentityVerificationState.IdentityIdsSubmission.IdentityIdsEdit(result.idsViewEntity)
        is PaymentState.IdentityState.IdentityIdsState.IdentityIdsReview ->
          PaymentScreenState.IdentityVerificationState.IdentityIdsSubmission.IdentityIdsReview(result.idsViewEntity)
        is PaymentState.IdentityState.IdentityUploadState.IdentityUploadStart ->
          PaymentScreenState.IdentityVerificationState.IdentityCapture.IdentityCaptureStart
        is PaymentState.IdentityState.IdentityUploadState.IdentityUploadDone ->
          PaymentScreenState.IdentityVerificationState.IdentityCapture.IdentityCaptureDone
        is PaymentState.IdentityState.IdentityPhotoState.IdentityPhotoPreview ->
          PaymentScreenState.IdentityVerificationState.IdentityPhoto.IdentityPhotoSelected(result.uri)
        is PaymentState.IdentityState.IdentityPhotoState.IdentityPhotoCaptured ->
          PaymentScreenState.IdentityVerificationState.IdentityPhoto.IdentityPhotoPreview(result.uri)
        is PaymentState.IdentityState.IdentityDocState.IdentityDocPreview ->
          PaymentScreenState.IdentityVerificationState.IdentityImage.IdentityImageCapture(result.uri)
        is PaymentState.IdentityState.IdentityDocState.IdentityDocCaptured ->
          PaymentScreenState.IdentityVerificationState.IdentityImage.IdentityImageGallery(result.uri)
        is PaymentState.IdentityState.IdentityCropState.IdentityCropReady ->
          PaymentScreenState.IdentityVerificationState.IdentityCrop.IdentityCropRequest(
              result.photoUri, result.croppedPhotoUri, result.cropOptions)
        is PaymentState.IdentityState.IdentityCropState.IdentityCropPending ->
          PaymentScreenState.IdentityVerificationState.IdentityCrop.IdentityCropResult(
              result.photoUri, result.croppedPhotoUri, result.cropOptions)
        is PaymentState.IdentityState.IdentityPickState.IdentityPickSource.IdentityPickCamera ->
          PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadPending.IdentityUploadPendingFront(result.uri)
        is PaymentState.IdentityState.IdentityPickState.IdentityPickSource.IdentityPickGallery ->
          PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadPending.IdentityUploadPendingBack(result.uri)
        is PaymentState.IdentityState.IdentityPickState.IdentityPickResult.IdentityPickCancelled ->
          PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadStep.IdentityUploadStepStart
        is PaymentState.IdentityState.IdentityPickState.IdentityPickResult.IdentityPickSucceeded ->
          PaymentScreenState.IdentityVerificationState.IdentityUpload.IdentityUploadStep.IdentityUploadStepDone
        is PaymentState.IdentityState.IdentityReviewState.IdentityReviewEmpty ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkNone
        is PaymentState.IdentityState.IdentityReviewState.IdentityReviewLink.IdentityReviewLinkOpened ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkPending.IdentityLinkPendingOpen(result.url)
        is PaymentState.IdentityState.IdentityReviewState.IdentityReviewLink.IdentityReviewLinkFailed ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkPending.IdentityLinkPendingRetry(result.url)
        is PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitSending ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultSuccess
        is PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitIdle ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultPending
        is PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitSuccess ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultRejected
        is PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitFailure ->
          PaymentScreenState.IdentityVerificationState.IdentityLink.IdentityLinkResult.IdentityLinkResultExpired
        is PaymentState.IdentityState.IdentityRetryState.IdentityRetryNow ->
          PaymentScreenState.IdentityVerificationState.IdentityReview.IdentityReviewPending
        is PaymentState.IdentityState.IdentityRetryState.IdentityRetryLater ->
          PaymentScreenState.IdentityVerificationState.IdentityReview.IdentityReviewApproved
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorUnknown ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureNetwork
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorRequired ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureInvalid(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorTimeout ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureExpired
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorFormat ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureRejected(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorOffline ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureUnauthorized
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorExpired ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureServer(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorServer ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureNotFound
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorInvalid ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureForbidden(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorDenied ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureConflict
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorRejected ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureTimeout(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorNone ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureRateLimited
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorConflict ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureUnknown(result.reason)
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorCancelled ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureOffline
        is PaymentState.IdentityState.IdentityErrorState.IdentityErrorRetry ->
          PaymentScreenState.IdentityVerificationState.IdentityFailure.IdentityFailureGeneric
        is PaymentState.IdentityState.IdentityLoadState.IdentityLoadStart ->
          PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusLoading
        is PaymentState.IdentityState.IdentityLoadState.IdentityLoadDone ->
          PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusIdle
        is PaymentState.IdentityState.IdentityLoadState.IdentityLoadResult.IdentityLoadSuccess ->
          PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionStart
        is PaymentState.IdentityState.IdentityLoadState.IdentityLoadResult.IdentityLoadFailure ->
          PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionSuccess
        is PaymentState.IdentityState.IdentityLoadState.IdentityLoadResult.IdentityLoadCancelled ->
          PaymentScreenState.IdentityVerificationState.IdentityStatus.IdentityStatusAction.IdentityStatusActionCancel
      }

  /**
   * Bank account results: the account list, the check of a chosen account, the add-account
   * dialog (bank search, field checks, save), the passbook photo and the final submit.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun payoutMethodState(result: PaymentState.PayoutMethodState): PaymentScreenState =
      when (result) {
        is PaymentState.PayoutMethodState.PayoutBankAccountsState.PayoutBankAccountsLoading ->
          PaymentScreenState.PaymentSetupState.BankAccountsState.BankAccountsLoading
        is PaymentState.PayoutMethodState.PayoutBankAccountsState.PayoutBankAccountsLoaded ->
          PaymentScreenState.PaymentSetupState.BankAccountsState.BankAccountsLoaded(result.bankAccountViewEntities)
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountNew ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditNew
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountEditing ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldChange(
              result.bankAccountViewEntity, result.index)
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteConfirm ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldSave
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteCancel ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldCancel
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountEdit.PayoutAccountDeleteDone ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditField.BankAccountEditFieldDelete
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountSelection.PayoutAccountDeselected ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditAction.BankAccountEditActionUpdate(
              result.bankAccountViewEntity, result.index)
        is PaymentState.PayoutMethodState.PayoutAccountState.PayoutAccountSelection.PayoutAccountSelected ->
          PaymentScreenState.PaymentSetupState.BankAccountEdit.BankAccountEditAction.BankAccountEditActionRemove(
              result.bankAccountViewEntity, result.index)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelectedNone ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionIdle
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSelected ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionChosen(result.bankViewEntity)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchIdle ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedError
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchEmpty ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedEmpty
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchResults ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedList(result.banks)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingFirst ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusSaved
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingNext ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusPending
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingRetry ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusFailed
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankSearch.PayoutBankSearchLoading.PayoutBankSearchLoadingDone ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankSelectionLoaded.BankSelectionLoadedStatus.BankSelectionLoadedStatusIdle
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorNone ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureNone
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorDismissed ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureUnknown
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorOffline ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureTimeout
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorUnknown ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureNetwork(result.reason)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorRetry ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureValidation(result.reason)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutBankErrorState.PayoutBankErrorAccount ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountFailure.BankAccountFailureRetry(result.bankAccountViewEntity)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionNone ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionIdle
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionChosen ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionReady(result.bankAccountViewEntity)
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionSucceeded ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateLoading
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionFailed ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateDone
        is PaymentState.PayoutMethodState.PayoutBankState.PayoutAccountSelectionState.PayoutAccountSelectionResult.PayoutAccountSelectionCancelled ->
          PaymentScreenState.PaymentSetupState.BankSelection.BankAccountSubmission.BankAccountSubmissionState.BankAccountSubmissionStateCancelled
        is PaymentState.PayoutMethodState.PayoutBankDefault ->
          PaymentScreenState.PaymentSetupState.PaymentSetupIdle
        is PaymentState.PayoutMethodState.PayoutPhotoCaptured ->
          PaymentScreenState.PaymentSetupState.PaymentSetupPhotoPreview(result.uri)
        is PaymentState.PayoutMethodState.PayoutDocumentCaptured ->
          PaymentScreenState.PaymentSetupState.PaymentSetupPhotoSelected(result.uri)
        is PaymentState.PayoutMethodState.PayoutCropReady ->
          PaymentScreenState.PaymentSetupState.PaymentSetupPhotoCrop(
              result.photoUri, result.croppedPhotoUri, result.cropOptions)
        is PaymentState.PayoutMethodState.PayoutPhotoSourceState.PayoutPhotoEmpty ->
          PaymentScreenState.PaymentSetupState.PaymentSetupImage.PaymentSetupImageEmpty
        is PaymentState.PayoutMethodState.PayoutPhotoSourceState.PayoutPhotoPreview ->
          PaymentScreenState.PaymentSetupState.PaymentSetupImage.PaymentSetupImageSelected(result.uri)
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkEmpty ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkIdle
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkOpened ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkOpen(result.url)
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorBlank ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusLoading
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorInvalid ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusDone
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorOffline ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusFailed
        is PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorExpired ->
          PaymentScreenState.PaymentSetupState.PaymentSetupLink.PaymentSetupLinkStatus.PaymentSetupLinkStatusCancelled
        is PaymentState.PayoutMethodState.PayoutSubmitted ->
          PaymentScreenState.PaymentSetupState.PaymentSetupEmpty
        is PaymentState.PayoutMethodState.PayoutUrlCaptured ->
          PaymentScreenState.PaymentSetupState.PaymentSetupUrl(result.url)
        is PaymentState.PayoutMethodState.PayoutStatusState.PayoutStatusPending ->
          PaymentScreenState.PaymentSetupState.PaymentSetupToggle.PaymentSetupToggleOn
        is PaymentState.PayoutMethodState.PayoutStatusState.PayoutStatusDone ->
          PaymentScreenState.PaymentSetupState.PaymentSetupToggle.PaymentSetupToggleOff
        is PaymentState.PayoutMethodState.PayoutNoticeState.PayoutNoticeShown ->
          PaymentScreenState.PaymentSetupState.PaymentSetupConfirmation.PaymentSetupConfirmationAccepted
        is PaymentState.PayoutMethodState.PayoutNoticeState.PayoutNoticeHidden ->
          PaymentScreenState.PaymentSetupState.PaymentSetupConfirmation.PaymentSetupConfirmationDeclined
        is PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryLoading ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncStarted
        is PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryEmpty ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncFinished
        is PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterNoInternet ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressQueued
        is PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterRange ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressRunning
        is PaymentState.PayoutMethodState.PayoutHistoryState.PayoutHistoryFilter.PayoutHistoryFilterSorted ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSync.PaymentSetupSyncProgress.PaymentSetupSyncProgressDone
        is PaymentState.PayoutMethodState.PayoutEmpty ->
          PaymentScreenState.PaymentSetupState.PaymentSetupSaved
      }

  /**
   * The rejected screen: an empty link shows the rejection, a help link opens with url and title.
   */
  fun helpLinkState(result: PaymentState.HelpLinkState): PaymentScreenState =
      when (result) {
        is PaymentState.HelpLinkState.HelpLinkEmpty -> PaymentScreenState.WebPageState.WebPageEmpty
        is PaymentState.HelpLinkState.HelpLink ->
          PaymentScreenState.WebPageState.WebPageLoaded(result.url, result.title)
      }

  /**
   * The first page and the next pages of the history keep separate loading, loaded and error
   * states.
   */
  @Suppress("ComplexMethod")
  fun walletState(result: PaymentState.WalletState): PaymentScreenState =
      when (result) {
        is PaymentState.WalletState.WalletEmpty -> PaymentScreenState.WalletState.WalletEmpty
        is PaymentState.WalletState.WalletHistoryState.WalletHistoryEmpty ->
          PaymentScreenState.WalletState.WalletHistory.WalletHistoryLoading
        is PaymentState.WalletState.WalletHistoryState.WalletHistoryLoaded ->
          PaymentScreenState.WalletState.WalletHistory.WalletHistoryLoaded(result.walletHistory)
        is PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterNone ->
          PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingLoading
        is PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterApplied ->
          PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingIdle
        is PaymentState.WalletState.WalletHistoryState.WalletHistoryFilter.WalletHistoryFilterCleared ->
          PaymentScreenState.WalletState.WalletHistory.WalletHistoryPaging.WalletHistoryPagingDone
        is PaymentState.WalletState.WalletHistoryRefresh.WalletHistoryRefreshEmpty ->
          PaymentScreenState.WalletState.WalletRefresh.WalletRefreshIdle
        is PaymentState.WalletState.WalletHistoryRefresh.WalletHistoryRefreshLoaded ->
          PaymentScreenState.WalletState.WalletRefresh.WalletRefreshLoaded(result.walletHistory)
        is PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshLoading ->
          PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateStart
        is PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshFailed ->
          PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateFailed
        is PaymentState.WalletState.WalletHistoryRefresh.WalletRefreshState.WalletRefreshDone ->
          PaymentScreenState.WalletState.WalletRefresh.WalletRefreshState.WalletRefreshStateDone
      }

  /**
   * The payout request screen. A rejected amount keeps its message; the no-internet and network
   * errors carry nothing.
   */
  fun withdrawState(result: PaymentState.WithdrawState): PaymentScreenState =
      when (result) {
        is PaymentState.WithdrawState.WithdrawTopInfo ->
          PaymentScreenState.PayoutSummary.PayoutSummaryHeader(result.topInfo)
        is PaymentState.WithdrawState.WithdrawBank ->
          PaymentScreenState.PayoutSummary.PayoutSummaryBank(result.payoutBankViewEntity)
        is PaymentState.WithdrawState.WithdrawBalanceDetails ->
          PaymentScreenState.PayoutSummary.PayoutSummaryBalances(result.balanceDetails)
        is PaymentState.WithdrawState.WithdrawLink ->
          PaymentScreenState.PayoutSummary.PayoutLink(result.url, result.title)
        is PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountEmpty ->
          PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountIdle
        is PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountEntered ->
          PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountEntered(result.payoutAmount)
        is PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorCleared ->
          PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationPending
        is PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorDismissed ->
          PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationPassed
        is PaymentState.WithdrawState.WithdrawAmountState.WithdrawAmountError.WithdrawAmountErrorMessage ->
          PaymentScreenState.PayoutSummary.PayoutAmount.PayoutAmountValidation.PayoutAmountValidationFailed(result.errorMessage)
      }

  /**
   * The completed screen: promos, the balance section (shown with or without the payout button,
   * or blurred while the terms are declined), links and the navigation out.
   */
  @Suppress("ComplexMethod")
  fun rewardsState(result: PaymentState.RewardsState): PaymentScreenState =
      when (result) {
        is PaymentState.RewardsState.RewardsPromoList ->
          PaymentScreenState.Rewards.RewardsPromoList(result.promos)
        is PaymentState.RewardsState.RewardsPromo ->
          PaymentScreenState.Rewards.RewardsPromo(result.promoViewEntity)
        is PaymentState.RewardsState.RewardsLink ->
          PaymentScreenState.Rewards.RewardsLink(result.title, result.url)
        is PaymentState.RewardsState.RewardsBalance ->
          PaymentScreenState.Rewards.RewardsBalanceSection(result.balanceSectionViewEntity)
        is PaymentState.RewardsState.RewardsPromoUrl ->
          PaymentScreenState.Rewards.RewardsWebUrl(result.url)
        is PaymentState.RewardsState.RewardsPromoDetail ->
          PaymentScreenState.Rewards.RewardsDetails(result.title, result.description, result.details)
        is PaymentState.RewardsState.RewardsOpenUrl ->
          PaymentScreenState.Rewards.RewardsOpenUrl(result.url)
        is PaymentState.RewardsState.RewardsEmpty -> PaymentScreenState.Rewards.RewardsEmpty
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailEmpty ->
          PaymentScreenState.Rewards.Balance.RewardsBlurView
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailLoading ->
          PaymentScreenState.Rewards.Balance.RewardsLoading
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailReady ->
          PaymentScreenState.Rewards.Balance.RewardsIdleState
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailFailed ->
          PaymentScreenState.Rewards.Balance.RewardsError(result.errorMessage, result.retriable)
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailPending ->
          PaymentScreenState.Rewards.Balance.RewardsSectionUpdate(result.balanceSectionViewEntity)
        is PaymentState.RewardsState.RewardsDetailState.RewardsDetailBalance ->
          PaymentScreenState.Rewards.Balance.RewardsSection(result.balanceSectionViewEntity)
      }

  /**
   * Feeds view intents into the shared pipeline: each item is pushed into intentEmitter, and this
   * subscription does nothing else. Completion of intents is not forwarded, so a view can bind,
   * dispose and bind again to the same running pipeline, and two streams bound at once would both
   * feed it. The caller owns the returned Disposable; disposing it stops forwarding but leaves the
   * pipeline and its current subscribers running. subscribe() is given no error handler, so an
   * error from intents goes to the RxJavaPlugins global handler instead of reaching the pipeline.
   */
  override fun bind(intents: Observable<ActivationIntent>): Disposable =
      intents
          .doOnNext { intentEmitter.onNext(it) }
          .subscribe()

  /**
   * Exposes the output as read-only: hide() wraps the subject so callers cannot cast it back and
   * push states themselves. The subject keeps no history, so a subscriber sees only states emitted
   * after it subscribes. The seed and any earlier states are not replayed.
   */
  override fun viewStates(): Observable<PaymentScreenState> = viewStateEmitter.hide()

  /**
   * Called by the Android ViewModel machinery when the owner is finished for good. Closing
   * intentEmitter first sends completion down the pipeline. Closing viewStateEmitter directly
   * afterwards makes sure view subscribers receive onComplete whether or not the processor passes
   * completion on. From then on both subjects ignore further onNext calls, so a view still bound
   * through bind pushes nothing more.
   */
  override fun onCleared() {
    // Ends the input. Later onNext calls from bind are dropped, and this completion travels
    // through map into the processor.
    intentEmitter.onComplete()
    // If the subject has already completed through the pipeline, this second completion has no
    // further effect. Otherwise it is what ends the output for the views.
    viewStateEmitter.onComplete()

    // Runs the base ViewModel's clearing step after both streams are closed.
    super.onCleared()
  }
}
