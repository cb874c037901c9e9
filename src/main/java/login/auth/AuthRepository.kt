/*
 * Wraps the server's OTP and login calls in Rx streams and keeps the latest OTP response between
 * them. requestOtp sends the phone number and country code, stores any returned data in
 * otpResponse, then emits the unwrapped response. login later reads the token from that stored
 * response, so a requestOtp should complete first. getBusEvents exposes the shared RxBus subject
 * narrowed to BusEvent items.
 */
package login.auth

import app.server.ServerRequestManager
import app.util.BusEvent
import app.util.RxBus
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.login.model.LoginRequest
import io.zalvovia.prismtouch.login.model.LoginResponse
import io.zalvovia.prismtouch.login.model.OtpNextStateResponse
import io.zalvovia.prismtouch.login.model.OtpRequest
import io.zalvovia.prismtouch.login.model.OtpResponse
import io.reactivex.Observable

class AuthRepository constructor(private val serverRequestManager: ServerRequestManager) {

    /**
     * Starting value before any OTP request returns data; a login without a prior successful
     * request sends this default's otpToken.
     */
    var otpResponse = OtpResponse(
        4, null, OtpNextStateResponse(
            30
        )
    )
        private set

    private fun updateOtpResponse(it: ServerResponseWrapper<OtpResponse>) {
        // A response whose data is null leaves the previous otpResponse in place rather than
        // clearing it.
        it.data?.let { data -> otpResponse = data }
    }

    private fun extractOtpResponse(it: ServerResponseWrapper<OtpResponse>): OtpResponse {
        // Throws NullPointerException when data is null, which turns into an error on the Rx
        // stream instead of an emitted item.
        return it.data!!
    }

    private fun extractLoginResponse(it: ServerResponseWrapper<LoginResponse>): LoginResponse {
        return it.data!!
    }

    fun getBusEvents(): Observable<BusEvent> {
        // Only items whose class is exactly BusEvent pass, the map returns them unchanged, and the
        // cast only changes the static type.
        return RxBus
        .getSubject<Any>()
        .filter(BusEventFilter)
        .map(BusEventMapper) as Observable<BusEvent>

    }

    fun requestOtp(
            countryCode: String,
            phoneNumber: String
    ): Observable<OtpResponse> {
        val otpRequest = OtpRequest(phoneNumber, countryCode)

        // doOnNext runs before map for each item, so otpResponse is already updated when a
        // subscriber receives the response.
        return serverRequestManager.loginOtp(otpRequest)
            .doOnNext(
                this::updateOtpResponse
            ).map(
                this::extractOtpResponse
            )
    }

    /**
     * otpResponse is read when login is called, not when the stream is subscribed.
     */
    fun login(otp: String, phone: String): Observable<LoginResponse> {
        return serverRequestManager.login(LoginRequest(
                null,
                null,
                phone,
                otp,
                otpResponse.otpToken
        )).map(
            this::extractLoginResponse
        )
    }
}
