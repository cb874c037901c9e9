/*
 * Builds spinner rows for shipping providers, for both the closed view and the drop-down list.
 * Each row shows a logo or a name text, plus a promo icon when the item asks for it.
 * createItemView inflates a row once and caches its views in a ProviderViewHolder kept in the tag.
 * On every bind it first resets visibility, then sets the promo icon, then lets
 * ShippingProviderFactory choose between the logo and the text. indexOfProvider maps a provider
 * name back to a position.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory

class ShippingProviderAdapter(
    context: Context,
    private val layoutResource: Int,
    private val providers: List<ShippingProviderItem>
) : ArrayAdapter<ShippingProviderItem>(context, layoutResource, providers) {

    /**
     * Caches the row's four child views so findViewById runs once per inflated row.
     */
    class ProviderViewHolder {
        var container: ConstraintLayout? = null
        var logo: AppCompatImageView? = null
        var nameView: LightTextView? = null
        var promoIcon: AppCompatImageView? = null
    }

    /**
     * Called for both the closed and the drop-down view. A non-null view must carry a
     * ProviderViewHolder in its tag.
     */
    fun createItemView(
        position: Int,
        view: View?,
        parent: ViewGroup,
        isDropDown: Boolean
    ): View {
        val holder: ProviderViewHolder
        val root: View?

        if (view == null) {
            val inflater = ViewUtils.createThemedInflater(parent.context)
            root = inflater?.inflate(layoutResource, parent, false)
            holder = ProviderViewHolder().apply {
                logo = root?.findViewById(R.id.provider_logo)
                container = root?.findViewById(R.id.layout_provider)
                nameView = root?.findViewById(R.id.provider_name)
                promoIcon = root?.findViewById(R.id.promo_icon)
            }
            root?.tag = holder

            // Drop-down rows get padding_main on the left and right and padding_small on the top
            // and bottom. It is applied only at inflation.
            if (isDropDown) {
                holder.container?.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.padding_main),
                    context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    context.resources.getDimensionPixelSize(R.dimen.padding_main),
                    context.resources.getDimensionPixelSize(R.dimen.padding_small)
                )
            }
        } else {
            root = view
            holder = view.tag as ProviderViewHolder
        }

        val item = getItem(position)

        // reset
        holder.nameView?.hide()
        // Recycled rows can still carry the visibility set for a previous item. Restoring the
        // logo-visible, name-hidden state first gives the factory the same starting point on every
        // bind.
        holder.logo?.show()

        // A null item or a null flag counts as false, so the icon is hidden.
        if (item?.shouldShowPromoIcon == true) {
            holder.promoIcon?.show()
        } else {
            holder.promoIcon?.hide()
        }

        // The provider name, which may be null, decides which kind of ShippingProvider is used.
        // That provider then fills either the logo or the name view.
        ShippingProviderFactory(item?.providerName)
            .get()
            .applyDrawableOrText(
                holder.logo,
                holder.nameView,
                item?.providerName
            )

        return root!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent, true)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent, false)
    }

    /**
     * For example, providers named ["A", "B"] with channel "B" give 1. A name that matches nothing
     * gives -1 from indexOfFirst, and that value goes to NumberUtils.indexOrZero.
     */
    fun indexOfProvider(channel: String): Int {
        val index = providers.map { it.providerName }.indexOfFirst { it == channel }
        return NumberUtils.indexOrZero(index)
    }

    override fun getCount(): Int = providers.size
}
