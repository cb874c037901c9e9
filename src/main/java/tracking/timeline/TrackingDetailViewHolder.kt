/*
 * Binds one tracking entry into a timeline row, reading the whole shared list for anything that
 * depends on neighbours or list size. bindData takes the current adapter position and, when it is
 * valid, fills status, remark, date, time and the timeline marker in that order. Status and remark
 * views are hidden when their text is null or blank. The date is blanked when it formats the same
 * as the previous entry's, so a run of entries sharing a formatted date shows it once, and the
 * marker shape comes from the position within the list size.
 */
package tracking.timeline

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.ui.binding.TimelineItemBinding
import app.util.DateFormatter
import com.github.vipulasri.timelineview.TimelineView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail

class TrackingDetailViewHolder(
        itemView: View,
        private val trackingList: List<TrackingDetail>
) : BindableViewHolder<TrackingDetail>(itemView) {
    private val binding = TimelineItemBinding.bind(itemView)

    override fun bindData(viewModel: TrackingDetail) {
        bindItem(viewModel)
    }

    /**
     * Uses trackingList.size, so it stays correct only while the shared list isn't changed without
     * a rebind.
     */
    private fun markerType(position: Int) = TimelineView.getTimeLineViewType(position, trackingList.size)

    private fun bindDateTime(position: Int, item: TrackingDetail) {
        // A null dateTime is formatted as an empty string rather than skipped.
        val formattedDateTime = DateFormatter.formatDate(item.dateTime ?: "")
        // Position 0 has no previous entry, so its date always shows.
        if (position > 0) {
            val previousDate = trackingList[position - 1]
            val formattedPreviousDate = DateFormatter.formatDate(previousDate.dateTime ?: "")
            // If this entry and the previous one format to the same string, the date text is set
            // empty; otherwise the formatted date is shown.
            binding.textTwo.text =
                    if (formattedDateTime == formattedPreviousDate) "" else formattedDateTime
        } else {
            binding.textTwo.text = formattedDateTime
        }
    }

    private fun bindItem(item: TrackingDetail) {
        val position = bindingAdapterPosition
        // When the holder has no adapter position, nothing is bound and the views keep whatever
        // they showed before.
        if (position != RecyclerView.NO_POSITION) {
            bindStatus(item)
            bindRemark(item)
            bindDateTime(position, item)
            bindTime(item)
            bindMarker(position)
        }
    }

    private fun bindRemark(item: TrackingDetail) {
        val binding = this.binding
        val remark = item.remark
        // Null, empty or whitespace-only remarks hide the view, so rows without a remark take no
        // space for it.
        if (remark.isNullOrBlank()) {
            hide(binding.textThree)
        } else {
            show(binding.textThree)
            this.binding.textThree.text = item.remark
        }
    }

    private fun bindStatus(item: TrackingDetail) {
        val binding = this.binding
        val status = item.status
        // Same rule as the remark: a null or blank status hides textOne.
        if (status.isNullOrBlank()) {
            hide(binding.textOne)
        } else {
            show(binding.textOne)
            this.binding.textOne.text = item.status
        }
    }

    private fun bindTime(item: TrackingDetail) {
        // Time is always set, even when the date text was blanked for repeating the previous
        // entry.
        binding.timeText.text = DateFormatter.formatTime(item.dateTime ?: "")
    }

    private fun bindMarker(position: Int) {
        val markerType = markerType(position)
        binding.timeline.initLine(markerType)
        // The first marker, or the only one, gets its own color
        if (markerType == TimelineView.LineType.START || markerType == TimelineView.LineType.ONLYONE) {
            binding.timeline.setMarkerColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.colorPrimary
                    )
            )
        } else {
            binding.timeline.setMarkerColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.textColor
                    )
            )
        }
    }

}
