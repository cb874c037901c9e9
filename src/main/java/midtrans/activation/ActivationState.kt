/*
 * Models the states and events of an activation flow as one closed type tree, so a consumer can
 * branch on them exhaustively with `when`. Nested sealed families group the values by step
 * (NpwpStep, SearchStep, UploadStep, BankStep, TermsStep, ExitStep, BalanceStep, WalletStep), and
 * two plain classes sit outside any family. Variants without data are singleton objects compared
 * by identity. Variants with data are ordinary classes, so two instances with equal fields are not
 * equal, and they get no copy or destructuring. Payloads are mostly exposed as `result`, with
 * extra fields where a variant holds more than one value.
 */
package midtrans.activation

import android.net.Uri
import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.IdsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.StoreProfileViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import midtrans.activation.ui.BalanceDetailViewEntity
import midtrans.activation.ui.BalanceSectionViewEntity
import midtrans.activation.ui.WalletHistoryViewEntity

sealed class ActivationState {
    sealed class NpwpStep : ActivationState() {
        object NpwpInitial : NpwpStep()
        /**
         * As a plain class, each NpwpAdded is its own value: comparing it with an earlier instance
         * is false unless it is the same object, even when result matches.
         */
        class NpwpAdded(val result: Boolean) : NpwpStep()
    }

    sealed class SearchStep : ActivationState() {
        object SearchIdle : SearchStep()
        object SearchDismissed : SearchStep()
        object SearchReset : SearchStep()
        class SearchTextChanged(val uri: String, val result: Boolean) : SearchStep()
        class QuerySubmitted(val result: String) : SearchStep()
        class StoreProfileSelected(val result: StoreProfileViewEntity) : SearchStep()
        class StoreProfileDeselected(val result: StoreProfileViewEntity) : SearchStep()
    }

    sealed class UploadStep : ActivationState() {
        object UploadIdle : UploadStep()
        class PermissionRequested(val result: Int) : UploadStep()
        /**
         * A `when` over UploadStep can handle both outcomes with one `is UploadOutcome` branch or
         * match UploadSucceeded and UploadFailed separately.
         */
        sealed class UploadOutcome : UploadStep() {
            object UploadSucceeded : UploadOutcome()
            object UploadFailed : UploadOutcome()
        }

        /**
         * result and uri live on the base class, so a branch on ActivityResultEvent can read them
         * without telling ResultReceived from ResultCancelled. uri may be null.
         */
        sealed class ActivityResultEvent(val result: ActivityResult, val uri: Uri?) : UploadStep() {
            class ResultReceived(result: ActivityResult, uri: Uri?) : ActivityResultEvent(result, uri)
            class ResultCancelled(result: ActivityResult, uri: Uri?) : ActivityResultEvent(result, uri)
        }

        /**
         * This follows the ActivityResultEvent pattern without a uri: only the subclass records
         * accepted versus declined.
         */
        sealed class ResultEvent(val result: ActivityResult) : UploadStep() {
            class ResultAccepted(result: ActivityResult) : ResultEvent(result)
            class ResultDeclined(result: ActivityResult) : ResultEvent(result)
        }

        sealed class UriEvent(val result: Uri) : UploadStep() {
            class UriPicked(result: Uri) : UriEvent(result)
            class UriCaptured(result: Uri) : UriEvent(result)
        }

        /**
         * The picked and captured variants share uri and the firstTime flag through this base,
         * mirroring UriEvent.
         */
        sealed class FirstTimeUriEvent(val uri: Uri, val firstTime: Boolean) : UploadStep() {
            class FirstTimeUriPicked(uri: Uri, firstTime: Boolean) : FirstTimeUriEvent(uri, firstTime)
            class FirstTimeUriCaptured(uri: Uri, firstTime: Boolean) : FirstTimeUriEvent(uri, firstTime)
        }
        class IdsSelected(val result: IdsViewEntity) : UploadStep()
        class IdsUpdated(val result: IdsViewEntity) : UploadStep()

        /**
         * ConfirmStep is nested in UploadStep, so an exhaustive branch over UploadStep must also
         * cover ConfirmStarted and ConfirmDone.
         */
        sealed class ConfirmStep : UploadStep() {
            object ConfirmStarted : ConfirmStep()
            object ConfirmDone : ConfirmStep()
        }
    }

    /**
     * BankFinished is not a BankStep, so `is BankStep` checks reject it and a `when` over BankStep
     * needs no branch for it. Only a `when` over ActivationState does.
     */
    sealed class BankStep : ActivationState() {
        object BankStarted : BankStep()
        /**
         * requestCode is private, so code matching this state sees only its type, not the code it
         * was built with.
         */
        class BankPermissionRequested(private val requestCode: Int) : BankStep()
        object BankCleared : BankStep()
        class BankUriSelected(val result: Uri) : BankStep()
        class BankImageResult(val result: ActivityResult, val uri: Uri?) : BankStep()
        class BankFirstTimeUri(val uri: Uri, val result: Boolean) : BankStep()
        class BankResultReceived(val result: ActivityResult) : BankStep()
        object BankNext : BankStep()
        object BankConfirm : BankStep()
        /**
         * result is nullable, so handlers must cope with a submission that has no account;
         * passbookUrl, tncAgreed and uri are always present.
         */
        class BankPassbookSubmitted(val result: BankAccountViewEntity?, val passbookUrl: String, val tncAgreed: Boolean, val uri: Boolean) : BankStep()
        class BankPassbookOpened(val result: BankAccountViewEntity?, val uri: String) : BankStep()
        class BankSelectionChanged(val result: Int, val selectedIndex: Int, val uri: BankAccountViewEntity) : BankStep()
        class BankPassbookAgreed(val result: Boolean) : BankStep()
        // Declared inside BankStep but derives from ActivationState directly.
        object BankFinished : ActivationState()
        /**
         * BankSearchStep values are also BankStep values, so an exhaustive BankStep `when` must
         * list them or match the family as a whole.
         */
        sealed class BankSearchStep : BankStep() {
            object BankSearchIdle : BankSearchStep()
            class BankSearchQuery(val result: String) : BankSearchStep()
            class BankSearchBankSelected(val result: BankViewEntity) : BankSearchStep()
            class BankSearchAccountSelected(val result: BankAccountViewEntity) : BankSearchStep()
            class BankSearchAccountChosen(val result: BankAccountViewEntity) : BankSearchStep()
        }
    }

    sealed class TermsStep : ActivationState() {
        object TermsShown : TermsStep()
        object TermsAccepted : TermsStep()
        object TermsDeclined : TermsStep()
        /**
         * result is a nullable Boolean, which gives three cases to handle: true, false and null.
         */
        class TermsAgreement(val result: Boolean?) : TermsStep()
        class TermsDetailsLoaded(val result: List<DetailViewEntity>) : TermsStep()
        class TermsBalanceSectionLoaded(val result: BalanceSectionViewEntity) : TermsStep()
        object TermsRetry : TermsStep()
        class TermsPromoOpened(val result: PromoViewEntity) : TermsStep()
        class TermsLinkOpened(val result: String, val uri: String) : TermsStep()
    }

    sealed class ExitStep : ActivationState() {
        object ExitConfirmed : ExitStep()
        object ExitCancelled : ExitStep()
    }

    sealed class BalanceStep : ActivationState() {
        object BalanceLoading : BalanceStep()
        object BalanceEmpty : BalanceStep()
        /**
         * BalanceLoaded and BalanceRefreshed carry the same response type, so only the class
         * separates the two.
         */
        class BalanceLoaded(val result: BalanceInfoResponse) : BalanceStep()
        class BalanceRefreshed(val result: BalanceInfoResponse) : BalanceStep()
        class BalanceDetailsLoaded(val result: List<BalanceDetailViewEntity>) : BalanceStep()
    }

    sealed class WalletStep : ActivationState() {
        object WalletIdle : WalletStep()
        object WalletRefreshing : WalletStep()
        /**
         * result may be null, so a WalletHistoryLoaded can arrive with no history entity.
         */
        class WalletHistoryLoaded(val result: WalletHistoryViewEntity?) : WalletStep()
    }

    /**
     * SourceOpened and SourceLaunched sit directly under ActivationState, outside every step
     * family, and each carries a single String.
     */
    class SourceOpened(val result: String) : ActivationState()
    class SourceLaunched(val result: String) : ActivationState()
}
