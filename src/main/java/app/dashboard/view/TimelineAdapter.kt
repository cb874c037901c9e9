/*
 * Renders timeline entries in a RecyclerView, each row showing a caption, a formatted creation
 * date and a marker whose colour follows the row's timeline view type. The view type comes from
 * TimelineView, using the row position and the total count, and is also passed into each new
 * ViewTypeViewHolder.
 */
package app.dashboard.view

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.vipulasri.timelineview.TimelineView
import invoice.ViewTypeViewHolder
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Timeline
import app.ui.handleNotifyDataSetChanged
import app.ui.handleNotifyItemAdded
import app.util.DateFormatter

class TimelineAdapter(
        private val timelines: MutableList<Timeline>
): RecyclerView.Adapter<ViewTypeViewHolder>() {

    /**
     * The list given to the constructor is cleared and refilled in place, so the caller's own list
     * changes too.
     */
    fun setTimelines(timeline: List<Timeline>) {
        this.timelines.clear()
        this.timelines.addAll(timeline)
        this.handleNotifyDataSetChanged()
    }

    fun addTimeline(timeline: Timeline) {
        // New entries go in at index 0, so the newest is shown first.
        this.timelines.add(0, timeline)
        this.handleNotifyItemAdded(0)
    }

    override fun onBindViewHolder(holder: ViewTypeViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        timelines[position].also {
            holder.binding.titleView.text = it.caption
            // A missing createdAt is passed on as an empty string.
            holder.binding.subtitleView.text = DateFormatter.formatDate(it.createdAt ?: "")
            when (getItemViewType(position)) {
                1, 3 -> holder.binding.timeline.setMarkerColor(ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary))
                else -> holder.binding.timeline.setMarkerColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            }
        }
    }

    override fun getItemCount() = timelines.size
    override fun getItemViewType(position: Int) = TimelineView.getTimeLineViewType(position, itemCount)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewTypeViewHolder {
        val view = (ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.item_list_timeline, parent, false)) ?: View(parent.context)
        return ViewTypeViewHolder(view, viewType)
    }
}
