package app.settings2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import java.util.Comparator

/**
 * The caller's list is sorted in place, and ArrayAdapter keeps that same list, so the rows appear
 * in sorted order.
 */
internal class MessageTemplateAdapter(context: Context, private val layoutResource: Int, messageTemplates: MutableList<String>) :
    ArrayAdapter<String?>(context, layoutResource, messageTemplates) {

    private class TemplateComparator : Comparator<String?> {

        override fun compare(o1: String?, o2: String?): Int {
            return compareValues(o1, o2)
        }
    }

    init {
        // Lists with 0 or 1 items are left as they are.
        if (messageTemplates.size > 1) {
            messageTemplates.sortWith(TemplateComparator())
        }

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val templateInflater = ViewUtils.createThemedInflater(parent.context)
        val view: View?
        val holder :MessageTemplateViewHolder
        // The holder is created only on inflate and stored as the tag; recycled views reuse it.
        if (convertView == null) {
            view = templateInflater?.inflate(layoutResource, parent, false)

            holder = MessageTemplateViewHolder()
            holder.messageText = view?.findViewById(R.id.message_text)

            view?.tag = holder
        } else {
            view = convertView
            holder = view.tag as MessageTemplateViewHolder
        }

        val message = getItem(position)
        holder.messageText?.text = message

        return view!!
    }
}
