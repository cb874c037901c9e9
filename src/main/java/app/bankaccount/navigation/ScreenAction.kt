/*
 * Defines the closed set of values a screen's view layer receives under its MVI contract: a root
 * sealed type implementing MviViewState, split into feature branches (bank setup, terms, email,
 * navigation, help) plus a few top-level cases. Nothing here holds behaviour or shared state. A
 * producer emits one instance, and the receiver matches on its concrete type. Because every branch
 * is sealed, a Kotlin `when` over ScreenAction or any branch can be exhaustive, so adding a
 * subclass breaks such expressions at compile time until the new case is handled.
 */
package app.bankaccount.navigation

import android.net.Uri
import android.text.Spanned
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.IdsViewEntity
import mvi.MviViewState

/**
 * Screen actions, grouped by feature into nested sealed class hierarchies.
 */
sealed class ScreenAction : MviViewState {
    /**
     * Singleton with no payload; with exactly one instance, `is Idle` and `== Idle` give the same
     * answer.
     */
    object Idle : ScreenAction()

    /**
     * Every bank case nests under BankSetup, so a receiver can match `is BankSetup` to route the
     * whole feature before looking at sub-branches such as BankSelection or BankForm.
     */
    sealed class BankSetup : ScreenAction() {
        sealed class BankSelection : BankSetup() {
            object BankSelectionNone : BankSelection()
            /**
             * A plain class, not a data class, so equals falls back to identity: two BankSelected
             * built from the same BankViewEntity are not equal.
             */
            class BankSelected(val bankViewEntity: BankViewEntity) : BankSelection()
            sealed class BankSelectionError : BankSelection() {
                object BankSelectionCleared : BankSelectionError()
                object BankSelectionReset : BankSelectionError()
                object BankSelectionDismissed : BankSelectionError()
                class BankSelectionFailed(val reason: String) : BankSelectionError()
                class BankSelectionRejected(val reason: String) : BankSelectionError()
                class BankSelectionAccount(val bankAccountViewEntity: BankAccountViewEntity) : BankSelectionError()
            }
            sealed class BankAccountEntry : BankSelection() {
                object BankAccountEntryOpened : BankAccountEntry()
                class BankAccountEntryEdited(val bankAccountViewEntity: BankAccountViewEntity) : BankAccountEntry()
                /**
                 * Groups three payload-free lifecycle markers so a receiver can match `is
                 * BankAccountEntryFlow` apart from BankAccountEntryOpened and
                 * BankAccountEntryEdited.
                 */
                sealed class BankAccountEntryFlow : BankAccountEntry() {
                    object BankAccountEntryPaused : BankAccountEntryFlow()
                    object BankAccountEntryStarted : BankAccountEntryFlow()
                    object BankAccountEntryFinished : BankAccountEntryFlow()
                }
            }
            sealed class BankChoices : BankSelection() {
                object BankChoicesEmpty : BankChoices()
                sealed class BankChoicesFailure : BankChoices() {
                    object BankChoicesNotFound : BankChoicesFailure()
                    object BankChoicesTimeout : BankChoicesFailure()
                    object BankChoicesUnavailable : BankChoicesFailure()
                    object BankChoicesDenied : BankChoicesFailure()
                }
                object BankChoicesCancelled : BankChoices()
                /**
                 * The list is passed through as given, so an empty list still arrives as
                 * BankChoicesLoaded, a different case from the BankChoicesEmpty object; which of
                 * the two appears is up to the producer.
                 */
                class BankChoicesLoaded(val banks: List<BankViewEntity>) : BankChoices()
            }
        }
        sealed class BankAccount : BankSetup() {
            sealed class BankAccountSelection : BankAccount() {
                /**
                 * Pairs the entity with an Int index that nothing here checks against any list, so
                 * a receiver that uses it to address a row must bounds-check it itself, for
                 * example an index of 3 when only two accounts are loaded.
                 */
                class BankAccountSelected(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) : BankAccountSelection()
                class BankAccountEdit(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) : BankAccountSelection()
            }
            sealed class BankAccountError : BankAccount() {
                object BankAccountRemoved : BankAccountError()
                object BankAccountUnknown : BankAccountError()
                object BankAccountUnavailable : BankAccountError()
                class BankAccountFailed(val errorMessage: String) : BankAccountError()
                class BankAccountUpdated(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) : BankAccountError()
            }
            object BankAccountCreated : BankAccount()
        }
        sealed class BankList : BankSetup() {
            object BankListLoading : BankList()
            class BankAccountsLoaded(val bankAccountViewEntities: List<BankAccountViewEntity>) : BankList()
        }
        sealed class BankForm : BankSetup() {
            object BankFormSubmitted : BankForm()
            object BankFormCancelled : BankForm()
            sealed class BankFormResult : BankForm() {
                object BankFormSaved : BankFormResult()
                object BankFormReset : BankFormResult()
                object BankFormDiscarded : BankFormResult()
                class BankFormInvalid(val errorMessage: String) : BankFormResult()
                class BankFormRejected(val errorMessage: String) : BankFormResult()
            }
        }
        sealed class BankInfo : BankSetup() {
            object BankInfoShown : BankInfo()
            object BankInfoHidden : BankInfo()
        }
        object BankSetupNone : BankSetup()
    }

    sealed class Terms : ScreenAction() {
        class TermsList(val tncList: List<TermsConditionsViewEntity>) : Terms()
        class TermsDetail(val tncDetail: TermsConditionsViewEntity) : Terms()
        class TermsUrl(val url: String) : Terms()
    }

    sealed class Email : ScreenAction() {
        object EmailCancelled : Email()
        class EmailCompose(val emailAddress: String, val subject: String, val content: String) : Email()
    }

    sealed class Navigation : ScreenAction() {
        sealed class Validation : Navigation() {
            object ValidationPending : Validation()
            object ValidationSucceeded : Validation()
            sealed class ValidationFailure : Validation() {
                object ValidationRetry : ValidationFailure()
                object ValidationSkipped : ValidationFailure()
                object ValidationCancelled : ValidationFailure()
                /**
                 * A data class, so two failures with equal messages are equal and share a
                 * hashCode, unlike the plain-class cases with String payloads elsewhere in this
                 * hierarchy.
                 */
                data class UnprocessableEntityError(val errorMessage: String) : ValidationFailure()
                data class LimitExceededError(val errorMessage: String) : ValidationFailure()
            }
        }
        sealed class Download : Navigation() {
            object DownloadRequested : Download()
            sealed class DownloadFile : Download() {
                class DownloadFileRequest(val url: String, val fileName: String) : DownloadFile()
            }
            sealed class DownloadResult : Download() {
                object DownloadCancelled : DownloadResult()
                object DownloadCompleted : DownloadResult()
                object DownloadPaused : DownloadResult()
                object DownloadQueued : DownloadResult()
                class DownloadFailed(val errorMessage: String) : DownloadResult()
            }
        }
        sealed class Capture : Navigation() {
            sealed class CaptureFlow :Capture() {
                object CaptureCancelled : CaptureFlow()
            }
            sealed class Preview : Capture() {
                class PreviewImage(val uri: Uri) : Preview()
            }
        }
        sealed class PhotoCrop : Navigation() {
            /**
             * Carries the source Uri, the destination Uri for the cropped result and
             * UCrop.Options, the three inputs that UCrop takes through UCrop.of(source,
             * destination) and withOptions.
             */
            class PhotoCropRequest(val photoUri: Uri, val croppedPhotoUri: Uri, val cropOptions: UCrop.Options) : PhotoCrop()
        }
        /**
         * The uri is declared on the sealed parent, so code matching only `is FileUpload` can read
         * it without knowing the subclass; FileUploadRequested passes its parameter straight up
         * instead of declaring its own property.
         */
        sealed class FileUpload(val uri: Uri) : Navigation() {
            class FileUploadRequested(uri: Uri) : FileUpload(uri)
        }
        sealed class ImagePreview : Navigation() {
            class ImageSelected(val uri: Uri) : ImagePreview()
        }
        sealed class Gallery : Navigation() {
            object GalleryOpened : Gallery()
        }
        sealed class IdsStep : Navigation() {
            class IdsSubmitted(val idsViewEntity: IdsViewEntity) : IdsStep()
        }
        sealed class Dismiss : Navigation() {
            object DismissConfirmed : Dismiss()
        }
        sealed class Confirmation : Navigation() {
            object ConfirmationAccepted : Confirmation()
            object ConfirmationDeclined : Confirmation()
        }
        /**
         * The cases with a message (ErrorLogged, ErrorReport, ErrorWithReason) are plain classes
         * holding a String reason, and the rest are objects, so matching on `is Error` alone does
         * not expose a reason.
         */
        sealed class Error : Navigation() {
            object ErrorCancelled : Error()
            object ErrorShown : Error()
            class ErrorLogged(val reason: String) : Error()
            object ErrorIgnored : Error()
            class ErrorReport(val reason: String) : Error()
            object ErrorRetry : Error()
            class ErrorWithReason(val reason: String) : Error()
            object ErrorDismissed : Error()
        }
    }

    /**
     * The parameters run title then url, the reverse of Help.LearnMore. Both are String, so
     * swapping the order when building one of them by position still compiles but puts the URL in
     * the title.
     */
    data class OpenLink(val title: String, val url: String) : ScreenAction()
    /**
     * Both fields are nullable, so the receiver must handle a dialog with no title, no list, or
     * neither; data-class equality compares infoList through the list's own equals.
     */
    data class ShowInfoDialog(val title: String?, val infoList: List<Spanned>?) : ScreenAction()
    sealed class Help : ScreenAction() {
        sealed class Tutorial : Help() {
            object Start : Tutorial()
            object Skip : Tutorial()
        }
        data class LearnMore(val url: String, val title: String) : Help()
        object Close : Help()
        sealed class Failure : Help() {
            object Retry : Failure()
            sealed class ApiFailure : Failure() {
                object Timeout : ApiFailure()
                object NotFound : ApiFailure()
                object NetworkError : ApiFailure()
                /**
                 * Shares its simple name with
                 * Navigation.Validation.ValidationFailure.UnprocessableEntityError, but the two
                 * are distinct types: code naming either needs the qualified path or an import
                 * alias, and a `when` branch for one never matches the other.
                 */
                data class UnprocessableEntityError(val errorMessage: String): ApiFailure()
            }
        }
    }

    /**
     * A top-level singleton, separate from Navigation.Dismiss.DismissConfirmed and
     * Navigation.Error.ErrorDismissed, which match only under their own branches.
     */
    object Dismissed : ScreenAction()
}
