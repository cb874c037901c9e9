/*
 * Parcelable customer record of five nullable strings, with string constants for contact channels
 * and search types. Parcel writing and the CREATOR must keep the same field order, and the
 * emptiness check looks at all five fields.
 */
package io.zalvovia.prismtouch.dashboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef
import io.zalvovia.prismtouch.base.model.Emptiable

@SuppressLint("ParcelCreator")
data class Customer(
  val id: String?,
  val name: String?,
  val contact: String?,
  val channel: String?,
  val address: String?
) : Parcelable, Emptiable {

  companion object {
    const val CHANNEL_NONE = "none"
    const val CHANNEL_WHATSAPP = "whatsapp"
    const val CHANNEL_WHATSAPP_FOR_BUSINESS = "whatsappforbusiness"
    const val CHANNEL_LINE = "line"
    const val CHANNEL_LINE_AT = "line@"
    const val CHANNEL_INSTAGRAM = "instagram"
    const val CHANNEL_TOKOPEDIA = "tokopedia"
    const val CHANNEL_SHOPEE = "shopee"
    const val CHANNEL_BUKALAPAK = "bukalapak"
    const val CHANNEL_CONTACTS = "contacts"
    const val CHANNEL_FACEBOOK_MESSENGER = "facebookmessenger"

    const val SEARCH_TYPE_NAME = "name"
    const val SEARCH_TYPE_CONTACT = "contact"

    /**
     * Reads the five strings in the order writeToParcel writes them: id, name, contact, channel,
     * address; reordering either side shifts values into the wrong fields.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer>{
      override fun createFromParcel(parcel: Parcel): Customer {
        parcel.let {
          return Customer(parcel.readString(), parcel.readString(),
              parcel.readString(), parcel.readString(), parcel.readString())
        }
      }

      override fun newArray(size: Int): Array<Customer?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * All-null customer, for which isEmpty returns true.
     */
    fun empty(): Customer {
      return Customer(null, null, null, null, null)
    }
  }

  /**
   * True only when every field is null or ""; a whitespace-only value such as " " counts as
   * present, unlike in Dropshipper, which checks for blank.
   */
  override fun isEmpty(): Boolean {
    return id.isNullOrEmpty() &&
        name.isNullOrEmpty() &&
        contact.isNullOrEmpty() &&
        channel.isNullOrEmpty() &&
        address.isNullOrEmpty()
  }

  override fun isNotEmpty(): Boolean {
    return !isEmpty()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(name)
    out.writeString(contact)
    out.writeString(channel)
    out.writeString(address)
  }

  /**
   * Source-only annotation that lets lint restrict an annotated String to the channel constants
   * above; it is absent at runtime.
   */
  @StringDef(CHANNEL_NONE, CHANNEL_WHATSAPP, CHANNEL_WHATSAPP_FOR_BUSINESS, CHANNEL_LINE,
      CHANNEL_LINE_AT, CHANNEL_INSTAGRAM, CHANNEL_TOKOPEDIA, CHANNEL_SHOPEE, CHANNEL_BUKALAPAK,
      CHANNEL_CONTACTS, CHANNEL_FACEBOOK_MESSENGER)
  @Retention(AnnotationRetention.SOURCE)
  annotation class ChannelDef

}
