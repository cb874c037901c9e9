/*
 * Turns the activation screen's intents into view states through one reactive loop. Each
 * ActivationState sent through bind goes into intentEmitter, and toAction and its map*Intent
 * helpers turn it into a PaymentAction. That action goes to the injected flow through compose.
 * Each ScreenEffect the flow emits is reduced into a ScreenAction, which viewStateEmitter
 * publishes to observers of viewStates. The two injected PublishSubjects are the only shared state
 * joining the input and output halves; the loop is wired once in init and ended by onCleared,
 * which completes both subjects.
 */
package io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation

import androidx.lifecycle.ViewModel
import app.payment.flow.ApprovedState
import app.payment.flow.BannedState
import app.payment.flow.KtpInvalidState
import app.payment.flow.KtpValidState
import app.payment.flow.PaymentAction
import app.payment.flow.ScreenEffect
import app.payment.flow.MideZaActivationFlow
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import mvi.MviPresenter
import app.bankaccount.navigation.ActivationState
import app.bankaccount.navigation.Failure
import app.bankaccount.navigation.Idle
import app.bankaccount.navigation.Loading
import app.bankaccount.navigation.ScreenAction
import app.bankaccount.navigation.Success

/**
 * The caller creates the flow and both subjects. The flow is not kept as a field, because only
 * init uses it. Both subjects are PublishSubjects, so they replay nothing: a view that subscribes
 * to viewStates late misses every earlier state. That includes the Idle seed, which scan sends as
 * soon as the loop itself is subscribed.
 */
class MideZaActivationViewModel constructor(
        mideZaActivationProcessor: MideZaActivationFlow,
        private val intentEmitter: PublishSubject<ActivationState>,
        private val viewStateEmitter: PublishSubject<ScreenAction>,
) : ViewModel(), MviPresenter<ActivationState, PaymentAction, ScreenEffect, ScreenAction> {

        /**
         * subscribeOn only moves the subscribe step to an io thread. A subject pushes each item on
         * the thread that called onNext, so map and reduce run where bound intents are emitted,
         * unless the flow switches threads. Passing viewStateEmitter as the observer means an
         * error thrown in toAction, the flow or reduce reaches viewStateEmitter.onError; views
         * then get that error and no further states. The returned Disposable is not stored. scan
         * starts from ScreenAction.Idle: with effects E1 then E2, views see Idle, then
         * reduce(Idle, E1), then reduce of that result with E2.
         */
        init {
                // Intents become actions, the processor turns them into results, and results are reduced into view states.
                intentEmitter
                        .map { intent -> intent.toAction() }
                        .compose(mideZaActivationProcessor)
                        .scan(ScreenAction.Idle, ::reduce)
                        .subscribeOn(Schedulers.io())
                        .subscribe(viewStateEmitter)
        }

        /**
         * Each bound intent is forwarded into intentEmitter as a side effect. The returned
         * Disposable stops only this forwarding, and neither its disposal nor completion of
         * intents completes intentEmitter, so several bind calls feed the same loop. subscribe()
         * has no error handler, so an error from intents goes to RxJava's global error handler as
         * OnErrorNotImplementedException instead of reaching the loop.
         */
        override fun bind(intents: Observable<ActivationState>): Disposable = intents
                .doOnNext(intentEmitter::onNext)
                .subscribe()

        /**
         * Every caller shares the one viewStateEmitter, so all observers receive the same states,
         * each only from the moment it subscribes.
         */
        override fun viewStates(): Observable<ScreenAction> {
                // hide() returns a plain Observable, so callers cannot cast it back to a Subject
                // to push states or to terminate it.
                return viewStateEmitter.hide()
        }

        override fun onCleared() {
                // Completing intentEmitter lets completion travel through map, the flow and scan
                // into viewStateEmitter if the flow passes completion on. A completed subject
                // drops any intent sent to it later.
                intentEmitter.onComplete()
                // Completing viewStateEmitter directly ensures that observers of viewStates
                // receive onComplete even if the flow did not forward it. A subject that has
                // already terminated ignores this call.
                viewStateEmitter.onComplete()
                // The base teardown runs only after both subjects have ended.
                super.onCleared()
        }

        /**
         * Every intent maps to exactly one PaymentAction. Five intent families go to their own
         * map*Intent helper, while Notice, Link and Error build their action in place. For
         * example, a Link with title T and url U becomes TitledLinkAction(title = T, url = U), and
         * a Notice with source S becomes WebLinkAction(S). The when is an expression with no else,
         * so the compiler demands a branch for every ActivationState subtype. Adding a subtype
         * therefore stops compilation until it is mapped here.
         */
        fun ActivationState.toAction(): PaymentAction = when (this) {
                is ActivationState.Navigation -> this.mapNavigationIntent()
                is ActivationState.Result -> this.mapResultIntent()
                is ActivationState.BankState -> this.mapBankIntent()
                is ActivationState.TermsState -> this.mapTermsIntent()
                is ActivationState.Status -> this.mapStatusIntent()
                is ActivationState.Notice -> PaymentAction.WebLinkAction(this.source)
                is ActivationState.Link -> PaymentAction.TitledLinkAction(title = this.title, url = this.url)
                is ActivationState.Error -> PaymentAction.SourceAction(this.source)
        }

        /**
         * Maps bank intents onto BankAction, and every Search subtype lands in BankSearchAction,
         * so the action grouping follows the Search nesting. Carried data passes through
         * unchanged. AccountSelected copies previousSelectedIndex, selectedIndex and
         * selectedBankAccountViewEntity by name. PassbookAgreement copies its entity and its
         * passbookAgreed flag. Empty, Search.Cleared and Submitted carry nothing and yield the
         * objects BankListRequested, BankSearchStarted and BankAccountClosed.
         */
        fun ActivationState.BankState.mapBankIntent():
                PaymentAction = when (this) {
                is ActivationState.BankState.Empty -> PaymentAction.BankAction.BankListRequested
                is ActivationState.BankState.AccountSelected ->
                        PaymentAction.BankAction.BankAccountSelected(
                                previousSelectedIndex = this.previousSelectedIndex,
                                selectedBankAccountViewEntity = this.selectedBankAccountViewEntity,
                                selectedIndex = this.selectedIndex
                        )

                is ActivationState.BankState.Search.Cleared ->
                        PaymentAction.BankAction.BankSearchAction.BankSearchStarted
                is ActivationState.BankState.Search.Query ->
                        PaymentAction.BankAction.BankSearchAction.BankSearchQueried(this.query)

                is ActivationState.BankState.Search.BankChosen ->
                        PaymentAction.BankAction.BankSearchAction.BankPicked(this.bankViewEntity)

                is ActivationState.BankState.Search.AccountChosen ->
                        PaymentAction.BankAction.BankSearchAction.BankAccountPicked(this.bankAccountViewEntity)

                is ActivationState.BankState.Search.AccountEdited ->
                        PaymentAction.BankAction.BankSearchAction.BankAccountConfirmed(this.bankAccountViewEntity)

                is ActivationState.BankState.PassbookAgreement ->
                        PaymentAction.BankAction.PassbookAgreed(
                                bankAccountViewEntity = this.bankAccountViewEntity,
                                passbookAgreed = this.passbookAgreed
                        )

                is ActivationState.BankState.AccountReady ->
                        PaymentAction.BankAction.BankAccountSubmitted(this.bankAccountViewEntity)

                is ActivationState.BankState.Submitted -> PaymentAction.BankAction.BankAccountClosed
        }

        /**
         * Maps navigation intents onto LearnMoreAction. Only Source carries data: its source value
         * goes to UrlLoaded. The two Confirmation outcomes land in LearnMoreAction.Result as
         * Confirmed and Dismissed, and Home and Back become the objects Opened and Closed.
         */
        fun ActivationState.Navigation.mapNavigationIntent():
                PaymentAction = when (this) {
                is ActivationState.Navigation.Home -> PaymentAction.LearnMoreAction.Opened
                is ActivationState.Navigation.Source -> PaymentAction.LearnMoreAction.UrlLoaded(this.source)
                is ActivationState.Navigation.Confirmation.Confirm ->
                        PaymentAction.LearnMoreAction.Result.Confirmed

                is ActivationState.Navigation.Confirmation.Cancel ->
                        PaymentAction.LearnMoreAction.Result.Dismissed

                is ActivationState.Navigation.Back -> PaymentAction.LearnMoreAction.Closed
        }

        /**
         * Only TermsDisplayed carries data, and its tncDetail goes into PayoutDetailLoaded.
         * Accepted and Declined carry nothing and map to the objects PayoutOpened and
         * PayoutRefreshed.
         */
        fun ActivationState.TermsState.mapTermsIntent():
                PaymentAction = when (this) {
                is ActivationState.TermsState.TermsDisplayed ->
                        PaymentAction.PayoutAction.PayoutDetailLoaded(this.tncDetail)

                is ActivationState.TermsState.Accepted -> PaymentAction.PayoutAction.PayoutOpened
                is ActivationState.TermsState.Declined -> PaymentAction.PayoutAction.PayoutRefreshed
        }

        /**
         * Neither Status intent carries data: Loaded maps to ProfileOpened and Success to
         * ProfileRefreshed, both ProfileAction objects.
         */
        fun ActivationState.Status.mapStatusIntent():
                PaymentAction = when (this) {
                is ActivationState.Status.Loaded -> PaymentAction.ProfileAction.ProfileOpened
                is ActivationState.Status.Success -> PaymentAction.ProfileAction.ProfileRefreshed
        }

        /**
         * Maps result intents onto ActivationAction. Several targets are built through an Impl
         * class nested in the action type, with positional arguments whose order must match those
         * constructors. For example, Picked with result R and uri U becomes FileSelectedImpl(R,
         * U), and Ready with uri U and firstTime F becomes ToggleFirstTimeImpl(U, F).
         * ActivityRequest passes its requestCode to PermissionResult, and Toggled passes its
         * checked flag to TermsChecked. IdsLoaded and IdsUpdated pass the same idsViewEntity field
         * on, to IdsChanged and IdsSubmitted respectively.
         */
        fun ActivationState.Result.mapResultIntent():
                PaymentAction = when (this) {
                is ActivationState.Result.Closed -> PaymentAction.ActivationAction.ScreenOpened
                is ActivationState.Result.Pending.Waiting ->
                        PaymentAction.ActivationAction.UploadAction.UploadStarted

                is ActivationState.Result.ActivityRequest ->
                        PaymentAction.ActivationAction.PermissionResult(this.requestCode)

                is ActivationState.Result.ImagePicked.Picked ->
                        PaymentAction.ActivationAction.FileSelected.FileSelectedImpl(this.result, this.uri)

                is ActivationState.Result.FileSelected.Selected ->
                        PaymentAction.ActivationAction.UriPicked.UriPickedImpl(this.uri)

                is ActivationState.Result.CameraResult.Captured ->
                        PaymentAction.ActivationAction.ImagePicked.ImagePickedImpl(this.result)

                is ActivationState.Result.DocumentReady.Ready ->
                        PaymentAction.ActivationAction.ToggleFirstTime
                                .ToggleFirstTimeImpl(this.uri, this.firstTime)

                is ActivationState.Result.Idle.Reset ->
                        PaymentAction.ActivationAction.SubmitAction.SubmitStarted

                is ActivationState.Result.Toggled ->
                        PaymentAction.ActivationAction.TermsChecked(this.checked)

                is ActivationState.Result.IdsLoaded ->
                        PaymentAction.ActivationAction.IdsChanged(this.idsViewEntity)

                is ActivationState.Result.IdsUpdated ->
                        PaymentAction.ActivationAction.IdsSubmitted(this.idsViewEntity)
        }

        /**
         * The new ScreenAction is chosen from the effect alone, so Close yields Dismissed whatever
         * state came before, while scan still supplies previousState as its accumulator. Five
         * effect families go to their reduce*Result helper. ShowInfoDialog copies infoList and
         * title by name, and OpenLink passes title then url by position. As in toAction, the when
         * has no else, so every ScreenEffect subtype needs a branch here.
         */
        fun reduce(
                previousState: ScreenAction,
                result: ScreenEffect
        ): ScreenAction = when (result) {
                is ScreenEffect.HelpEffect -> result.reduceHelpResult()
                is ScreenEffect.Banking -> result.reduceBankingResult()
                is ScreenEffect.Terms -> result.reduceTermsResult()
                is ScreenEffect.ActivationEffect -> result.reduceActivationResult()
                is ScreenEffect.Email -> result.reduceEmailResult()
                is ScreenEffect.ShowInfoDialog -> ScreenAction.ShowInfoDialog(
                        infoList = result.infoList,
                        title = result.title
                )

                is ScreenEffect.OpenLink -> ScreenAction.OpenLink(
                        result.title,
                        result.url
                )

                is ScreenEffect.Close -> ScreenAction.Dismissed
        }

        /**
         * Maps each Banking effect to exactly one BankSetup state. In CancelDelete, Confirm and
         * Edit, bankAccountViewEntity and index are read without this. They still resolve to the
         * smart-cast receiver effect's properties, just like this.bankAccountViewEntity.
         * Available.Idle and Available.Refreshing both produce BankChoicesEmpty, so the resulting
         * state alone does not tell them apart. Loaded, Banks, Selected, Created and Locked copy
         * their one field by name. EditFailed, Declined, ServerError and the Reset network and
         * server errors pass their message or reason through unchanged; the other branches yield
         * objects.
         */
        fun ScreenEffect.Banking.reduceBankingResult(): ScreenAction = when (this) {
                is ScreenEffect.Banking.Dismissed -> ScreenAction.BankSetup.BankSetupNone
                is ScreenEffect.Banking.BankAccounts.Loading -> ScreenAction.BankSetup.BankList.BankListLoading
                is ScreenEffect.Banking.BankAccounts.Loaded -> ScreenAction.BankSetup.BankList.BankAccountsLoaded(
                        bankAccountViewEntities = this.bankAccountViewEntities
                )

                is ScreenEffect.Banking.AccountEditor.Saved ->
                        ScreenAction.BankSetup.BankAccount.BankAccountCreated

                is ScreenEffect.Banking.AccountEditor.Deleting.CancelDelete ->
                        ScreenAction.BankSetup.BankAccount.BankAccountSelection.BankAccountEdit(
                                bankAccountViewEntity = bankAccountViewEntity,
                                index = index
                        )

                is ScreenEffect.Banking.AccountEditor.Deleting.Confirm ->
                        ScreenAction.BankSetup.BankAccount.BankAccountSelection.BankAccountSelected(
                                bankAccountViewEntity = bankAccountViewEntity,
                                index = index
                        )

                is ScreenEffect.Banking.AccountEditor.Editing.Edit ->
                        ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUpdated(
                                bankAccountViewEntity = this.bankAccountViewEntity,
                                index = index
                        )

                is ScreenEffect.Banking.AccountEditor.Editing.EditFailed ->
                        ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountFailed(this.errorMessage)

                is ScreenEffect.Banking.AccountEditor.Editing.EditLoading ->
                        ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountRemoved

                is ScreenEffect.Banking.AccountEditor.Editing.Idle ->
                        ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUnavailable

                is ScreenEffect.Banking.AccountEditor.Editing.Closed ->
                        ScreenAction.BankSetup.BankAccount.BankAccountError.BankAccountUnknown

                is ScreenEffect.Banking.BankList.Empty -> ScreenAction.BankSetup.BankSelection.BankSelectionNone
                is ScreenEffect.Banking.BankList.Creating.Validating.Checking ->
                        ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryFinished

                is ScreenEffect.Banking.BankList.Creating.Validating.Valid ->
                        ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryStarted

                is ScreenEffect.Banking.BankList.Creating.Validating.Invalid ->
                        ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryFlow.BankAccountEntryPaused

                is ScreenEffect.Banking.BankList.Available.Idle ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesEmpty

                is ScreenEffect.Banking.BankList.Creating.Started ->
                        ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryOpened

                is ScreenEffect.Banking.BankList.Available.Status.Cancelled ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesDenied

                is ScreenEffect.Banking.BankList.Creating.Created ->
                        ScreenAction.BankSetup.BankSelection.BankAccountEntry.BankAccountEntryEdited(
                                bankAccountViewEntity = this.bankAccountViewEntity
                        )

                is ScreenEffect.Banking.BankList.Available.Refreshing ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesEmpty

                is ScreenEffect.Banking.BankList.Available.Banks ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesLoaded(
                                banks = this.banks
                        )

                is ScreenEffect.Banking.BankList.Available.Status.Pending ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesUnavailable

                is ScreenEffect.Banking.BankList.Available.Status.Submitted ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesTimeout

                is ScreenEffect.Banking.BankList.Available.Status.Rejected ->
                        ScreenAction.BankSetup.BankSelection.BankChoices.BankChoicesFailure.BankChoicesNotFound

                is ScreenEffect.Banking.BankList.Selected ->
                        ScreenAction.BankSetup.BankSelection.BankSelected(bankViewEntity = this.bankViewEntity)

                is ScreenEffect.Banking.BankList.Problem.Declined ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError
                                .BankSelectionFailed(reason = this.reason)

                is ScreenEffect.Banking.BankList.Problem.Offline ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionReset

                is ScreenEffect.Banking.BankList.Problem.ServerError ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError
                                .BankSelectionRejected(this.reason)

                is ScreenEffect.Banking.BankList.Problem.Timeout ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionCleared

                is ScreenEffect.Banking.BankList.Problem.Locked ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionAccount(
                                bankAccountViewEntity = this.bankAccountViewEntity
                        )

                is ScreenEffect.Banking.BankList.Problem.Unknown ->
                        ScreenAction.BankSetup.BankSelection.BankSelectionError.BankSelectionDismissed

                is ScreenEffect.Banking.Exit.ExitConfirmed -> ScreenAction.BankSetup.BankInfo.BankInfoShown
                is ScreenEffect.Banking.Exit.ExitCancelled -> ScreenAction.BankSetup.BankInfo.BankInfoHidden
                is ScreenEffect.Banking.Reset.ResetStarted -> ScreenAction.BankSetup.BankForm.BankFormSubmitted
                is ScreenEffect.Banking.Reset.ResetFinished -> ScreenAction.BankSetup.BankForm.BankFormCancelled
                is ScreenEffect.Banking.Reset.ResetError.NetworkError ->
                        ScreenAction.BankSetup.BankForm.BankFormResult
                                .BankFormRejected(errorMessage = this.errorMessage)

                is ScreenEffect.Banking.Reset.ResetError.ServerError ->
                        ScreenAction.BankSetup.BankForm.BankFormResult.BankFormInvalid(this.errorMessage)

                is ScreenEffect.Banking.Reset.ResetError.Blocked ->
                        ScreenAction.BankSetup.BankForm.BankFormResult.BankFormSaved

                is ScreenEffect.Banking.Reset.ResetError.UnknownError ->
                        ScreenAction.BankSetup.BankForm.BankFormResult.BankFormReset

                is ScreenEffect.Banking.Reset.ResetError.Forbidden ->
                        ScreenAction.BankSetup.BankForm.BankFormResult.BankFormDiscarded
        }

        /**
         * ApprovedState, BannedState, KtpValidState and KtpInvalidState are checked as HelpEffect
         * cases. They map to the bare Success, Failure, Loading and Idle imported from the
         * navigation package, not to ScreenAction.Help members. Since the return type is
         * ScreenAction, those four targets must be ScreenAction subtypes. Only
         * UnprocessableEntityError carries data, its errorMessage, and LearnMore carries url and
         * title by name; every other branch yields an object.
         */
        fun ScreenEffect.HelpEffect.reduceHelpResult(): ScreenAction = when (this) {
                is ScreenEffect.HelpEffect.Failure.Retry ->
                        ScreenAction.Help.Failure.Retry

                is ScreenEffect.HelpEffect.Dismiss -> ScreenAction.Help.Close
                is ApprovedState -> Success
                is BannedState -> Failure
                is KtpValidState -> Loading
                is KtpInvalidState -> Idle
                is ScreenEffect.HelpEffect.Navigation.Close ->
                        ScreenAction.Help.Tutorial.Start

                is ScreenEffect.HelpEffect.Navigation.Back ->
                        ScreenAction.Help.Tutorial.Skip

                is ScreenEffect.HelpEffect.Failure.ServerFailure.Offline ->
                        ScreenAction.Help.Failure.ApiFailure.NetworkError

                is ScreenEffect.HelpEffect.Failure.ServerFailure.Timeout ->
                        ScreenAction.Help.Failure.ApiFailure.Timeout

                is ScreenEffect.HelpEffect.Failure.ServerFailure.Unauthorized ->
                        ScreenAction.Help.Failure.ApiFailure.NotFound

                is ScreenEffect.HelpEffect.Failure.ServerFailure.UnprocessableEntityError ->
                        ScreenAction.Help.Failure.ApiFailure.UnprocessableEntityError(this.errorMessage)

                is ScreenEffect.HelpEffect.LearnMore ->
                        ScreenAction.Help.LearnMore(url = this.url, title = this.title)
        }

        /**
         * Each Terms effect maps to the ScreenAction.Terms type of the same name and carries its
         * single field across: tncList by name, and url and tncDetail by position.
         */
        fun ScreenEffect.Terms.reduceTermsResult(): ScreenAction = when (this) {
                is ScreenEffect.Terms.TermsList ->
                        ScreenAction.Terms.TermsList(tncList = this.tncList)

                is ScreenEffect.Terms.TermsUrl ->
                        ScreenAction.Terms.TermsUrl(this.url)

                is ScreenEffect.Terms.TermsDetail ->
                        ScreenAction.Terms.TermsDetail(this.tncDetail)
        }

        /**
         * Compose passes emailAddress, subject and content positionally. Their order must match
         * the EmailCompose constructor, or the values land in the wrong fields.
         */
        fun ScreenEffect.Email.reduceEmailResult(): ScreenAction = when (this) {
                is ScreenEffect.Email.Compose -> ScreenAction.Email.EmailCompose(
                        this.emailAddress,
                        this.subject,
                        this.content
                )

                is ScreenEffect.Email.Cancel -> ScreenAction.Email.EmailCancelled
        }

        /**
         * Maps activation effects into ScreenAction.Navigation states, one state per effect. Crop
         * and the Download request use named arguments, so cropOptions, photoUri, croppedPhotoUri,
         * fileName and url land correctly even if constructor parameters are reordered. PickedUri
         * also passes its uri by name. Other data-carrying branches pass one value by position:
         * reason to ErrorWithReason, ErrorReport and ErrorLogged, errorMessage to the validation
         * and download errors, and uri to FileUploadRequested and ImageSelected. The remaining
         * effects, such as Settings.Open or every Download failure except Error, map to object
         * states.
         */
        fun ScreenEffect.ActivationEffect.reduceActivationResult(): ScreenAction = when (this) {
                is ScreenEffect.ActivationEffect.Settings.Open ->
                        ScreenAction.Navigation.Dismiss.DismissConfirmed

                is ScreenEffect.ActivationEffect.Verification.Retry ->
                        ScreenAction.Navigation.Validation.ValidationPending

                is ScreenEffect.ActivationEffect.Verification.Skipped ->
                        ScreenAction.Navigation.Validation.ValidationSucceeded

                is ScreenEffect.ActivationEffect.Verification.Error.UnprocessableEntityError ->
                        ScreenAction.Navigation.Validation.ValidationFailure
                                .UnprocessableEntityError(this.errorMessage)

                is ScreenEffect.ActivationEffect.Verification.Error.Expired ->
                        ScreenAction.Navigation.Validation.ValidationFailure.ValidationSkipped

                is ScreenEffect.ActivationEffect.Verification.Error.LimitExceededError ->
                        ScreenAction.Navigation.Validation.ValidationFailure
                                .LimitExceededError(this.errorMessage)

                is ScreenEffect.ActivationEffect.Verification.Error.Locked ->
                        ScreenAction.Navigation.Validation.ValidationFailure.ValidationCancelled

                is ScreenEffect.ActivationEffect.Verification.Error.Blocked ->
                        ScreenAction.Navigation.Validation.ValidationFailure.ValidationRetry

                is ScreenEffect.ActivationEffect.Message.Empty ->
                        ScreenAction.Navigation.Error.ErrorDismissed

                is ScreenEffect.ActivationEffect.Message.Rejected ->
                        ScreenAction.Navigation.Error.ErrorWithReason(this.reason)

                is ScreenEffect.ActivationEffect.Message.Pending ->
                        ScreenAction.Navigation.Error.ErrorRetry

                is ScreenEffect.ActivationEffect.Message.Failed ->
                        ScreenAction.Navigation.Error.ErrorReport(this.reason)

                is ScreenEffect.ActivationEffect.Message.Cancelled ->
                        ScreenAction.Navigation.Error.ErrorIgnored

                is ScreenEffect.ActivationEffect.Message.Warned ->
                        ScreenAction.Navigation.Error.ErrorLogged(this.reason)

                is ScreenEffect.ActivationEffect.Message.Hidden ->
                        ScreenAction.Navigation.Error.ErrorCancelled

                is ScreenEffect.ActivationEffect.Message.Dismissed ->
                        ScreenAction.Navigation.Error.ErrorShown

                is ScreenEffect.ActivationEffect.Permission.Granted ->
                        ScreenAction.Navigation.Confirmation.ConfirmationAccepted

                is ScreenEffect.ActivationEffect.Permission.Denied ->
                        ScreenAction.Navigation.Confirmation.ConfirmationDeclined

                is ScreenEffect.ActivationEffect.Confirmation.Done ->
                        ScreenAction.Navigation.Gallery.GalleryOpened

                is ScreenEffect.ActivationEffect.Camera.CameraCaptured ->
                        ScreenAction.Navigation.FileUpload.FileUploadRequested(this.uri)

                is ScreenEffect.ActivationEffect.Gallery.GalleryPicked ->
                        ScreenAction.Navigation.ImagePreview.ImageSelected(this.uri)

                is ScreenEffect.ActivationEffect.Crop.CropRequested ->
                        ScreenAction.Navigation.PhotoCrop.PhotoCropRequest(
                                cropOptions = this.cropOptions,
                                photoUri = this.photoUri,
                                croppedPhotoUri = this.croppedPhotoUri
                        )

                is ScreenEffect.ActivationEffect.Ids.Submitted ->
                        ScreenAction.Navigation.IdsStep.IdsSubmitted(this.idsViewEntity)

                is ScreenEffect.ActivationEffect.Attachment.Picked.PickedUri ->
                        ScreenAction.Navigation.Capture.Preview.PreviewImage(uri = this.uri)

                is ScreenEffect.ActivationEffect.Attachment.Preview.Dismissed ->
                        ScreenAction.Navigation.Capture.CaptureFlow.CaptureCancelled

                is ScreenEffect.ActivationEffect.Download.DownloadFailure.Cancelled ->
                        ScreenAction.Navigation.Download.DownloadResult.DownloadQueued

                is ScreenEffect.ActivationEffect.Download.DownloadFailure.Error ->
                        ScreenAction.Navigation.Download.DownloadResult
                                .DownloadFailed(this.errorMessage)

                is ScreenEffect.ActivationEffect.Download.DownloadFailure.NotAllowed ->
                        ScreenAction.Navigation.Download.DownloadResult.DownloadCancelled

                is ScreenEffect.ActivationEffect.Download.DownloadFailure.NoNetwork ->
                        ScreenAction.Navigation.Download.DownloadResult.DownloadPaused

                is ScreenEffect.ActivationEffect.Download.DownloadFailure.NoStorage ->
                        ScreenAction.Navigation.Download.DownloadResult.DownloadCompleted

                is ScreenEffect.ActivationEffect.Download.Requested.Request ->
                        ScreenAction.Navigation.Download.DownloadFile.DownloadFileRequest(
                                fileName = this.fileName,
                                url = this.url
                        )

                is ScreenEffect.ActivationEffect.Download.Started ->
                        ScreenAction.Navigation.Download.DownloadRequested
        }
}
