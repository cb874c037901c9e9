package mideza

import androidx.core.text.HtmlCompat
import app.bankaccount.navigation.TermsConditionsViewEntity
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.reactivex.Observable
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Bank
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Ktp
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationResponse
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlResponse
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.TermsConditions
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The in-house payment (MideZa) activation: its state on the server (status, identity card, bank
 * account), the copy kept on the device, the photo upload and the Remote Config texts and URLs.
 * Every answer from the server replaces the kept copy.
 */
class MideZaActivationRepository(
    private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository,
    private val mideZaRemoteConfig: MideZaRemoteConfig
) {

    val user: User
        get() = localRequestManager.getUser()

    val storefront: Storefront
        get() = localRequestManager.getStorefront()

    /** The activation as last received from the server. */
    fun fetchActivation(): Observable<MideZaActivation> {
        return serverRequestManager.getMideZaActivation().map(this::toActivation)
    }

    /** Sends the identity card (NIK, name, uploaded photo file name). */
    fun submitActivation(request: MideZaActivationRequest): Observable<MideZaActivation> {
        return serverRequestManager.submitIdMideZaActivation(request).map(this::toActivation)
    }

    /** Checks the bank account; the answer says whether the account and its name match. */
    fun submitActivationData(request: MideZaActivationRequest): Observable<MideZaActivation> {
        return serverRequestManager.validateBankMideZaActivation(request).map(this::toActivation)
    }

    /** Sends the chosen bank account, which completes the activation request. */
    fun updateActivation(request: MideZaActivationRequest): Observable<MideZaActivation> {
        return serverRequestManager.submitBankMideZaActivation(request).map(this::toActivation)
    }

    fun requestUploadUrl(request: RequestUploadUrlRequest): Observable<ServerResponseWrapper<RequestUploadUrlResponse>> {
        return serverRequestManager.requestUploadUrl(request)
    }

    /** PUTs the file to the pre-signed URL. */
    fun uploadFile(url: String, file: RequestBody): Observable<ResponseBody> {
        return serverRequestManager.uploadFile(url, file)
    }

    fun saveActivation(activation: MideZaActivation) {
        localRequestManager.saveMideZaActivation(activation)
    }

    fun getCachedActivation(): MideZaActivation {
        return localRequestManager.getMideZaActivation()
    }

    fun getActivationStatus(): Status {
        return getCachedActivation().status
    }

    fun isMideZaOnboardingEnabled(): Boolean {
        return mideZaRemoteConfig.isSellyPaymentOnboardingEnabled()
    }

    fun getLearnMoreUrl(): String {
        return mideZaRemoteConfig.config.learnMoreUrl
    }

    fun getActivationTncUrl(): String {
        return mideZaRemoteConfig.config.activationTncUrl
    }

    /** The terms shown on the completed screen, with their HTML contents turned into text. */
    fun getTncList(): List<TermsConditionsViewEntity> {
        return mideZaRemoteConfig.config.termsConditions.map { terms ->
            TermsConditionsViewEntity(
                terms.id,
                terms.title,
                terms.contents.map { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
            )
        }
    }

    /** The payout terms shown from the bank account step; empty when Remote Config has none. */
    fun getPayoutTerms(): TermsConditions {
        return mideZaRemoteConfig.config.termsConditions.firstOrNull { it.id == "payout" } ?: TermsConditions.empty
    }

    private fun toActivation(response: ServerResponseWrapper<MideZaActivationResponse>): MideZaActivation {
        val data = response.data
        val activation = MideZaActivation(
            bank = Bank(
                account = data?.bankAccount ?: "",
                accountName = data?.bankAccountName ?: "",
                accountId = data?.bankAccountId ?: "",
                maskedAccountName = data?.maskedAccountName ?: "",
                isValidAccount = data?.isBankValid ?: false,
                isValidAccountName = data?.isAccountNameValid ?: false
            ),
            ktp = Ktp(
                nik = data?.nik ?: "",
                name = data?.name ?: "",
                fileName = data?.idCardFileName ?: "",
                fileUrl = data?.idCardFileUrl ?: "",
                isValid = data?.isIdValid ?: false
            ),
            status = Status.values().firstOrNull { it.value == data?.status } ?: Status.INACTIVE
        )
        saveActivation(activation)
        return activation
    }

    /** Adds the payout bank account to the storefront as a bank-transfer payment method. */
    fun registerPaymentMethod(paymentMethod: PaymentMethod): Observable<ServerResponseWrapper<PaymentMethod>> {
        return serverRequestManager.addBank(storefront.id ?: "", paymentMethod)
    }

    /** Replaces the kept payment method with the same id, or adds it, and keeps the storefront. */
    fun upsertPaymentMethod(paymentMethod: PaymentMethod) {
        val paymentMethods = storefront.paymentMethods?.toMutableList() ?: mutableListOf()
        val existing = paymentMethods?.find { it.id == paymentMethod.id }
        if (existing == null) {
            paymentMethods?.add(paymentMethod)
        } else {
            paymentMethods[paymentMethods.indexOf(existing)] = paymentMethod
        }
        localRequestManager.saveStorefront(storefront.copy(paymentMethods = paymentMethods))
    }
}
