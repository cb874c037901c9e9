/*
 * Adapts a list of shipping providers for an adapter view with a dropdown, sending both the closed
 * view and the dropdown rows through one binding routine. That routine inflates a row with a
 * themed inflater or reuses one through the holder in its tag. It then pads dropdown rows and
 * toggles a promo badge. Finally it shows either the provider name, optionally uppercased, or the
 * subtitle view. Count and name lookup both use the constructor list.
 */
package shipping.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.DefaultTextView
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class ShippingProviderAdapter(
  context: Context,
  private val upperCaseProviders: Boolean,
  private val layoutResId: Int,
  private val textViewResId: Int,
  private val objects: List<ShippingProviderItem>
)
  : ArrayAdapter<ShippingProviderItem>(context, layoutResId, textViewResId, objects) {

  private fun bindItemView(
      position: Int,
      convertView: View?,
      parent: ViewGroup,
      isDropDownView: Boolean
  ): View {
    val viewHolder: ShippingProviderViewHolder
    val view: View?
    if (convertView == null) {
      view = ViewUtils.createThemedInflater(parent.context)?.inflate(layoutResId, parent, false)
      viewHolder = ShippingProviderViewHolder()
      viewHolder.titleView = view?.findViewById(R.id.title_view)
      viewHolder.layout = view?.findViewById(R.id.drop_down_item_layout)
      viewHolder.subtitleView = view?.findViewById(R.id.hint_view)
      view?.tag = viewHolder
      // Padding of normal_space on all four sides is set only when a dropdown row is first
      // inflated.
      if (isDropDownView) {
        viewHolder.layout?.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.normal_space),
            context.resources.getDimensionPixelSize(R.dimen.normal_space),
            context.resources.getDimensionPixelSize(R.dimen.normal_space),
            context.resources.getDimensionPixelSize(R.dimen.normal_space)
        )
      }
    } else {
      view = convertView
      viewHolder = convertView.tag as ShippingProviderViewHolder
    }
    val item = getItem(position)
    // Defaults are reset before every bind, since a reused row may still show the previous item's
    // title.
    viewHolder.titleView?.hide()
    viewHolder.subtitleView?.show()
    // A null item counts as no promo. The badge sits at the end of the title and is cleared
    // otherwise, so recycled rows lose it.
    if (item?.shouldShowPromoIcon == true) {
      viewHolder.titleView?.setCompoundDrawablesWithIntrinsicBounds(
          null, null,
          ContextCompat.getDrawable(context, R.drawable.ic_material_badge),
          null
      )
    } else {
      viewHolder.titleView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
    val providerNameOrNull = item?.providerName
    // A null item or blank name leaves the title hidden with only the no_shipping_method hint set,
    // and the subtitle shown.
    if (providerNameOrNull.isNullOrBlank()) {
      viewHolder.titleView?.hint = context.getString(R.string.no_shipping_method)
      viewHolder.titleView?.hide()
      viewHolder.subtitleView?.show()
    } else {
      if (upperCaseProviders) {
        // uppercase() does not depend on the device locale, so a name such as Fast Ship becomes
        // FAST SHIP everywhere.
        viewHolder.titleView?.text = providerNameOrNull.uppercase()
        viewHolder.titleView?.show()
        viewHolder.subtitleView?.hide()
      } else {
        viewHolder.titleView?.text = providerNameOrNull
        viewHolder.titleView?.show()
        viewHolder.subtitleView?.hide()
      }
    }
    return view!!
  }

  fun indexOfProvider(provider: String): Int {
    val providers = objects.map {
      it.providerName
    }
    // The match ignores case, and null names never match. For names Alpha, null, beta and input
    // BETA the index is 2. A miss gives -1 before NumberUtils.indexOrZero.
    val index = providers.indexOfFirst { provider.equals(it, true) }
    return NumberUtils.indexOrZero(index)
  }

  /**
   * The count comes from the same constructor list that indexOfProvider searches, so their indices
   * line up.
   */
  override fun getCount(): Int {
    return objects.size
  }

  override fun getDropDownView(
      position: Int,
      convertView: View?,
      parent: ViewGroup
  ): View = bindItemView(position, convertView, parent, true)

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
      bindItemView(position, convertView, parent, false)

  /**
   * Fields are nullable because the inflated row or any view lookup may be null.
   */
  class ShippingProviderViewHolder {
    var layout: LinearLayout? = null
    var titleView: DefaultTextView? = null
    var subtitleView: LightTextView? = null
  }
}
