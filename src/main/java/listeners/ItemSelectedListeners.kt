package listeners

import android.view.View
import android.widget.AdapterView

/**
 * Collects the callbacks given inside onItemSelectedListener { ... }; a callback that is not given
 * does nothing.
 */
class ItemSelectedListenerBuilder : AdapterView.OnItemSelectedListener {

    private var itemSelected: ((AdapterView<*>?, View?, Int, Long) -> Unit)? = null
    private var nothingSelected: ((AdapterView<*>?) -> Unit)? = null

    fun onItemSelected(listener: (AdapterView<*>?, View?, Int, Long) -> Unit) {
        itemSelected = listener
    }

    fun onNothingSelected(listener: (AdapterView<*>?) -> Unit) {
        nothingSelected = listener
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        itemSelected?.invoke(parent, view, position, id)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        nothingSelected?.invoke(parent)
    }
}

/**
 * Sets the view's OnItemSelectedListener from the callbacks given in init.
 */
fun AdapterView<*>.onItemSelectedListener(init: ItemSelectedListenerBuilder.() -> Unit) {
    onItemSelectedListener = ItemSelectedListenerBuilder().apply(init)
}
