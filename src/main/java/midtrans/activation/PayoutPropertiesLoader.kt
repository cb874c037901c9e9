/*
 * For every BalanceLoading event, reads a JSON string from Firebase Remote Config, parses it with
 * Gson into MidtransPayoutProperties and emits its topInfo wrapped in WithdrawTopInfo.
 */
package midtrans.activation

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransPayoutProperties
import midtrans.activation.ActivationState.BalanceStep.BalanceLoading
import midtrans.activation.PaymentState.WithdrawState.WithdrawTopInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class PayoutPropertiesLoader(private val firebaseRemoteConfig: FirebaseRemoteConfig, private val gson: Gson) :
    ObservableTransformer<BalanceLoading, WithdrawTopInfo> {
    override fun apply(upstream: Observable<BalanceLoading>): ObservableSource<WithdrawTopInfo> =
        upstream.map {
            // The value is fetched inside map on each event rather than once at construction, so
            // each load sees the config values active at that moment.
            val jsonString: String = firebaseRemoteConfig.getString("prod_midtrans_payout_properties")
            val properties = gson.fromJson(jsonString, MidtransPayoutProperties::class.java)
            WithdrawTopInfo(properties.topInfo)
        }
}
