package pickup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.DateFormatter
import org.joda.time.DateTime

/**
 * Spinner rows for pickup dates (type 1) and pickup times (type 2). A time shows its whole range
 * when the provider picks up within a range (isTimeInRange), else only its start.
 */
class PickupSpinnerAdapter(
    context: Context,
    resource: Int,
    private val textViewResourceId: Int,
    objects: List<Pair<DateTime, DateTime>>,
    private val type: Int,
    private val isTimeInRange: Boolean?
) : ArrayAdapter<Pair<DateTime, DateTime>>(context, resource, textViewResourceId, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { setLabel(it, position) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also { setLabel(it, position) }

    private fun setLabel(row: View, position: Int) {
        val item = getItem(position) ?: return
        row.findViewById<TextView>(textViewResourceId)?.text = when {
            type == 1 -> DateFormatter.formatDate(context, item.first)
            isTimeInRange == true -> DateFormatter.formatTimeRange(context, item.first, item.second)
            else -> DateFormatter.formatTime(context, item.first)
        }
    }
}
