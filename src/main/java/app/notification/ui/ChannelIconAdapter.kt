/*
 * Supplies a spinner-style adapter that shows one channel icon for each string item, both in the
 * closed view and in the drop-down list. getView and getDropDownView both go through createView.
 * createView inflates a row with a themed inflater only when no recycled view is given. It caches
 * the icon view in a holder stored as the row's tag, then draws the icon that ChannelFactory
 * builds from the item at that position.
 */
package app.notification.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory

class ChannelIconAdapter(
    context: Context,
    private val layoutResource: Int,
    private val channels: List<String>
) : ArrayAdapter<String>(context, layoutResource, channels) {

    /**
     * Kept in the row's tag so that a reused row skips the findViewById lookup.
     */
    private class ChannelIconViewHolder {
        var icon: AppCompatImageView? = null
    }

    override fun getCount(): Int = channels.size

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View = createView(position, convertView, parent, true)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(position, convertView, parent, false)

    private fun createView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        isDropdown: Boolean
    ): View {
        val viewHolder: ChannelIconViewHolder

        val view = if (convertView == null) {
            val layoutView = ViewUtils.createThemedInflater(parent?.context)?.inflate(layoutResource, parent, false)
            viewHolder = ChannelIconViewHolder().apply {
                icon = layoutView?.findViewById(R.id.imageView_channelIcon)
                // Padding is set only when a row is first built for the drop-down; a reused row
                // keeps whatever padding it was created with.
                if (isDropdown) {
                    icon?.setPadding(
                        context.resources.getDimensionPixelSize(R.dimen.smallest_padding),
                        context.resources.getDimensionPixelSize(R.dimen.smallest_padding),
                        context.resources.getDimensionPixelSize(R.dimen.smallest_padding),
                        context.resources.getDimensionPixelSize(R.dimen.smallest_padding)
                    )
                }
            }
            layoutView?.tag = viewHolder
            layoutView
        } else {
            // The tag is cast without a check, so any recycled view must have been created by this
            // method.
            viewHolder = convertView.tag as ChannelIconViewHolder
            convertView
        }

        // This runs for new and reused rows alike, so each position redraws its own icon over the
        // previous one.
        ChannelFactory(getItem(position)).get().applyDrawable(viewHolder.icon)
        return view!!
    }
}
