/*
 * Matches the two WhatsApp channel names and package names. Builds an ACTION_SEND intent that
 * sends an image URI to a given WhatsApp package, with optional text and an optional jid extra
 * addressing a phone number.
 */
package invoice.share

import android.content.Intent
import android.net.Uri

object WhatsAppHelper {
    fun isWhatsAppChannel(channel: String) = (channel == "whatsappforbusiness" || channel == "whatsapp")

    fun isWhatsAppPackage(packageName: String) = (packageName == "com.whatsapp.w4b" || packageName == "com.whatsapp")

    fun createShareIntent(whatsAppPackage: String, uri: String, message: String, phoneNumber: String): Intent {
        val imageToShare = Uri.parse(uri)

        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setPackage(whatsAppPackage)

        if (phoneNumber.isNotBlank()) intent.putExtra("jid", "$phoneNumber@s.whatsapp.net")
        if (message.isNotBlank()) intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.putExtra(Intent.EXTRA_STREAM, imageToShare)

        intent.setType("image/jpg")
        // Read permission on the content URI lets the receiving app open the shared image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return intent
    }
}
