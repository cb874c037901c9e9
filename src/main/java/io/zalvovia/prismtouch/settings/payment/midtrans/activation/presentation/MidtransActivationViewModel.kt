package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import activationdomain.ActivationState
import midtrans.activation.PaymentState
import activationdomain.StoreProfileResult
import midtrans.activation.WalletActionTransformer
import midtrans.activation.ActivationIntent
import midtrans.activation.ui.PaymentScreenState
import activationview.StoreProfileState
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter

/**
 * MVI presenter for the activation flow. It owns both injected subjects: onCleared completes them,
 * and a completed PublishSubject drops every later onNext. Each instance therefore needs its own
 * pair, and the same subjects must not be handed to another ViewModel.
 */
class MidtransActivationViewModel constructor(
  midtransActivationProcessor: WalletActionTransformer,
  private val intentEmitter: PublishSubject<ActivationIntent>,
  private val viewStateEmitter: PublishSubject<PaymentScreenState>
) : ViewModel(),
    MviPresenter<ActivationIntent, ActivationState, PaymentState, PaymentScreenState> {

  /**
   * Wires the whole loop once per instance. toAction turns each intent into an ActivationState,
   * the processor turns those into PaymentState results, and reduce folds the results into
   * PaymentScreenState values for viewStateEmitter.
   */
  init {
    // subscribe(Observer) returns nothing, so no Disposable is kept for this chain, and completing
    // intentEmitter in onCleared is its only teardown. scan emits the seed PaymentScreenIdle as
    // soon as the chain is subscribed. viewStateEmitter is a PublishSubject, so an observer that
    // reaches viewStates() after that never receives the seed. subscribeOn moves only the act of
    // subscribing: items still travel on whichever thread calls intentEmitter.onNext, unless the
    // processor switches threads. An error anywhere in the chain is passed on to viewStateEmitter
    // and terminates it, and no further states are delivered after that.
    intentEmitter
        .map(::toAction)
        .compose(midtransActivationProcessor)
        .scan(PaymentScreenState.PaymentScreenIdle, ::reduce)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(viewStateEmitter)
  }

  /**
   * Maps search intents one to one. Unfocusing yields SearchReset while clearing yields
   * SearchIdle, so the two stay distinguishable downstream. SearchTextChanged passes uri before
   * result.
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
        ActivationState.SearchStep.QuerySubmitted(intent.result)
      is ActivationIntent.SearchState.SearchDismissed ->
        ActivationState.SearchStep.SearchDismissed
      is ActivationIntent.SearchState.StoreProfileSelected ->
        ActivationState.SearchStep.StoreProfileSelected(intent.result)
      is ActivationIntent.SearchState.StoreProfileEdited ->
        ActivationState.SearchStep.StoreProfileDeselected(intent.result)
      is ActivationIntent.SearchState.SearchTextChanged ->
        ActivationState.SearchStep.SearchTextChanged(intent.uri, intent.result)
    }

  /**
   * The arguments are positional. BankAccountSelected hands on result, selectedIndex and uri, and
   * AccountConfirmed hands on result, passbookUrl, tncAgreed and uri, in that order. Reordering
   * the constructor of a target step must be mirrored here. Intents nested under BankSetupState
   * all land in BankSearchStep.
   */
  @Suppress("LongMethod")
  fun accountIntent(
   intent: ActivationIntent.AccountState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.AccountState.BanksRequested ->
          ActivationState.BankStep.BankCleared
        is ActivationIntent.AccountState.BankAccountSelected ->
          ActivationState.BankStep.BankSelectionChanged(intent.result,
            intent.selectedIndex, intent.uri)
        is ActivationIntent.AccountState.BankSetupState.BankSearchIdle ->
          ActivationState.BankStep.BankSearchStep.BankSearchIdle
        is ActivationIntent.AccountState.BankSetupState.BankSearchQuery ->
          ActivationState.BankStep.BankSearchStep.BankSearchQuery(intent.result)
        is ActivationIntent.AccountState.BankSetupState.BankAccountEdited ->
          ActivationState.BankStep.BankSearchStep.BankSearchAccountChosen(intent.result)
        is ActivationIntent.AccountState.BankSetupState.BankAccountPicked ->
          ActivationState.BankStep.BankSearchStep.BankSearchAccountSelected(intent.result)
        is ActivationIntent.AccountState.BankSetupState.BankSelected ->
          ActivationState.BankStep.BankSearchStep.BankSearchBankSelected(intent.result)
        is ActivationIntent.AccountState.BankAccountSetup ->
          ActivationState.BankStep.BankStarted
        is ActivationIntent.AccountState.BankActivityRequested ->
          ActivationState.BankStep.BankPermissionRequested(intent.result)
        is ActivationIntent.AccountState.BankAccountActivityResult ->
          ActivationState.BankStep.BankImageResult(intent.result, intent.uri)
        is ActivationIntent.AccountState.BankActivityResult ->
          ActivationState.BankStep.BankResultReceived(intent.result)
        is ActivationIntent.AccountState.BankUriSelected ->
          ActivationState.BankStep.BankUriSelected(intent.result)
        is ActivationIntent.AccountState.PassbookUriState ->
          ActivationState.BankStep.BankFirstTimeUri(intent.uri, intent.result)
        is ActivationIntent.AccountState.PassbookRequested ->
          ActivationState.BankStep.BankNext
        is ActivationIntent.AccountState.TermsRequested ->
          ActivationState.BankStep.BankConfirm
        is ActivationIntent.AccountState.AccountConfirmed ->
          ActivationState.BankStep.BankPassbookSubmitted(intent.result,
            intent.passbookUrl,
            intent.tncAgreed, intent.uri)
        is ActivationIntent.AccountState.PassbookAgreed ->
          ActivationState.BankStep.BankPassbookAgreed(intent.result)
        is ActivationIntent.AccountState.PassbookSubmitted ->
          ActivationState.BankStep.BankPassbookOpened(intent.result, intent.uri)
        is ActivationIntent.AccountState.AccountVerified ->
          ActivationState.BankStep.BankFinished
      }

  /**
   * Skipping returns to NpwpInitial with no payload, and only an answer carries its result on.
   */
  @Suppress("LongMethod")
  fun npwpIntent(
   intent: ActivationIntent.NpwpState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.NpwpState.NpwpSkipped ->
          ActivationState.NpwpStep.NpwpInitial
        is ActivationIntent.NpwpState.NpwpAnswered ->
          ActivationState.NpwpStep.NpwpAdded(intent.result)
      }

  /**
   * Only PromoLoaded, DetailsLoaded, AgreementChanged, BalanceSectionLoaded and LinkOpened carry
   * data into a TermsStep, and LinkOpened passes result before uri.
   */
  @Suppress("LongMethod")
  fun contentIntent(
   intent: ActivationIntent.ContentState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.ContentState.ContentLoading ->
          ActivationState.TermsStep.TermsDeclined
        is ActivationIntent.ContentState.PromoLoaded ->
          ActivationState.TermsStep.TermsPromoOpened(intent.result)
        is ActivationIntent.ContentState.DetailsLoaded ->
          ActivationState.TermsStep.TermsDetailsLoaded(intent.result)
        is ActivationIntent.ContentState.AgreementChanged ->
          ActivationState.TermsStep.TermsAgreement(intent.result)
        is ActivationIntent.ContentState.ContentClosed ->
          ActivationState.TermsStep.TermsAccepted
        is ActivationIntent.ContentState.BalanceSectionLoaded ->
          ActivationState.TermsStep.TermsBalanceSectionLoaded(intent.result)
        is ActivationIntent.ContentState.LinkOpened ->
          ActivationState.TermsStep.TermsLinkOpened(intent.result, intent.uri)
        is ActivationIntent.ContentState.ContentDismissed ->
          ActivationState.TermsStep.TermsShown
        is ActivationIntent.ContentState.ContentRetried ->
          ActivationState.TermsStep.TermsRetry
      }

  /**
   * Only BalanceLoading, BalanceUpdated and BalanceLoaded carry a result into the step. The other
   * two map to payload-free steps.
   */
  @Suppress("LongMethod")
  fun balanceIntent(
   intent: ActivationIntent.BalanceState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.BalanceState.BalanceDetailsLoaded ->
          ActivationState.BalanceStep.BalanceLoading
        is ActivationIntent.BalanceState.BalanceLoading ->
          ActivationState.BalanceStep.BalanceDetailsLoaded(intent.result)
        is ActivationIntent.BalanceState.BalanceUpdated ->
          ActivationState.BalanceStep.BalanceRefreshed(intent.result)
        is ActivationIntent.BalanceState.BalanceLoaded ->
          ActivationState.BalanceStep.BalanceLoaded(intent.result)
        is ActivationIntent.BalanceState.BalanceEmpty ->
          ActivationState.BalanceStep.BalanceEmpty
      }

  /**
   * Permission and upload-confirmation intents carry nothing. Activity results pass requestCode
   * and data but no result code, and a cancelled result keeps its data too. Both FirstTimeUri
   * variants pass result before uri.
   */
  @Suppress("LongMethod")
  fun resultIntent(
   intent: ActivationIntent.ResultState
  ): ActivationState =
      when (intent) {
        is ActivationIntent.ResultState.ImagePickerRequested ->
          ActivationState.UploadStep.ImagePickerOpened
        is ActivationIntent.ResultState.PermissionState.PermissionGranted ->
          ActivationState.UploadStep.PermissionEvent.PermissionGranted
        is ActivationIntent.ResultState.PermissionState.PermissionDenied ->
          ActivationState.UploadStep.PermissionEvent.PermissionDenied
        is ActivationIntent.ResultState.RequestCodeReceived ->
          ActivationState.UploadStep.PermissionRequested(intent.result)
        is ActivationIntent.ResultState.ActivityResultState.ResultReceived ->
          ActivationState.UploadStep.ActivityResultEvent.ResultReceived(
              intent.requestCode,
              intent.data
          )
        is ActivationIntent.ResultState.ActivityResultState.ResultCancelled ->
          ActivationState.UploadStep.ActivityResultEvent.ResultCancelled(
              intent.requestCode,
              intent.data
          )
        is ActivationIntent.ResultState.IdsState.IdsLoaded ->
          ActivationState.UploadStep.IdsEvent.IdsSelected(intent.result)
        is ActivationIntent.ResultState.IdsState.IdsUpdated ->
          ActivationState.UploadStep.IdsEvent.IdsUpdated(intent.result)
        is ActivationIntent.ResultState.ImageUriState.ImageUriPicked ->
          ActivationState.UploadStep.UriEvent.UriPicked(intent.uri)
        is ActivationIntent.ResultState.ImageUriState.ImageUriCleared ->
          ActivationState.UploadStep.UriEvent.UriCleared(intent.uri)
        is ActivationIntent.ResultState.FirstTimeUriState.FirstTimeUriPicked ->
          ActivationState.UploadStep.FirstTimeUriEvent.FirstTimeUriPicked(
              intent.result,
              intent.uri
          )
        is ActivationIntent.ResultState.FirstTimeUriState.FirstTimeUriReplaced ->
          ActivationState.UploadStep.FirstTimeUriEvent.FirstTimeUriReplaced(
              intent.result,
              intent.uri
          )
        is ActivationIntent.ResultState.UploadConfirmationState.UploadConfirmed ->
          ActivationState.UploadStep.ConfirmationEvent.UploadConfirmed
        is ActivationIntent.ResultState.UploadConfirmationState.UploadCancelled ->
          ActivationState.UploadStep.ConfirmationEvent.UploadCancelled
        is ActivationIntent.ResultState.ImageRemoved ->
          ActivationState.UploadStep.ImageRemoved(intent.uri)
        is ActivationIntent.ResultState.ImageOpened ->
          ActivationState.UploadStep.ImageOpened(intent.uri)
      }

  /**
   * Accepting maps to ExitConfirmed and rejecting to ExitCancelled, both without payload.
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
   * Only WalletHistoryLoaded carries a result. The other two wallet intents map to payload-free
   * steps.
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
        ActivationState.WalletStep.WalletHistoryLoaded(intent.result)
    }
  }

  /**
   * Routes each intent family to its mapper. The when is an expression over a sealed hierarchy
   * with no else, so a new ActivationIntent subtype fails compilation here until it gets a branch.
   */
  @Suppress("LongMethod")
  override fun toAction(
      intent: ActivationIntent
  ): ActivationState {
    return when (intent) {
      is ActivationIntent.SearchState -> searchIntent(intent)
      is ActivationIntent.NpwpState -> npwpIntent(intent)
      is ActivationIntent.ResultState -> resultIntent(intent)
      is ActivationIntent.AccountState -> accountIntent(intent)
      is ActivationIntent.ContentState -> contentIntent(intent)
      is ActivationIntent.ConfirmationState -> confirmationIntent(intent)
      is ActivationIntent.BalanceState -> balanceIntent(intent)
      is ActivationIntent.WalletState -> walletIntent(intent)
      is ActivationIntent.SourceSelected -> ActivationState.SourceOpened(intent.result)
      is ActivationIntent.SourceLoaded -> ActivationState.SourceLaunched(intent.result)
    }
  }

  /**
   * ExitConfirmed keeps title and message for display, while a dismissal carries nothing.
   */
  fun exitState(result: PaymentState.Exit): PaymentScreenState =
      when (result) {
        is PaymentState.Exit.ExitDismissed -> PaymentScreenState.Exit.ExitDismissed
        is PaymentState.Exit.ExitConfirmed ->
          PaymentScreenState.Exit.ExitConfirmed(result.title, result.message)
      }

  /**
   * The StoreProfileResult branches return StoreProfileState values, which compiles only while
   * StoreProfileState.Selected and Cleared are PaymentScreenState subtypes. Only SearchSuccess,
   * EditLoaded and the Changed form fields carry data onward. Every error and invalid variant
   * becomes a payload-free screen state.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun searchState(result: PaymentState.Search): PaymentScreenState =
      when (result) {
        is PaymentState.Search.SearchIdle -> PaymentScreenState.Search.SearchIdle
        is PaymentState.Search.StoreSearch.Searching ->
          PaymentScreenState.Search.StoreSearch.Searching
        is PaymentState.Search.StoreSearch.SearchResponse.SearchError.NetworkError ->
          PaymentScreenState.Search.StoreSearch.SearchResponse.SearchError.NetworkError
        is PaymentState.Search.StoreSearch.SearchResponse.SearchError.ServerError ->
          PaymentScreenState.Search.StoreSearch.SearchResponse.SearchError.ServerError
        is PaymentState.Search.StoreSearch.SearchResponse.SearchError.EmptyResult ->
          PaymentScreenState.Search.StoreSearch.SearchResponse.SearchError.EmptyResult
        is PaymentState.Search.StoreSearch.SearchResponse.SearchSuccess ->
          PaymentScreenState.Search.StoreSearch.SearchResponse.SearchSuccess(result.query, result.stores)
        is PaymentState.Search.StoreSearch.SelectionError.ProfileNotFound ->
          PaymentScreenState.Search.StoreSearch.SelectionError.ProfileNotFound
        is PaymentState.Search.StoreSearch.SelectionError.ProfileInactive ->
          PaymentScreenState.Search.StoreSearch.SelectionError.ProfileInactive
        is PaymentState.Search.StoreSearch.SelectionError.ProfileUnavailable ->
          PaymentScreenState.Search.StoreSearch.SelectionError.ProfileUnavailable
        is PaymentState.Search.Dismissal.Dismissed ->
          PaymentScreenState.Search.Dismissal.Dismissed
        is PaymentState.Search.Dismissal.DismissCancelled ->
          PaymentScreenState.Search.Dismissal.DismissCancelled
        is StoreProfileResult.Selected -> StoreProfileState.Selected(result.profile)
        is StoreProfileResult.Cleared -> StoreProfileState.Cleared
        is PaymentState.Search.ProfileEdit.EditStarted ->
          PaymentScreenState.Search.ProfileEdit.EditStarted
        is PaymentState.Search.ProfileEdit.EditLoaded ->
          PaymentScreenState.Search.ProfileEdit.EditLoaded(result.profile)
        is PaymentState.Search.Form.BirthDateChanged ->
          PaymentScreenState.Search.Form.BirthDateChanged(result.value)
        is PaymentState.Search.Form.BirthDateInvalid ->
          PaymentScreenState.Search.Form.BirthDateInvalid
        is PaymentState.Search.Form.NameChanged ->
          PaymentScreenState.Search.Form.NameChanged(result.value)
        is PaymentState.Search.Form.NameInvalid ->
          PaymentScreenState.Search.Form.NameInvalid
        is PaymentState.Search.Form.CityChanged ->
          PaymentScreenState.Search.Form.CityChanged(result.value)
        is PaymentState.Search.Form.CityInvalid ->
          PaymentScreenState.Search.Form.CityInvalid
        is PaymentState.Search.Form.AddressChanged ->
          PaymentScreenState.Search.Form.AddressChanged(result.value)
        is PaymentState.Search.Form.AddressInvalid ->
          PaymentScreenState.Search.Form.AddressInvalid
        is PaymentState.Search.Form.PostalCodeChanged ->
          PaymentScreenState.Search.Form.PostalCodeChanged(result.value)
        is PaymentState.Search.Form.PostalCodeInvalid ->
          PaymentScreenState.Search.Form.PostalCodeInvalid
        is PaymentState.Search.Form.IdNumberChanged ->
          PaymentScreenState.Search.Form.IdNumberChanged(result.value)
        is PaymentState.Search.Form.IdNumberInvalid ->
          PaymentScreenState.Search.Form.IdNumberInvalid
        is PaymentState.Search.Form.FormIncomplete ->
          PaymentScreenState.Search.Form.FormIncomplete
        is PaymentState.Search.Form.FormValid ->
          PaymentScreenState.Search.Form.FormValid
        is PaymentState.Search.Submission.Submitting ->
          PaymentScreenState.Search.Submission.Submitting
        is PaymentState.Search.Submission.Submitted ->
          PaymentScreenState.Search.Submission.Submitted
        is PaymentState.Search.Submission.SubmissionError.NetworkError ->
          PaymentScreenState.Search.Submission.SubmissionError.NetworkError
        is PaymentState.Search.Submission.SubmissionError.ServerError ->
          PaymentScreenState.Search.Submission.SubmissionError.ServerError
        is PaymentState.Search.Submission.SubmissionError.Rejected ->
          PaymentScreenState.Search.Submission.SubmissionError.Rejected
      }

  /**
   * ID and selfie photos are separate variants, so each can be attached, missing or uploaded on
   * its own. ActivityResult states keep requestCode, resultCode and data. Error and invalid
   * variants carry nothing.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun uploadState(result: PaymentState.Upload): PaymentScreenState =
      when (result) {
        is PaymentState.Upload.Ids.IdsSelected ->
          PaymentScreenState.Upload.Ids.IdsSelected(result.ids)
        is PaymentState.Upload.Ids.IdsUpdated ->
          PaymentScreenState.Upload.Ids.IdsUpdated(result.ids)
        is PaymentState.Upload.Permission.PermissionGranted ->
          PaymentScreenState.Upload.Permission.PermissionGranted
        is PaymentState.Upload.Permission.PermissionDenied ->
          PaymentScreenState.Upload.Permission.PermissionDenied
        is PaymentState.Upload.Uri.UriPicked ->
          PaymentScreenState.Upload.Uri.UriPicked(result.uri)
        is PaymentState.Upload.Uri.UriCleared ->
          PaymentScreenState.Upload.Uri.UriCleared(result.uri)
        is PaymentState.Upload.Request.CameraRequested ->
          PaymentScreenState.Upload.Request.CameraRequested(result.requestCode)
        is PaymentState.Upload.Request.GalleryRequested ->
          PaymentScreenState.Upload.Request.GalleryRequested(result.requestCode)
        is PaymentState.Upload.ActivityResult.ResultReceived ->
          PaymentScreenState.Upload.ActivityResult.ResultReceived(
              result.requestCode, result.resultCode, result.data)
        is PaymentState.Upload.ActivityResult.ResultCancelled ->
          PaymentScreenState.Upload.ActivityResult.ResultCancelled(
              result.requestCode, result.resultCode, result.data)
        is PaymentState.Upload.Photo.PhotoAttached.IdPhoto ->
          PaymentScreenState.Upload.Photo.PhotoAttached.IdPhoto(result.uri)
        is PaymentState.Upload.Photo.PhotoMissing.IdPhotoMissing ->
          PaymentScreenState.Upload.Photo.PhotoMissing.IdPhotoMissing
        is PaymentState.Upload.Photo.PhotoAttached.SelfiePhoto ->
          PaymentScreenState.Upload.Photo.PhotoAttached.SelfiePhoto(result.uri)
        is PaymentState.Upload.Photo.PhotoMissing.SelfiePhotoMissing ->
          PaymentScreenState.Upload.Photo.PhotoMissing.SelfiePhotoMissing
        is PaymentState.Upload.FileUpload.Uploading ->
          PaymentScreenState.Upload.FileUpload.Uploading
        is PaymentState.Upload.FileUpload.UploadSuccess.IdUploaded ->
          PaymentScreenState.Upload.FileUpload.UploadSuccess.IdUploaded(result.url)
        is PaymentState.Upload.FileUpload.UploadSuccess.SelfieUploaded ->
          PaymentScreenState.Upload.FileUpload.UploadSuccess.SelfieUploaded(result.url)
        is PaymentState.Upload.FileUpload.UploadError.NetworkError ->
          PaymentScreenState.Upload.FileUpload.UploadError.NetworkError
        is PaymentState.Upload.FileUpload.UploadError.ServerError ->
          PaymentScreenState.Upload.FileUpload.UploadError.ServerError
        is PaymentState.Upload.FileUpload.UploadError.FileTooLarge ->
          PaymentScreenState.Upload.FileUpload.UploadError.FileTooLarge
        is PaymentState.Upload.FileUpload.UploadError.InvalidFile ->
          PaymentScreenState.Upload.FileUpload.UploadError.InvalidFile
        is PaymentState.Upload.Confirmation.Confirmed ->
          PaymentScreenState.Upload.Confirmation.Confirmed
        is PaymentState.Upload.Confirmation.Cancelled ->
          PaymentScreenState.Upload.Confirmation.Cancelled
        is PaymentState.Upload.Form.NameInvalid ->
          PaymentScreenState.Upload.Form.NameInvalid
        is PaymentState.Upload.Form.NameChanged ->
          PaymentScreenState.Upload.Form.NameChanged(result.value)
        is PaymentState.Upload.Form.IdNumberInvalid ->
          PaymentScreenState.Upload.Form.IdNumberInvalid
        is PaymentState.Upload.Form.IdNumberChanged ->
          PaymentScreenState.Upload.Form.IdNumberChanged(result.value)
        is PaymentState.Upload.Form.BirthDateInvalid ->
          PaymentScreenState.Upload.Form.BirthDateInvalid
        is PaymentState.Upload.Form.BirthDateChanged ->
          PaymentScreenState.Upload.Form.BirthDateChanged(result.value)
        is PaymentState.Upload.Form.AddressInvalid ->
          PaymentScreenState.Upload.Form.AddressInvalid
        is PaymentState.Upload.Form.AddressChanged ->
          PaymentScreenState.Upload.Form.AddressChanged(result.value)
        is PaymentState.Upload.Form.CityInvalid ->
          PaymentScreenState.Upload.Form.CityInvalid
        is PaymentState.Upload.Form.CityChanged ->
          PaymentScreenState.Upload.Form.CityChanged(result.value)
        is PaymentState.Upload.Form.PostalCodeInvalid ->
          PaymentScreenState.Upload.Form.PostalCodeInvalid
        is PaymentState.Upload.Form.PostalCodeChanged ->
          PaymentScreenState.Upload.Form.PostalCodeChanged(result.value)
        is PaymentState.Upload.Form.FormIncomplete ->
          PaymentScreenState.Upload.Form.FormIncomplete
        is PaymentState.Upload.Form.FormValid ->
          PaymentScreenState.Upload.Form.FormValid
        is PaymentState.Upload.Submission.Submitting ->
          PaymentScreenState.Upload.Submission.Submitting
        is PaymentState.Upload.Submission.Submitted ->
          PaymentScreenState.Upload.Submission.Submitted
        is PaymentState.Upload.Submission.SubmissionError.NetworkError ->
          PaymentScreenState.Upload.Submission.SubmissionError.NetworkError
        is PaymentState.Upload.Submission.SubmissionError.ServerError ->
          PaymentScreenState.Upload.Submission.SubmissionError.ServerError
        is PaymentState.Upload.Submission.SubmissionError.Rejected ->
          PaymentScreenState.Upload.Submission.SubmissionError.Rejected
      }

  /**
   * Balance and history keep separate loading, loaded and error variants. In both, SessionExpired
   * is told apart from network and server errors.
   */
  @Suppress("ComplexMethod")
  fun walletState(result: PaymentState.Wallet): PaymentScreenState {
    return when (result) {
      is PaymentState.Wallet.WalletIdle -> PaymentScreenState.Wallet.WalletIdle
      is PaymentState.Wallet.WalletBalance.BalanceLoading ->
        PaymentScreenState.Wallet.WalletBalance.BalanceLoading
      is PaymentState.Wallet.WalletBalance.BalanceLoaded ->
        PaymentScreenState.Wallet.WalletBalance.BalanceLoaded(result.balance)
      is PaymentState.Wallet.WalletBalance.BalanceError.NetworkError ->
        PaymentScreenState.Wallet.WalletBalance.BalanceError.NetworkError
      is PaymentState.Wallet.WalletBalance.BalanceError.ServerError ->
        PaymentScreenState.Wallet.WalletBalance.BalanceError.ServerError
      is PaymentState.Wallet.WalletBalance.BalanceError.SessionExpired ->
        PaymentScreenState.Wallet.WalletBalance.BalanceError.SessionExpired
      is PaymentState.Wallet.WalletHistory.HistoryLoading ->
        PaymentScreenState.Wallet.WalletHistory.HistoryLoading
      is PaymentState.Wallet.WalletHistory.HistoryLoaded ->
        PaymentScreenState.Wallet.WalletHistory.HistoryLoaded(result.history)
      is PaymentState.Wallet.WalletHistory.HistoryError.NetworkError ->
        PaymentScreenState.Wallet.WalletHistory.HistoryError.NetworkError
      is PaymentState.Wallet.WalletHistory.HistoryError.ServerError ->
        PaymentScreenState.Wallet.WalletHistory.HistoryError.ServerError
      is PaymentState.Wallet.WalletHistory.HistoryError.SessionExpired ->
        PaymentScreenState.Wallet.WalletHistory.HistoryError.SessionExpired
    }
  }

  /**
   * Each result alone decides the next screen state. previousState takes no part, so nothing
   * accumulates across results, and the seed only matters as the first emission. A new
   * PaymentState family needs a branch here plus its own mapper, since this when must stay
   * exhaustive to compile.
   */
  @Suppress("ComplexMethod", "LongMethod")
  override fun reduce(
      previousState: PaymentScreenState,
      result: PaymentState
  ): PaymentScreenState {
    // SourceOpened and SourceLaunched become payload-free screen states, so nothing from those
    // results reaches the view.
    return when (result) {
      is PaymentState.Search -> searchState(result)
      is PaymentState.Npwp -> npwpState(result)
      is PaymentState.Upload -> uploadState(result)
      is PaymentState.Bank -> bankState(result)
      is PaymentState.Rewards -> rewardsState(result)
      is PaymentState.Exit -> exitState(result)
      is PaymentState.Balance -> balanceState(result)
      is PaymentState.Wallet -> walletState(result)
      is PaymentState.SourceOpened -> PaymentScreenState.SourceOpened
      is PaymentState.SourceLaunched -> PaymentScreenState.SourceLaunched
    }
  }

  /**
   * AccountMatched, AccountMismatched and InvalidAccount keep accountNumber and accountName, so
   * the entered account can still be shown. The network, server and rejected errors carry nothing.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun bankState(result: PaymentState.Bank): PaymentScreenState =
      when (result) {
        is PaymentState.Bank.BankList.BankListLoading ->
          PaymentScreenState.Bank.BankList.BankListLoading
        is PaymentState.Bank.BankList.BankListLoaded ->
          PaymentScreenState.Bank.BankList.BankListLoaded(result.banks)
        is PaymentState.Bank.AccountValidation.Validating ->
          PaymentScreenState.Bank.AccountValidation.Validating
        is PaymentState.Bank.AccountValidation.ValidationSuccess.AccountMatched ->
          PaymentScreenState.Bank.AccountValidation.ValidationSuccess.AccountMatched(
              result.accountNumber, result.accountName)
        is PaymentState.Bank.AccountValidation.ValidationSuccess.AccountMismatched ->
          PaymentScreenState.Bank.AccountValidation.ValidationSuccess.AccountMismatched(
              result.accountNumber, result.accountName)
        is PaymentState.Bank.AccountValidation.ValidationError.InvalidAccount ->
          PaymentScreenState.Bank.AccountValidation.ValidationError.InvalidAccount(
              result.accountNumber, result.accountName)
        is PaymentState.Bank.AccountValidation.ValidationError.NetworkError ->
          PaymentScreenState.Bank.AccountValidation.ValidationError.NetworkError
        is PaymentState.Bank.AccountValidation.ValidationError.ServerError ->
          PaymentScreenState.Bank.AccountValidation.ValidationError.ServerError
        is PaymentState.Bank.AccountValidation.ValidationError.Rejected ->
          PaymentScreenState.Bank.AccountValidation.ValidationError.Rejected
        is PaymentState.Bank.BankSearch.SearchIdle ->
          PaymentScreenState.Bank.BankSearch.SearchIdle
        is PaymentState.Bank.BankSearch.SearchQuery.QueryEmpty ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryEmpty
        is PaymentState.Bank.BankSearch.SearchQuery.QueryLoading ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryLoading
        is PaymentState.Bank.BankSearch.SearchQuery.QueryResult ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryResult(result.banks)
        is PaymentState.Bank.BankSearch.SearchQuery.QueryError.NetworkError ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryError.NetworkError
        is PaymentState.Bank.BankSearch.SearchQuery.QueryError.ServerError ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryError.ServerError
        is PaymentState.Bank.BankSearch.SearchQuery.QueryError.NotFound ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryError.NotFound
        is PaymentState.Bank.BankSearch.SearchQuery.QueryError.Rejected ->
          PaymentScreenState.Bank.BankSearch.SearchQuery.QueryError.Rejected
        is PaymentState.Bank.BankSearch.BankSelected ->
          PaymentScreenState.Bank.BankSearch.BankSelected(result.bank)
        is PaymentState.Bank.BankSearch.AccountInput.AccountNumberChanged ->
          PaymentScreenState.Bank.BankSearch.AccountInput.AccountNumberChanged(result.value)
        is PaymentState.Bank.BankSearch.AccountInput.AccountNumberInvalid ->
          PaymentScreenState.Bank.BankSearch.AccountInput.AccountNumberInvalid
        is PaymentState.Bank.BankSearch.AccountInput.AccountNameChanged ->
          PaymentScreenState.Bank.BankSearch.AccountInput.AccountNameChanged(result.value)
        is PaymentState.Bank.BankSearch.AccountInput.AccountNameInvalid ->
          PaymentScreenState.Bank.BankSearch.AccountInput.AccountNameInvalid
        is PaymentState.Bank.BankSearch.AccountInput.BranchChanged ->
          PaymentScreenState.Bank.BankSearch.AccountInput.BranchChanged(result.value)
        is PaymentState.Bank.BankSearch.AccountInput.BranchInvalid ->
          PaymentScreenState.Bank.BankSearch.AccountInput.BranchInvalid
        is PaymentState.Bank.BankSearch.BankDetails.DetailsLoading ->
          PaymentScreenState.Bank.BankSearch.BankDetails.DetailsLoading
        is PaymentState.Bank.BankSearch.BankDetails.DetailsLoaded ->
          PaymentScreenState.Bank.BankSearch.BankDetails.DetailsLoaded(result.details)
        is PaymentState.Bank.BankSearch.BankDetails.DetailsError.NetworkError ->
          PaymentScreenState.Bank.BankSearch.BankDetails.DetailsError.NetworkError
        is PaymentState.Bank.BankSearch.BankDetails.DetailsError.ServerError ->
          PaymentScreenState.Bank.BankSearch.BankDetails.DetailsError.ServerError
        is PaymentState.Bank.BankSearch.BankDetails.DetailsError.Rejected ->
          PaymentScreenState.Bank.BankSearch.BankDetails.DetailsError.Rejected
        is PaymentState.Bank.PassbookRequested ->
          PaymentScreenState.Bank.PassbookRequested
        is PaymentState.Bank.PermissionRequested ->
          PaymentScreenState.Bank.PermissionRequested(result.requestCode)
        is PaymentState.Bank.ImageSelected ->
          PaymentScreenState.Bank.ImageSelected(result.uri)
        is PaymentState.Bank.ActivityResultReceived ->
          PaymentScreenState.Bank.ActivityResultReceived(
              result.requestCode, result.resultCode, result.data)
        is PaymentState.Bank.Passbook.PassbookLoaded ->
          PaymentScreenState.Bank.Passbook.PassbookLoaded(result.uri)
        is PaymentState.Bank.Passbook.PassbookCleared ->
          PaymentScreenState.Bank.Passbook.PassbookCleared
        is PaymentState.Bank.PassbookUpload.Uploading ->
          PaymentScreenState.Bank.PassbookUpload.Uploading
        is PaymentState.Bank.PassbookUpload.Uploaded ->
          PaymentScreenState.Bank.PassbookUpload.Uploaded(result.url)
        is PaymentState.Bank.PassbookUpload.UploadError.NetworkError ->
          PaymentScreenState.Bank.PassbookUpload.UploadError.NetworkError
        is PaymentState.Bank.PassbookUpload.UploadError.ServerError ->
          PaymentScreenState.Bank.PassbookUpload.UploadError.ServerError
        is PaymentState.Bank.PassbookUpload.UploadError.FileTooLarge ->
          PaymentScreenState.Bank.PassbookUpload.UploadError.FileTooLarge
        is PaymentState.Bank.PassbookUpload.UploadError.InvalidFile ->
          PaymentScreenState.Bank.PassbookUpload.UploadError.InvalidFile
        is PaymentState.Bank.TermsShown ->
          PaymentScreenState.Bank.TermsShown
        is PaymentState.Bank.TermsAgreementChanged ->
          PaymentScreenState.Bank.TermsAgreementChanged(result.agreed)
        is PaymentState.Bank.Exit.ExitConfirmed ->
          PaymentScreenState.Bank.Exit.ExitConfirmed
        is PaymentState.Bank.Exit.ExitCancelled ->
          PaymentScreenState.Bank.Exit.ExitCancelled
        is PaymentState.Bank.Confirmation.ConfirmationShown ->
          PaymentScreenState.Bank.Confirmation.ConfirmationShown
        is PaymentState.Bank.Confirmation.ConfirmationDismissed ->
          PaymentScreenState.Bank.Confirmation.ConfirmationDismissed
        is PaymentState.Bank.Submission.Submitting ->
          PaymentScreenState.Bank.Submission.Submitting
        is PaymentState.Bank.Submission.Submitted ->
          PaymentScreenState.Bank.Submission.Submitted
        is PaymentState.Bank.Submission.SubmissionError.NetworkError ->
          PaymentScreenState.Bank.Submission.SubmissionError.NetworkError
        is PaymentState.Bank.Submission.SubmissionError.ServerError ->
          PaymentScreenState.Bank.Submission.SubmissionError.ServerError
        is PaymentState.Bank.Submission.SubmissionError.Rejected ->
          PaymentScreenState.Bank.Submission.SubmissionError.Rejected
        is PaymentState.Bank.Finished ->
          PaymentScreenState.Bank.Finished
      }

  /**
   * Link-like variants keep url and title, and RewardsDetails also keeps description. PromoEmpty,
   * PromoError and RewardsEmpty carry nothing.
   */
  @Suppress("ComplexMethod", "LongMethod")
  fun rewardsState(result: PaymentState.Rewards): PaymentScreenState {
    return when (result) {
      is PaymentState.Rewards.RewardsBalanceSection ->
        PaymentScreenState.Rewards.RewardsBalanceSection(result.balanceSection)
      is PaymentState.Rewards.Promo.PromoLoading ->
        PaymentScreenState.Rewards.Promo.PromoLoading
      is PaymentState.Rewards.Promo.PromoList ->
        PaymentScreenState.Rewards.Promo.PromoList(result.promos)
      is PaymentState.Rewards.Promo.PromoDetail ->
        PaymentScreenState.Rewards.Promo.PromoDetail(result.promo)
      is PaymentState.Rewards.Promo.PromoLink ->
        PaymentScreenState.Rewards.Promo.PromoLink(result.url, result.title)
      is PaymentState.Rewards.RewardsDetails ->
        PaymentScreenState.Rewards.RewardsDetails(result.url, result.title, result.description)
      is PaymentState.Rewards.Promo.PromoEmpty ->
        PaymentScreenState.Rewards.Promo.PromoEmpty
      is PaymentState.Rewards.Promo.PromoError ->
        PaymentScreenState.Rewards.Promo.PromoError
      is PaymentState.Rewards.RewardsWebUrl ->
        PaymentScreenState.Rewards.RewardsWebUrl(result.url)
      is PaymentState.Rewards.RewardsEmpty ->
        PaymentScreenState.Rewards.RewardsEmpty
      is PaymentState.Rewards.RewardsPromo ->
        PaymentScreenState.Rewards.RewardsPromo(result.promo)
      is PaymentState.Rewards.RewardsLink ->
        PaymentScreenState.Rewards.RewardsLink(result.url, result.title)
      is PaymentState.Rewards.RewardsOpenUrl ->
        PaymentScreenState.Rewards.RewardsOpenUrl(result.url)
      is PaymentState.Rewards.RewardsBalance ->
        PaymentScreenState.Rewards.RewardsBalance(result.balance)
    }
  }

  /**
   * Every NPWP state maps to its namesake, and none of them carries a payload.
   */
  fun npwpState(result: PaymentState.Npwp): PaymentScreenState {
    return when (result) {
      is PaymentState.Npwp.NpwpInput.NpwpRequired ->
        PaymentScreenState.Npwp.NpwpInput.NpwpRequired
      is PaymentState.Npwp.NpwpInput.NpwpSkipped ->
        PaymentScreenState.Npwp.NpwpInput.NpwpSkipped
      is PaymentState.Npwp.NpwpSubmission.Submitting ->
        PaymentScreenState.Npwp.NpwpSubmission.Submitting
      is PaymentState.Npwp.NpwpSubmission.Submitted ->
        PaymentScreenState.Npwp.NpwpSubmission.Submitted
      is PaymentState.Npwp.NpwpSubmission.SubmissionError.NetworkError ->
        PaymentScreenState.Npwp.NpwpSubmission.SubmissionError.NetworkError
      is PaymentState.Npwp.NpwpSubmission.SubmissionError.ServerError ->
        PaymentScreenState.Npwp.NpwpSubmission.SubmissionError.ServerError
      is PaymentState.Npwp.NpwpSubmission.SubmissionError.Rejected ->
        PaymentScreenState.Npwp.NpwpSubmission.SubmissionError.Rejected
    }
  }

  /**
   * A rejected withdrawal keeps its message, and BalanceEmpty keeps title and message.
   * InsufficientBalance and NetworkError carry nothing.
   */
  fun balanceState(result: PaymentState.Balance): PaymentScreenState {
    return when (result) {
      is PaymentState.Balance.BalanceDetailsLoaded ->
        PaymentScreenState.Balance.BalanceDetailsLoaded(result.details)
      is PaymentState.Balance.BalanceRefreshed ->
        PaymentScreenState.Balance.BalanceRefreshed(result.balance)
      is PaymentState.Balance.BalanceLoaded ->
        PaymentScreenState.Balance.BalanceLoaded(result.balance)
      is PaymentState.Balance.Withdrawal.WithdrawalLoading ->
        PaymentScreenState.Balance.Withdrawal.WithdrawalLoading
      is PaymentState.Balance.Withdrawal.WithdrawalSucceeded ->
        PaymentScreenState.Balance.Withdrawal.WithdrawalSucceeded(result.withdrawal)
      is PaymentState.Balance.Withdrawal.WithdrawalError.NetworkError ->
        PaymentScreenState.Balance.Withdrawal.WithdrawalError.NetworkError
      is PaymentState.Balance.Withdrawal.WithdrawalError.InsufficientBalance ->
        PaymentScreenState.Balance.Withdrawal.WithdrawalError.InsufficientBalance
      is PaymentState.Balance.Withdrawal.WithdrawalError.Rejected ->
        PaymentScreenState.Balance.Withdrawal.WithdrawalError.Rejected(result.message)
      is PaymentState.Balance.BalanceEmpty ->
        PaymentScreenState.Balance.BalanceEmpty(result.title, result.message)
    }
  }

  /**
   * Only onNext is forwarded. Completion of intents never reaches intentEmitter, so a view can
   * bind, dispose and bind again while the pipeline keeps running. The returned Disposable belongs
   * to the caller and stops only the forwarding. subscribe() has no error handler, so an error
   * from intents is reported to RxJavaPlugins as OnErrorNotImplementedException.
   */
  override fun bind(intents: Observable<ActivationIntent>): Disposable =
      intents
          .doOnNext { intentEmitter.onNext(it) }
          .subscribe()

  /**
   * hide() keeps callers from casting the result back to a Subject and pushing states themselves.
   * Nothing is replayed: a new observer sees only states emitted after it subscribes.
   */
  override fun viewStates(): Observable<PaymentScreenState> = viewStateEmitter.hide()

  override fun onCleared() {
    // Completion travels through the processor and scan into viewStateEmitter, but only if the
    // processor completes when its upstream does.
    intentEmitter.onComplete()
    // viewStateEmitter is also completed directly, so observers of viewStates() terminate without
    // waiting for the processor to finish. PublishSubject ignores an onComplete that arrives after
    // it has already terminated.
    viewStateEmitter.onComplete()

    super.onCleared()
  }
}
