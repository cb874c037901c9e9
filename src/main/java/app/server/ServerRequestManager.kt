/*
 * Wraps each ServerApi call in one of three Observable builders, which decide whether the auth
 * header is added and how failures are mapped. withToken defers the call, maps errors, and on
 * UnauthorizedError passes the same deferred stream to TokenRefresher. withoutToken only defers
 * and maps. withLoginErrors adds a 400 and 429 mapping inside withoutToken. The other public
 * methods pick a builder, or call another public method with the same arguments. No request is
 * built until the returned Observable is subscribed.
 */
package app.server

import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlRequest
import app.data.LocalDataRepository
import app.login.errors.ErrorMapper
import app.network.asTransformer
import app.network.getErrorMessage
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.zalvovia.prismtouch.admin.model.AddAdminRequest
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.TransactionFilter
import io.zalvovia.prismtouch.dashboard.model.UpdateMultiTransactionStatusRequest
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionRequest
import io.zalvovia.prismtouch.datasource.server.model.LoginBadRequestError
import io.zalvovia.prismtouch.datasource.server.model.LoginLimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.ServerApi
import io.zalvovia.prismtouch.datasource.server.model.UnauthorizedError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.EventRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostRequest
import io.zalvovia.prismtouch.login.model.CheckAccountRequest
import io.zalvovia.prismtouch.login.model.ForgotPasswordRequest
import io.zalvovia.prismtouch.login.model.LoginRequest
import io.zalvovia.prismtouch.login.model.OtpRequest
import io.zalvovia.prismtouch.login.model.RegisterRequest
import io.zalvovia.prismtouch.login.model.ResendActivationRequest
import io.zalvovia.prismtouch.notification.fcm.model.Device
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.products.list.model.MultipleDeleteRequest
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankAccountRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.ValidateBankRequest
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodRequestResponse
import io.zalvovia.prismtouch.settings.shipping.model.AddressRequest
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProviderRequestResponse
import io.zalvovia.prismtouch.settings.user.model.ChangePasswordRequest
import io.zalvovia.prismtouch.shipping.booking.model.BookingEstimateCostRequest
import io.zalvovia.prismtouch.shipping.booking.model.CancelZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentListRequestV2
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelsRequest
import io.zalvovia.prismtouch.support.model.UserFreshchat
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * The app's only way to its server. Each call adds the "Bearer <token>" header of the stored user
 * and maps failures through [ErrorMapper]. A 401 on a call that carries the token refreshes the
 * token once through [TokenRefresher] and repeats the call with the new one.
 */
class ServerRequestManager(
    private val serverApi: ServerApi,
    private val localRequestManager: LocalDataRepository,
    private val serverRequestErrorTransformer: ErrorMapper
) {

    /**
     * The user is read from the repository on every call and not cached; a null token gives the
     * prefix with nothing after it.
     */
    private fun bearerToken() = "Bearer ${localRequestManager.getUser().accessToken ?: ""}"

    /**
     * The request is built at subscription, so a retry after a refresh sends the new token.
     */
    private fun <T> withToken(request: (String) -> Observable<T>): Observable<T> {
        // Kept without the error mapping and handed to TokenRefresher as it is; resubscribing
        // re-runs defer, which reads the token again.
        val deferredObservable = Observable.defer { request(bearerToken()) }
        return deferredObservable
            .compose(serverRequestErrorTransformer.asTransformer())
            .onErrorResumeNext(Function {
                // UnauthorizedError only exists after asTransformer has turned an HTTP 401 into
                // it, which is why this check comes after compose.
                if (it is UnauthorizedError) {
                    TokenRefresher.refreshAndRetry(serverRequestErrorTransformer, localRequestManager, serverApi, deferredObservable)
                } else {
                    // Every other error reaches the subscriber unchanged after mapping.
                    Observable.error(it)
                }
            })
    }

    /**
     * Same deferral and mapping as withToken, but with no refresh, so a 401 reaches the caller as
     * whatever asTransformer makes of it.
     */
    private fun <T> withoutToken(request: () -> Observable<T>): Observable<T> =
        Observable.defer { request() }
            .compose(serverRequestErrorTransformer.asTransformer())

    /**
     * The login routes answer a wrong OTP with 400 and too many attempts with 429.
     */
    private fun <T> withLoginErrors(request: () -> Observable<T>): Observable<T> =
        withoutToken {
            // This mapping runs before asTransformer sees the error, so a 429 here becomes
            // LoginLimitExceededError instead of going through the 429 branch of
            // toServerRequestError.
            request().onErrorResumeNext(Function { Observable.error(mapLoginError(it)) })
        }

    /**
     * Example: an HttpException with code 400 becomes LoginBadRequestError, carrying the mapped
     * message or, if there is none, the message in the error body; any other error is returned as
     * it came.
     */
    private fun mapLoginError(throwable: Throwable): Throwable = when {
        throwable is HttpException && throwable.code() == 400 ->
            LoginBadRequestError(throwable, throwable.getErrorMessage(serverRequestErrorTransformer.gson))
        throwable is HttpException && throwable.code() == 429 ->
            LoginLimitExceededError(throwable, throwable.getErrorMessage(serverRequestErrorTransformer.gson))
        else -> throwable
    }

    //region account
    fun checkAccount(account: String) = withToken {
        // Sends the account with the stored user's token, and goes through the refresh path on a
        // 401.
        serverApi.checkAccountObservable(it, JSON, CheckAccountRequest(account))
    }

    fun loginOtp(otpRequest: OtpRequest) = withLoginErrors {
        // The login calls send no token, since there is no session yet.
        serverApi.loginOtpObservable(JSON, otpRequest)
    }

    fun login(loginRequest: LoginRequest) = withLoginErrors {
        serverApi.loginObservable(JSON, loginRequest)
    }

    fun register(registerRequest: RegisterRequest) = withoutToken {
        // No token and no refresh; a failure is only mapped.
        serverApi.registerObservable(JSON, registerRequest)
    }

    fun resendActivation(email: String?) = withoutToken {
        serverApi.resendActivationObservable(JSON, ResendActivationRequest(email))
    }

    fun forgotPassword(email: String?) = withoutToken {
        serverApi.forgotPasswordObservable(JSON, ForgotPasswordRequest(email))
    }

    fun changePassword(password: String?) = withToken {
        // Here the content type comes before the token, unlike most calls; each call must follow
        // ServerApi's parameter order.
        serverApi.changePasswordObservable(JSON, it, ChangePasswordRequest(password))
    }

    /**
     * The token to end is given by the caller, since the stored user may already be gone.
     */
    fun logout(accessToken: String?) = withoutToken {
        // The header is built from the argument, not the stored user, and withoutToken does no
        // refresh, so a 401 goes straight to the caller.
        serverApi.logoutObservable("Bearer ${accessToken ?: ""}", JSON)
    }

    fun loadUser(userId: String) = withToken {
        serverApi.loadUserObservable(it, JSON, userId)
    }

    fun saveUser(userId: String, user: User) = withToken {
        // userId selects the user to save; the token still comes from the stored user.
        serverApi.saveUserObservable(it, JSON, userId, user)
    }

    fun getUserFreshchat() = withToken {
        serverApi.getUserFreshchatObservable(it, JSON)
    }

    fun updateUserFreshchat(userFreshchat: UserFreshchat) = withToken {
        serverApi.updateUserFreshchatObservable(it, JSON, userFreshchat)
    }

    fun getVersions() = withToken {
        serverApi.getVersionsObservable(it, JSON)
    }

    fun registerDeviceForFcm(device: Device) = withToken {
        // Runs with the stored token, so the device is sent under the user who is logged in at
        // subscription.
        serverApi.registerDeviceForFcmObservable(it, JSON, device)
    }

    fun getShareSellyResults() = withToken {
        serverApi.getShareSellyResults(it, JSON)
    }
    //endregion

    //region storefront
    fun loadStoreFront(storefrontId: String) = withToken {
        serverApi.loadStoreFrontObservable(it, JSON, storefrontId)
    }

    fun saveStoreFront(storefront: Storefront) = withToken {
        serverApi.saveStoreFrontObservable(it, JSON, storefront)
    }

    fun resetStoreFront() = withToken {
        // No content type argument is passed, unlike its neighbours.
        serverApi.resetStoreFrontObservable(it)
    }

    fun uploadStoreFrontLogo(file: MultipartBody.Part) = withToken {
        serverApi.uploadStoreFrontLogoObservable(it, JSON, file)
    }

    fun updateMessageTemplate(storefrontId: String, templateKey: String, messageTemplateRequest: MessageTemplateRequest) = withToken {
        // The storefront id and template key come before the token in this call.
        serverApi.updateMessageTemplateObservable(storefrontId, templateKey, it, JSON, messageTemplateRequest)
    }

    fun loadAdmins() = withToken {
        serverApi.loadAdminsObservable(it, JSON)
    }

    fun addAdmin(addAdminRequest: AddAdminRequest) = withToken {
        serverApi.addAdminObservable(it, JSON, addAdminRequest)
    }

    fun deleteAdmin(userId: String?) = withToken {
        // A null id is sent as an empty string.
        serverApi.deleteAdminObservable(it, JSON, userId ?: "")
    }

    fun loadAutoTexts(storefrontId: String) = withToken {
        serverApi.loadAutoTextsObservable(it, JSON, storefrontId)
    }

    fun addAutoText(storefrontId: String, autoText: AutoText) = withToken {
        serverApi.addAutoTextObservable(it, JSON, storefrontId, autoText)
    }

    fun updateAutoText(storefrontId: String, autoText: AutoText) = withToken {
        // The id comes from the auto text itself, and a null id is sent as an empty string; the
        // same applies to deleteAutoText.
        serverApi.updateAutoTextObservable(it, JSON, storefrontId, autoText.id ?: "", autoText)
    }

    fun deleteAutoText(storefrontId: String, autoText: AutoText) = withToken {
        serverApi.deleteAutoTextObservable(it, JSON, storefrontId, autoText.id ?: "")
    }
    //endregion

    //region transactions
    fun loadTransactions(
        status: String,
        offset: Int,
        limit: Int,
        transactionFilter: TransactionFilter? = null,
        showItems: Boolean = true
    ) = withToken {
        // With the defaults, all three filter values are sent as null and items are included.
        serverApi.loadTransactionsObservable(
            it, JSON, status, offset, limit, showItems,
            transactionFilter?.paymentMethod,
            transactionFilter?.shippingProvider,
            transactionFilter?.shippingLabelStatus
        )
    }

    /**
     * Uses the defaults of loadTransactions: no filter, showItems true.
     */
    fun getTransactions(status: String, offset: Int, limit: Int) = loadTransactions(status, offset, limit)

    fun loadTransaction(transactionId: String) = withToken {
        serverApi.loadTransactionObservable(it, JSON, transactionId)
    }

    fun getTransactionItems(transactionId: String) = withToken {
        serverApi.getTransactionItemsObservable(it, JSON, transactionId)
    }

    /**
     * Same request as getTransactionItems.
     */
    fun loadTransactionItems(transactionId: String) = getTransactionItems(transactionId)

    fun loadTransactionTimeline(transactionId: String) = withToken {
        serverApi.loadTransactionTimelineObservable(it, JSON, transactionId)
    }

    fun updateTransactionStatus(transactionId: String, status: Status) = withToken {
        serverApi.updateTransactionStatusObservable(it, JSON, transactionId, status)
    }

    fun updateTransaction(transactionId: String, request: UpdateTransactionRequest) = withToken {
        serverApi.updateTransactionObservable(it, JSON, transactionId, request)
    }

    fun updateMultipleTransactionStatus(request: UpdateMultiTransactionStatusRequest) = withToken {
        serverApi.updateMultipleTransactionStatusObservable(it, JSON, request)
    }

    fun generateInvoice(invoiceGeneratorRequest: InvoiceGeneratorRequest) = withToken {
        serverApi.generateInvoiceObservable(it, JSON, invoiceGeneratorRequest)
    }

    fun createEvent(transactionId: String, event: EventRequest) = withToken {
        serverApi.createEventObservable(it, JSON, transactionId, event)
    }

    fun searchTransactions(status: String, searchTerm: String, offset: Int, limit: Int) = withToken {
        serverApi.searchTransactionsObservable(it, JSON, status, searchTerm, offset, limit)
    }

    fun generateReport(acceptFormat: String, startDate: String, endDate: String) = withToken {
        // The caller chooses the accept format; no JSON argument is passed.
        serverApi.generateReportObservable(it, acceptFormat, startDate, endDate)
    }

    fun createShippingLabelList(shippingLabelsRequest: ShippingLabelsRequest) = withToken {
        serverApi.createShippingLabelListObservable(it, JSON, shippingLabelsRequest)
    }
    //endregion

    //region customers and products
    fun searchCustomer(query: String, type: String) = withToken {
        serverApi.searchCustomerObservable(it, JSON, query, type)
    }

    /**
     * Same request as searchCustomer, with the same arguments.
     */
    fun searchCustomers(query: String, type: String) = searchCustomer(query, type)

    fun getCustomer(customerId: String) = withToken {
        serverApi.getCustomer(it, JSON, customerId)
    }

    fun getCustomerList(storefrontId: String, offset: Int, limit: Int) = withToken {
        // Offset comes before limit here.
        serverApi.getCustomerList(it, JSON, storefrontId, offset, limit)
    }

    fun getCustomerTransactions(storefrontId: String, customerId: String, offset: Int, limit: Int) = withToken {
        serverApi.getCustomerTransactions(it, JSON, storefrontId, customerId, offset, limit)
    }

    fun updateCustomer(customerId: String, customer: Customer) = withToken {
        serverApi.updateCustomerObservable(it, JSON, customerId, customer)
    }

    fun exportCustomerList() = withToken {
        serverApi.exportCustomerListObservable(it, JSON)
    }

    fun getProductList(storefrontId: String, limit: Int, offset: Int) = withToken {
        // The storefront id comes first and limit comes before offset, the opposite of
        // getCustomerList, so the arguments must not be swapped.
        serverApi.getProductListObservable(storefrontId, it, limit, offset)
    }

    fun addProduct(storefrontId: String, product: Product) = withToken {
        serverApi.addProductObservable(storefrontId, it, JSON, product)
    }

    fun updateProduct(storefrontId: String, productId: String, product: Product) = withToken {
        serverApi.updateProductObservable(storefrontId, productId, it, JSON, product)
    }

    fun deleteProduct(storefrontId: String, productId: String) = withToken {
        // Neither product delete call passes a content type.
        serverApi.deleteProductObservable(storefrontId, productId, it)
    }

    fun deleteProducts(storefrontId: String, request: MultipleDeleteRequest) = withToken {
        serverApi.deleteProductsObservable(storefrontId, it, request)
    }

    fun searchProduct(query: String, offset: Int, limit: Int) = withToken {
        serverApi.searchProductObservable(it, JSON, query, offset, limit)
    }

    /**
     * Same request as searchProduct.
     */
    fun searchProducts(query: String, offset: Int, limit: Int) = searchProduct(query, offset, limit)

    fun searchProductSuggestion(query: String, offset: Int, limit: Int) = withToken {
        serverApi.searchProductSuggestionObservable(it, JSON, query, offset, limit)
    }
    //endregion

    //region statistics
    fun getTransactionStatistic(dateFrom: String, dateTo: String, timeSeries: String) = withToken {
        // Each statistic call sends a fixed kind string of its own and no content type; only the
        // kind and the ServerApi method differ between them.
        serverApi.getTransactionStatisticDataObservable(it, "transaction", dateFrom, dateTo, timeSeries)
    }

    fun getCustomerStatistic(dateFrom: String, dateTo: String, timeSeries: String) = withToken {
        serverApi.getCustomerStatisticDataObservable(it, "customer", dateFrom, dateTo, timeSeries)
    }

    fun getProductStatistic(dateFrom: String, dateTo: String, timeSeries: String) = withToken {
        serverApi.getProductStatisticDataObservable(it, "product", dateFrom, dateTo, timeSeries)
    }

    fun getShippingStatistic(dateFrom: String, dateTo: String, timeSeries: String) = withToken {
        serverApi.getShippingStatisticDataObservable(it, "shipping", dateFrom, dateTo, timeSeries)
    }

    fun getAdminStatistic(dateFrom: String, dateTo: String, timeSeries: String) = withToken {
        serverApi.getAdminStatisticDataObservable(it, "admin", dateFrom, dateTo, timeSeries)
    }

    fun getAllProductListStatistic(storefrontId: String) = withToken {
        serverApi.getAllProductListStatisticObservable(it, JSON, storefrontId)
    }

    fun getAllAdminListStatistic(storefrontId: String) = withToken {
        serverApi.getAllAdminListStatisticObservable(it, JSON, storefrontId)
    }

    fun getAllShippingListStatistic(storefrontId: String) = withToken {
        serverApi.getAllShippingListStatisticObservable(it, JSON, storefrontId)
    }
    //endregion

    //region shipping
    fun loadShippingOrigin(storefrontId: String) = withToken {
        serverApi.loadShippingOriginObservable(it, JSON, storefrontId)
    }

    fun submitShippingOrigin(storefrontId: String, address: ShippingOriginAddress) = withToken {
        serverApi.submitShippingOriginObservable(it, JSON, storefrontId, address)
    }

    /**
     * Sends the same request as submitShippingOrigin; this class has no separate update call.
     */
    fun updateShippingOrigin(storefrontId: String, address: ShippingOriginAddress) = submitShippingOrigin(storefrontId, address)

    fun getShippingProvider(storefrontId: String) = withToken {
        serverApi.getShippingProviderObservable(it, JSON, storefrontId)
    }

    fun saveShippingProvider(storefrontId: String, request: ShippingProviderRequestResponse) = withToken {
        serverApi.saveShippingProviderObservable(it, JSON, storefrontId, request)
    }

    fun searchShippingAddress(addressRequest: AddressRequest) = withToken {
        serverApi.searchShippingAddressObservable(it, JSON, addressRequest)
    }

    /**
     * Same request as searchShippingAddress.
     */
    fun searchAddress(addressRequest: AddressRequest) = searchShippingAddress(addressRequest)

    fun calculateShippingCost(shippingCostRequest: ShippingCostRequest) = withToken {
        serverApi.calculateShippingCostObservable(it, JSON, shippingCostRequest)
    }

    fun calculateShippingInsurance(provider: String, packagePrice: String) = withToken {
        serverApi.calculateShippingInsurance(it, JSON, provider, packagePrice)
    }

    /**
     * Same request as calculateShippingInsurance.
     */
    fun getShippingInsurance(provider: String, packagePrice: String) = calculateShippingInsurance(provider, packagePrice)

    fun getEstimatedBookingCost(request: BookingEstimateCostRequest) = withToken {
        serverApi.getEstimatedShippingCostObservable(it, JSON, request)
    }

    fun bookShipping(request: ZalvoNorRequest) = withToken {
        serverApi.bookShippingObservable(it, JSON, request)
    }

    fun directBookShipping(request: ZalvoNorRequest) = withToken {
        serverApi.directBookShippingObservable(it, JSON, request)
    }

    fun cancelZalvoNor(request: CancelZalvoNorRequest) = withToken {
        serverApi.cancelZalvoNorObservable(it, JSON, request)
    }

    fun syncShippingStatus() = withToken {
        serverApi.syncShippingStatusObservable(it, JSON)
    }

    fun trackShipping(provider: String, trackingId: String) = withToken {
        // The provider and tracking id come before the token, and two empty strings are sent as
        // the last two arguments.
        serverApi.trackShippingObservable(provider, trackingId, it, JSON, "", "")
    }

    fun getPaymentList(paymentListRequest: PaymentListRequestV2) = withToken {
        serverApi.getPaymentListV2(it, JSON, paymentListRequest)
    }

    fun loadShippingPromotions() = withToken {
        serverApi.loadShippingPromotionsObservable(it, JSON)
    }
    //endregion

    //region payments
    fun addBank(storefrontId: String, paymentMethod: PaymentMethod) = withToken {
        serverApi.addBankObservable(it, JSON, storefrontId, paymentMethod)
    }

    fun updateBankDetail(storefrontId: String, paymentMethod: PaymentMethod) = withToken {
        // The payment method's id is sent, or an empty string when it is null.
        serverApi.updateBankDetailObservable(it, JSON, storefrontId, paymentMethod.id ?: "", paymentMethod)
    }

    fun deleteBank(storefrontId: String, paymentMethodId: String) = withToken {
        serverApi.deleteBankObservable(it, JSON, storefrontId, paymentMethodId)
    }

    fun getBankDetailInformation(storefrontId: String) = withToken {
        serverApi.getBankDetailInformationObservable(it, JSON, storefrontId)
    }

    fun getCashPaymentInformation(storefrontId: String) = withToken {
        serverApi.getCashPaymentInformationObservable(it, JSON, storefrontId)
    }

    fun saveCashPaymentInformation(storefrontId: String, request: PaymentMethodRequestResponse) = withToken {
        serverApi.saveCashPaymentInformationObservable(it, JSON, storefrontId, request)
    }

    fun activateMidtransPaymentInformation() = withToken {
        serverApi.activateMidtransPaymentInformationObservable(it, JSON)
    }

    fun getMidtransOnboardingStatus() = withToken {
        serverApi.getMidtransOnboardingStatusObservable(it, JSON)
    }

    fun getMidtransMerchantData() = withToken {
        serverApi.getMidtransMerchantData(it, JSON)
    }

    fun saveMidtransActivationUploadIds(midtransMerchantData: MidtransMerchantData) = withToken {
        serverApi.saveMidtransActivationUploadIds(it, JSON, midtransMerchantData)
    }

    fun saveMidtransActivationPaymentMethod(midtransMerchantData: MidtransMerchantData) = withToken {
        serverApi.saveMidtransActivationPaymentMethod(it, JSON, midtransMerchantData)
    }

    fun saveMidtransActivationComplete(bankAccountRequest: BankAccountRequest) = withToken {
        serverApi.saveMidtransActivationComplete(it, JSON, bankAccountRequest)
    }

    fun getBalanceInfo() = withToken {
        serverApi.getBalanceInfo(it, JSON)
    }

    fun getWalletHistory(offsetTime: String, limit: Int) = withToken {
        serverApi.getWalletHistory(it, JSON, offsetTime, limit)
    }

    fun requestPayout() = withToken {
        serverApi.requestPayout(it, JSON)
    }

    fun bankList() = withToken {
        serverApi.getBankList(it, JSON)
    }

    fun validateBank(validateBankRequest: ValidateBankRequest) = withToken {
        serverApi.validateBank(it, JSON, validateBankRequest)
    }

    fun requestUploadUrl(uploadFileRequest: UploadFileRequest) = withToken {
        serverApi.requestUploadUrl(it, JSON, uploadFileRequest)
    }

    /**
     * The url is pre-signed, so no token goes with it.
     */
    fun uploadFile(url: String, file: RequestBody) = withoutToken {
        // withoutToken also means no refresh; a 401 here is returned to the caller.
        serverApi.uploadFile(url, file)
    }
    //endregion

    //region MideZa activation
    fun getMideZaActivation() = withToken {
        // The activation calls below all send the stored token with the JSON content type.
        serverApi.getMideZaActivation(it, JSON)
    }

    fun submitIdMideZaActivation(request: MideZaActivationRequest) = withToken {
        serverApi.submitIdMideZaActivation(it, JSON, request)
    }

    fun submitBankMideZaActivation(request: MideZaActivationRequest) = withToken {
        serverApi.submitBankMideZaActivation(it, JSON, request)
    }

    fun validateBankMideZaActivation(request: MideZaActivationRequest) = withToken {
        serverApi.validateBankMideZaActivation(it, JSON, request)
    }

    fun requestUploadUrl(request: RequestUploadUrlRequest) = withToken {
        // An overload of requestUploadUrl told apart by its parameter type; it calls ServerApi's
        // method of the same name with this request type.
        serverApi.requestUploadUrl(it, JSON, request)
    }
    //endregion

    companion object {
        /**
         * The simple class name, "ServerRequestManager".
         */
        val TAG: String = ServerRequestManager::class.java.simpleName

        /**
         * The content type passed to each ServerApi call that takes one.
         */
        private const val JSON = "application/json"
    }
}
