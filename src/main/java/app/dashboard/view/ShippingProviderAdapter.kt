/*
 * Adapts a list of shipping provider names for an ArrayAdapter-backed widget. getView and
 * getDropDownView both render through bindView, which reuses a recycled row by reading its holder
 * from the view tag. indexOfProvider maps a name back to a position.
 */
package app.dashboard.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.util.underscoreToTitle

class ShippingProviderAdapter(context: Context, private val layoutResId: Int, private val providers: List<String>) : ArrayAdapter<String>(context, layoutResId, providers) {

    class ShippingProviderViewHolder {
        var textView: TextView? = null
    }

    /**
     * Matching ignores case, so "fast" finds "FAST". With no match, or with a null provider
     * against non-null names, indexOfFirst yields -1 before NumberUtils.indexOrZero is applied.
     */
    fun indexOfProvider(provider: String?): Int = NumberUtils.indexOrZero(providers.indexOfFirst { provider.equals(it, true) })
    override fun getCount(): Int = providers.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = bindView(position, convertView, parent, true)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = bindView(position, convertView, parent, false)

    fun bindView(position: Int, convertView: View?, parent: ViewGroup?, dropDown: Boolean): View {
        var view = convertView
        val provider = getItem(position)

        val viewHolder = if (view == null) {
            view = ViewUtils.createThemedInflater(parent?.context)?.inflate(layoutResId, parent, false)!!
            val holder = ShippingProviderViewHolder().apply {
                textView = view.findViewById(R.id.textView)

                // Padding is set only when the row is first created, so a recycled convertView
                // keeps the padding it got when it was inflated.
                if (!dropDown) {
                    textView?.setPadding(0, context.resources.getDimensionPixelSize(R.dimen.spacing_8x), 0, context.resources.getDimensionPixelSize(R.dimen.spacing_8x))
                }
            }
            view.tag = holder
            holder
        } else {
            view.tag as ShippingProviderViewHolder
        }

        viewHolder.textView!!.run {
            text = (provider ?: "").underscoreToTitle()
        }

        return view
    }
}
