package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Add left spacing only when it is not the first item
        if (parent.getChildAdapterPosition(view) != 0) {
            // Space goes only between items; the right edge and vertical offsets stay 0. A view
            // being removed reports -1 and still gets the gap.
            outRect.left = space
        }
    }
}
