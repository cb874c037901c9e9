/*
 * Builds the rows of a spinner that lists channel codes, for both the closed view and the
 * drop-down list. getView and getDropDownView both delegate to createItemView, which inflates a
 * row the first time and keeps its child views in a ChannelViewHolder stored in the view's tag, so
 * a recycled row reuses them. Each row's label is then filled from ChannelFactory for that code.
 * indexOfChannel turns a channel code back into a spinner position.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory

class ChannelSpinnerAdapter(
    context: Context,
    val layoutResource: Int,
    val channels: List<String>
) : ArrayAdapter<String>(context, layoutResource, channels) {

    /**
     * A null view means Android has no row to recycle, so a row is inflated and its holder is
     * created. Otherwise the holder is read back from the tag. The tag must hold a
     * ChannelViewHolder, or the cast fails.
     */
    fun createItemView(position: Int, view: View?, parent: ViewGroup, isDropDownView: Boolean): View {
        val viewHolder: ChannelViewHolder
        val innerView: View?
        if (view == null) {
            val layoutInflater = ViewUtils.createThemedInflater(parent.context)
            innerView = layoutInflater?.inflate(layoutResource, parent, false)
            viewHolder = ChannelViewHolder()
            viewHolder.label = innerView?.findViewById(R.id.channel_txt)
            viewHolder.layout = innerView?.findViewById(R.id.layout_channel)
            innerView?.tag = viewHolder

            // The padding is applied only when the row is first inflated. A recycled drop-down row
            // already has it, and a closed-view row never gets it.
            if (isDropDownView) {
                viewHolder!!.layout?.setPadding(context.resources.getDimensionPixelSize(R.dimen.padding_main),
                    context.resources.getDimensionPixelSize(R.dimen.padding_main),
                    context.resources.getDimensionPixelSize(R.dimen.padding_main),
                    context.resources.getDimensionPixelSize(R.dimen.padding_main))
            }
        } else {
            innerView = view
            viewHolder = innerView.tag as ChannelViewHolder
        }
        val channelCode = getItem(position)
        // This runs for new and recycled rows alike, so the label always shows the channel at this
        // position rather than the one shown before.
        ChannelFactory(channelCode).get().applyCompoundDrawableLeftWithText(viewHolder.label)

        return innerView!!
    }

    /**
     * indexOfFirst returns -1 when no code equals channel, including when channel is null, and
     * that result is passed through NumberUtils.indexOrZero.
     */
    fun indexOfChannel(channel: String?): Int {
        val index = channels.indexOfFirst { it == channel }
        return NumberUtils.indexOrZero(index)
    }

    override fun getCount(): Int = channels.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent, true)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent, false)

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ChannelViewHolder {
        var layout: RelativeLayout? = null
        var label: LightTextView? = null
    }
}
