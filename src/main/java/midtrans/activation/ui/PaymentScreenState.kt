/*
 * Declares the view states of the payment activation flow as one sealed tree rooted in
 * PaymentScreenState, grouped by area: store profile, onboarding, activation, identity
 * verification, rewards, web page, wallet, payment setup and payout. States without data are
 * objects, so only one instance exists and a `when` branch can name it directly. States with data
 * are plain classes of read-only vals without data-class equality, so two instances with equal
 * fields are still unequal and consumers match them with `is`. The nesting lets one branch cover a
 * whole group, such as every StoreProfile.Load.Error, and the tree holds no logic, shared state or
 * call order of its own.
 */
package midtrans.activation.ui

import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.IdsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.StoreProfileViewEntity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import mvi.MviViewState

/**
 * Every state is also a MviViewState, so any of them can go where that type is expected. The
 * hierarchy is sealed, so a `when` over it without an else must cover every leaf or a parent
 * group, and adding a state makes such expressions fail to compile until they handle it. In a
 * `when`, a branch on a parent group placed before a branch on one of its subtypes shadows that
 * subtype.
 */
sealed class PaymentScreenState : MviViewState {

    /**
     * These four sit at the root, outside every group, so a branch on a nested group such as
     * StoreProfile or PaymentSetupState never matches them and a `when` must name each of them.
     */
    object PaymentScreenReady : PaymentScreenState()
    object PaymentScreenLoading : PaymentScreenState()
    object PaymentScreenIdle : PaymentScreenState()
    object Close : PaymentScreenState()

    /**
     * The store profile screen: loading the profile or the checkpoint to resume, the field
     * checks, the shipping origin and the save. Invalid fields carry the message to show.
     */
    sealed class StoreProfile : PaymentScreenState() {
        object Start : StoreProfile()

        /**
         * Load groups Loading with every Success leaf and every Error leaf, so a branch on Load
         * alone also catches the load errors.
         */
        sealed class Load : StoreProfile() {
            object Loading : Load()

            /**
             * Success holds Loaded and the three Navigate leaves, and only Loaded carries data, so
             * code that reads storeProfile or categories must check for Loaded rather than
             * Success.
             */
            sealed class Success : Load() {
                /**
                 * The category list may be empty; the type puts no bound on it or on storeProfile.
                 */
                class Loaded(val storeProfile: StoreProfileViewEntity, val categories: List<String>) : Success()

                sealed class Navigate : Success() {
                    object ToSummary : Navigate()
                    object ToReview : Navigate()
                    object ToDone : Navigate()
                }
            }

            /**
             * Load.Error and Submit.Error share the names Error, NoInternet, Network and Unknown
             * but are unrelated types, so references must be qualified to pick the right one, and
             * a branch on Load.Error never matches a submit failure.
             */
            sealed class Error : Load() {
                object NoInternet : Error()
                object Network : Error()
                object Unknown : Error()
            }
        }

        /**
         * Filled and Cleared carry no address; within StoreProfile the address travels only in
         * Location.Selected.
         */
        sealed class Origin : StoreProfile() {
            object Filled : Origin()
            object Cleared : Origin()
        }

        sealed class Location : StoreProfile() {
            object OpenPicker : Location()
            class Selected(val address: Address) : Location()
        }

        /**
         * Each checked field has an Invalid and a Valid leaf. CategoryInvalid is an object with no
         * message, unlike the other Invalid leaves, so any text shown for it must come from
         * elsewhere. Idle and Changed carry no verdict on any field.
         */
        sealed class Validation : StoreProfile() {
            object Idle : Validation()
            object Changed : Validation()
            class NameInvalid(val message: String) : Validation()
            object NameValid : Validation()
            object CategoryInvalid : Validation()
            object CategoryValid : Validation()
            class UrlInvalid(val message: String) : Validation()
            object UrlValid : Validation()
            class ShippingOriginInvalid(val message: String) : Validation()
            object ShippingOriginValid : Validation()
            class ZipCodeInvalid(val message: String) : Validation()
            object ZipCodeValid : Validation()
            class DetailAddressInvalid(val message: String) : Validation()
            object DetailAddressValid : Validation()
        }

        /**
         * Submit.Success is an object, unlike Load.Success, which is a group, so it can be named
         * as a value in a `when` branch, while Load.Success needs `is`.
         */
        sealed class Submit : StoreProfile() {
            object Loading : Submit()
            object Success : Submit()

            sealed class Error : Submit() {
                object NoInternet : Error()
                object Network : Error()
                object Unknown : Error()
            }
        }
    }

    /** The store website field: Formatted puts the given prefix into an empty field. */
    sealed class StoreProfileUrlState : PaymentScreenState() {
        /**
         * The url is stored as given; Formatted does no checking or trimming of it.
         */
        class Formatted(val url: String) : StoreProfileUrlState()
        object Unchanged : StoreProfileUrlState()
    }

    /**
     * Onboarding states split into step, completion, address, summary and error groups; a branch
     * on OnboardingStep also covers the review and store profile sub-steps nested under it.
     */
    sealed class OnboardingState : PaymentScreenState() {
        object OnboardingStart : OnboardingState()

        sealed class OnboardingStep : OnboardingState() {
            object OnboardingStepWelcome : OnboardingStep()

            /**
             * Review and store profile edit each use a Start, Saved and Failed trio of objects,
             * but in separate types, so a branch must name the group it means.
             */
            sealed class OnboardingStepReview : OnboardingStep() {
                object OnboardingStepReviewStart : OnboardingStepReview()
                object OnboardingStepReviewSaved : OnboardingStepReview()

                object OnboardingStepReviewFailed : OnboardingStepReview()
            }

            sealed class OnboardingStoreProfile : OnboardingStep() {

                /**
                 * Carries the same entity and category list types as
                 * StoreProfile.Load.Success.Loaded, but it sits in the onboarding tree, so a
                 * branch on StoreProfile never matches it.
                 */
                class OnboardingStoreProfileForm(
                    val storeProfileViewEntity: StoreProfileViewEntity,
                    val businessCategories: List<String>,
                ) : OnboardingStoreProfile()

                sealed class OnboardingStoreProfileEdit : OnboardingStoreProfile() {
                    object OnboardingStoreProfileEditStart : OnboardingStoreProfileEdit()
                    object OnboardingStoreProfileEditSaved : OnboardingStoreProfileEdit()

                    object OnboardingStoreProfileEditFailed : OnboardingStoreProfileEdit()
                }
            }
        }

        sealed class OnboardingCompletion : OnboardingState() {
            object OnboardingCompletionDone : OnboardingCompletion()
            object OnboardingCompletionPending : OnboardingCompletion()
        }

        sealed class OnboardingAddress : OnboardingState() {
            object OnboardingAddressEmpty : OnboardingAddress()
            /**
             * Only OnboardingAddressSet carries the Address; OnboardingAddressEmpty is an object
             * with nothing to read.
             */
            class OnboardingAddressSet(val address: Address) : OnboardingAddress()
        }

        /**
         * The action leaves sit one level deeper than Loading and Ready, so a branch on
         * OnboardingSummaryAction catches only Start, Success and Cancel.
         */
        sealed class OnboardingSummary : OnboardingState() {

            object OnboardingSummaryLoading : OnboardingSummary()

            object OnboardingSummaryReady : OnboardingSummary()

            sealed class OnboardingSummaryAction : OnboardingSummary() {
                object OnboardingSummaryActionStart : OnboardingSummaryAction()
                object OnboardingSummaryActionSuccess : OnboardingSummaryAction()
                object OnboardingSummaryActionCancel : OnboardingSummaryAction()
            }
        }

        /**
         * OnboardingError declares no property of its own, so code that reads reason must match
         * the leaf classes that take one, not the group.
         */
        sealed class OnboardingError : OnboardingState() {
            class OnboardingErrorValidation(val reason: String) : OnboardingError()
            class OnboardingErrorForbidden(val reason: String) : OnboardingError()
            class OnboardingErrorDisabled(val reason: String) : OnboardingError()
            class OnboardingErrorNetwork(val reason: String) : OnboardingError()
            class OnboardingErrorServer(val reason: String) : OnboardingError()
            class OnboardingErrorUnknown(val reason: String) : OnboardingError()

            /**
             * These objects carry no text, so a message for any of them must come from the
             * consumer.
             */
            object OnboardingErrorUnauthorized : OnboardingError()
            object OnboardingErrorCancelled : OnboardingError()
            object OnboardingErrorOffline : OnboardingError()
            object OnboardingErrorTimeout : OnboardingError()
            object OnboardingErrorNotFound : OnboardingError()
            object OnboardingErrorConflict : OnboardingError()
            object OnboardingErrorRateLimited : OnboardingError()
            object OnboardingErrorGeneric : OnboardingError()
        }
    }

    /**
     * Bank and store activation are sibling groups; only store activation has a nested step group,
     * and no state here carries data.
     */
    sealed class ActivationState : PaymentScreenState() {

        sealed class BankActivation : ActivationState() {
            object BankActivationLoading : BankActivation()
            object BankActivationDone : BankActivation()
        }

        sealed class StoreActivation : ActivationState() {
            object StoreActivationLoading : StoreActivation()
            object StoreActivationDone : StoreActivation()

            sealed class StoreActivationStep : StoreActivation() {
                object StoreActivationStepReview : StoreActivationStep()
                object StoreActivationStepSubmitted : StoreActivationStep()
                object StoreActivationStepFailed : StoreActivationStep()
            }
        }
    }

    sealed class IdentityVerificationState : PaymentScreenState() {
        /**
         * IdentityStatus has the same shape as OnboardingSummary, with Loading, Idle and a nested
         * Start, Success and Cancel action group, but the two are unrelated types.
         */
        sealed class IdentityStatus : IdentityVerificationState() {

            object IdentityStatusLoading : IdentityStatus()

            object IdentityStatusIdle : IdentityStatus()

            sealed class IdentityStatusAction : IdentityStatus() {
                object IdentityStatusActionStart : IdentityStatusAction()
                object IdentityStatusActionSuccess : IdentityStatusAction()
                object IdentityStatusActionCancel : IdentityStatusAction()
            }
        }

        /**
         * Edit and Review carry the same IdsViewEntity type; only the leaf type tells the two
         * apart.
         */
        sealed class IdentityIdsSubmission : IdentityVerificationState() {
            class IdentityIdsEdit(val ids: IdsViewEntity) : IdentityIdsSubmission()
            class IdentityIdsReview(val ids: IdsViewEntity) : IdentityIdsSubmission()
        }

        sealed class IdentityCapture : IdentityVerificationState() {
            object IdentityCaptureStart : IdentityCapture()
            object IdentityCaptureDone : IdentityCapture()
        }

        sealed class IdentityPhoto : IdentityVerificationState() {
            /**
             * Both leaves carry a bare Uri, and which one applies is told only by the leaf type.
             */
            class IdentityPhotoSelected(val uri: Uri) : IdentityPhoto()
            class IdentityPhotoPreview(val uri: Uri) : IdentityPhoto()
        }

        sealed class IdentityCrop : IdentityVerificationState() {

            /**
             * Request and Result hold the same three fields: the source and cropped photo Uris and
             * the UCrop.Options for the crop. This keeps everything a UCrop call needs in one
             * value, and the pair differs only by type.
             */
            class IdentityCropRequest(
                val photoUri: Uri,
                val croppedPhotoUri: Uri,
                val cropOptions: UCrop.Options,
            ) : IdentityCrop()

            class IdentityCropResult(
                val photoUri: Uri,
                val croppedPhotoUri: Uri,
                val cropOptions: UCrop.Options,
            ) : IdentityCrop()
        }

        sealed class IdentityUpload : IdentityVerificationState() {

            sealed class IdentityUploadStep : IdentityUpload() {
                object IdentityUploadStepStart : IdentityUploadStep()
                object IdentityUploadStepDone : IdentityUploadStep()
            }

            /**
             * Front and back each declare their own uri, with no shared property on the group, so
             * a branch on IdentityUploadPending cannot read uri without matching a leaf, unlike
             * IdentityImage below.
             */
            sealed class IdentityUploadPending : IdentityUpload() {
                class IdentityUploadPendingFront(val uri: Uri) : IdentityUploadPending()
                class IdentityUploadPendingBack(val uri: Uri) : IdentityUploadPending()
            }
        }

        sealed class IdentityReview : IdentityVerificationState() {
            object IdentityReviewPending : IdentityReview()
            object IdentityReviewApproved : IdentityReview()
        }

        sealed class IdentityLink : IdentityVerificationState() {
            object IdentityLinkNone : IdentityLink()

            /**
             * Open and Retry both hold a url string stored as given, with no checks.
             */
            sealed class IdentityLinkPending : IdentityLink() {
                class IdentityLinkPendingOpen(val url: String) : IdentityLinkPending()
                class IdentityLinkPendingRetry(val url: String) : IdentityLinkPending()
            }

            /**
             * IdentityLinkResultPending belongs to the result group, not to IdentityLinkPending,
             * so a branch on IdentityLinkPending never catches it.
             */
            sealed class IdentityLinkResult : IdentityLink() {
                object IdentityLinkResultSuccess : IdentityLinkResult()
                object IdentityLinkResultRejected : IdentityLinkResult()
                object IdentityLinkResultPending : IdentityLinkResult()
                object IdentityLinkResultExpired : IdentityLinkResult()
            }
        }

        /**
         * uri is declared on the sealed parent and passed up by each leaf, so a branch on
         * IdentityImage can read uri without knowing whether the gallery leaf or the capture leaf
         * holds it.
         */
        sealed class IdentityImage(val uri: Uri) : IdentityVerificationState() {
            class IdentityImageGallery(uri: Uri) : IdentityImage(uri)
            class IdentityImageCapture(uri: Uri) : IdentityImage(uri)
        }

        /**
         * As with OnboardingError, the group declares no reason; only the classes that take one
         * hold it, and the objects carry no detail.
         */
        sealed class IdentityFailure : IdentityVerificationState() {
            class IdentityFailureInvalid(val reason: String) : IdentityFailure()
            class IdentityFailureRejected(val reason: String) : IdentityFailure()
            class IdentityFailureServer(val reason: String) : IdentityFailure()
            class IdentityFailureForbidden(val reason: String) : IdentityFailure()
            class IdentityFailureTimeout(val reason: String) : IdentityFailure()
            class IdentityFailureUnknown(val reason: String) : IdentityFailure()

            object IdentityFailureNetwork : IdentityFailure()
            object IdentityFailureExpired : IdentityFailure()
            object IdentityFailureUnauthorized : IdentityFailure()
            object IdentityFailureNotFound : IdentityFailure()
            object IdentityFailureConflict : IdentityFailure()
            object IdentityFailureRateLimited : IdentityFailure()
            object IdentityFailureOffline : IdentityFailure()
            object IdentityFailureGeneric : IdentityFailure()
        }
    }

    sealed class Rewards : PaymentScreenState() {
        object RewardsEmpty : Rewards()

        /**
         * details may be an empty list; title and description are plain strings with no checks.
         */
        class RewardsDetails(
            val title: String,
            val description: String,
            val details: List<DetailViewEntity>,
        ) : Rewards()

        /**
         * RewardsLink, RewardsWebUrl and RewardsOpenUrl each hold a url, and only RewardsLink also
         * holds a title; they are distinct types, so the type, not the url, decides which branch
         * runs.
         */
        class RewardsLink(val title: String, val url: String) : Rewards()
        class RewardsWebUrl(val url: String) : Rewards()
        class RewardsOpenUrl(val url: String) : Rewards()
        class RewardsPromoList(val promos: List<PromoViewEntity>) : Rewards()
        class RewardsPromo(val promo: PromoViewEntity) : Rewards()
        /**
         * This sits directly under Rewards, outside Balance. A branch on Balance does not match
         * it, even though it carries the same entity type as RewardsSection.
         */
        class RewardsBalanceSection(val balanceSection: BalanceSectionViewEntity) : Rewards()

        /**
         * RewardsSection and RewardsSectionUpdate carry the same entity type and differ only by
         * type; a branch on Balance matches both, plus the idle, loading, blur and error leaves.
         */
        sealed class Balance : Rewards() {
            object RewardsIdleState : Balance()
            object RewardsLoading : Balance()
            object RewardsBlurView : Balance()

            class RewardsSection(
                val balanceSection: BalanceSectionViewEntity,
            ) : Balance()

            class RewardsSectionUpdate(
                val balanceSection: BalanceSectionViewEntity,
            ) : Balance()

            /**
             * retriable is carried next to the message for the consumer to read; the state itself
             * does nothing with it.
             */
            class RewardsError(
                val errorMessage: String,
                val retriable: Boolean
            ) : Balance()
        }
    }

    sealed class WebPageState : PaymentScreenState() {
        object WebPageEmpty : WebPageState()

        /**
         * url and title are stored unchecked.
         */
        class WebPageLoaded(
            val url: String,
            val title: String,
        ) : WebPageState()
    }

    sealed class WalletState : PaymentScreenState() {
        object WalletEmpty : WalletState()

        /**
         * WalletHistoryLoaded accepts an empty list; WalletHistoryPagingEmpty is a separate leaf
         * in the paging group.
         */
        sealed class WalletHistory : WalletState() {
            object WalletHistoryLoading : WalletHistory()

            class WalletHistoryLoaded(
                val walletHistory: List<WalletHistoryViewEntity>,
            ) : WalletHistory()

            sealed class WalletHistoryPaging : WalletHistory() {
                object WalletHistoryPagingLoading : WalletHistoryPaging()
                object WalletHistoryPagingDone : WalletHistoryPaging()
                object WalletHistoryPagingIdle : WalletHistoryPaging()

                /**
                 * A class with no fields rather than an object, so each construction is a new
                 * instance unequal to the others: match it with `is`, since `==` against another
                 * instance is false.
                 */
                class WalletHistoryPagingEmpty : WalletHistoryPaging()
            }
        }

        sealed class WalletRefresh : WalletState() {
            object WalletRefreshIdle : WalletRefresh()

            /**
             * WalletRefreshLoaded carries the same list type as WalletHistoryLoaded but sits in a
             * different group, so a branch on WalletHistory never matches a refresh result.
             */
            class WalletRefreshLoaded(
                val walletHistory: List<WalletHistoryViewEntity>,
            ) : WalletRefresh()

            sealed class WalletRefreshState : WalletRefresh() {
                object WalletRefreshStateStart : WalletRefreshState()
                /**
                 * Same as WalletHistoryPagingEmpty: a class with no fields, so it is matched with
                 * `is`.
                 */
                class WalletRefreshStateEmpty : WalletRefreshState()
                object WalletRefreshStateDone : WalletRefreshState()
                object WalletRefreshStateFailed : WalletRefreshState()
            }
        }
    }

    /**
     * PaymentSetupState is the widest group: it also contains the bank selection, bank account
     * list and bank account edit trees, so a branch on it placed early catches all of them.
     */
    sealed class PaymentSetupState : PaymentScreenState() {

        object PaymentSetupIdle : PaymentSetupState()
        object PaymentSetupEmpty : PaymentSetupState()

        /**
         * These image, photo and crop states are separate from the identity ones:
         * PaymentSetupPhotoSelected and IdentityPhotoSelected carry the same Uri type but are
         * unrelated types.
         */
        sealed class PaymentSetupImage: PaymentSetupState() {

            object PaymentSetupImageEmpty: PaymentSetupImage()
            class PaymentSetupImageSelected(val uri: Uri): PaymentSetupImage()
        }

        class PaymentSetupPhotoSelected(val uri: Uri) : PaymentSetupState()
        class PaymentSetupPhotoPreview(val uri: Uri) : PaymentSetupState()
        /**
         * Holds the same three fields as IdentityCropRequest but is a direct leaf of
         * PaymentSetupState, with no split between request and result.
         */
        class PaymentSetupPhotoCrop(
            val photoUri: Uri,
            val croppedPhotoUri: Uri,
            val cropOptions: UCrop.Options
        ) : PaymentSetupState()

        object PaymentSetupSaved : PaymentSetupState()

        sealed class PaymentSetupToggle : PaymentSetupState() {
            object PaymentSetupToggleOn : PaymentSetupToggle()
            object PaymentSetupToggleOff : PaymentSetupToggle()
        }

        /**
         * The progress leaves nest one level below Started and Finished, so a branch on
         * PaymentSetupSyncProgress covers only Queued, Running and Done.
         */
        sealed class PaymentSetupSync : PaymentSetupState() {
            object PaymentSetupSyncStarted : PaymentSetupSync()
            object PaymentSetupSyncFinished : PaymentSetupSync()

            sealed class PaymentSetupSyncProgress : PaymentSetupSync() {
                object PaymentSetupSyncProgressQueued : PaymentSetupSyncProgress()
                object PaymentSetupSyncProgressRunning : PaymentSetupSyncProgress()
                object PaymentSetupSyncProgressDone : PaymentSetupSyncProgress()
            }
        }

        class PaymentSetupUrl(val url: String) : PaymentSetupState()

        /**
         * Idle and Open sit beside the status group, so a branch on PaymentSetupLinkStatus never
         * matches an open request.
         */
        sealed class PaymentSetupLink : PaymentSetupState() {
            object PaymentSetupLinkIdle : PaymentSetupLink()
            class PaymentSetupLinkOpen(val url: String) : PaymentSetupLink()

            sealed class PaymentSetupLinkStatus : PaymentSetupLink() {
                object PaymentSetupLinkStatusLoading : PaymentSetupLinkStatus()
                object PaymentSetupLinkStatusDone : PaymentSetupLinkStatus()
                object PaymentSetupLinkStatusFailed : PaymentSetupLinkStatus()
                object PaymentSetupLinkStatusCancelled : PaymentSetupLinkStatus()
            }
        }

        sealed class PaymentSetupConfirmation : PaymentSetupState() {
            object PaymentSetupConfirmationAccepted : PaymentSetupConfirmation()
            object PaymentSetupConfirmationDeclined : PaymentSetupConfirmation()
        }

        /**
         * BankSelection also contains the account submission and account failure groups, so a
         * branch on BankSelection catches those too, not only the choice of a bank.
         */
        sealed class BankSelection : PaymentSetupState() {

            object BankSelectionIdle : BankSelection()

            class BankSelectionChosen(val bank: BankViewEntity) : BankSelection()

            sealed class BankSelectionLoaded : BankSelection() {
                object BankSelectionLoadedError : BankSelectionLoaded()
                /**
                 * The list is not checked for emptiness; BankSelectionLoadedEmpty is a separate
                 * leaf.
                 */
                class BankSelectionLoadedList(val banks: List<BankViewEntity>) : BankSelectionLoaded()
                object BankSelectionLoadedEmpty : BankSelectionLoaded()

                /**
                 * The status leaves sit under BankSelectionLoaded, so a branch on
                 * BankSelectionLoaded also matches Saved, Idle, Pending and Failed.
                 */
                sealed class BankSelectionLoadedStatus : BankSelectionLoaded() {
                    object BankSelectionLoadedStatusSaved : BankSelectionLoadedStatus()
                    object BankSelectionLoadedStatusIdle : BankSelectionLoadedStatus()
                    object BankSelectionLoadedStatusPending : BankSelectionLoadedStatus()
                    object BankSelectionLoadedStatusFailed : BankSelectionLoadedStatus()
                }
            }

            /**
             * Only Ready carries the account; Loading, Done and Cancelled carry none, so they do
             * not give it back.
             */
            sealed class BankAccountSubmission : BankSelection() {
                object BankAccountSubmissionIdle : BankAccountSubmission()

                class BankAccountSubmissionReady(val bankAccount: BankAccountViewEntity) : BankAccountSubmission()

                sealed class BankAccountSubmissionState : BankAccountSubmission() {
                    object BankAccountSubmissionStateLoading : BankAccountSubmissionState()
                    object BankAccountSubmissionStateDone : BankAccountSubmissionState()
                    object BankAccountSubmissionStateCancelled : BankAccountSubmissionState()
                }
            }

            sealed class BankAccountFailure : BankSelection() {
                /**
                 * BankAccountFailureNone is itself a BankAccountFailure, so a branch on the group
                 * matches it too; to handle only real failures, test for None first.
                 */
                object BankAccountFailureNone : BankAccountFailure()
                object BankAccountFailureUnknown : BankAccountFailure()
                object BankAccountFailureTimeout : BankAccountFailure()

                class BankAccountFailureNetwork(val reason: String) : BankAccountFailure()
                class BankAccountFailureValidation(val reason: String) : BankAccountFailure()
                /**
                 * Retry carries the account rather than a reason string, unlike Network and
                 * Validation.
                 */
                class BankAccountFailureRetry(
                    val bankAccount: BankAccountViewEntity
                ) : BankAccountFailure()
            }
        }

        sealed class BankAccountsState : PaymentSetupState() {
            object BankAccountsLoading : BankAccountsState()

            /**
             * The list is taken as given and may be empty; this group has no separate empty leaf.
             */
            class BankAccountsLoaded(
                val bankAccounts: List<BankAccountViewEntity>,
            ) : BankAccountsState()
        }

        sealed class BankAccountEdit : PaymentSetupState() {
            object BankAccountEditNew : BankAccountEdit()

            sealed class BankAccountEditField : BankAccountEdit() {
                /**
                 * index is a bare Int with no bound checked here, so a consumer using it to
                 * address a list must keep it in 0 until size. For example, with three accounts
                 * only 0, 1 and 2 are valid.
                 */
                class BankAccountEditFieldChange(val bankAccount: BankAccountViewEntity, val index: Int) : BankAccountEditField()
                object BankAccountEditFieldCancel : BankAccountEditField()
                object BankAccountEditFieldSave : BankAccountEditField()
                object BankAccountEditFieldDelete : BankAccountEditField()
            }

            /**
             * Update and Remove carry the same account and index pair as
             * BankAccountEditFieldChange, but in a different group, so a branch on
             * BankAccountEditField never matches them.
             */
            sealed class BankAccountEditAction : BankAccountEdit() {
                class BankAccountEditActionUpdate(val bankAccount: BankAccountViewEntity, val index: Int) : BankAccountEditAction()
                class BankAccountEditActionRemove(val bankAccount: BankAccountViewEntity, val index: Int) : BankAccountEditAction()
            }
        }
    }

    /**
     * The header, bank, balances and link leaves carry display data; only the amount subtree
     * covers entry and validation.
     */
    sealed class PayoutSummary : PaymentScreenState() {
        class PayoutSummaryHeader(val topInfo: String) : PayoutSummary()
        class PayoutSummaryBank(val payoutBank: PayoutBankEntity) : PayoutSummary()
        class PayoutSummaryBalances(val balanceDetails: List<BalanceDetailViewEntity>) : PayoutSummary()
        class PayoutLink(val url: String, val title: String): PayoutSummary()

        sealed class PayoutAmount : PayoutSummary() {
            object PayoutAmountIdle : PayoutAmount()
            /**
             * The amount stays a String as typed; nothing here parses it into a number.
             */
            class PayoutAmountEntered(val payoutAmount: String) : PayoutAmount()

            sealed class PayoutAmountValidation : PayoutAmount() {
                object PayoutAmountValidationPassed : PayoutAmountValidation()
                object PayoutAmountValidationPending : PayoutAmountValidation()
                /**
                 * Only the failed leaf carries a message; Passed and Pending are objects.
                 */
                class PayoutAmountValidationFailed(val errorMessage: String) : PayoutAmountValidation()
            }
        }
    }
}
