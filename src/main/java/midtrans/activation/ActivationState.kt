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

/**
 * Root of every activation state, grouped by step. Because it is sealed, a `when` over it can be
 * exhaustive. The subclasses are plain classes, not data classes, so two instances holding equal
 * values are still unequal. The objects are singletons and always compare equal to themselves.
 */
sealed class ActivationState {
    sealed class NpwpStep : ActivationState() {
        object NpwpInitial : NpwpStep()
        class NpwpAdded(val npwpAdded: Boolean) : NpwpStep()
    }

    sealed class SearchStep : ActivationState() {
        object SearchIdle : SearchStep()
        object SearchDismissed : SearchStep()
        object SearchReset : SearchStep()
        class SearchTextChanged(val text: String, val hasFocus: Boolean) : SearchStep()
        class QuerySubmitted(val query: String) : SearchStep()
        class StoreProfileSelected(val storeProfileViewEntity: StoreProfileViewEntity) : SearchStep()
        class StoreProfileDeselected(val storeProfileViewEntity: StoreProfileViewEntity) : SearchStep()
    }

    sealed class UploadStep : ActivationState() {
        object UploadIdle : UploadStep()
        class PermissionRequested(val requestCode: Int) : UploadStep()
        /**
         * Both outcomes share this parent, so a single branch can match either one.
         */
        sealed class UploadOutcome : UploadStep() {
            object UploadSucceeded : UploadOutcome()
            object UploadFailed : UploadOutcome()
        }

        /**
         * uri is nullable here, unlike UriEvent and FirstTimeUriEvent, so handlers must cope with
         * a result that arrives without one.
         */
        sealed class ActivityResultEvent(val result: ActivityResult, val uri: Uri?) : UploadStep() {
            class ResultReceived(result: ActivityResult, uri: Uri?) : ActivityResultEvent(result, uri)
            class ResultCancelled(result: ActivityResult, uri: Uri?) : ActivityResultEvent(result, uri)
        }

        sealed class ResultEvent(val result: ActivityResult) : UploadStep() {
            class ResultAccepted(result: ActivityResult) : ResultEvent(result)
            class ResultDeclined(result: ActivityResult) : ResultEvent(result)
        }

        sealed class UriEvent(val uri: Uri) : UploadStep() {
            class UriPicked(uri: Uri) : UriEvent(uri)
            class UriCaptured(uri: Uri) : UriEvent(uri)
        }

        sealed class FirstTimeUriEvent(val uri: Uri, val firstTime: Boolean) : UploadStep() {
            class FirstTimeUriPicked(uri: Uri, firstTime: Boolean) : FirstTimeUriEvent(uri, firstTime)
            class FirstTimeUriCaptured(uri: Uri, firstTime: Boolean) : FirstTimeUriEvent(uri, firstTime)
        }
        class IdsSelected(val idsViewEntity: IdsViewEntity) : UploadStep()
        class IdsUpdated(val idsViewEntity: IdsViewEntity) : UploadStep()

        sealed class ConfirmStep : UploadStep() {
            object ConfirmStarted : ConfirmStep()
            object ConfirmDone : ConfirmStep()
        }
    }

    sealed class BankStep : ActivationState() {
        object BankStarted : BankStep()
        /**
         * requestCode is private here, so handlers can't read it back from this state, unlike
         * PermissionRequested.call.
         */
        class BankPermissionRequested(private val requestCode: Int) : BankStep()
        object BankCleared : BankStep()
        class BankUriSelected(val uri: Uri) : BankStep()
        class BankImageResult(val result: ActivityResult, val uri: Uri?) : BankStep()
        class BankFirstTimeUri(val uri: Uri, val firstTime: Boolean) : BankStep()
        class BankResultReceived(val result: ActivityResult) : BankStep()
        object BankNext : BankStep()
        object BankConfirm : BankStep()
        /**
         * The account entity may be null, while passbookUrl is always a non-null String.
         */
        class BankPassbookSubmitted(val bankAccountViewEntity: BankAccountViewEntity?, val passbookUrl: String, val tncAgreed: Boolean, val passbookAgreed: Boolean) : BankStep()
        class BankPassbookOpened(val bankAccountViewEntity: BankAccountViewEntity?, val passbookUrl: String) : BankStep()
        /**
         * Both the previous and the new index are carried, so a handler has each position without
         * tracking it.
         */
        class BankSelectionChanged(val previousSelectedIndex: Int, val selectedIndex: Int, val selectedBankAccountViewEntity: BankAccountViewEntity) : BankStep()
        class BankPassbookAgreed(val passbookAgreed: Boolean) : BankStep()
        // Declared inside BankStep but derives from ActivationState directly.
        object BankFinished : ActivationState()
        /**
         * Matching on BankStep covers these search states but not BankFinished, which must be
         * matched as an ActivationState.
         */
        sealed class BankSearchStep : BankStep() {
            object BankSearchIdle : BankSearchStep()
            class BankSearchQuery(val query: String) : BankSearchStep()
            class BankSearchBankSelected(val bankViewEntity: BankViewEntity) : BankSearchStep()
            class BankSearchAccountSelected(val bankAccountViewEntity: BankAccountViewEntity) : BankSearchStep()
            class BankSearchAccountChosen(val bankAccountViewEntity: BankAccountViewEntity) : BankSearchStep()
        }
    }

    sealed class TermsStep : ActivationState() {
        object TermsShown : TermsStep()
        object TermsAccepted : TermsStep()
        object TermsDeclined : TermsStep()
        /**
         * agreed is a nullable Boolean, so null is a third value apart from true and false and
         * needs its own check.
         */
        class TermsAgreement(val agreed: Boolean?) : TermsStep()
        class TermsDetailsLoaded(val details: List<DetailViewEntity>) : TermsStep()
        class TermsBalanceSectionLoaded(val balanceSectionViewEntity: BalanceSectionViewEntity) : TermsStep()
        object TermsRetry : TermsStep()
        class TermsPromoOpened(val promoViewEntity: PromoViewEntity) : TermsStep()
        class TermsLinkOpened(val title: String, val url: String) : TermsStep()
    }

    sealed class ExitStep : ActivationState() {
        object ExitConfirmed : ExitStep()
        object ExitCancelled : ExitStep()
    }

    sealed class BalanceStep : ActivationState() {
        object BalanceLoading : BalanceStep()
        object BalanceEmpty : BalanceStep()
        class BalanceLoaded(val balanceInfoResponse: BalanceInfoResponse) : BalanceStep()
        class BalanceRefreshed(val balanceInfoResponse: BalanceInfoResponse) : BalanceStep()
        class BalanceDetailsLoaded(val balanceDetails: List<BalanceDetailViewEntity>) : BalanceStep()
    }

    sealed class WalletStep : ActivationState() {
        object WalletIdle : WalletStep()
        object WalletRefreshing : WalletStep()
        /**
         * The history may be null, so the loaded state does not guarantee data.
         */
        class WalletHistoryLoaded(val walletHistoryViewEntity: WalletHistoryViewEntity?) : WalletStep()
    }

    class SourceOpened(val source: String) : ActivationState()
    class SourceLaunched(val source: String) : ActivationState()
}
