/*
 * Turns a ShowContentAction into a ZalvoNorCreatedResult holding the view entity for the
 * booking-created screen. toShowContentResult asks the provider object from
 * ShippingProviderFactory whether to show the print-label dialog, then picks one of two builders.
 * Both builders start from buildBookingCreatedEntity, which formats the cost, icon, customer names
 * and description. They differ only in the status title and description they copy in. The
 * repository supplies the account email, and the context resolves every string.
 */
package shipping.booking.print

import android.content.Context
import android.text.SpannableString
import app.shipping.ZalvoNorRequests
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.shipping.booking.model.PaidZalvoNor
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import shipping.booking.entity.ShippingBookingCreatedViewEntity

class ShowContentProcessor(
    private val context: Context,
    private val repository: ZalvoNorRequests
) : ObservableTransformer<ZalvoNorAction.ShowContentAction, ZalvoNorResult.ZalvoNorCreatedResult> {

    override fun apply(upstream: Observable<ZalvoNorAction.ShowContentAction>): ObservableSource<ZalvoNorResult.ZalvoNorCreatedResult> {
        return upstream.map { action -> toShowContentResult(action) }
    }

    private fun toShowContentResult(action: ZalvoNorAction.ShowContentAction): ZalvoNorResult.ZalvoNorCreatedResult {
        val shippingProvider = action.paidZalvoNor.shippingProvider

        val zalvoNorCreatedViewEntity = if (ShippingProviderFactory(shippingProvider).get().shouldShowPrintLabelAfterZalvoNorDialog()) {
            buildPrintLabelEntity(action.paidZalvoNor)
        } else {
            buildSkipPrintLabelEntity(action.paidZalvoNor)
        }
        return ZalvoNorResult.ZalvoNorCreatedResult(zalvoNorCreatedViewEntity)
    }

    private fun getCustomerNamesText(paidZalvoNor: PaidZalvoNor): String {
        // With more than one name, the text shows the first name plus a count of the others, so
        // three names pass the first name and "2". A single name is used as is. customerNames must
        // not be empty, since first() throws on an empty list.
        return if (paidZalvoNor.customerNames.size > 1) {
            context.getString(
                R.string.shipping_customer_names_text,
                paidZalvoNor.customerNames.first(),
                (paidZalvoNor.customerNames.size - 1).toString()
            )
        } else paidZalvoNor.customerNames.first()
    }

    private fun getTransactionDescription(paidZalvoNor: PaidZalvoNor): String {
        val shippingDisplayName = ShippingProviderFactory(paidZalvoNor.shippingProvider).get().getDisplayName(context)

        // For several ids, the count goes in with a trailing space, for example "3 ". One or zero
        // ids pass an empty string, so the same template works without a number.
        return if (paidZalvoNor.transactionIds.size > 1) {
            context.getString(
                R.string.shipping_booking_order_success_desc,
                paidZalvoNor.transactionIds.size.toString() + " ",
                shippingDisplayName
            )
        }
        else {
            context.getString(
                R.string.shipping_booking_order_success_desc,
                "",
                shippingDisplayName
            )
        }
    }

    private fun getPaymentMethodIcon(paymentMethod: String): Int? {
        // Matching ignores case, and an unrecognised method gives null.
        return when (paymentMethod.lowercase()) {
            "cash" -> R.drawable.ic_cash
            "gopay" -> R.drawable.ic_settings_gopay
            "shopeepay" -> R.drawable.ic_shopee_pay
            else -> null
        }
    }

    /**
     * Status fields are not set here; the two callers fill them in with copy. The account email is
     * read from the repository on every build.
     */
    private fun buildBookingCreatedEntity(paidZalvoNor: PaidZalvoNor): ShippingBookingCreatedViewEntity {
        return ShippingBookingCreatedViewEntity(
            transactionIds = paidZalvoNor.transactionIds,
            shippingProvider = paidZalvoNor.shippingProvider,
            totalCost = NumberUtils.formatCurrencyText(paidZalvoNor.totalCost),
            paymentMethodIconRes = getPaymentMethodIcon(paidZalvoNor.paymentMethod),
            paymentMethod = paidZalvoNor.paymentMethod,
            customerNamesText = getCustomerNamesText(paidZalvoNor),
            transactionDescription = getTransactionDescription(paidZalvoNor),
            accountEmail = repository.getAccountEmail()
        )
    }

    private fun buildPrintLabelEntity(paidZalvoNor: PaidZalvoNor): ShippingBookingCreatedViewEntity {
        val zalvoNorCreatedEntity = buildBookingCreatedEntity(paidZalvoNor)
        // The raw provider string, not its display name, is inserted into the instruction text.
        val statusTitle = context.getString(R.string.shipping_instruction_title)
        val statusDescStr = context.getString(
            R.string.shipping_booking_order_success_instruction,
            paidZalvoNor.shippingProvider
        )
        // Wrapped without any spans; only the skip branch goes through SpanTextHelper.
        val statusDescription = SpannableString.valueOf(statusDescStr)

        return zalvoNorCreatedEntity.copy(statusTitle = statusTitle, statusDescription = statusDescription)
    }

    private fun buildSkipPrintLabelEntity(paidZalvoNor: PaidZalvoNor): ShippingBookingCreatedViewEntity {
        val zalvoNorCreatedEntity = buildBookingCreatedEntity(paidZalvoNor)
        val statusTitle = context.getString(R.string.shipping_status_booking_success_title)
        val statusDescription = SpanTextHelper.formatAnnotatedText(
            context,
            R.string.shipping_instruction_info_desc,
            null,
            paidZalvoNor.shippingProvider
        )

        return zalvoNorCreatedEntity.copy(statusTitle = statusTitle, statusDescription = statusDescription)
    }
}
