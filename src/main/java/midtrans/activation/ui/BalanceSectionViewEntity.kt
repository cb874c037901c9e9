/*
 * Holds the data for one balance section: the overall balance text, its detail entries, the payout
 * description and the balance response the section was built from. Only the overall balance
 * decides whether the section is empty, and a shared empty instance has blank text and empty
 * parts. equals and hashCode use all four fields, so two separate sections with the same content
 * count as equal.
 */
package midtrans.activation.ui

import android.text.Spanned
import android.text.SpannedString
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse

class BalanceSectionViewEntity(
    val overallBalance: String,
    val balanceDetails: List<DetailViewEntity>,
    val requestPayoutDescription: Spanned,
    val balanceInfoResponse: BalanceInfoResponse
) : Emptiable {

    /**
     * A balance made only of whitespace also counts as empty, even when detail entries are
     * present.
     */
    override fun isEmpty(): Boolean = overallBalance.isBlank()

    companion object {
        // This is one shared instance; its overallBalance is blank, so isEmpty returns true for
        // it.
        val empty = BalanceSectionViewEntity(
            overallBalance = "",
            balanceDetails = emptyList(),
            requestPayoutDescription = SpannedString.valueOf(""),
            balanceInfoResponse = BalanceInfoResponse.empty
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceSectionViewEntity) return false

        if (overallBalance != other.overallBalance) return false
        if (balanceDetails != other.balanceDetails) return false
        if (requestPayoutDescription != other.requestPayoutDescription) return false
        if (balanceInfoResponse != other.balanceInfoResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = overallBalance.hashCode()
        result = 31 * result + balanceDetails.hashCode()
        result = 31 * result + requestPayoutDescription.hashCode()
        result = 31 * result + balanceInfoResponse.hashCode()
        return result
    }

    override fun toString(): String {
        return "BalanceSectionViewEntity(overallBalance=$overallBalance, balanceDetails=$balanceDetails, requestPayoutDescription=$requestPayoutDescription, balanceInfoResponse=$balanceInfoResponse)"
    }

}
