/*
 * Holds one order transaction and passes it between Android components as a Parcelable, with
 * parceling written by hand in both directions. writeToParcel emits the fields in a fixed order.
 * Each nullable nested object, list and Boolean is preceded by an int flag, and each list also by
 * its size. Creator.createFromParcel consumes that same sequence, so the two methods must always
 * change together. The companion's empty instance and isEmpty serve the Emptiable contract for a
 * placeholder transaction.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import io.zalvovia.prismtouch.base.model.Emptiable

@SuppressLint("ParcelCreator")
data class Transaction(
    val id: String?,
    val totalAmount: String?,
    val shippingCost: String?,
    val notes: String?,
    val dropshipper: Dropshipper?,
    val paymentType: String?,
    val paymentInfo: String?,
    val status: List<Status>?,
    val customer: Customer?,
    val items: List<TransactionItem>?,
    val shippingAddress: String?,
    val lastUpdatedAt: String?,
    val shipping: Shipping?,
    val timelines: List<Timeline>? = ArrayList(),
    var shippingLabelPrintStatus: Boolean? = false,
    var zalvoNorTransaction: Boolean? = false,
    val shippingPromoAvailable: Boolean
) : Parcelable, Emptiable {

    companion object {
        /**
         * Placeholder whose nullable fields are all null, so isEmpty returns true for it;
         * shippingPromoAvailable has no default and must be given.
         */
        val empty =
            Transaction(
                id = null,
                totalAmount = null,
                shippingCost = null,
                paymentType = null,
                paymentInfo = null,
                status = null,
                customer = null,
                items = null,
                shippingAddress = null,
                lastUpdatedAt = null,
                notes = null,
                dropshipper = null,
                shipping = null,
                timelines = null,
                shippingLabelPrintStatus = null,
                zalvoNorTransaction = null,
                shippingPromoAvailable = false
            )

        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = Creator()
    }

    class Creator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Reads must mirror writeToParcel's order exactly: dropshipper, for example, consumes
            // a flag int and reads Dropshipper data only when the flag is nonzero, and any
            // mismatch shifts every later field.
            return Transaction(
                id = parcel.readString(),
                totalAmount = parcel.readString(),
                shippingCost = parcel.readString(),
                notes = parcel.readString(),
                dropshipper = if (parcel.readInt() == 0) null else Dropshipper.CREATOR.createFromParcel(parcel),
                paymentType = parcel.readString(),
                paymentInfo = parcel.readString(),
                status = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Status>(size).apply {
                        repeat(size) {
                            add(Status.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                customer = if (parcel.readInt() == 0) null else Customer.CREATOR.createFromParcel(parcel),
                items = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<TransactionItem>(size).apply {
                        repeat(size) {
                            // Each element is rebuilt through the creator that kotlinx.parcelize
                            // resolves for TransactionItem.
                            add(parcelableCreator<TransactionItem>().createFromParcel(parcel))
                        }
                    }
                },
                shippingAddress = parcel.readString(),
                lastUpdatedAt = parcel.readString(),
                shipping = if (parcel.readInt() == 0) null else Shipping.CREATOR.createFromParcel(parcel),
                timelines = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Timeline>(size).apply {
                        repeat(size) {
                            // Timelines are written with writeSerializable, so each element comes
                            // back through readSerializable and a cast to Timeline.
                            add(parcel.readSerializable() as Timeline)
                        }
                    }
                },
                shippingLabelPrintStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                zalvoNorTransaction = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                shippingPromoAvailable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the listed fields are checked, so a transaction holding just a shippingAddress or
     * shipping still counts as empty; status is empty when null or an empty list, but items only
     * when null, so an empty items list makes this false.
     */
    override fun isEmpty(): Boolean {
        return id.isNullOrEmpty() &&
                totalAmount.isNullOrEmpty() &&
                notes.isNullOrEmpty() &&
                paymentType.isNullOrEmpty() &&
                paymentInfo.isNullOrEmpty() &&
                (status?.isEmpty() ?: true) &&
                customer == null &&
                items == null &&
                lastUpdatedAt.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean = !isEmpty()

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings carry no flag of their own because writeString encodes null itself.
        out.writeString(id)
        out.writeString(totalAmount)
        out.writeString(shippingCost)
        out.writeString(notes)
        if (dropshipper != null) {
            out.writeInt(1)
            dropshipper.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(paymentType)
        out.writeString(paymentInfo)
        if (status != null) {
            out.writeInt(1)
            // The size follows the flag so the reader can presize its ArrayList and loop that many
            // times.
            out.writeInt(status.size)
            status.forEach { status ->
                status.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        if (customer != null) {
            out.writeInt(1)
            customer.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (items != null) {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach { item ->
                item.writeToParcel(out, flags)
            }
        } else {
            out.writeInt(0)
        }
        out.writeString(shippingAddress)
        out.writeString(lastUpdatedAt)
        if (shipping != null) {
            out.writeInt(1)
            shipping.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (timelines != null) {
            out.writeInt(1)
            out.writeInt(timelines.size)
            timelines.forEach { timeline ->
                out.writeSerializable(timeline)
            }
        } else {
            out.writeInt(0)
        }
        if (shippingLabelPrintStatus != null) {
            out.writeInt(1)
            out.writeInt(if (shippingLabelPrintStatus == true) 1 else 0)
        } else {
            out.writeInt(0)
        }
        if (zalvoNorTransaction != null) {
            out.writeInt(1)
            out.writeInt(if (zalvoNorTransaction == true) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeInt(if (shippingPromoAvailable) 1 else 0)
    }
}
