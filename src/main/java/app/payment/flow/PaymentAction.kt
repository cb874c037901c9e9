/*
 * Defines every action the payment screens can send, as one sealed tree grouped by feature:
 * learn-more, payout, profile, activation, bank selection and plain links. Transformers pick out
 * single leaves, such as BankSearchQueried, LearnMoreAction.Closed and
 * ActivationAction.ScreenOpened. Sealing lets a when over any group be checked for exhaustiveness.
 */
package app.payment.flow

import android.net.Uri
import androidx.activity.result.ActivityResult
import app.bankaccount.navigation.TermsConditionsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.IdsViewEntity

sealed class PaymentAction {
    sealed class LearnMoreAction : PaymentAction() {
        object Opened : LearnMoreAction()
        object Closed : LearnMoreAction()
        /**
         * Result splits the outcomes of the learn-more step into Confirmed and Dismissed, so both
         * can be matched as one group.
         */
        sealed class Result : LearnMoreAction() {
            object Confirmed : Result()
            object Dismissed : Result()
        }

        class UrlLoaded(val source: String) : LearnMoreAction()
    }

    sealed class PayoutAction : PaymentAction() {
        object PayoutOpened : PayoutAction()
        object PayoutRefreshed : PayoutAction()
        class PayoutDetailLoaded(val payoutDetail: TermsConditionsViewEntity) : PayoutAction()
    }

    sealed class ProfileAction : PaymentAction() {
        object ProfileOpened : ProfileAction()
        object ProfileRefreshed : ProfileAction()
    }

    sealed class ActivationAction : PaymentAction() {
        object ScreenOpened : ActivationAction()
        sealed class UploadAction : ActivationAction() {
            object UploadStarted : UploadAction()
        }

        class PermissionResult(val requestCode: Int) : ActivationAction()

        /**
         * Being sealed with one nested subclass, FileSelected can only be built through
         * FileSelectedImpl. The uri may be null even when a result is present. UriPicked,
         * ImagePicked and ToggleFirstTime below follow the same pattern.
         */
        sealed class FileSelected(val result: ActivityResult, val uri: Uri?) : ActivationAction() {
            class FileSelectedImpl(result: ActivityResult, uri: Uri?) : FileSelected(result, uri)
        }

        sealed class UriPicked(val uri: Uri) : ActivationAction() {
            class UriPickedImpl(uri: Uri) : UriPicked(uri)
        }

        sealed class ImagePicked(val result: ActivityResult) : ActivationAction() {
            class ImagePickedImpl(result: ActivityResult) : ImagePicked(result)
        }

        sealed class SubmitAction : ActivationAction() {
            object SubmitStarted : SubmitAction()
        }

        /**
         * Carries the picked uri together with the firstTime flag.
         */
        sealed class ToggleFirstTime(val uri: Uri, val firstTime: Boolean) : ActivationAction() {
            class ToggleFirstTimeImpl(uri: Uri, firstTime: Boolean) :
                ToggleFirstTime(uri, firstTime)
        }

        class TermsChecked(val checked: Boolean) : ActivationAction()
        class IdsChanged(val idsViewEntity: IdsViewEntity) : ActivationAction()
        class IdsSubmitted(val idsViewEntity: IdsViewEntity) : ActivationAction()
    }

    sealed class BankAction : PaymentAction() {
        object BankListRequested : BankAction()
        /**
         * Both the previous and the new index are sent, so a list can update the old and new rows
         * without searching for them.
         */
        class BankAccountSelected(
            val previousSelectedIndex: Int,
            val selectedIndex: Int,
            val selectedBankAccountViewEntity: BankAccountViewEntity,
        ) : BankAction()

        sealed class BankSearchAction : BankAction() {
            object BankSearchStarted : BankSearchAction()
            class BankAccountConfirmed(val bankAccountViewEntity: BankAccountViewEntity) :
                BankSearchAction()

            /**
             * Consumed by BankSearchTransformer, where a blank query yields Refreshing instead of
             * a search.
             */
            class BankSearchQueried(val query: String) : BankSearchAction()
            class BankPicked(val bankViewEntity: BankViewEntity) : BankSearchAction()
            class BankAccountPicked(val bankAccountViewEntity: BankAccountViewEntity) :
                BankSearchAction()
        }

        /**
         * The account may be null here and in PassbookAgreed, so handlers must allow for no
         * account.
         */
        class BankAccountSubmitted(val bankAccountViewEntity: BankAccountViewEntity?) : BankAction()
        class PassbookAgreed(
            val bankAccountViewEntity: BankAccountViewEntity?,
            val passbookAgreed: Boolean,
        ) : BankAction()

        // Nested here but a direct subtype of PaymentAction, not of BankAction
        object BankAccountClosed : PaymentAction()
    }

    /**
     * The three link actions carry only strings.
     */
    class TitledLinkAction(val title: String, val url: String) : PaymentAction()
    class WebLinkAction(val source: String) : PaymentAction()
    class SourceAction(val source: String) : PaymentAction()
}
