/*
 * Binds one InboxItem into a list row through ItemDetailBinding and styles each text by the item's
 * read flag. The init block installs one click listener for the holder's lifetime, and it reports
 * the row's position to onItemClickListener. bindData passes the item's fields to the four bind
 * methods. Unread items get bold or coloured text, and read items get lighter styling.
 */
package cyvovio

import android.view.View
import app.adapters.BindableViewHolder
import app.extensions.applyTextColor
import app.ui.binding.ItemDetailBinding
import app.util.DateFormatter
import app.util.ResourceUtils
import app.util.SpanTextHelper
import com.bumptech.glide.Glide
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.inbox.model.InboxItem

class InboxItemViewHolder(
    view: View,
    val onItemClickListener: (position: Int) -> Unit
) : BindableViewHolder<InboxItem>(view) {
    val binding = ItemDetailBinding.bind(view)

    init {
        setupClickListener()
    }

    override fun bindData(viewModel: InboxItem) {
        bindCreatedTime(viewModel.isRead, viewModel.createdAt)
        bindAvatar(viewModel.icon)
        bindTitle(viewModel.isRead, viewModel.title)
        bindMessage(viewModel.isRead, viewModel.shortDesc)
    }

    fun setupClickListener() {
        itemView.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, not when the holder is created,
            // so a reused or moved row reports its current position.
            onItemClickListener.invoke(bindingAdapterPosition)
        }
    }

    fun bindAvatar(icon: String?) {
        Glide.with(itemView.context.applicationContext)
            .load(icon)
            .into(binding.iconImage)
    }

    fun bindMessage(isRead: Boolean?, message: String?) {
        val context = itemView.context
        // Only an explicit false counts as unread; a null read flag takes the light grey branch,
        // the same as true.
        if (isRead == false) {
            binding.primaryText.text =
                SpanTextHelper.applyBoldWithColor(
                    context,
                    message ?: "",
                    ResourceUtils.getColorOrZero(context, R.color.litGrey1)
                )
        } else {
            binding.primaryText.text =
                SpanTextHelper.applyLightGreyText(context, message ?: "")
        }
    }

    fun bindCreatedTime(isRead: Boolean, createdAt: String?) {
        val context = itemView.context
        binding.titleText.text =
            DateFormatter.format(context, createdAt)
        // isRead is non-null here, so read rows get the default font in litGrey1 and unread rows
        // get the bold font in colorPrimaryDarkBlue.
        if (isRead) {
            binding.titleText.typeface =
                SpanTextHelper.getDefaultFont(context)
            binding.titleText.applyTextColor(
                ResourceUtils.getColorOrZero(
                    context,
                    R.color.litGrey1
                )
            )
        } else {
            binding.titleText.typeface =
                SpanTextHelper.getBoldFont(context)

            binding.titleText.applyTextColor(
                ResourceUtils.getColorOrZero(
                    context,
                    R.color.colorPrimaryDarkBlue
                )
            )
        }
    }

    fun bindTitle(isRead: Boolean?, title: String?) {
        val context = itemView.context
        // As in bindMessage, a null isRead is styled like a read item.
        if (isRead == false) {
            binding.secondaryText.text =
                SpanTextHelper.styleTitleBold(context, title ?: "")
        } else {
            binding.secondaryText.text =
                SpanTextHelper.applyLightFont(context, title ?: "")
        }
    }
}
