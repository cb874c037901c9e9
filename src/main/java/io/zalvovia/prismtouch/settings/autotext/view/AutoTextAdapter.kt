/*
 * Shows AutoText entries in a RecyclerView, sorted by prefix without regard to case. The adapter
 * owns one mutable list. setAutoTexts replaces its contents, removeAutoText shrinks it and clear
 * empties it, and each change is followed by a refresh. Each view holder is created with that same
 * list and both listeners. Binding fills the prefix and full text of the row at the given
 * position.
 */
package io.zalvovia.prismtouch.settings.autotext.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.settings.autotext.model.AutoText
import java.util.Locale
import app.ui.handleNotifyDataSetChanged
import app.autotext.ui.AutoTextViewHolder

class AutoTextAdapter(
    private val clickListener: (AutoText) -> Unit,
    private val longClickListener: (AutoText) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to every view holder, so in-place changes here are visible to them. It is a val and
     * is never reassigned.
     */
    private val items: MutableList<AutoText> = mutableListOf()

    fun setAutoTexts(autoTexts: MutableList<AutoText>) {
        items.clear()
        // Sorts the caller's list in place before copying it, so the caller also sees the new
        // order. A list of zero or one item is left as it is.
        if (autoTexts.size > 1) {
            autoTexts.sortWith(PrefixComparator())
        }
        items.addAll(autoTexts)
        notifyDataSetChanged()
    }

    fun isListEmpty(): Boolean = items.isEmpty()

    fun clear() {
        items.clear()
        handleNotifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If the themed inflater is null, a plain View is used so a holder is still returned.
        val view = ViewUtils.createThemedInflater(parent.context)?.inflate(
            R.layout.item_auto_text, parent, false) ?: View(parent.context)
        return AutoTextViewHolder(view, items, clickListener, longClickListener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        if (viewHolder is AutoTextViewHolder) {
            val autoText = items[position]
            viewHolder.bindPrefix(autoText)
            viewHolder.bindFullText(autoText)
        }
    }

    fun removeAutoText(autoText: AutoText) {
        // Removes every entry with a matching id, including duplicates. A null id matches all
        // entries whose id is also null.
        items.removeAll {
            it.id == autoText.id
        }
        handleNotifyDataSetChanged()
    }

    class PrefixComparator<T> : Comparator<T> {

        /**
         * Prefixes are lowercased with Locale.ROOT. compareValues puts a null prefix before any
         * non-null one. For example, "Bye" and "apple" compare as "bye" and "apple", so "apple"
         * comes first.
         */
        override fun compare(rhs: T, lhs: T): Int {
            val rhsPrefix = (rhs as AutoText).prefix?.lowercase(Locale.ROOT)
            val lhsPrefix = (lhs as AutoText).prefix?.lowercase(Locale.ROOT)
            return compareValues(rhsPrefix, lhsPrefix)
        }
    }

}
