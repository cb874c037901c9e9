/*
 * Defines the states and events of a bank account activation flow as a closed sealed hierarchy, so
 * a `when` over it can be exhaustive without an else branch. It groups them into navigation moves,
 * results of work or of outside activities, status markers, bank account selection and search,
 * terms handling, and three loose cases for notices, errors and links. Singleton objects mark
 * cases with no data. Classes carry the payload that the case needs.
 */
package app.bankaccount.navigation

import android.net.Uri
import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.IdsViewEntity

sealed class ActivationState {

    sealed class Navigation : ActivationState() {
        object Home : Navigation()

        object Back : Navigation()

        class Source(val source: String) : Navigation()

        sealed class Confirmation : Navigation() {
            object Confirm : Confirmation()

            object Cancel : Confirmation()
        }

    }

    sealed class Result : ActivationState() {
        class IdsLoaded(val idsViewEntity: IdsViewEntity) : Result()

        /**
         * The parent declares open properties and its only subclass overrides them, so code that
         * matches on DocumentReady can read uri and firstTime without knowing about Ready.
         */
        sealed class DocumentReady(
            open val uri: Uri,
            open val firstTime: Boolean,
        ) : Result() {
            class Ready(
                override val uri: Uri,
                override val firstTime: Boolean,
            ) : DocumentReady(uri, firstTime)
        }

        class ActivityRequest(val requestCode: Int) : Result()

        class IdsUpdated(val idsViewEntity: IdsViewEntity) : Result()

        class Toggled(val checked: Boolean) : Result()

        sealed class FileSelected(
            open val uri: Uri,
        ) : Result() {
            class Selected(
                override val uri: Uri,
            ) : FileSelected(uri)
        }

        sealed class Idle : Result() {
            object Reset : Idle()
        }

        sealed class Pending : Result() {
            object Waiting : Pending()
        }


        object Closed : Result()

        /**
         * Same pattern as DocumentReady: the raw ActivityResult is exposed on the parent type.
         */
        sealed class CameraResult(
            open val result: ActivityResult,
        ) : Result() {
            class Captured(
                override val result: ActivityResult,
            ) : CameraResult(result)
        }

        /**
         * The uri is nullable, so a handler must allow for a result that arrives with no image Uri
         * attached.
         */
        sealed class ImagePicked(
            open val result: ActivityResult,
            open val uri: Uri?,
        ) : Result() {
            class Picked(
                override val result: ActivityResult,
                override val uri: Uri?,
            ) : ImagePicked(result, uri)
        }
    }

    sealed class Status : ActivationState() {
        object Loaded : Status()

        object Success : Status()
    }

    sealed class BankState : ActivationState() {
        object Empty : BankState()

        /**
         * The entity may be null, so receivers must handle a ready state that has no account.
         */
        class AccountReady(val bankAccountViewEntity: BankAccountViewEntity?) : BankState()

        object Submitted : BankState()

        /**
         * Both the previous and the new index travel with the selected entity, so a single state
         * describes the change from one selection to the next.
         */
        class AccountSelected(
            val previousSelectedIndex: Int,
            val selectedIndex: Int,
            val selectedBankAccountViewEntity: BankAccountViewEntity,
        ) : BankState()

        /**
         * Pairs the agreement flag with a possibly null account entity.
         */
        class PassbookAgreement(
            val bankAccountViewEntity: BankAccountViewEntity?,
            val passbookAgreed: Boolean,
        ) : BankState()

        /**
         * Search cases stay under BankState, so they can be matched together or one by one.
         */
        sealed class Search : BankState() {
            object Cleared : Search()

            class Query(val query: String) : Search()

            class BankChosen(val bankViewEntity: BankViewEntity) : Search()

            class AccountChosen(val bankAccountViewEntity: BankAccountViewEntity) : Search()

            class AccountEdited(val bankAccountViewEntity: BankAccountViewEntity) : Search()
        }
    }

    sealed class TermsState : ActivationState() {
        class TermsDisplayed(val tncDetail: TermsConditionsViewEntity) : TermsState()

        object Accepted : TermsState()

        object Declined : TermsState()
    }

    /**
     * Notice and Error have the same shape, with only a source string, so only the type tells them
     * apart.
     */
    class Notice(val source: String) : ActivationState()

    class Error(val source: String) : ActivationState()

    class Link(val title: String, val url: String) : ActivationState()
}
