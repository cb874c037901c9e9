/*
 * Declares every state value the payment flow can report, grouped by area: activation, store
 * profile and documents, identity photos and checks, payout bank accounts and proofs, help links,
 * wallet history, withdrawal and rewards. Each group is a sealed class nested under PaymentState.
 * A `when` over PaymentState or over any group can therefore be exhaustive without an else branch,
 * and one `is` check on a group catches all of its members at any depth. States without data are
 * singleton objects. The rest are plain classes that only hold their constructor values, with no
 * behavior and no shared mutable state, so nothing here fixes which state may follow which.
 */
package midtrans.activation

import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.IdsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.StoreProfileViewEntity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import midtrans.activation.ui.BalanceDetailViewEntity
import midtrans.activation.ui.BalanceSectionViewEntity
import midtrans.activation.ui.PayoutBankEntity
import midtrans.activation.ui.WalletHistoryViewEntity

/**
 * Every subclass is declared inside this class, so the compiler knows the full set. Adding a state
 * makes each exhaustive `when` over PaymentState, or over the group it joins, fail to compile
 * until it handles the new case.
 */
sealed class PaymentState {
    /**
     * These three carry no data and belong to no nested group. Only branches that name them exactly
     * will handle them.
     */
    object PaymentReady : PaymentState()
    object PaymentIdle : PaymentState()
    object PaymentLoading : PaymentState()

    /**
     * Activation has only the intro and form subgroups and no direct leaf. `is ActivationState`
     * covers both intro choices, the three form steps and the form's loading and ready states.
     */
    sealed class ActivationState : PaymentState() {
        // Intro
        sealed class ActivationIntro : ActivationState() {
            object ActivationIntroStart : ActivationIntro()
            object ActivationIntroSkip : ActivationIntro()
        }

        // Form
        sealed class ActivationForm : ActivationState() {
            /**
             * Form steps are kept apart from ActivationFormLoading and ActivationFormReady. A
             * branch on `is ActivationFormStep` sees only next, back and done, while `is
             * ActivationForm` sees all five.
             */
            sealed class ActivationFormStep : ActivationForm() {
                object ActivationFormStepNext : ActivationFormStep()
                object ActivationFormStepBack : ActivationFormStep()
                object ActivationFormStepDone : ActivationFormStep()
            }

            object ActivationFormLoading : ActivationForm()
            object ActivationFormReady : ActivationForm()
        }
    }

    /**
     * Store states split into profile, documents, address, bank and error groups plus the lone
     * StoreEmpty. A branch written for one group never catches another, so StoreEmpty needs its
     * own case or a branch on the whole StoreState.
     */
    sealed class StoreState : PaymentState() {
        // Store Profile
        sealed class StoreProfile : StoreState() {
            object StoreProfileLoading : StoreProfile()

            /**
             * StoreProfileLoading is a sibling of this group, not a member. A branch on `is
             * StoreProfileError` does not cover it.
             */
            sealed class StoreProfileError : StoreProfile() {
                /**
                 * This object and StoreProfileViewReady sit in the group beside
                 * StoreProfileViewError, so `is StoreProfileError` is also true for loading and
                 * ready. Match these objects one by one where that difference matters.
                 */
                object StoreProfileViewLoading : StoreProfileError()
                object StoreProfileViewReady : StoreProfileError()
                object StoreProfileViewError : StoreProfileError()
            }

            // Editing
            sealed class StoreProfileEdit : StoreProfile() {
                /**
                 * Holds the profile entity and category list exactly as passed. This is a plain
                 * class, not a data class, so two instances with equal contents are not equal
                 * under == and comparisons fall back to identity.
                 */
                class StoreProfileEditForm(
                    val storeProfileViewEntity: StoreProfileViewEntity,
                    val businessCategories: List<String>,
                ) : StoreProfileEdit()

                /**
                 * These results are also StoreProfileEdit, so an earlier `is
                 * StoreProfileEdit` branch would take them before a results branch could.
                 */
                sealed class StoreProfileEditResult : StoreProfileEdit() {
                    object StoreProfileEditSuccess : StoreProfileEditResult()
                    object StoreProfileEditFailure : StoreProfileEditResult()
                    object StoreProfileEditRetry : StoreProfileEditResult()
                }
            }
        }

        /**
         * StoreEmpty is a sibling of the groups around it, not part of any. `is
         * StoreDocumentsState` or `is StoreAddressState` is false for it.
         */
        object StoreEmpty : StoreState()

        // Documents
        sealed class StoreDocumentsState : StoreState() {
            object StoreDocumentsEmpty : StoreDocumentsState()
            object StoreDocumentsStarting : StoreDocumentsState()

            /**
             * Upload states form a subgroup of the documents group. `is StoreDocumentsState`
             * therefore also catches idle, busy and failed uploads alongside empty and starting.
             */
            sealed class StoreDocumentsUploadState : StoreDocumentsState() {
                object StoreDocumentsUploadIdle : StoreDocumentsUploadState()
                object StoreDocumentsUploadBusy : StoreDocumentsUploadState()
                object StoreDocumentsUploadFailed : StoreDocumentsUploadState()
            }
        }

        sealed class StoreAddressState : StoreState() {
            object StoreAddressEmpty : StoreAddressState()
            /**
             * Carries the chosen Address unchecked. StoreAddressEmpty is the only state in this
             * group without one.
             */
            class StoreAddressSelected(val address: Address) : StoreAddressState()
        }

        sealed class StoreBankState : StoreState() {
            object StoreBankEmpty : StoreBankState()
            object StoreBankLoading : StoreBankState()
        }

        /**
         * The group mixes data-free objects with classes that carry a reason string. A fresh
         * instance is built for each class value, so those need `is` branches, while the objects
         * can be matched by `is` or ==.
         */
        sealed class StoreErrorState : StoreState() {
            /**
             * StoreErrorNone is a member of the error group. A branch on `is StoreErrorState` runs
             * for the no-error case too unless this object is matched first.
             */
            object StoreErrorNone : StoreErrorState()
            object StoreErrorNotFound : StoreErrorState()
            object StoreErrorOffline : StoreErrorState()
            object StoreErrorServer : StoreErrorState()
            object StoreErrorTimeout : StoreErrorState()
            object StoreErrorUnknown : StoreErrorState()

            /**
             * The reason text is stored unchanged and may be any String; these types neither parse
             * nor check it.
             */
            class StoreErrorConflict(val reason: String) : StoreErrorState()
            object StoreErrorCancelled : StoreErrorState()
            object StoreErrorRateLimited : StoreErrorState()
            class StoreErrorInvalidPhone(val reason: String) : StoreErrorState()
            class StoreErrorValidation(val reason: String) : StoreErrorState()
            class StoreErrorInvalidAddress(val reason: String) : StoreErrorState()
            class StoreErrorFormat(val reason: String) : StoreErrorState()
            class StoreErrorDenied(val reason: String) : StoreErrorState()
        }
    }

    sealed class IdentityState : PaymentState() {
        // Errors
        sealed class IdentityErrorState : IdentityState() {
            // None
            object IdentityErrorNone : IdentityErrorState()

            // Required
            class IdentityErrorRequired(val reason: String) : IdentityErrorState()

            // Formatting
            class IdentityErrorFormat(val reason: String) : IdentityErrorState()

            // Expiration
            class IdentityErrorExpired(val reason: String) : IdentityErrorState()

            // Invalid
            class IdentityErrorInvalid(val reason: String) : IdentityErrorState()

            // Rejected
            class IdentityErrorRejected(val reason: String) : IdentityErrorState()

            // Conflict
            class IdentityErrorConflict(val reason: String) : IdentityErrorState()

            // Errors
            object IdentityErrorCancelled : IdentityErrorState()
            /**
             * IdentityErrorNone and IdentityErrorRetry are also members of this group, so `is
             * IdentityErrorState` does not by itself mean a failure.
             */
            object IdentityErrorDenied : IdentityErrorState()
            object IdentityErrorRetry : IdentityErrorState()
            object IdentityErrorOffline : IdentityErrorState()
            object IdentityErrorServer : IdentityErrorState()
            object IdentityErrorTimeout : IdentityErrorState()
            object IdentityErrorUnknown : IdentityErrorState()
        }

        sealed class IdentityPhotoState : IdentityState() {
            class IdentityPhotoCaptured(val uri: Uri) : IdentityPhotoState()
            class IdentityPhotoPreview(val uri: Uri) : IdentityPhotoState()
        }

        /**
         * Both crop states exist only inside this group, apart from PayoutCropReady, which has the
         * same fields but sits under PayoutMethodState. A branch on one never receives the other.
         */
        sealed class IdentityCropState : IdentityState() {
            /**
             * Holds two Uris and the UCrop.Options for a crop, all stored as given.
             */
            class IdentityCropReady(
                val photoUri: Uri,
                val croppedPhotoUri: Uri,
                val cropOptions: UCrop.Options
            ) : IdentityCropState()

            /**
             * IdentityCropPending has exactly the same three fields as IdentityCropReady. Code
             * that tells them apart must branch on the type, not on the values.
             */
            class IdentityCropPending(
                val photoUri: Uri,
                val croppedPhotoUri: Uri,
                val cropOptions: UCrop.Options
            ) : IdentityCropState()
        }

        /**
         * This group has the same shape as IdentityPhotoState but is a separate type, so a branch
         * on `is IdentityPhotoState` never receives document Uris.
         */
        sealed class IdentityDocState : IdentityState() {
            class IdentityDocPreview(val uri: Uri) : IdentityDocState()
            class IdentityDocCaptured(val uri: Uri) : IdentityDocState()
        }

        /**
         * Pick results and pick sources share this group, but only the source states carry a Uri.
         * Code that needs the picked Uri must match IdentityPickSource or its members.
         */
        sealed class IdentityPickState : IdentityState() {
            sealed class IdentityPickResult : IdentityPickState() {
                object IdentityPickCancelled : IdentityPickResult()
                object IdentityPickSucceeded : IdentityPickResult()
            }

            sealed class IdentityPickSource : IdentityPickState() {
                class IdentityPickGallery(val uri: Uri) : IdentityPickSource()
                class IdentityPickCamera(val uri: Uri) : IdentityPickSource()
            }
        }

        sealed class IdentityIdsState : IdentityState() {
            class IdentityIdsConfirm(val idsViewEntity: IdsViewEntity) : IdentityIdsState()
            class IdentityIdsReview(val idsViewEntity: IdsViewEntity) : IdentityIdsState()
        }

        sealed class IdentityRetryState : IdentityState() {
            object IdentityRetryNow : IdentityRetryState()
            object IdentityRetryLater : IdentityRetryState()
        }

        /**
         * Review holds the link and submit subgroups. `is IdentityReviewState` therefore also
         * catches the four submit states and both link outcomes, not only IdentityReviewEmpty.
         */
        sealed class IdentityReviewState : IdentityState() {
            object IdentityReviewEmpty : IdentityReviewState()
            /**
             * Opened and failed both keep the URL string as given, and neither checks that it is
             * well formed.
             */
            sealed class IdentityReviewLink : IdentityReviewState() {
                class IdentityReviewLinkOpened(val url: String) : IdentityReviewLink()
                class IdentityReviewLinkFailed(val url: String) : IdentityReviewLink()
            }

            sealed class IdentitySubmitState : IdentityReviewState() {
                object IdentitySubmitIdle : IdentitySubmitState()
                object IdentitySubmitSending : IdentitySubmitState()
                object IdentitySubmitFailure : IdentitySubmitState()
                object IdentitySubmitSuccess : IdentitySubmitState()
            }
        }

        sealed class IdentityUploadState : IdentityState() {
            object IdentityUploadStart : IdentityUploadState()
            object IdentityUploadDone : IdentityUploadState()
        }

        /**
         * IdentityLoadStart and IdentityLoadDone are not results, so a branch on `is
         * IdentityLoadResult` sees only success, failure and cancelled.
         */
        sealed class IdentityLoadState : IdentityState() {
            object IdentityLoadStart : IdentityLoadState()
            object IdentityLoadDone : IdentityLoadState()

            /**
             * The empty parentheses declare a primary constructor with no parameters, which the
             * other groups get implicitly; matching is unaffected.
             */
            sealed class IdentityLoadResult() : IdentityLoadState() {
                object IdentityLoadSuccess : IdentityLoadResult()
                object IdentityLoadFailure : IdentityLoadResult()
                object IdentityLoadCancelled : IdentityLoadResult()
            }
        }
    }

    /**
     * Several leaves sit directly under PayoutMethodState rather than in a subgroup, among them
     * PayoutBankDefault, PayoutSubmitted, PayoutCropReady, PayoutPhotoCaptured,
     * PayoutDocumentCaptured, PayoutUrlCaptured and PayoutEmpty. Only a branch on the exact type
     * or on the whole class catches them.
     */
    sealed class PayoutMethodState : PaymentState() {
        // Bank Account
        sealed class PayoutBankAccountsState : PayoutMethodState() {
            object PayoutBankAccountsLoading : PayoutBankAccountsState()
            /**
             * The list is kept as passed and may be empty. This group has no separate empty state,
             * so an empty list arrives as this state.
             */
            class PayoutBankAccountsLoaded(val bankAccountViewEntities: List<BankAccountViewEntity>) :
                PayoutBankAccountsState()
        }

        sealed class PayoutAccountState : PayoutMethodState() {
            object PayoutAccountNew : PayoutAccountState()

            sealed class PayoutAccountEdit : PayoutAccountState() {
                /**
                 * The index is stored as any Int, and nothing here ties it to a list position or
                 * checks its range.
                 */
                class PayoutAccountEditing(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) :
                    PayoutAccountEdit()
                /**
                 * The three delete states carry no account or index, so the account being deleted
                 * cannot be read from them.
                 */
                object PayoutAccountDeleteConfirm : PayoutAccountEdit()
                object PayoutAccountDeleteCancel : PayoutAccountEdit()
                object PayoutAccountDeleteDone : PayoutAccountEdit()
            }

            // Selection
            sealed class PayoutAccountSelection : PayoutAccountState() {
                /**
                 * Deselected and selected carry the same account and index pair and differ only by
                 * type.
                 */
                class PayoutAccountDeselected(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) :
                    PayoutAccountSelection()

                class PayoutAccountSelected(val bankAccountViewEntity: BankAccountViewEntity, val index: Int) :
                    PayoutAccountSelection()
            }
        }

        object PayoutBankDefault : PayoutMethodState()
        object PayoutSubmitted : PayoutMethodState()

        sealed class PayoutNoticeState : PayoutMethodState() {
            object PayoutNoticeShown : PayoutNoticeState()
            object PayoutNoticeHidden : PayoutNoticeState()
        }

        // Bank Photo Proof
        class PayoutCropReady(
            val photoUri: Uri,
            val croppedPhotoUri: Uri,
            val cropOptions: UCrop.Options
        ) : PayoutMethodState()

        /**
         * PayoutPhotoCaptured sits directly under PayoutMethodState, while PayoutPhotoPreview sits
         * in PayoutPhotoSourceState. `is PayoutPhotoSourceState` does not catch a captured photo.
         */
        class PayoutPhotoCaptured(val uri: Uri) : PayoutMethodState()

        sealed class PayoutPhotoSourceState : PayoutMethodState() {
            object PayoutPhotoEmpty : PayoutPhotoSourceState()
            class PayoutPhotoPreview(val uri: Uri) : PayoutPhotoSourceState()
        }

        // Bank Account Document Uploads
        class PayoutDocumentCaptured(val uri: Uri) : PayoutMethodState()

        class PayoutUrlCaptured(val url: String) : PayoutMethodState()

        object PayoutEmpty : PayoutMethodState()

        // Search
        sealed class PayoutBankState : PayoutMethodState() {
            /**
             * The no-bank case is a member of the bank group beside PayoutBankSelected. It must be
             * matched before any branch on `is PayoutBankState` that assumes a bank is present.
             */
            object PayoutBankSelectedNone : PayoutBankState()
            class PayoutBankSelected(val bankViewEntity: BankViewEntity) : PayoutBankState()

            /**
             * Account selection is nested inside the bank group. `is PayoutBankState` therefore
             * also catches selection choices and their results, as well as the search and error
             * states below.
             */
            sealed class PayoutAccountSelectionState : PayoutBankState() {
                object PayoutAccountSelectionNone : PayoutAccountSelectionState()
                class PayoutAccountSelectionChosen(
                    val bankAccountViewEntity: BankAccountViewEntity
                ) : PayoutAccountSelectionState()

                sealed class PayoutAccountSelectionResult : PayoutAccountSelectionState() {
                    object PayoutAccountSelectionSucceeded : PayoutAccountSelectionResult()
                    object PayoutAccountSelectionFailed : PayoutAccountSelectionResult()
                    object PayoutAccountSelectionCancelled : PayoutAccountSelectionResult()
                }
            }

            sealed class PayoutBankSearch : PayoutBankState() {
                object PayoutBankSearchIdle : PayoutBankSearch()
                object PayoutBankSearchEmpty : PayoutBankSearch()
                /**
                 * Results keep the bank list as passed. An empty list here is a different state
                 * from PayoutBankSearchEmpty.
                 */
                class PayoutBankSearchResults(val banks: List<BankViewEntity>) : PayoutBankSearch()

                /**
                 * PayoutBankSearchLoadingDone is a member of the loading group, so `is
                 * PayoutBankSearchLoading` stays true once loading is done. Match that object by
                 * itself where the difference matters.
                 */
                sealed class PayoutBankSearchLoading : PayoutBankSearch() {
                    object PayoutBankSearchLoadingFirst : PayoutBankSearchLoading()
                    object PayoutBankSearchLoadingNext : PayoutBankSearchLoading()
                    object PayoutBankSearchLoadingRetry : PayoutBankSearchLoading()
                    object PayoutBankSearchLoadingDone : PayoutBankSearchLoading()
                }
            }

            /**
             * PayoutBankErrorNone and PayoutBankErrorDismissed are members of this group, so `is
             * PayoutBankErrorState` alone does not show that an error is present.
             */
            sealed class PayoutBankErrorState : PayoutBankState() {
                object PayoutBankErrorNone : PayoutBankErrorState()
                object PayoutBankErrorDismissed : PayoutBankErrorState()
                object PayoutBankErrorOffline : PayoutBankErrorState()
                class PayoutBankErrorUnknown(val reason: String) : PayoutBankErrorState()
                class PayoutBankErrorRetry(val reason: String) : PayoutBankErrorState()
                /**
                 * Unlike the other error states, this one carries an account entity instead of a
                 * reason string.
                 */
                class PayoutBankErrorAccount(val bankAccountViewEntity: BankAccountViewEntity) : PayoutBankErrorState()
            }
        }

        sealed class PayoutHistoryState : PayoutMethodState() {
            /**
             * PayoutHistoryFilterNoInternet is a member of the filter group, so a branch on `is
             * PayoutHistoryFilter` also runs when it is emitted.
             */
            sealed class PayoutHistoryFilter : PayoutHistoryState() {
                object PayoutHistoryFilterNoInternet : PayoutHistoryFilter()
                object PayoutHistoryFilterSorted : PayoutHistoryFilter()
                object PayoutHistoryFilterRange : PayoutHistoryFilter()
            }

            object PayoutHistoryEmpty : PayoutHistoryState()
            object PayoutHistoryLoading : PayoutHistoryState()
        }

        sealed class PayoutStatusState : PayoutMethodState() {
            object PayoutStatusDone : PayoutStatusState()
            object PayoutStatusPending : PayoutStatusState()
        }

        // Link
        sealed class PayoutLinkState : PayoutMethodState() {
            /**
             * PayoutLinkEmpty and PayoutLinkOpened stand apart from the error subgroup. `is
             * PayoutLinkError` catches only blank, invalid, offline and expired.
             */
            object PayoutLinkEmpty : PayoutLinkState()
            class PayoutLinkOpened(val url: String) : PayoutLinkState()

            sealed class PayoutLinkError : PayoutLinkState() {
                object PayoutLinkErrorBlank : PayoutLinkError()
                object PayoutLinkErrorInvalid : PayoutLinkError()
                object PayoutLinkErrorOffline : PayoutLinkError()
                object PayoutLinkErrorExpired : PayoutLinkError()
            }
        }
    }

    sealed class HelpLinkState : PaymentState() {
        object HelpLinkEmpty : HelpLinkState()
        /**
         * Takes url first and title second, like WithdrawLink. Both are String, so swapped
         * arguments still compile.
         */
        class HelpLink(val url: String, val title: String) : HelpLinkState()
    }

    sealed class WalletState : PaymentState() {
        object WalletEmpty : WalletState()

        // History
        sealed class WalletHistoryState : WalletState() {
            /**
             * The filter subgroup sits inside the history group, so `is WalletHistoryState` also
             * catches the three filter objects along with empty and loaded history.
             */
            sealed class WalletHistoryFilter : WalletHistoryState() {
                object WalletHistoryFilterNone : WalletHistoryFilter()
                object WalletHistoryFilterApplied : WalletHistoryFilter()
                object WalletHistoryFilterCleared : WalletHistoryFilter()
            }

            object WalletHistoryEmpty : WalletHistoryState()
            class WalletHistoryLoaded(val walletHistory: List<WalletHistoryViewEntity>) : WalletHistoryState()
        }

        /**
         * WalletHistoryRefresh is a sibling of WalletHistoryState, not a member. `is
         * WalletHistoryState` never catches refresh states, even though both groups carry the same
         * kind of history list.
         */
        sealed class WalletHistoryRefresh : WalletState() {
            object WalletHistoryRefreshEmpty : WalletHistoryRefresh()
            class WalletHistoryRefreshLoaded(val walletHistory: List<WalletHistoryViewEntity>) : WalletHistoryRefresh()

            /**
             * Done, failed and loading are nested in the refresh group, so a branch on `is
             * WalletHistoryRefresh` also runs for them.
             */
            sealed class WalletRefreshState : WalletHistoryRefresh() {
                object WalletRefreshDone : WalletRefreshState()
                object WalletRefreshFailed : WalletRefreshState()
                object WalletRefreshLoading : WalletRefreshState()
            }
        }
    }

    // Withdraw
    sealed class WithdrawState : PaymentState() {
        sealed class WithdrawAmountState : WithdrawState() {
            object WithdrawAmountEmpty : WithdrawAmountState()
            /**
             * The amount stays as the raw String passed in; these types do not parse it or check
             * it as a number.
             */
            class WithdrawAmountEntered(val payoutAmount: String) : WithdrawAmountState()

            /**
             * Cleared and dismissed are members of the error group, so `is WithdrawAmountError`
             * alone does not mean a message is present. Only WithdrawAmountErrorMessage carries
             * text.
             */
            sealed class WithdrawAmountError : WithdrawAmountState() {
                object WithdrawAmountErrorCleared : WithdrawAmountError()
                object WithdrawAmountErrorDismissed : WithdrawAmountError()
                class WithdrawAmountErrorMessage(val errorMessage: String) : WithdrawAmountError()
            }
        }

        /**
         * Top info, bank, link and balance details sit directly under WithdrawState. Each needs
         * its own branch or a branch on the whole group.
         */
        class WithdrawTopInfo(val topInfo: String) : WithdrawState()
        /**
         * The property is named payoutBankViewEntity, but its type is PayoutBankEntity.
         */
        class WithdrawBank(val payoutBankViewEntity: PayoutBankEntity) : WithdrawState()
        class WithdrawLink(val url: String, val title: String) : WithdrawState()
        class WithdrawBalanceDetails(val balanceDetails: List<BalanceDetailViewEntity>) : WithdrawState()
    }

    /**
     * Rewards leaves sit directly under RewardsState, except for the detail group. `is
     * RewardsDetailState` does not catch RewardsBalance, even though both hold a
     * BalanceSectionViewEntity.
     */
    sealed class RewardsState : PaymentState() {
        class RewardsPromo(val promoViewEntity: PromoViewEntity) : RewardsState()
        class RewardsPromoList(val promos: List<PromoViewEntity>) : RewardsState()

        /**
         * Takes title first and url second, the opposite of HelpLink and WithdrawLink. Both are
         * String, so a call with swapped arguments still compiles.
         */
        class RewardsLink(val title: String, val url: String) : RewardsState()
        class RewardsBalance(val balanceSectionViewEntity: BalanceSectionViewEntity) : RewardsState()
        class RewardsPromoUrl(val url: String) : RewardsState()
        class RewardsPromoDetail(
            val title: String,
            val description: String,
            val details: List<DetailViewEntity>
        ) : RewardsState()

        class RewardsOpenUrl(val url: String) : RewardsState()
        object RewardsEmpty : RewardsState()

        // Detail
        sealed class RewardsDetailState : RewardsState() {
            object RewardsDetailEmpty : RewardsDetailState()
            object RewardsDetailLoading : RewardsDetailState()
            object RewardsDetailReady : RewardsDetailState()
            /**
             * Carries the message and a retriable flag as given; these types attach no behavior to
             * the flag.
             */
            class RewardsDetailFailed(val errorMessage: String, val retriable: Boolean) : RewardsDetailState()
            /**
             * Pending and balance hold the same entity type and differ only by the wrapping type.
             */
            class RewardsDetailPending(val balanceSectionViewEntity: BalanceSectionViewEntity) : RewardsDetailState()
            class RewardsDetailBalance(val balanceSectionViewEntity: BalanceSectionViewEntity) : RewardsDetailState()
        }
    }
}
