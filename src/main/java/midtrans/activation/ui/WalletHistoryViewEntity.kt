/*
 * Holds the display-ready fields of one wallet history row, with colours as int values and an
 * optional status icon. A shared placeholder whose id is the string loading stands for a loading
 * row, and isLoading recognises it by its id alone. equals and hashCode use all nine fields.
 */
package midtrans.activation.ui

import android.graphics.drawable.Drawable

class WalletHistoryViewEntity(
    val id: String,
    val name: String,
    val date: String,
    val dateAndId: String,
    val amount: String,
    val amountColor: Int,
    val status: String,
    val statusIcon: Drawable?,
    val statusColor: Int
) {

    val isLoading: Boolean
        get() = id == "loading"

    companion object {
        /**
         * The placeholder has empty text, zero colours and no icon, so only its id tells it apart
         * from an entity with blank content.
         */
        val loadingEntity = WalletHistoryViewEntity(
            id = "loading",
            name = "",
            date = "",
            dateAndId = "",
            amount = "",
            amountColor = 0,
            status = "",
            statusIcon = null,
            statusColor = 0
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletHistoryViewEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (date != other.date) return false
        if (dateAndId != other.dateAndId) return false
        if (amount != other.amount) return false
        if (amountColor != other.amountColor) return false
        if (status != other.status) return false
        if (statusIcon != other.statusIcon) return false
        if (statusColor != other.statusColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + dateAndId.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + amountColor
        result = 31 * result + status.hashCode()
        // A null icon adds 0, and the two colour ints are added directly. For the placeholder, the
        // result starts from the hash of loading, and each step multiplies the running value by 31
        // and adds the next field's hash.
        result = 31 * result + (statusIcon?.hashCode() ?: 0)
        result = 31 * result + statusColor
        return result
    }

    override fun toString(): String {
        return "WalletHistoryViewEntity(id=$id, name=$name, date=$date, dateAndId=$dateAndId, amount=$amount, amountColor=$amountColor, status=$status, statusIcon=$statusIcon, statusColor=$statusColor)"
    }

}
