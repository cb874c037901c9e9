package adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Spinner adapter for the business categories; each row is the given layout, a TextView. With the
 * hint enabled, item 0 is the empty placeholder: it shows in the closed spinner until a category
 * is picked, and its drop-down row can't be picked.
 */
class CategoryAdapter(
    context: Context,
    layoutResource: Int,
    val items: List<String>
) : ArrayAdapter<String>(context, layoutResource, items) {

    private var hintEnabled = false

    fun setHintEnabled(enabled: Boolean) {
        hintEnabled = enabled
    }

    override fun areAllItemsEnabled(): Boolean = !hintEnabled

    override fun isEnabled(position: Int): Boolean = !(hintEnabled && position == 0)
}
