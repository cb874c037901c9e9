/*
 * Spinner adapter for strings that builds both the closed view and the dropdown rows from one
 * layout through createView. New views are inflated with a themed inflater, and a
 * TextSpinnerViewHolder is kept in the view's tag so that reused views skip the findViewById
 * lookups. Dropdown rows get extra padding.
 */
package invoice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.DefaultTextView
import io.zalvovia.prismtouch.base.view.ViewUtils

class TransactionSelectorSpinnerAdapter(context: Context, private val resource: Int, textViewResource: Int, val objects: List<String>) : ArrayAdapter<String>(context, resource, textViewResource, objects) {
    /**
     * With four strings the spinner shows three; the last entry stays in objects but is never
     * offered.
     */
    override fun getCount(): Int {
        // the last element is left out of the list
        return objects.size - 1
    }

    fun createView(position: Int, convertView: View?, parent: ViewGroup, isDropDownView: Boolean): View {
        var view = convertView
        var holder: TextSpinnerViewHolder

        if (view == null) {
            val inflater = ViewUtils.createThemedInflater(parent.context)

            view = inflater?.inflate(resource, parent, false)

            holder = TextSpinnerViewHolder()
            holder.textView = view?.findViewById(R.id.text_view_label)
            holder.layout = view?.findViewById(R.id.top_layout)

            view?.tag = holder

            // Padding is set only when a view is inflated; a reused convertView keeps the padding
            // it was created with.
            if (isDropDownView)
                holder.layout?.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.padding_md),
                    context.resources.getDimensionPixelSize(R.dimen.padding_sm),
                    context.resources.getDimensionPixelSize(R.dimen.padding_md),
                    context.resources.getDimensionPixelSize(R.dimen.padding_sm))
        } else {
            // The tag is cast without a check, so this assumes each reused view was created here.
            holder = view.tag as TextSpinnerViewHolder
        }

        val item = getItem(position)
        holder.textView?.text = item

        return view!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent, true)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent, false)
    }

    class TextSpinnerViewHolder {
        var textView: DefaultTextView? = null
        var layout: LinearLayout? = null
    }
}
