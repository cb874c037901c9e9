/*
 * Shows a fixed list of styled banner texts in a RecyclerView, one row per entry. Each row is
 * inflated from the banner layout, and BannerMessageViewHolder receives the text at the same
 * index.
 */
package midtrans.activation.ui

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

internal class BannerMessageAdapter(
    private val bannerMessages: List<Spanned>,
) :
    RecyclerView.Adapter<BannerMessageViewHolder>() {
    override fun onBindViewHolder(
        holder: BannerMessageViewHolder,
        position: Int
    ) {
        // Binding is skipped when RecyclerView passes NO_POSITION, so the list is never indexed
        // with -1.
        if (position != RecyclerView.NO_POSITION) {
            holder.bindBannerMessage(bannerMessages[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerMessageViewHolder {
        val layoutInflater =
            ViewUtils.createThemedInflater(parent.context)
        // Falls back to a bare View when no inflater is returned.
        return BannerMessageViewHolder(
            layoutInflater?.inflate(
                R.layout.layout_item_banner,
                parent,
                false
            ) ?: View(parent.context)
        )
    }

    override fun getItemCount(): Int {
        return bannerMessages.size
    }
}
