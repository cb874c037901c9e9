/*
 * Timeline row holder that sets up the binding's timeline line once, from the view type given at
 * creation.
 */
package invoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TimelineItemBinding2

class ViewTypeViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    val binding = TimelineItemBinding2.bind(itemView)

    init {
        binding.timeline.initLine(viewType)
    }
}
