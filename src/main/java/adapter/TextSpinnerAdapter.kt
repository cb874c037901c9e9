/*
 * Feeds a Spinner from a fixed list of strings, using one code path for both the closed view and
 * the drop-down rows. createItemView inflates layoutResource once per new view and keeps the found
 * child views in a TextSpinnerViewHolder stored as the view's tag. Recycled views reuse that tag,
 * so only the text is set again on each call.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.DefaultTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.afterTextUpdate
import io.zalvovia.prismtouch.base.view.beforeTextUpdate

class TextSpinnerAdapter(
    context: Context,
    private val layoutResource: Int,
    textViewResource: Int,
    private val items: List<String>
) : ArrayAdapter<String>(context, layoutResource, textViewResource, items) {

    override fun getCount() = items.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent, true)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent, false)
    }

    /**
     * The tag must be set on first inflation, because the else branch casts it back, and any
     * convertView not made here would fail that cast.
     */
    fun createItemView(position: Int, convertView: View?, parent: ViewGroup, isDropDownView: Boolean): View {
        val holder: TextSpinnerViewHolder
        var view = convertView

        if (view == null) {
            view = ViewUtils.createThemedInflater(parent.context)?.inflate(layoutResource, parent, false)

            holder = TextSpinnerViewHolder()
            holder.textView = view?.findViewById(R.id.itemTextView)
            holder.layout = view?.findViewById(R.id.spinnerItemLayout)

            view?.tag = holder

            // Drop-down rows get margin_medium_small padding on all four sides, but only when the
            // view is first created; a recycled view keeps the padding it was created with.
            if (isDropDownView) {
                holder.layout?.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.margin_medium_small),
                    context.resources.getDimensionPixelSize(R.dimen.margin_medium_small),
                    context.resources.getDimensionPixelSize(R.dimen.margin_medium_small),
                    context.resources.getDimensionPixelSize(R.dimen.margin_medium_small)
                )
            }

        } else {
            holder = view.tag as TextSpinnerViewHolder
        }

        // getItem comes from ArrayAdapter, which was given the same items list.
        val item = getItem(position)

        // The text assignment is wrapped in beforeTextUpdate and afterTextUpdate on the
        // DefaultTextView.
        holder.textView?.beforeTextUpdate()
        holder.textView?.text = item
        holder.textView?.afterTextUpdate()

        // If inflation gave null, view is still null here and !! throws a NullPointerException.
        return view!!
    }

    /**
     * Caches the two child views so that findViewById runs only once per inflated view.
     */
    class TextSpinnerViewHolder {
        var textView: DefaultTextView? = null
        var layout: LinearLayout? = null
    }

}
