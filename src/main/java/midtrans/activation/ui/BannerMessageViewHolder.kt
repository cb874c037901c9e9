/*
 * Puts one styled banner text into the row's title view and makes the links in it respond to taps.
 */
package midtrans.activation.ui

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LightTextBinding3

internal class BannerMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = LightTextBinding3.bind(itemView)

    fun bindBannerMessage(bannerMessage: Spanned) {
        binding.titleText.apply {
            text = bannerMessage
            // Without LinkMovementMethod, link spans would show in the text but would not react to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
