package app.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Spinner adapter over the store business categories (the first entry is the blank "no category"
 * one). Outside edit mode its items are switched off, so no category can be picked.
 */
class StoreBusinessCategoryAdapter(
    context: Context,
    layoutResource: Int,
    val categories: List<String>
) : ArrayAdapter<String>(context, layoutResource, categories) {

    private var itemsEnabled = true

    fun setItemsEnabled(enabled: Boolean) {
        itemsEnabled = enabled
        notifyDataSetChanged()
    }

    override fun areAllItemsEnabled(): Boolean = itemsEnabled

    override fun isEnabled(position: Int): Boolean = itemsEnabled
}
