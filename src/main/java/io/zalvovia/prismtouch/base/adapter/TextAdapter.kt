/*
 * Lists strings in a RecyclerView and passes the tapped string to onClickListener. The list is
 * held internally and changes only through replaceTexts.
 */
package io.zalvovia.prismtouch.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.adapters.TextItemViewHolder

class TextAdapter (
    private val onClickListener : (String) -> Unit
)
    : RecyclerView.Adapter<TextItemViewHolder>() {

    /**
     * Elements are copied in here, so later changes to a caller's list do not reach the adapter.
     */
    private val texts = mutableListOf<String>()

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        holder.setText(texts[position])
    }

    override fun getItemCount(): Int = texts.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        return TextItemViewHolder(itemView = ViewUtils.createThemedInflater(parent.context)?.inflate(
            R.layout.layout_text_item, parent, false) ?: View(parent.context),
            { onClickListener(texts[it]) })
    }

    /**
     * Clearing first drops earlier entries, so an empty list leaves no rows. notifyDataSetChanged
     * rebinds every row.
     */
    fun replaceTexts(texts: List<String>) {
        this.texts.clear()
        this.texts.addAll(texts)
        notifyDataSetChanged()
    }

}
