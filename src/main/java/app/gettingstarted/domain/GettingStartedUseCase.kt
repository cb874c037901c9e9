/*
 * Builds the getting-started checklist. Five single-value sources are zipped into one view entity:
 * the stored storefront, a shipping-origin check and a pending-payment query on the server,
 * keyboard activation, and the stored email flag. buildViewEntity derives the task flags from the
 * storefront and payment checks, and collectCompletionFlags picks the flags that count toward the
 * totals and percentage. Server failures resolve to false, so a failed request still yields a
 * checklist. Local reads happen when the observe methods are called, before subscription, and only
 * emission is moved to the io scheduler.
 */
package app.gettingstarted.domain

import app.data.LocalDataRepository
import app.dependency.DependencyFactory
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import mideza.MideZaActivationRepository
import settings.payment.PaymentMethodFilter

class GettingStartedUseCase(
    private val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    private val keyboardActivationRepository: DependencyFactory,
    private val mideZaActivationRepository: MideZaActivationRepository
) {

    /**
     * Each source emits one value, so zip emits one entity once all five have produced and then
     * completes.
     */
    fun loadChecklist(): Observable<GettingStartedViewEntity> {
        return Observable.zip(
            observeStorefront(),
            observeShippingOrigin(),
            observePendingPayment(),
            observeKeyboardActivation(),
            observeEmailVerified(),
            { storefront, isShippingOriginCompleted, isOneTransactionCompleted, isKeyboardActivationCompleted, isEmailVerified ->
                combineSources(
                    storefront,
                    isShippingOriginCompleted,
                    isOneTransactionCompleted,
                    isKeyboardActivationCompleted,
                    isEmailVerified
                )
            }
        ).subscribeOn(Schedulers.io())
    }

    /**
     * create() is called and isActivated is read immediately on the calling thread, so subscribeOn
     * only moves the delivery of the value.
     */
    fun observeKeyboardActivation(): Observable<Boolean> =
        Observable.just(keyboardActivationRepository.create().isActivated)
            .subscribeOn(Schedulers.io())

    fun observeStorefront(): Observable<Storefront> {
        return Observable.just(localRequestManager.getStorefront()).subscribeOn(Schedulers.io())
    }

    fun observeEmailVerified(): Observable<Boolean> {
        // A null emailVerified counts as not verified.
        return Observable.just(localRequestManager.getUser().emailVerified ?: false)
    }

    /**
     * Only the counter total in the response is read. Any error, from the request or the mapping,
     * becomes false, so this source cannot fail the zip.
     */
    fun observePendingPayment(): Observable<Boolean> {
        return serverRequestManager.getTransactions("pending-payment", 0, 0)
            .subscribeOn(Schedulers.io())
            .map { wrapper: ServerResponseWrapper<TransactionsResponse> ->
                hasPendingPayment(wrapper)
            }
            .onErrorResumeNext(Function { t -> pendingPaymentFallback(t) })
    }

    fun observeShippingOrigin(): Observable<Boolean> {
        // The storefront is read again here, separately from observeStorefront, and a missing id
        // is sent as an empty string instead of skipping the request.
        val id = localRequestManager.getStorefront().id
        return serverRequestManager.loadShippingOrigin(id ?: "")
            .subscribeOn(Schedulers.io())
            .map { wrapper: ServerResponseWrapper<ShippingOriginAddress> ->
                hasShippingOrigin(wrapper)
            }
            .onErrorResumeNext(Function { t -> shippingOriginFallback(t) })
    }

    /**
     * Decides whether MideZa activation is added as a checklist task, based on the activation
     * status, user, storefront and onboarding toggle.
     */
    fun isMideZaReady(): Boolean {
        return PaymentMethodFilter.canUseSellyPayment(
            mideZaActivationRepository.getActivationStatus(),
            localRequestManager.getUser(),
            localRequestManager.getStorefront(),
            mideZaActivationRepository.isMideZaOnboardingEnabled()
        )
    }

    /**
     * Payment counts as configured when there is a bank_transfer method with a non-blank account
     * number, or when hasVtWebPayment or hasSellyPayment accepts the list; null payment methods
     * give false.
     */
    fun isPaymentConfigured(storefront: Storefront): Boolean {
        val paymentMethods = storefront.paymentMethods
        val hasBankDetails = paymentMethods?.any {
            it.type == "bank_transfer" && it.information?.bankAccountNumber?.isNotBlank() ?: false
        } ?: false

        return hasBankDetails ||
                paymentMethods?.let { PaymentMethodFilter.hasVtWebPayment(it) } ?: false ||
                paymentMethods?.let { PaymentMethodFilter.hasSellyPayment(it) } ?: false
    }

    /**
     * Forwards its arguments in order to buildViewEntity, in the shape the zip lambda needs.
     */
    private fun combineSources(
        storefront: Storefront,
        shipping: Boolean,
        transaction: Boolean,
        isKeyboardActivationRequired: Boolean,
        isEmailVerified: Boolean,
    ): GettingStartedViewEntity {
        return buildViewEntity(storefront, shipping, transaction, isKeyboardActivationRequired, isEmailVerified)
    }

    private fun hasPendingPayment(it: ServerResponseWrapper<TransactionsResponse>): Boolean {
        // A safe cast, so data of any other type is treated as missing.
        val data = it.data as? TransactionsResponse
        // A missing payload or counter counts as zero, so a total of 1 or more gives true and null
        // gives false.
        return (data?.counter?.total ?: 0) >= 1
    }

    private fun pendingPaymentFallback(t: Throwable): Observable<Boolean> = Observable.just(false)

    private fun hasShippingOrigin(it: ServerResponseWrapper<ShippingOriginAddress>): Boolean {
        val data = it.data as? ShippingOriginAddress
        // Completed only when a non-empty address is present; null data or a null address gives
        // false.
        return data?.address?.isNotEmpty() ?: false
    }

    private fun shippingOriginFallback(t: Throwable): Observable<Boolean> = Observable.just(false)

    // Keyboard activation only counts towards progress when it is required.
    fun collectCompletionFlags(entity: GettingStartedViewEntity): MutableList<Boolean> {
        // Always four flags, plus one when MideZa activation is allowed and one when keyboard
        // activation is required, so the list is never empty. Email verification is not counted.
        val booleans = mutableListOf(
            entity.storeProfileCompleted,
            entity.bankAccountCompleted,
            entity.shippingOriginCompleted,
            entity.oneTransactionCompleted
        ).apply {
            if (entity.isMideZaActivationAllowed) add(entity.mideZaActivationCompleted)
            if (entity.isKeyboardActivationRequired) add(entity.keyboardActivationCompleted)
        }
        return booleans
    }

    fun buildViewEntity(
        storefront: Storefront,
        isShippingOriginCompleted: Boolean,
        isOneTransactionCompleted: Boolean,
        isKeyboardActivationCompleted: Boolean,
        isEmailVerified: Boolean,
    ): GettingStartedViewEntity {
        // The first entity fills only the per-task flags, and the counts are added by the copy
        // below. A storefront with a Selly payment method marks both the bank task and the MideZa
        // task as done.
        val booleans =
            GettingStartedViewEntity(
                storeProfileCompleted = isBusinessProfileComplete(storefront),
                bankAccountCompleted = isPaymentConfigured(storefront),
                shippingOriginCompleted = isShippingOriginCompleted,
                oneTransactionCompleted = isOneTransactionCompleted,
                mideZaActivationCompleted = storefront.paymentMethods?.let { PaymentMethodFilter.hasSellyPayment(it) } ?: false,
                isMideZaActivationAllowed = isMideZaReady(),
                keyboardActivationCompleted = isKeyboardActivationCompleted,
                emailVerified = isEmailVerified
            )

        // With the four base flags true, true, false, true, MideZa allowed but not completed and
        // keyboard not required, there are 5 flags and 3 done, giving "2" left, "3" completed and
        // 60 percent.
        val completionFlags = collectCompletionFlags(booleans)
        val completedCount = completionFlags.count { it }
        // The total is at least 4, so the division never divides by zero. Float division followed
        // by toInt truncates, so 2 of 3 gives 66.
        val total = completionFlags.size

        return booleans.copy(
            totalTasksLeft = (total - completedCount).toString(),
            completedTasksCount = completedCount.toString(),
            completedTasksPercentage = ((completedCount.toFloat() / total.toFloat()) * 100).toInt()
        )
    }

    /**
     * All five fields must be non-blank, and a null storePhone fails both phone checks.
     */
    fun isBusinessProfileComplete(storefront: Storefront): Boolean {
        return !storefront.name.isNullOrBlank() &&
                !storefront.storePhone?.countryCode.isNullOrBlank() &&
                !storefront.storePhone?.number.isNullOrBlank() &&
                !storefront.businessCategory.isNullOrBlank() &&
                !storefront.url.isNullOrBlank()
    }
}
