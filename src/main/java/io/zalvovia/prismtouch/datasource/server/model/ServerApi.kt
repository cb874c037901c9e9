/*
 * Declares the HTTP calls the app makes to its backend as a Retrofit service interface. It covers
 * sign-in and account routes, storefront and product edits, transactions, customers, shipping cost
 * and booking, payment-method setup, statistics, admins and file uploads. Each method only
 * describes a request: Retrofit builds the implementation and fills paths, queries and headers
 * from the annotated parameters. With the RxJava call adapter, nothing is sent until the returned
 * Observable is subscribed. Callers supply the authorization and accept or content-type values on
 * each call, because no header is fixed in this interface. Most replies are parsed into
 * ServerResponseWrapper around a model type; a few routes return Observable<Any>, Response<Unit>
 * or a raw ResponseBody.
 */
package io.zalvovia.prismtouch.datasource.server.model

import io.zalvovia.prismtouch.admin.model.AddAdminRequest
import io.zalvovia.prismtouch.admin.model.AdminsResponse
import io.zalvovia.prismtouch.customer.details.model.CustomerDetailsResponse
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionsResponse
import io.zalvovia.prismtouch.customer.list.model.CustomerListResponse
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.ProductSuggestionResponse
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Timeline
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItemResponse
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.dashboard.model.UpdateMultiTransactionStatusRequest
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionRequest
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionResponseFailed
import io.zalvovia.prismtouch.keyboard.prismtouch.model.CustomerSuggestionResponse
import io.zalvovia.prismtouch.keyboard.prismtouch.model.EventRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostResponse
import io.zalvovia.prismtouch.login.model.CheckAccountRequest
import io.zalvovia.prismtouch.login.model.CheckAccountResponse
import io.zalvovia.prismtouch.login.model.ForgotPasswordRequest
import io.zalvovia.prismtouch.login.model.LoginRequest
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.model.OtpRequest
import io.zalvovia.prismtouch.login.model.OtpResponse
import io.zalvovia.prismtouch.login.model.RegisterRequest
import io.zalvovia.prismtouch.login.model.ResendActivationRequest
import io.zalvovia.prismtouch.login.model.SocialLoginRequest
import io.zalvovia.prismtouch.notification.fcm.model.Device
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.payment.model.PaymentListRequest
import io.zalvovia.prismtouch.payment.model.PaymentListResponse
import io.zalvovia.prismtouch.products.details.model.ProductResponse
import io.zalvovia.prismtouch.products.list.model.MultipleDeleteRequest
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.products.list.model.ProductListResponse
import io.zalvovia.prismtouch.promotions.repository.ShippingPromotionsResponse
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import io.zalvovia.prismtouch.settings.autotext.model.GetAutoTextResponse
import io.zalvovia.prismtouch.settings.autotext.model.SaveAutoTextResponse
import io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankAccountRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.ValidateBankRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.ValidateBankResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.WalletHistoryResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.model.MidtransOnboardingStatusResponse
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodRequestResponse
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlResponse
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationResponse
import io.zalvovia.prismtouch.settings.shipping.model.AddressRequest
import io.zalvovia.prismtouch.settings.shipping.model.AddressResponse
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProviderRequestResponse
import io.zalvovia.prismtouch.settings.store.model.StoreLogoUploadModel
import io.zalvovia.prismtouch.settings.user.model.ChangePasswordRequest
import io.zalvovia.prismtouch.settings.user.model.UserResponse
import io.zalvovia.prismtouch.share.results.repository.ShareSellyResultsResponse
import io.zalvovia.prismtouch.shipping.booking.model.BookingEstimateCostRequest
import io.zalvovia.prismtouch.shipping.booking.model.CancelZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorRequest
import io.zalvovia.prismtouch.shipping.booking.model.ZalvoNorResponse
import io.zalvovia.prismtouch.shipping.booking.model.ShippingInsuranceResponse
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentListRequestV2
import io.zalvovia.prismtouch.shipping.booking.review.repository.PaymentListResponseV2
import io.zalvovia.prismtouch.shipping.tracking.model.ShippingTrackingResponse
import io.zalvovia.prismtouch.shippinglabel.model.ShippingLabelsRequest
import io.zalvovia.prismtouch.valvonex.model.AdminStatistic
import io.zalvovia.prismtouch.valvonex.model.CustomerStatistic
import io.zalvovia.prismtouch.valvonex.model.ProductStatistic
import io.zalvovia.prismtouch.valvonex.model.ShippingStatistic
import io.zalvovia.prismtouch.valvonex.model.TransactionStatistic
import io.zalvovia.prismtouch.support.model.UserFreshchat
import io.zalvovia.prismtouch.update.model.VersionResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody


import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every parameter carries a Retrofit annotation, so renaming a Kotlin parameter changes nothing on
 * the wire. Changing an annotation string changes the path segment, query key or header name the
 * server sees. Reordering parameters changes call sites and the order of query keys in the URL.
 * With the standard RxJava call adapter, a non-2xx status makes wrapped and Any observables end
 * with an HttpException error. The Response<Unit> forms instead emit the Response for any status
 * and fail only on network or I/O errors.
 */
interface ServerApi {
    /**
     * Sends the LoginRequest as the body with only an Accept header, because no Authorization
     * value is declared for sign-in. Its LoginResponse type is also what socialLoginObservable
     * returns.
     */
    @POST("hagrid/v1/auth/login")
    fun loginObservable(@Header("Accept") acceptFormat : String, @Body loginRequest : LoginRequest) : Observable<ServerResponseWrapper<LoginResponse>>

    /**
     * Has the same unauthenticated shape as login: an Accept header plus a body, here an
     * OtpRequest. The reply is parsed as OtpResponse inside the wrapper.
     */
    @POST("hagrid/v1/auth/login_otp")
    fun loginOtpObservable(@Header("Accept") acceptFormat : String, @Body otpRequest: OtpRequest) : Observable<ServerResponseWrapper<OtpResponse>>

    /**
     * Unlike the two login routes above, this path has no hagrid prefix; all three resolve against
     * the Retrofit base URL. It yields the same LoginResponse as password login, so callers can
     * handle both sign-ins alike.
     */
    @POST("v1/auth/sso")
    fun socialLoginObservable(@Header("Accept") acceptFormat: String,
                     @Body socialLoginRequest: SocialLoginRequest): Observable<ServerResponseWrapper<LoginResponse>>

    /**
     * Takes an Authorization value, which the sign-in routes above do not. Header strings are sent
     * verbatim, so the caller must include any scheme prefix the server expects.
     */
    @POST("hagrid/v1/auth/check_account")
    fun checkAccountObservable(@Header("Authorization") accessTokenHeader : String,
                               @Header("Accept") acceptFormat : String,
                               @Body checkAccountRequest: CheckAccountRequest) : Observable<ServerResponseWrapper<CheckAccountResponse>>

    /**
     * The userId fills {user_id}. Retrofit URL-encodes path values, so a slash inside the id is
     * sent as %2F rather than starting a new path segment.
     */
    @GET("hagrid/v1/users/{user_id}")
    fun loadUserObservable(@Header("Authorization") accessToken: String,
                                        @Header("Accept") acceptFormat: String,
                                        @Path("user_id") userId : String): Observable<ServerResponseWrapper<UserResponse<User>>>

    /**
     * Uses the same path as loadUserObservable, but with PUT and a User body. Both reply with
     * UserResponse<User>, so the result of a save has the same shape as a loaded copy.
     */
    @PUT("hagrid/v1/users/{user_id}")
    fun saveUserObservable(@Header("Authorization") accessToken: String,
                                        @Header("Accept") acceptFormat: String,
                                        @Path("user_id") userId : String,
                                        @Body user : User): Observable<ServerResponseWrapper<UserResponse<User>>>

    /**
     * Sends the UserFreshchat body. The reply payload is parsed as Any, so only the success or
     * failure of the wrapped call is meaningful.
     */
    @PUT("v1/users/freshchat")
    fun updateUserFreshchatObservable(@Header("Authorization") accessTokenHeader : String,
                                      @Header("Accept") acceptFormat : String,
                                      @Body userFreshchat: UserFreshchat) : Observable<ServerResponseWrapper<Any>>

    /**
     * Reads back a UserFreshchat from the same path the PUT above writes to; only the two headers
     * are sent.
     */
    @GET("v1/users/freshchat")
    fun getUserFreshchatObservable(@Header("Authorization") accessTokenHeader : String,
                                   @Header("Accept") acceptFormat : String) : Observable<ServerResponseWrapper<UserFreshchat>>

    /**
     * The reply is Observable<Any> with no ServerResponseWrapper, so the body shape is not checked. Only
     * success or failure is usable.
     */
    @POST("hagrid/v1/auth/register")
    fun registerObservable(@Header("Accept") acceptFormat : String,
                                        @Body registerRequest : RegisterRequest): Observable<Any>

    /**
     * Like registerObservable, returns a bare Observable<Any> and sends no Authorization header.
     */
    @POST("v1/auth/resend_activation")
    fun resendActivationObservable(@Header("Accept") acceptFormat : String,
                                   @Body resendActivationRequest: ResendActivationRequest): Observable<Any>

    /**
     * Lists Accept before Authorization, the reverse of most methods here. Values are bound by
     * annotation, so callers passing arguments by position must follow this order.
     */
    @POST("v1/auth/change_password")
    fun changePasswordObservable(@Header("Accept") acceptFormat : String,
                                 @Header("Authorization") accessTokenHeader: String,
                                 @Body changePasswordRequest: ChangePasswordRequest): Observable<Any>

    /**
     * POST on v1/storefronts creates a storefront from the body. PUT on the same path updates one
     * (saveStoreFrontObservable), and DELETE on it resets one (resetStoreFrontObservable).
     */
    @POST("v1/storefronts")
    fun submitStorefrontObservable(@Header("Authorization") accessToken: String,
                                   @Header("Accept") acceptFormat: String,
                                   @Body storefront : Storefront): Observable<ServerResponseWrapper<Storefront>>

    /**
     * The String parameter named storefront is the id that fills {storefront_id}. The reply is the
     * same Storefront type that the POST and PUT take.
     */
    @GET("v1/storefronts/{storefront_id}")
    fun loadStoreFrontObservable(@Header("Authorization") accessToken: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Path("storefront_id") storefront: String): Observable<ServerResponseWrapper<Storefront>>

    /**
     * Unlike the GET above, this PUT has no id in the path, so the body and the Authorization
     * value are all the server gets to identify the storefront.
     */
    @PUT("v1/storefronts")
    fun saveStoreFrontObservable(@Header("Authorization") accessToken: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Body storefront : Storefront): Observable<ServerResponseWrapper<Storefront>>

    /**
     * Sends the current Authorization value together with a RefreshTokenRequest body. No token is
     * stored in this interface, so the caller must pass the new values from RefreshTokenResponse
     * into later calls itself.
     */
    @POST("v1/auth/refresh_token")
    fun refreshTokenObservable(@Header("Authorization") accessToken: String,
                               @Header("Accept") acceptFormat: String,
                               @Body refreshTokenRequest: RefreshTokenRequest) : Observable<ServerResponseWrapper<RefreshTokenResponse>>

    @POST("v1/auth/logout")
    fun logoutObservable(@Header("Authorization") accessTokenHeader : String,
                         @Header("Content-Type") contentType: String) : Observable<Any>

    @Multipart
    @POST("v1/storefronts/logo/upload")
    fun uploadStoreFrontLogoObservable(@Header("Authorization") accessToken: String,
                                       @Header("Accept") acceptFormat: String,
                                       @Part file : MultipartBody.Part) : Observable<ServerResponseWrapper<StoreLogoUploadModel>>

    @GET("v1/transactions")
    fun loadTransactionsObservable(@Header("Authorization") accessTokenHeader: String,
                                   @Header("Accept") acceptFormat: String,
                                   @Query("status") status: String,
                                   @Query("offset") offset: Int,
                                   @Query("limit") limit: Int,
                                   @Query("show_items") showItems: Boolean = true,
                                   @Query("payment_type") payment: String? = null,
                                   @Query("shipping_provider") shippingProvider: String? = null,
                                   @Query("shipping_label_status") shippingLabelStatus: Boolean? = null): Observable<ServerResponseWrapper<io.zalvovia.prismtouch.dashboard.model.TransactionsResponse>>

    /**
     * Loads a single Transaction, with the id URL-encoded into {transaction_id}.
     */
    @GET("v1/transactions/{transaction_id}")
    fun loadTransactionObservable(@Header("Authorization") accessTokenHeader: String,
                                  @Header("Accept") acceptFormat: String,
                                  @Path("transaction_id") transactionId: String): Observable<ServerResponseWrapper<Transaction>>

    /**
     * This v1 PUT sends only a Status body and parses the reply content as Any.
     * updateTransactionObservable below targets the v1.1 path and returns the updated Transaction.
     */
    @PUT("v1/transactions/{transaction_id}")
    fun updateTransactionStatusObservable(@Header("Authorization") accessTokenHeader: String,
                                          @Header("Accept") acceptFormat: String,
                                          @Path("transaction_id") transactionId: String,
                                          @Body status: Status): Observable<ServerResponseWrapper<Any>>

    /**
     * The v1.1 prefix makes this a different route from the v1 status update on the same id. It
     * sends an UpdateTransactionRequest and gets back a full Transaction.
     */
    @PUT("v1.1/transactions/{transaction_id}")
    fun updateTransactionObservable(@Header("Authorization") accessTokenHeader: String,
                                    @Header("Accept") acceptFormat: String,
                                    @Path("transaction_id") transactionId: String,
                                    @Body invoiceGeneratorRequest: UpdateTransactionRequest): Observable<ServerResponseWrapper<Transaction>>

    /**
     * A POST on the v1/transactions collection, sending an InvoiceGeneratorRequest. The resulting
     * Transaction comes back inside the wrapper.
     */
    @POST("v1/transactions")
    fun generateInvoiceObservable(@Header("Authorization") accessTokenHeader : String,
                                  @Header("Accept") acceptFormat : String,
                                  @Body invoiceGeneratorRequest : InvoiceGeneratorRequest) : Observable<ServerResponseWrapper<Transaction>>

    /**
     * The id goes into v1/events/{transaction_id}, not under v1/transactions. The EventRequest
     * body and the Any reply carry the rest.
     */
    @POST("v1/events/{transaction_id}")
    fun createEventObservable(@Header("Authorization") accessTokenHeader : String,
                              @Header("Accept") acceptFormat : String,
                              @Path("transaction_id") transactionId: String,
                              @Body event : EventRequest) : Observable<ServerResponseWrapper<Any>>

    /**
     * The timeline is parsed as List<Timeline> inside the wrapper, so an empty JSON array gives an
     * empty list rather than an error.
     */
    @GET("v1/transactions/{transaction_id}/timeline")
    fun loadTransactionTimelineObservable(@Header("Authorization") accessTokenHeader: String,
                                          @Header("Accept") acceptFormat: String,
                                          @Path("transaction_id") transactionId: String): Observable<ServerResponseWrapper<List<Timeline>>>

    /**
     * Sends no Accept header, unlike most reads. Paging uses limit and then offset: limit 10 with
     * offset 30 gives ?limit=10&offset=30, which is the fourth page of ten.
     */
    @GET("v1/storefronts/{storefront_id}/products")
    fun getProductListObservable(@Path("storefront_id") storefrontId : String,
                                 @Header("Authorization") accessTokenHeader : String,
                                 @Query("limit") limit : Int,
                                 @Query("offset") offset : Int) : Observable<ServerResponseWrapper<ProductListResponse>>

    /**
     * Both ids are path segments, each URL-encoded. The reply ProductResponse is the same type
     * that add and update return.
     */
    @GET("v1/storefronts/{storefront_id}/products/{product_id}")
    fun getProductDetailsObservable(@Path("storefront_id") storefrontId : String,
                                    @Path("product_id") productId: String,
                                    @Header("Authorization") accessTokenHeader : String) : Observable<ServerResponseWrapper<ProductResponse>>

    /**
     * Uses the same path as getProductDetailsObservable, but with PUT and a Product body; the
     * ProductResponse reply comes back in the wrapper.
     */
    @PUT("v1/storefronts/{storefront_id}/products/{product_id}")
    fun updateProductObservable(@Path("storefront_id") storefrontId : String,
                                @Path("product_id") productId: String,
                                @Header("Authorization") accessTokenHeader : String,
                                @Header("Accept") acceptFormat : String,
                                @Body product : Product) : Observable<ServerResponseWrapper<ProductResponse>>

    /**
     * Returns Response<Unit> rather than ServerResponseWrapper, so the caller sees the HTTP status
     * code and headers directly.
     */
    @DELETE("v1/storefronts/{storefront_id}/products/{product_id}")
    fun deleteProductObservable(@Path("storefront_id") storefrontId : String,
                                @Path("product_id") productId: String,
                                @Header("Authorization") accessTokenHeader : String): Observable<Response<Unit>>

    /**
     * Bulk delete uses PUT on a fixed bulk-delete segment, with the ids carried in
     * MultipleDeleteRequest rather than one DELETE per product. Its reply is wrapped, not a
     * Response<Unit>.
     */
    @PUT("v1/storefronts/{storefront_id}/products/bulk-delete")
    fun deleteProductsObservable(@Path("storefront_id") storefrontId : String,
                                @Header("Authorization") accessTokenHeader : String,
                                @Body request: MultipleDeleteRequest
    ) : Observable<ServerResponseWrapper<Any>>

    /**
     * POSTs to the storefront's products collection. The Product type is shared with
     * updateProductObservable, so one model serves both create and update.
     */
    @POST("v1/storefronts/{storefront_id}/products")
    fun addProductObservable(@Path("storefront_id") storefrontId : String,
                             @Header("Authorization") accessTokenHeader : String,
                             @Header("Accept") acceptFormat : String,
                             @Body product : Product) : Observable<ServerResponseWrapper<ProductResponse>>

    /**
     * An empty searchTerm is still sent as q=, because Retrofit skips only null query values.
     * offset and limit page the List<Transaction>.
     */
    @GET("v1/search/transactions")
    fun searchTransactionsObservable(@Header("Authorization") accessTokenHeader: String,
                                     @Header("Accept") acceptFormat: String,
                                     @Query("q") searchTerm: String,
                                     @Query("offset") offset: Int,
                                     @Query("limit") limit: Int): Observable<ServerResponseWrapper<List<Transaction>>>

    /**
     * An overload of the search above that Kotlin picks by its extra status argument. The status
     * becomes a path segment, not a query key.
     */
    @GET("v1/search/transactions/{status}")
    fun searchTransactionsObservable(@Header("Authorization") accessTokenHeader: String,
                                     @Header("Accept") acceptFormat: String,
                                     @Path("status") status: String,
                                     @Query("q") searchTerm: String,
                                     @Query("offset") offset: Int,
                                     @Query("limit") limit: Int): Observable<ServerResponseWrapper<List<Transaction>>>

    /**
     * Sends search_type as given by the caller; the reply is parsed as CustomerSuggestionResponse.
     */
    @GET("v1/search/customers")
    fun searchCustomerObservable(@Header("Authorization") accessTokenHeader: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Query("q") searchTerm: String,
                                 @Query("search_type") type: String): Observable<ServerResponseWrapper<CustomerSuggestionResponse>>

    /**
     * Shares its path and queries with searchProductSuggestionObservable; only the parse target
     * differs, here ProductListResponse.
     */
    @GET("v1/search/products")
    fun searchProductObservable(@Header("Authorization") accessTokenHeader: String,
                                @Header("Accept") acceptFormat: String,
                                @Query("q") query: String,
                                @Query("offset") offset: Int,
                                @Query("limit") limit: Int): Observable<ServerResponseWrapper<ProductListResponse>>

    /**
     * The server sees the same GET as searchProductObservable. Retrofit parses the body into
     * ProductSuggestionResponse instead, so callers choose the method by the shape they want back.
     */
    @GET("v1/search/products")
    fun searchProductSuggestionObservable(@Header("Authorization") accessTokenHeader: String,
                                @Header("Accept") acceptFormat: String,
                                @Query("q") query: String,
                                @Query("offset") offset: Int,
                                @Query("limit") limit: Int): Observable<ServerResponseWrapper<ProductSuggestionResponse>>

    /**
     * Shipping routes send a Content-Type header instead of Accept. Here it describes the
     * AddressRequest body.
     */
    @POST("v1/shippings/search")
    fun searchShippingAddressObservable(@Header("Authorization") accessTokenHeader: String,
                                        @Header("Content-Type") contentType: String,
                                        @Body addressRequest: AddressRequest): Observable<ServerResponseWrapper<AddressResponse>>

    /**
     * Both queries are Strings, so the caller formats the package price, and Retrofit URL-encodes
     * it. For example, provider P and price 150000 give ?provider=P&package_price=150000.
     */
    @GET("v1/shippings/insurance")
    fun calculateShippingInsurance(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Query("provider") provider: String,
        @Query("package_price") packagePrice: String
    ): Observable<ServerResponseWrapper<ShippingInsuranceResponse>>

    /**
     * Returns ShippingCostResponse, which getEstimatedShippingCostObservable also returns even
     * though its request type differs.
     */
    @POST("v1/shippings/cost")
    fun calculateShippingCostObservable(@Header("Authorization") accessTokenHeader: String,
                                        @Header("Content-Type") contentType: String,
                                        @Body shippingCostRequest: ShippingCostRequest): Observable<ServerResponseWrapper<ShippingCostResponse>>

    /**
     * Takes a BookingEstimateCostRequest but replies with the same ShippingCostResponse as the
     * plain cost call.
     */
    @POST("v1/shippings/booking/estimate")
    fun getEstimatedShippingCostObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Header("Content-Type") contentType: String,
                                           @Body shippingCostRequest: BookingEstimateCostRequest): Observable<ServerResponseWrapper<ShippingCostResponse>>

    /**
     * Same ZalvoNorRequest body and ZalvoNorResponse reply as the v1.1 booking
     * route; only the path differs.
     */
    @POST("v1/shippings/booking/direct")
    fun directBookShippingObservable(@Header("Authorization") accessTokenHeader: String,
                               @Header("Content-Type") contentType: String,
                               @Body shippingCostRequest: ZalvoNorRequest): Observable<ServerResponseWrapper<ZalvoNorResponse>>

    /**
     * Cancellation is a PUT with a CancelZalvoNorRequest body. The path carries no booking id, so
     * anything that identifies the booking travels in the body.
     */
    @PUT("v1/shippings/booking/cancel")
    fun cancelZalvoNorObservable(@Header("Authorization") accessTokenHeader: String,
                                        @Header("Content-Type") contentType: String,
                                        @Body cancelZalvoNorRequest: CancelZalvoNorRequest): Observable<ServerResponseWrapper<Any>>

    /**
     * A GET with no query and no body; only the two headers are sent, and the reply payload is
     * parsed as Any.
     */
    @GET("v1/shippings/booking/sync")
    fun syncShippingStatusObservable(@Header("Authorization") accessTokenHeader: String,
                                     @Header("Content-Type") contentType: String): Observable<ServerResponseWrapper<Any>>

    /**
     * Sends two extra headers, x-authenticated-scope and clientId, that no other method here
     * sends. The tracking id goes into the booking_code query. The queries are listed first, but
     * annotation, not position, decides where each value goes.
     */
    @GET("v1/shippings/track")
    fun trackShippingObservable(@Query("provider") provider: String,
                                @Query("booking_code") trackingId: String,
                                @Header("Authorization") accessTokenHeader: String,
                                @Header("Accept") acceptFormat: String,
                                @Header("x-authenticated-scope") xAuthScope: String,
                                @Header("clientId") clientId: String): Observable<ServerResponseWrapper<ShippingTrackingResponse>>

    /**
     * Whatever is passed as storefrontId fills the {customers_id} segment under v1/customers.
     */
    @GET("v1/customers/{customers_id}")
    fun getCustomer(@Header("Authorization") accessTokenHeader: String,
                    @Header("Accept") acceptFormat: String,
                    @Path("customers_id") storefrontId: String): Observable<ServerResponseWrapper<CustomerDetailsResponse>>

    /**
     * Both the storefront id and the customer id are URL-encoded path segments; offset and limit
     * page the transactions.
     */
    @GET("v1/storefronts/{storefront_id}/customers/{customer_id}/transactions")
    fun getCustomerTransactions(@Header("Authorization") accessTokenHeader: String,
                    @Header("Accept") acceptFormat: String,
                    @Path("storefront_id") storefrontId: String,
                    @Path("customer_id") customerId : String,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int): Observable<ServerResponseWrapper<CustomerTransactionsResponse>>

    /**
     * The customer list sits under the statistic path, with the storefront id before the customer
     * segment. Paging is by offset and limit.
     */
    @GET("v1/storefronts/statistic/{storefront_id}/customer")
    fun getCustomerList(@Header("Authorization") accessTokenHeader: String,
                           @Header("Accept") acceptFormat: String,
                           @Path("storefront_id") storefrontId: String,
                           @Query("offset") offset: Int,
                           @Query("limit") limit: Int): Observable<ServerResponseWrapper<CustomerListResponse>>

    /**
     * Sends a ShippingLabelsRequest and parses the reply payload as Any.
     */
    @POST("v1/transactions/shipping-label")
    fun createShippingLabelListObservable(@Header("Authorization") accessTokenHeader: String,
                                          @Header("Accept") acceptFormat: String,
                                          @Body shippingLabelsRequest: ShippingLabelsRequest): Observable<ServerResponseWrapper<Any>>

    /**
     * Fetches one transaction's items separately as TransactionItemResponse.
     * loadTransactionsObservable can also include items through its show_items query.
     */
    @GET("v1/transactions/{transaction_id}/items")
    fun getTransactionItemsObservable(@Header("Authorization") accessTokenHeader: String,
                                      @Header("Accept") acceptFormat: String,
                                      @Path("transaction_id") transactionId: String): Observable<ServerResponseWrapper<TransactionItemResponse>>

    /**
     * Saving returns Observable<Any>. The GET below returns the same ShippingProviderRequestResponse type
     * used as this body, so a loaded value can be sent back unchanged.
     */
    @PUT("v1/storefronts/{storefront_id}/shippings")
    fun saveShippingProviderObservable(@Header("Authorization") accessTokenHeader: String,
                                       @Header("Accept") acceptFormat: String,
                                       @Path("storefront_id") storefrontId: String,
                                       @Body shippingProviderRequestResponse: ShippingProviderRequestResponse): Observable<Any>

    /**
     * The read side of saveShippingProviderObservable: this reply is wrapped, while the save reply
     * is not.
     */
    @GET("v1/storefronts/{storefront_id}/shippings")
    fun getShippingProviderObservable(@Header("Authorization") accessTokenHeader: String,
                                      @Header("Accept") acceptFormat: String,
                                      @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<ShippingProviderRequestResponse>>

    /**
     * POSTs to the singular payment-method path to add an entry. Update and delete below extend
     * this same path with {payment_method_id}.
     */
    @POST("v1/storefronts/{storefront_id}/payment-method")
    fun addBankObservable(@Header("Authorization") accessTokenHeader: String,
                          @Header("Accept") acceptFormat: String,
                          @Path("storefront_id") storefrontId: String,
                          @Body paymentMethod: PaymentMethod): Observable<ServerResponseWrapper<PaymentMethod>>

    /**
     * Uses the singular payment-method path, while the reads use plural payment-methods. Both
     * spellings appear in this interface and route to different places.
     */
    @PUT("v1/storefronts/{storefront_id}/payment-method/{payment_method_id}")
    fun updateBankDetailObservable(@Header("Authorization") accessTokenHeader: String,
                                   @Header("Accept") acceptFormat: String,
                                   @Path("storefront_id") storefrontId: String,
                                   @Path("payment_method_id") paymentMethodId: String,
                                   @Body paymentMethod: PaymentMethod): Observable<ServerResponseWrapper<PaymentMethod>>

    /**
     * Reads the bank_transfer entry under the plural payment-methods path. The same
     * PaymentMethodRequestResponse type is used by the cash routes.
     */
    @GET("v1/storefronts/{storefront_id}/payment-methods/bank_transfer")
    fun getBankDetailInformationObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Header("Accept") acceptFormat: String,
                                           @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<PaymentMethodRequestResponse>>

    /**
     * Like the product delete, this returns Response<Unit> so the status code is visible.
     */
    @DELETE("v1/storefronts/{storefront_id}/payment-method/{payment_method_id}")
    fun deleteBankObservable(@Header("Authorization") accessTokenHeader: String,
                             @Header("Accept") acceptFormat: String,
                             @Path("storefront_id") storefrontId: String,
                             @Path("payment_method_id") paymentMethodId: String): Observable<Response<Unit>>

    /**
     * Cash read and save share one path and one type, so a loaded value can be passed straight
     * back to saveCashPaymentInformationObservable.
     */
    @GET("v1/storefronts/{storefront_id}/payment-methods/cash")
    fun getCashPaymentInformationObservable(@Header("Authorization") accessTokenHeader: String,
                                            @Header("Accept") acceptFormat: String,
                                            @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<PaymentMethodRequestResponse>>

    /**
     * The save reply is Observable<Any>, not wrapped, like the shipping provider save.
     */
    @PUT("v1/storefronts/{storefront_id}/payment-methods/cash")
    fun saveCashPaymentInformationObservable(@Header("Authorization") accessTokenHeader: String,
                                             @Header("Accept") acceptFormat: String,
                                             @Path("storefront_id") storefrontId: String,
                                             @Body paymentMethodRequest: PaymentMethodRequestResponse): Observable<Any>

    /**
     * A POST with no body and no storefront id in the path, for which Retrofit sends an empty
     * body. The reply is a PaymentMethodRequestResponse, the type the cash and bank reads return.
     */
    @POST("v1/storefronts/midtrans/activate")
    fun activateMidtransPaymentInformationObservable(@Header("Authorization") accessTokenHeader: String,
                                                     @Header("Accept") acceptFormat: String) : Observable<ServerResponseWrapper<PaymentMethodRequestResponse>>


    /**
     * Auto texts use the shortcuts path. Update needs both the storefront id and the shortcut id,
     * while add below needs only the storefront id.
     */
    @PUT("v1/storefronts/{storefront_id}/shortcuts/{shortcut_id}")
    fun updateAutoTextObservable(@Header("Authorization") accessTokenHeader: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Path("storefront_id") storefrontId: String,
                                 @Path("shortcut_id") shortcutId: String,
                                 @Body autoText: AutoText): Observable<ServerResponseWrapper<SaveAutoTextResponse>>

    /**
     * Add and update both reply with SaveAutoTextResponse, so the caller can handle both saves the
     * same way.
     */
    @POST("v1/storefronts/{storefront_id}/shortcuts")
    fun addAutoTextObservable(@Header("Authorization") accessTokenHeader: String,
                              @Header("Accept") acceptFormat: String,
                              @Path("storefront_id") storefrontId: String,
                              @Body autoText: AutoText): Observable<ServerResponseWrapper<SaveAutoTextResponse>>

    /**
     * Loads all shortcuts for the storefront as a single GetAutoTextResponse.
     */
    @GET("v1/storefronts/{storefront_id}/shortcuts")
    fun loadAutoTextsObservable(@Header("Authorization") accessTokenHeader: String,
                                @Header("Accept") acceptFormat: String,
                                @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<GetAutoTextResponse>>

    /**
     * Returns Response<Unit>, like the other deletes that are not wrapped.
     */
    @DELETE("v1/storefronts/{storefront_id}/shortcuts/{shortcut_id}")
    fun deleteAutoTextObservable(@Header("Authorization") accessTokenHeader: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Path("storefront_id") storefrontId: String,
                                 @Path("shortcut_id") shortcutId: String): Observable<Response<Unit>>

    /**
     * Five methods share this GET path and its query keys, and Retrofit parses the reply into the
     * type each one declares. The statisticType sent therefore has to match the type the chosen
     * method expects, here CustomerStatistic. Dates and time_series are Strings sent as given.
     */
    @GET("v1/storefronts/statistic")
    fun getCustomerStatisticDataObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Query("type") statisticType: String,
                                           @Query("date_from") dateFrom: String,
                                           @Query("date_to") dateTo: String,
                                           @Query("time_series") timeSeries: String): Observable<ServerResponseWrapper<CustomerStatistic>>

    /**
     * Same request shape as the customer statistic; the reply is parsed as TransactionStatistic.
     */
    @GET("v1/storefronts/statistic")
    fun getTransactionStatisticDataObservable(@Header("Authorization") accessTokenHeader: String,
                                              @Query("type") statisticType: String,
                                              @Query("date_from") dateFrom: String,
                                              @Query("date_to") dateTo: String,
                                              @Query("time_series") timeSeries: String): Observable<ServerResponseWrapper<TransactionStatistic>>

    /**
     * Same request again, parsed as ProductStatistic; that type is also the reply of
     * getAllProductListStatisticObservable.
     */
    @GET("v1/storefronts/statistic")
    fun getProductStatisticDataObservable(@Header("Authorization") accessTokenHeader: String,
                                          @Query("type") statisticType: String,
                                          @Query("date_from") dateFrom: String,
                                          @Query("date_to") dateTo: String,
                                          @Query("time_series") timeSeries: String): Observable<ServerResponseWrapper<ProductStatistic>>

    /**
     * Same request again, parsed as ShippingStatistic, the type
     * getAllShippingListStatisticObservable also returns.
     */
    @GET("v1/storefronts/statistic")
    fun getShippingStatisticDataObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Query("type") statisticType: String,
                                           @Query("date_from") dateFrom: String,
                                           @Query("date_to") dateTo: String,
                                           @Query("time_series") timeSeries: String): Observable<ServerResponseWrapper<ShippingStatistic>>

    /**
     * The fifth form of the statistic GET, with the reply parsed as AdminStatistic.
     */
    @GET("v1/storefronts/statistic")
    fun getAdminStatisticDataObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Query("type") statisticType: String,
                                           @Query("date_from") dateFrom: String,
                                           @Query("date_to") dateTo: String,
                                           @Query("time_series") timeSeries: String): Observable<ServerResponseWrapper<AdminStatistic>>

    /**
     * Unlike the query-based statistic calls, this puts the storefront id in the path, sends an
     * Accept header and takes no date range.
     */
    @GET("v1/storefronts/statistic/{storefront_id}/product")
    fun getAllProductListStatisticObservable(@Header("Authorization") accessTokenHeader: String,
                                             @Header("Accept") acceptFormat: String,
                                             @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<ProductStatistic>>

    /**
     * Lists admins by storefront path, returning the same AdminStatistic type as the query-based
     * call.
     */
    @GET("v1/storefronts/statistic/{storefront_id}/admin")
    fun getAllAdminListStatisticObservable(@Header("Authorization") accessTokenHeader: String,
                                             @Header("Accept") acceptFormat: String,
                                             @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<AdminStatistic>>

    /**
     * Lists shipping data by storefront path; no date or time_series queries are sent.
     */
    @GET("v1/storefronts/statistic/{storefront_id}/shipping")
    fun getAllShippingListStatisticObservable(@Header("Authorization") accessTokenHeader: String,
                                           @Header("Accept") acceptFormat: String,
                                           @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<ShippingStatistic>>

    /**
     * Has no storefront id in the path; the list comes back as AdminsResponse.
     */
    @GET("v1/storefronts/admins")
    fun loadAdminsObservable(@Header("Authorization") accessTokenHeader: String,
                             @Header("Accept") acceptFormat: String): Observable<ServerResponseWrapper<AdminsResponse>>

    /**
     * The reply is parsed as User, the same type the user routes use.
     */
    @POST("v1/storefronts/admins")
    fun addAdminObservable(@Header("Authorization") accessTokenHeader: String,
                           @Header("Accept") acceptFormat: String,
                           @Body addAdminRequest: AddAdminRequest): Observable<ServerResponseWrapper<User>>

    /**
     * Unlike the product, bank and shortcut deletes, this one returns ServerResponseWrapper rather
     * than Response<Unit>.
     */
    @DELETE("v1/storefronts/admins/{id}")
    fun deleteAdminObservable(@Header("Authorization") accessTokenHeader: String,
                              @Header("Accept") acceptFormat: String,
                              @Path("id") id: String): Observable<ServerResponseWrapper<Any>>

    /**
     * Sends only headers; the reply is parsed as ShippingPromotionsResponse.
     */
    @GET("v1/promotions/shipping-booking")
    fun loadShippingPromotionsObservable(@Header("Authorization") accessTokenHeader: String,
                                         @Header("Content-Type") contentType: String): Observable<ServerResponseWrapper<ShippingPromotionsResponse>>

    /**
     * The storefront id and the template key are both URL-encoded path segments. The body is a
     * MessageTemplateRequest and the reply payload is Any.
     */
    @PUT("v1/storefronts/{storefront_id}/templates/{template_key}")
    fun updateMessageTemplateObservable(@Path("storefront_id") storefrontId: String,
                                        @Path("template_key") templateKey: String,
                                        @Header("Authorization") accessTokenHeader: String,
                                        @Header("Accept") acceptFormat: String,
                                        @Body messageTemplateRequest: MessageTemplateRequest): Observable<ServerResponseWrapper<Any>>

    @PUT
    fun uploadFile(@Url url: String, @Body file: RequestBody): Observable<ResponseBody>

    /**
     * Like its neighbours under the midtrans path, sends Content-Type instead of Accept; the reply
     * is parsed as ValidateBankResponse.
     */
    @POST("v1/storefronts/midtrans/bank-validation")
    fun validateBank(@Header("Authorization") accessTokenHeader: String,
                     @Header("Content-Type") contentType: String,
                     @Body validateBankRequest: ValidateBankRequest): Observable<ServerResponseWrapper<ValidateBankResponse>>

    /**
     * Overloaded with requestUploadUrl at the hagrid path. Kotlin picks this one for an
     * UploadFileRequest body, which is posted to v1/storefronts/midtrans/request-upload-url.
     */
    @POST("v1/storefronts/midtrans/request-upload-url")
    fun requestUploadUrl(@Header("Authorization") accessTokenHeader: String,
                         @Header("Content-Type") contentType: String,
                         @Body uploadFileRequest: UploadFileRequest): Observable<ServerResponseWrapper<UploadFileResponse>>

    /**
     * The identity-card step and the payment-method step both send MidtransMerchantData, and the
     * activation calls reply with MidtransActivationResponse, so only the path tells them apart.
     */
    @POST("v1/storefronts/midtrans/activation/upload-identity-card")
    fun saveMidtransActivationUploadIds(@Header("Authorization") accessTokenHeader: String,
                                        @Header("Content-Type") contentType: String,
                                        @Body midtransMerchantData: MidtransMerchantData):
            Observable<ServerResponseWrapper<MidtransActivationResponse>>

    /**
     * A GET returning the same MidtransActivationResponse as the activation steps, so the state
     * can be read between steps.
     */
    @GET("v1/storefronts/midtrans/merchant")
    fun getMidtransMerchantData(@Header("Authorization") accessTokenHeader: String,
                                @Header("Content-Type") contentType: String):
            Observable<ServerResponseWrapper<MidtransActivationResponse>>

    /**
     * Same body and reply types as the identity-card step, on a different path.
     */
    @POST("v1/storefronts/midtrans/activation/select-payment-method")
    fun saveMidtransActivationPaymentMethod(@Header("Authorization") accessTokenHeader: String,
                                            @Header("Content-Type") contentType: String,
                                            @Body midtransMerchantData: MidtransMerchantData):
            Observable<ServerResponseWrapper<MidtransActivationResponse>>

    /**
     * The complete-onboarding step takes a BankAccountRequest instead of MidtransMerchantData.
     */
    @POST("v1/storefronts/midtrans/activation/complete-onboarding")
    fun saveMidtransActivationComplete(@Header("Authorization") accessTokenHeader: String,
                                       @Header("Content-Type") contentType: String,
                                       @Body bankAccountRequest: BankAccountRequest):
            Observable<ServerResponseWrapper<MidtransActivationResponse>>

    /**
     * Sends only headers; the reply is parsed as BalanceInfoResponse.
     */
    @GET("v1/storefronts/midtrans/wallet/balance")
    fun getBalanceInfo(@Header("Authorization") accessTokenHeader: String,
                       @Header("Content-Type") contentType: String):
            Observable<ServerResponseWrapper<BalanceInfoResponse>>

    /**
     * Pages with offset_time as a String instead of a numeric offset, so the caller supplies it in
     * whatever form the server uses, next to a numeric limit.
     */
    @GET("v1/storefronts/midtrans/wallet/history")
    fun getWalletHistory(@Header("Authorization") accessTokenHeader: String,
                         @Header("Content-Type") contentType: String,
                         @Query("offset_time") offsetTime: String,
                         @Query("limit") limit: Int):
            Observable<ServerResponseWrapper<WalletHistoryResponse>>

    /**
     * The v1 request and reply types come from the payment package; getPaymentListV2 uses
     * different types on the v2 path.
     */
    @POST("v1/payment-list/shipping-booking")
    fun getPaymentList(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body paymentListRequest: PaymentListRequest
    ): Observable<ServerResponseWrapper<PaymentListResponse>>

    /**
     * Serves the same route name under v2, with PaymentListRequestV2 and PaymentListResponseV2.
     * The two versions are separate methods with different names, not overloads.
     */
    @POST("v2/payment-list/shipping-booking")
    fun getPaymentListV2(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body paymentListRequest: PaymentListRequestV2
    ): Observable<ServerResponseWrapper<PaymentListResponseV2>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL
     * instead of appending it to the base URL's path. No body is declared, so Retrofit sends an
     * empty one.
     */
    @POST("/v1/storefronts/midtrans/payout")
    fun requestPayout(@Header("Authorization") accessTokenHeader: String,
                      @Header("Content-Type") contentType: String):
            Observable<ServerResponseWrapper<Any>>

    /**
     * Sends only headers; the reply is parsed as BankResponse.
     */
    @GET("v1/storefronts/midtrans/bank-list")
    fun getBankList(@Header("Authorization") accessTokenHeader: String,
                    @Header("Content-Type") contentType: String):
            Observable<ServerResponseWrapper<BankResponse>>

    /**
     * Passes the date range as two Strings in date_from and date_to; the reply payload is Any.
     */
    @GET("v1/transactions/export")
    fun generateReportObservable(@Header("Authorization") accessTokenHeader : String,
                                 @Header("Accept") acceptFormat : String,
                                 @Query("date_from") startDate: String,
                                 @Query("date_to") endDate : String): Observable<ServerResponseWrapper<Any>>

    /**
     * Sends only headers; the reply is parsed as ShareSellyResultsResponse.
     */
    @GET("v1/referral_programs")
    fun getShareSellyResults(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String
    ): Observable<ServerResponseWrapper<ShareSellyResultsResponse>>

    /**
     * The second requestUploadUrl overload, picked by a RequestUploadUrlRequest body. Its leading
     * slash resolves from the host root, like requestPayout.
     */
    @POST("/hagrid/v1/request_upload_url")
    fun requestUploadUrl(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body uploadFileRequest: RequestUploadUrlRequest
    ): Observable<ServerResponseWrapper<RequestUploadUrlResponse>>

    /**
     * The selly_payment steps below share MideZaActivationRequest and
     * MideZaActivationResponse; the path alone selects the KYC step.
     */
    @GET("hagrid/v1/selly_payment/status")
    fun getMideZaActivation(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String): Observable<ServerResponseWrapper<MideZaActivationResponse>>

    /**
     * Submits the id step of the selly_payment KYC flow.
     */
    @POST("hagrid/v1/selly_payment/kyc_submit_id")
    fun submitIdMideZaActivation(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body mideZaActivationRequest: MideZaActivationRequest
    ): Observable<ServerResponseWrapper<MideZaActivationResponse>>

    /**
     * The bank submission step, with the same request and reply types as the other steps.
     */
    @POST("hagrid/v1/selly_payment/kyc_submit_bank")
    fun submitBankMideZaActivation(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body mideZaActivationRequest: MideZaActivationRequest
    ): Observable<ServerResponseWrapper<MideZaActivationResponse>>

    /**
     * The bank validation step, again told apart from the other steps only by its path.
     */
    @POST("hagrid/v1/selly_payment/kyc_validate_bank")
    fun validateBankMideZaActivation(
        @Header("Authorization") accessTokenHeader: String,
        @Header("Content-Type") contentType: String,
        @Body mideZaActivationRequest: MideZaActivationRequest
    ): Observable<ServerResponseWrapper<MideZaActivationResponse>>

    /**
     * Unauthenticated like register: only an Accept header and the ForgotPasswordRequest body are
     * sent.
     */
    @POST("v1/auth/forgot_password")
    fun forgotPasswordObservable(@Header("Accept") acceptFormat : String,
                                 @Body forgotPasswordRequest: ForgotPasswordRequest): Observable<Any>

    /**
     * Sends only headers; the reply is parsed as VersionResponse.
     */
    @GET("v1/versions")
    fun getVersionsObservable(@Header("Authorization") accessTokenHeader : String,
                              @Header("Accept") acceptFormat : String) : Observable<ServerResponseWrapper<VersionResponse>>

    /**
     * Sends a Device body and receives a Device back inside the wrapper.
     */
    @POST("v1/devices")
    fun registerDeviceForFcmObservable(@Header("Authorization") accessToken: String,
                                       @Header("Accept") acceptFormat: String,
                                       @Body device: Device): Observable<ServerResponseWrapper<Device>>

    /**
     * The v1.1 booking route; directBookShippingObservable on the v1 direct path takes the same
     * types.
     */
    @POST("v1.1/shippings/booking")
    fun bookShippingObservable(@Header("Authorization") accessTokenHeader: String,
                               @Header("Content-Type") contentType: String,
                               @Body shippingCostRequest: ZalvoNorRequest): Observable<ServerResponseWrapper<ZalvoNorResponse>>

    /**
     * Reads the onboarding status under the midtrans path, sending Accept where most neighbouring
     * midtrans calls send Content-Type.
     */
    @GET("v1/storefronts/midtrans/status")
    fun getMidtransOnboardingStatusObservable(@Header("Authorization") accessTokenHeader: String,
                                              @Header("Accept") acceptFormat: String): Observable<ServerResponseWrapper<MidtransOnboardingStatusResponse>>

    /**
     * A v1.1 read of the origin address; the POST below sends the same ShippingOriginAddress type.
     */
    @GET("v1.1/storefronts/{storefront_id}/shippings/origin/address")
    fun loadShippingOriginObservable(@Header("Authorization") accessTokenHeader: String,
                                     @Header("Accept") acceptFormat: String,
                                     @Path("storefront_id") storefrontId: String): Observable<ServerResponseWrapper<ShippingOriginAddress>>

    /**
     * POSTs on the same path as the read, but the reply is parsed as Any, so getting the stored
     * address back needs loadShippingOriginObservable.
     */
    @POST("v1.1/storefronts/{storefront_id}/shippings/origin/address")
    fun submitShippingOriginObservable(@Header("Authorization") accessTokenHeader: String,
                                       @Header("Accept") acceptFormat: String,
                                       @Path("storefront_id") storefrontId: String,
                                       @Body address: ShippingOriginAddress): Observable<Any>

    /**
     * A DELETE on v1/storefronts sending only Authorization; the wrapped reply is parsed as
     * Storefront.
     */
    @DELETE("v1/storefronts")
    fun resetStoreFrontObservable(@Header("Authorization") accessTokenHeader: String): Observable<ServerResponseWrapper<Storefront>>

    /**
     * Bulk status update via PUT with an UpdateMultiTransactionStatusRequest body; the wrapped
     * reply is parsed as UpdateTransactionResponseFailed.
     */
    @PUT("v1/transactions/bulk-update")
    fun updateMultipleTransactionStatusObservable(@Header("Authorization") accessTokenHeader: String,
                                                  @Header("Accept") acceptFormat: String,
                                                  @Body request: UpdateMultiTransactionStatusRequest
    ): Observable<ServerResponseWrapper<UpdateTransactionResponseFailed>>

    // Customer Management
    @PUT("v1/customers/{customer_id}")
    fun updateCustomerObservable(@Header("Authorization") accessTokenHeader: String,
                                 @Header("Accept") acceptFormat: String,
                                 @Path("customer_id") customerId: String,
                                 @Body customer: io.zalvovia.prismtouch.dashboard.model.Customer): Observable<ServerResponseWrapper<io.zalvovia.prismtouch.dashboard.model.Customer>>

    /**
     * Sends only headers; the reply payload is Any, like generateReportObservable.
     */
    @GET("v1/customers/export")
    fun exportCustomerListObservable(@Header("Authorization") accessTokenHeader: String,
                                     @Header("Accept") acceptFormat: String): Observable<ServerResponseWrapper<Any>>

}
