/*
 * Defines a closed hierarchy of one-shot screen effects for payment flows: bank accounts and bank
 * lists, help, terms, links, activation steps, info dialogs and email. Each leaf is either an
 * object with no payload or a class carrying the values a consumer needs to act on it. Every level
 * is sealed, so a `when` over ScreenEffect or any nested branch can be exhaustive, and adding a
 * subtype forces each such expression `when` to handle it. Several simple names repeat across
 * branches, so references must use the enclosing path.
 */
package app.payment.flow

import android.net.Uri
import android.text.Spanned
import app.bankaccount.navigation.TermsConditionsViewEntity
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.IdsViewEntity

/**
 * Silences unused-declaration warnings for subtypes that nothing in this file references.
 */
@Suppress("unused")
sealed class ScreenEffect {

    sealed class Banking : ScreenEffect() {

        sealed class AccountEditor : Banking() {

            /**
             * Saved is a direct child of AccountEditor, not of Editing or Deleting, so a `when`
             * over Editing or Deleting alone never receives it.
             */
            object Saved : AccountEditor()

            sealed class Editing : AccountEditor() {
                object Idle : Editing()

                object EditLoading : Editing()

                class EditFailed(val errorMessage: String) : Editing()

                object Closed : Editing()

                /**
                 * Edit is a plain class, so two instances holding the same account and index are
                 * still unequal; equality is by reference, as it is for Confirm and CancelDelete.
                 */
                class Edit(
                    val bankAccountViewEntity: BankAccountViewEntity,
                    val index: Int
                ) : Editing()
            }

            sealed class Deleting : AccountEditor() {
                class Confirm(
                    val bankAccountViewEntity: BankAccountViewEntity,
                    val index: Int
                ) : Deleting()

                /**
                 * CancelDelete has exactly the same fields as Confirm, so only the subtype tells a
                 * consumer which choice was made.
                 */
                class CancelDelete(
                    val bankAccountViewEntity: BankAccountViewEntity,
                    val index: Int
                ) : Deleting()
            }
        }

        sealed class Reset : Banking() {
            object ResetStarted : Reset()

            object ResetFinished : Reset()

            /**
             * Only NetworkError and ServerError carry a message; the other three are payload-free
             * objects, so a consumer has to branch before it can read any text.
             */
            sealed class ResetError : Reset() {
                object UnknownError : ResetError()

                object Blocked : ResetError()

                object Forbidden : ResetError()

                class NetworkError(val errorMessage: String) : ResetError()

                /**
                 * A different ServerError, with a field named reason, also exists under
                 * BankList.Problem, so the qualified path decides which one matches.
                 */
                class ServerError(val errorMessage: String) : ResetError()
            }
        }

        sealed class BankList : Banking() {

            sealed class Available : BankList() {
                object Idle : Available()
                object Refreshing : Available()

                class Banks(
                    val banks: List<BankViewEntity>
                ) : Available()

                /**
                 * Status is nested inside Available, so an exhaustive `when` on Available needs
                 * either a Status branch or one branch for each of its four objects.
                 */
                sealed class Status : Available() {
                    object Rejected : Status()
                    object Cancelled : Status()
                    object Submitted : Status()
                    object Pending : Status()
                }
            }

            /**
             * Empty is a sibling of Available, not one of its subtypes, so handling Available does
             * not cover it.
             */
            object Empty : BankList()

            sealed class Creating : BankList() {

                object Started : Creating()

                class Created(
                    val bankAccountViewEntity: BankAccountViewEntity
                ) : Creating()

                /**
                 * Validating lives under Creating, so a `when` on Creating must cover Checking,
                 * Valid and Invalid as well as Started and Created.
                 */
                sealed class Validating : Creating() {
                    object Checking : Validating()
                    object Valid : Validating()
                    object Invalid : Validating()
                }
            }

            sealed class Problem : BankList() {
                object Timeout : Problem()
                object Offline : Problem()
                object Unknown : Problem()
                class Declined(val reason: String) : Problem()
                class ServerError(val reason: String) : Problem()
                /**
                 * Locked is the only Problem that carries an account entity instead of text.
                 */
                class Locked(val bankAccountViewEntity: BankAccountViewEntity) : Problem()
            }

            class Selected(
                val bankViewEntity: BankViewEntity
            ) : BankList()
        }

        sealed class BankAccounts : Banking() {
            object Loading : BankAccounts()

            class Loaded(
                val bankAccountViewEntities: List<BankAccountViewEntity>
            ) : BankAccounts()
        }

        sealed class Exit : Banking() {
            object ExitConfirmed : Exit()
            object ExitCancelled : Exit()
        }

        /**
         * Distinct from Message.Dismissed and Attachment.Preview.Dismissed under ActivationEffect,
         * despite the shared name.
         */
        object Dismissed : Banking()
    }

    sealed class HelpEffect : ScreenEffect() {
        sealed class Navigation : HelpEffect() {
            object Close : Navigation()
            object Back : Navigation()
        }

        /**
         * As a data class, LearnMore gets equals, hashCode and toString from url and title, in
         * that order.
         */
        data class LearnMore(
            val url: String,
            val title: String
        ) : HelpEffect()

        sealed class Failure : HelpEffect() {
            sealed class ServerFailure : Failure() {
                object Offline : ServerFailure()

                object Timeout : ServerFailure()

                object Unauthorized : ServerFailure()

                /**
                 * The same name is declared again under ActivationEffect.Verification.Error, with
                 * the same single String field.
                 */
                data class UnprocessableEntityError(val errorMessage: String) :
                    ServerFailure()
            }

            object Retry : Failure()
        }

        object Dismiss : HelpEffect()
    }

    sealed class Terms : ScreenEffect() {
        class TermsList(
            val tncList: List<TermsConditionsViewEntity>
        ) : Terms()

        class TermsDetail(
            val tncDetail: TermsConditionsViewEntity
        ) : Terms()

        class TermsUrl(
            val url: String
        ) : Terms()
    }

    /**
     * Top-level Close is a different type from HelpEffect.Navigation.Close.
     */
    object Close : ScreenEffect()
    /**
     * The parameter order here is title then url, the reverse of LearnMore; both are String, so
     * swapped positional arguments still compile, which makes named arguments the safer choice.
     */
    data class OpenLink(
        val title: String,
        val url: String
    ) : ScreenEffect()

    sealed class ActivationEffect : ScreenEffect() {
        sealed class Confirmation : ActivationEffect() {
            object Done : Confirmation()
        }

        sealed class Verification : ActivationEffect() {
            object Skipped : Verification()
            object Retry : Verification()

            sealed class Error : Verification() {
                object Blocked : Error()
                object Locked : Error()
                object Expired : Error()
                data class UnprocessableEntityError(val errorMessage: String) : Error()
                /**
                 * Both message-bearing errors are data classes, so two instances with the same
                 * text compare equal.
                 */
                data class LimitExceededError(val errorMessage: String) : Error()
            }
        }

        sealed class Download : ActivationEffect() {
            object Started : Download()

            sealed class DownloadFailure : Download() {
                object NoStorage : DownloadFailure()
                object NotAllowed : DownloadFailure()
                object NoNetwork : DownloadFailure()
                object Cancelled : DownloadFailure()
                /**
                 * Unlike the data-class errors above, this Error is a plain class and compares by
                 * reference.
                 */
                class Error(val errorMessage: String) : DownloadFailure()
            }

            /**
             * Requested currently has the single subtype Request, which carries the download url
             * and the file name.
             */
            sealed class Requested : Download() {
                class Request(
                    val url: String,
                    val fileName: String
                ) : Requested()
            }
        }

        sealed class Message : ActivationEffect() {
            object Pending : Message()
            object Cancelled : Message()
            object Dismissed : Message()

            class Rejected(val reason: String) : Message()
            object Hidden : Message()
            class Failed(val reason: String) : Message()
            class Warned(val reason: String) : Message()
            object Empty : Message()
        }

        sealed class Settings : ActivationEffect() {
            object Open : Settings()
        }

        sealed class Ids : ActivationEffect() {
            class Submitted(
                val idsViewEntity: IdsViewEntity
            ) : Ids()
        }

        //region Permission Request

        sealed class Permission : ActivationEffect() {
            object Granted : Permission()
            object Denied : Permission()
        }

        //endregion Permission Request

        //region Attachment Picker

        sealed class Attachment : ActivationEffect() {
            sealed class Picked : Attachment() {
                /**
                 * PickedUri, CameraCaptured and GalleryPicked each hold only a Uri; the source can
                 * be told apart only by the subtype.
                 */
                class PickedUri(val uri: Uri) : Picked()
            }

            sealed class Preview : Attachment() {
                object Dismissed : Preview()
            }
        }

        sealed class Camera : ActivationEffect() {
            class CameraCaptured(
                val uri: Uri
            ) : Camera()
        }

        sealed class Gallery : ActivationEffect() {
            class GalleryPicked(
                val uri: Uri
            ) : Gallery()
        }

        sealed class Crop : ActivationEffect() {
            /**
             * Carries the source photo Uri, the target Uri for the cropped result and the
             * UCrop.Options to apply.
             */
            class CropRequested(
                val photoUri: Uri,
                val croppedPhotoUri: Uri,
                val cropOptions: UCrop.Options
            ) : Crop()
        }

        //endregion Attachment Picker
    }

    /**
     * Both fields are nullable, so a consumer must handle a missing title and a missing list
     * separately.
     */
    data class ShowInfoDialog(
        val title: String?,
        val infoList: List<Spanned>?
    ) : ScreenEffect()

    sealed class Email : ScreenEffect() {
        object Cancel : Email()

        /**
         * All three fields are non-null Strings, taken in the order address, subject, content.
         */
        class Compose(
            val emailAddress: String,
            val subject: String,
            val content: String
        ) : Email()
    }
}
