/*
 * Defines the closed set of values that describe what happened, or what to show, during
 * activation: search input, activity and permission results, payout balance, bank account and
 * passbook setup, confirmation, content, tax-number answers and wallet history. Each group is a
 * nested sealed class under one root, so a `when` over the root or over any group can be
 * exhaustive without an else branch. Leaves hold their data in read-only properties, and objects
 * stand for events that carry no data. Nothing here holds shared state or requires a call order.
 */
package midtrans.activation.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.IdsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.StoreProfileViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse

/**
 * Because the hierarchy is sealed, adding a subclass makes every exhaustive `when` over it fail to
 * compile until the new case is handled.
 */
sealed class ActivationState {

    sealed class SearchState : ActivationState() {
        /**
         * The current text travels with the focus flag, so a single event reports both.
         */
        class UrlFocusChanged(val text: String, val hasFocus: Boolean) : SearchState()
        class SearchQuery(val query: String) : SearchState()
        object SearchCleared : SearchState()
        object SearchUnfocused : SearchState()
        object SearchDismissed : SearchState()
        /**
         * StoreProfileSelected and StoreProfileEdited carry the same type, so a handler can tell
         * the two actions apart only by class.
         */
        class StoreProfileSelected(val storeProfile: StoreProfileViewEntity) : SearchState()
        class StoreProfileEdited(val storeProfile: StoreProfileViewEntity) : SearchState()
    }

    sealed class ResultState : ActivationState() {
        object ResultIdle : ResultState()
        class RequestCodeReceived(val requestCode: Int) : ResultState()
        class IdsUpdated(val ids: IdsViewEntity) : ResultState()

        /**
         * photoUri and isPhotoExist live on the parent, so a handler matching FirstTimeUriState
         * reads them the same way whether the uri was shown or hidden.
         */
        sealed class FirstTimeUriState(val photoUri: Uri, val isPhotoExist: Boolean) : ResultState() {
            class FirstTimeUriShown(photoUri: Uri, isPhotoExist: Boolean) : FirstTimeUriState(photoUri, isPhotoExist)
            class FirstTimeUriHidden(photoUri: Uri, isPhotoExist: Boolean) : FirstTimeUriState(photoUri, isPhotoExist)
        }

        /**
         * Nothing here checks that the Ok or Failed class matches the resultCode inside
         * activityResult. Agreement depends on whoever builds the value.
         */
        sealed class ActivityResultState(val activityResult: ActivityResult) : ResultState() {
            class ActivityResultOk(activityResult: ActivityResult) : ActivityResultState(activityResult)
            class ActivityResultFailed(activityResult: ActivityResult) : ActivityResultState(activityResult)
        }

        class IdsLoaded(val ids: IdsViewEntity) : ResultState()
        /**
         * photoUri is nullable on both outcomes, so a success does not guarantee a uri and
         * handlers must check it.
         */
        sealed class ImagePickerResult(val activityResult: ActivityResult, val photoUri: Uri?) : ResultState() {
            class ImagePickerSuccess(activityResult: ActivityResult, photoUri: Uri?) : ImagePickerResult(activityResult, photoUri)
            class ImagePickerFailure(activityResult: ActivityResult, photoUri: Uri?) : ImagePickerResult(activityResult, photoUri)
        }

        /**
         * Both cases are singletons, so a handler can match them with `is` or with `==`.
         */
        sealed class PermissionState : ResultState() {
            object PermissionGranted : PermissionState()
            object PermissionDenied : PermissionState()
        }

        /**
         * Unlike ImagePickerResult, both cases here require a non-null uri. Captured and Selected
         * differ only by class.
         */
        sealed class ImageUriState(val uri: Uri) : ResultState() {
            class ImageUriCaptured(uri: Uri) : ImageUriState(uri)
            class ImageUriSelected(uri: Uri) : ImageUriState(uri)
        }

        /**
         * These are plain markers with no payload. A handler that needs to know whether a pending
         * phase is open must track that itself.
         */
        sealed class PendingState : ResultState() {
            object PendingStarted : PendingState()
            object PendingFinished : PendingState()
        }
    }

    sealed class PayoutRequest : ActivationState() {
        object BalanceLoading : PayoutRequest()
        object BalanceEmpty : PayoutRequest()
        class BalanceLoaded(val balanceInfo: BalanceInfoResponse) : PayoutRequest()
        /**
         * BalanceUpdated has the same payload as BalanceLoaded. Only the class tells a first load
         * apart from a refresh.
         */
        class BalanceUpdated(val balanceInfo: BalanceInfoResponse) : PayoutRequest()
        class BalanceDetailsLoaded(val balanceDetails: List<BalanceDetailViewEntity>) : PayoutRequest()
    }

    sealed class AccountState : ActivationState() {
        class PassbookPhotoSelected(val uri: Uri) : AccountState()
        class PassbookUriState(val uri: Uri, val firstTime: Boolean) : AccountState()
        object BanksRequested : AccountState()
        class BankActivityRequested(val requestCode: Int) : AccountState()
        sealed class PhotoResultState : AccountState() {
            /**
             * uri is nullable, so a handler must check it before using it, even when the result
             * reports success.
             */
            class BankAccountActivityResult(val result: ActivityResult, val uri: Uri?) : PhotoResultState()
        }
        class CropActivityResult(val result: ActivityResult) : AccountState()
        object BankAccountSetup : AccountState()
        object PassbookRequested : AccountState()

        sealed class BankSetupState : AccountState() {
            class BankSearchQuery(val query: String) : BankSetupState()
            class BankSelected(val bank: BankViewEntity) : BankSetupState()
            class BankAccountPicked(val bankAccount: BankAccountViewEntity) : BankSetupState()
            class BankAccountRetry(val bankAccount: BankAccountViewEntity) : BankSetupState()
            object BankSetupReset : BankSetupState()
        }

        object TermsRequested : AccountState()
        /**
         * bankAccount may be null, while passbookUrl is always a non-null String. The two
         * agreement flags are independent of each other.
         */
        class BankAccountEdited(
           val bankAccount: BankAccountViewEntity?,
           val passbookUrl: String,
           val tncAgreed: Boolean,
           val passbookAgreed: Boolean
        ) : AccountState()
        /**
         * Both indices are unchecked Ints, and nothing stops them from being equal.
         * selectedBankAccount is not tied to selectedIndex by any check here.
         */
        class BankAccountSelected(
            val previousSelectedIndex: Int,
            val selectedIndex: Int,
            val selectedBankAccount: BankAccountViewEntity
        ) : AccountState()
        class PassbookAgreed(val passbookAgreed: Boolean) : AccountState()
        class PassbookSubmitted(
            val bankAccount: BankAccountViewEntity?,
            val passbookUrl: String
        ) : AccountState()
        object AccountVerified : AccountState()
    }

    sealed class ConfirmationState : ActivationState() {
        object ConfirmationRejected : ConfirmationState()
        object ConfirmationAccepted : ConfirmationState()
    }

    sealed class ContentState : ActivationState() {
        object ContentLoading : ContentState()
        /**
         * agreed has three possible values: true, false or null. A `when` on it needs a branch for
         * null as well as for each Boolean.
         */
        class AgreementChanged(val agreed: Boolean?) : ContentState()
        class DetailsLoaded(val details: List<DetailViewEntity>) : ContentState()
        class BalanceSectionLoaded(val balanceSection: BalanceSectionViewEntity) : ContentState()
        object ContentRetried : ContentState()
        class PromoLoaded(val promo: PromoViewEntity) : ContentState()
        class LinkOpened(val title: String, val url: String) : ContentState()
        object ContentClosed : ContentState()
        object ContentDismissed : ContentState()
    }
    sealed class NpwpState : ActivationState() {
        object NpwpSkipped : NpwpState()
        class NpwpAnswered(val npwpAdded: Boolean) : NpwpState()
    }

    sealed class WalletState : ActivationState() {
        object WalletLoading : WalletState()
        object WalletEmpty : WalletState()
        /**
         * walletHistory can be null even though WalletEmpty exists as a separate case. A handler
         * must cope with a loaded state that holds no history.
         */
        class WalletHistoryLoaded(val walletHistory: WalletHistoryViewEntity?) : WalletState()
    }

    /**
     * SourceSelected and SourceLoaded extend the root directly rather than any group. A `when`
     * over a single group never matches them, only a `when` over ActivationState does.
     */
    class SourceSelected(val source: String) : ActivationState()
    class SourceLoaded(val source: String) : ActivationState()
}
