/*
 * Feeds a mutable list of tracking entries to a RecyclerView and hands that same list instance to
 * every view holder it creates. setTimeline replaces the contents in place and then notifies, so
 * existing holders see the new entries through their shared reference. View types are the timeline
 * marker types for each position, computed the same way the holders compute their markers.
 */
package tracking.timeline

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.handleNotifyDataSetChanged
import com.github.vipulasri.timelineview.TimelineView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail

class TrackingTimelineAdapter constructor(
        private val trackingList: MutableList<TrackingDetail>
) : RecyclerView.Adapter<TrackingDetailViewHolder>() {

    fun setTimeline(timeline: List<TrackingDetail>) {
        // Clears and refills instead of assigning a new list, because holders keep a reference to
        // this one.
        this.trackingList.clear()
        this.trackingList.addAll(timeline)
        handleNotifyDataSetChanged()
    }

    fun getFirst(): TrackingDetail {
        // Throws IndexOutOfBoundsException when the list is empty.
        return trackingList[0]
    }

    override fun onBindViewHolder(holder: TrackingDetailViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            holder.bindData(trackingList[position])
        }
    }


    override fun getItemCount(): Int = trackingList.size

    override fun getItemViewType(position: Int): Int {
        // Giving each marker shape its own view type keeps RecyclerView from recycling a row of
        // one shape as another.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingDetailViewHolder {
        var view = ViewUtils.createThemedInflater(parent.context)?.inflate(
                                        R.layout.timeline_item, parent,
                                        false)

        if (view == null) {
            view = View(parent.context)
        }
        // Passes the shared list so the holder can look up the previous entry and the total size.
        return TrackingDetailViewHolder(view, trackingList)
    }
}
