/*
 * Builds one Email.Compose effect for each profile-refreshed action. Each is addressed to a fixed
 * recipient, with a subject formatted from a string resource using the stored storefront's
 * merchant id and name, and a body taken from another resource.
 */
package app.payment.flow

import android.content.Context
import app.data.LocalDataRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RejectedEmailTransformer(
    private val context: Context,
    private val localRequestManager: LocalDataRepository
) : ObservableTransformer<PaymentAction.ProfileAction.ProfileRefreshed, ScreenEffect.Email.Compose> {

    override fun apply(upstream: Observable<PaymentAction.ProfileAction.ProfileRefreshed>): ObservableSource<ScreenEffect.Email.Compose> =
        upstream.map(::buildRejectedEmail)

    private fun buildRejectedEmail(action: PaymentAction.ProfileAction.ProfileRefreshed): ScreenEffect.Email.Compose {
        // The storefront is read again for each action, so the subject reflects the current stored
        // values. A null passport or merchant id shows "-" in place of the id.
        val storefront = localRequestManager.storefront
        return ScreenEffect.Email.Compose(
            "hello@acme.example",
            context.getString(
                2131953726,
                storefront.passport?.merchantId ?: "-",
                storefront.name
            ),
            context.getString(2131953725)
        )
    }

    companion object
}
