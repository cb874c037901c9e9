/*
 * Holds three template strings and sends them through an Android Parcel by hand. writeToParcel
 * writes invoice, reminder and paymentLinkGuide in that order, and Creator reads them back in the
 * same order, so the two must change together.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import android.os.Parcel
import android.os.Parcelable

data class MessageTemplateExtraInfoConfig(
  val invoice: String,
  val reminder: String,
  val paymentLinkGuide: String
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.apply {
      writeString(invoice)
      writeString(reminder)
      writeString(paymentLinkGuide)
    }
  }

  class Creator : Parcelable.Creator<MessageTemplateExtraInfoConfig> {
    /**
     * Each readString is force-unwrapped, so a parcel with a null at any of the three positions
     * throws here.
     */
    override fun createFromParcel(parcel: Parcel): MessageTemplateExtraInfoConfig =
      MessageTemplateExtraInfoConfig(
        invoice = parcel.readString()!!,
        reminder = parcel.readString()!!,
        paymentLinkGuide = parcel.readString()!!
      )

    override fun newArray(size: Int): Array<MessageTemplateExtraInfoConfig?> =
      Array(size) { null }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MessageTemplateExtraInfoConfig> = Creator()
  }
}
