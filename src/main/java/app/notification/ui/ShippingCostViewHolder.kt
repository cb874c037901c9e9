/*
 * Renders one shipping cost row and turns taps into selection changes on the shared list of cost
 * models. The selection type, fixed at construction, decides whether a radio button or a checkbox
 * is shown. bindData fills the row in three passes: content and checked state, the provider logo
 * with its divider, then the discount or cashback line. Taps go through notifySelected, which
 * changes selected flags in shippingCosts and hands the tapped item to clickListener. Logo
 * grouping reads the previous item from shippingCosts, so that list must match the adapter's
 * positions.
 */
package app.notification.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.shipping2.ShippingCostCalculator
import app.ui.binding.ShippingCostRowViewBinding
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.ImageHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostAdapter.SelectionType
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory

/**
 * Simple Shipping Cost ViewHolder
 */
internal class ShippingCostViewHolder(
  itemView: View,
  private val selectionType: SelectionType,
  private val shippingCosts: List<ShippingCostViewModel>,
  private val clickListener: (ShippingCostViewModel) -> Unit
) : BindableViewHolder<ShippingCostViewModel>(itemView) {

  private val binding = ShippingCostRowViewBinding.bind(itemView)

  /**
   * Row and control taps all lead to notifySelected. Any selection type other than SINGLE or
   * MULTIPLE leaves both controls as the layout defines them and adds no control listener.
   */
  init {
    itemView.setOnClickListener { notifySelected() }

    when (selectionType) {
      SelectionType.SINGLE -> {
        binding.costCheckbox.hide()
        binding.costRadiobutton.show()
        binding.costRadiobutton.setOnClickListener { notifySelected() }
      }
      SelectionType.MULTIPLE -> {
        binding.costRadiobutton.hide()
        binding.costCheckbox.show()
        binding.costCheckbox.setOnClickListener { notifySelected() }
      }
      else -> {
      }
    }
  }

  override fun bindData(viewModel: ShippingCostViewModel) {
    renderContent(viewModel)
    renderLogo(viewModel)
    renderCashback(viewModel)
  }

  /**
   * The line is hidden when there is no discount or it is not applicable. A type of "direct" shows
   * the reduced net cost, and any other type is shown as cashback.
   */
  private fun renderCashback(viewModel: ShippingCostViewModel) {
    val discount = viewModel.discount
    if (discount == null || !discount.isDiscountApplicable()) {
      binding.shippingCostDiscounted.hide()
      return
    }

    binding.shippingCostDiscounted.show()

    when {
      discount.type == "direct" -> setDiscountText(viewModel)
      else -> setCashbackText(viewModel)
    }
  }

  /**
   * Both amounts come from ShippingCostCalculator and are joined into one range string, which
   * applyBoldColorToText highlights in green inside the localized cashback sentence.
   */
  private fun setCashbackText(viewModel: ShippingCostViewModel) {
    val shippingCashback = ShippingCostCalculator.getDiscountAmount(viewModel)
    val maxCashback = ShippingCostCalculator.getMaxDiscountAmount(viewModel)

    val fullCashbackCost = ShippingCostCalculator.formatCostRange(shippingCashback, maxCashback)

    val shippingText =
      itemView.context.getString(R.string.prismtouch_shipping_cashback, fullCashbackCost)

    binding.shippingCostDiscounted.text = SpanTextHelper.applyBoldColorToText(
      itemView.context,
      shippingText,
      fullCashbackCost,
      ResourceUtils.getColorOrZero(itemView.context, R.color.color_green)
    )
  }

  /**
   * Unlike the cashback amounts, the net cost and net max cost are formatted as currency before
   * the range is built.
   */
  private fun setDiscountText(viewModel: ShippingCostViewModel) {
    val shippingCost = ShippingCostCalculator.getNetCost(viewModel)
    val maxCost = ShippingCostCalculator.getNetMaxCost(viewModel)

    val totalDiscountedCost = ShippingCostCalculator.formatCostRange(
      NumberUtils.formatCurrencyText(shippingCost),
      NumberUtils.formatCurrencyText(maxCost)
    )
    val shippingText = itemView.context.getString(R.string.prismtouch_shipping_cost, totalDiscountedCost)

    binding.shippingCostDiscounted.text = SpanTextHelper.applyBoldColorToText(
      itemView.context,
      shippingText,
      totalDiscountedCost,
      ResourceUtils.getColorOrZero(itemView.context, R.color.color_green)
    )
  }

  /**
   * Rows are grouped by provider code. The logo appears only on the first row of a run of equal
   * codes, and a divider goes above each new group except at position 0. For example, codes A, A,
   * B give: logo without divider at 0, logo and divider hidden at 1, logo with divider at 2.
   */
  private fun renderLogo(viewModel: ShippingCostViewModel) {
    val currentPos = bindingAdapterPosition

    val previousCode = if (currentPos <= 0) null else {
      shippingCosts[currentPos - 1].code
    }

    if (previousCode != viewModel.code) {
      binding.shippingCostLogo.show()

      if (currentPos > 0) {
        showDivider()
      } else {
        hideDivider()
      }

      // The strategy from ShippingProviderFactory decides how the logo view and provider text are
      // filled for this code.
      val strategy = ShippingProviderFactory(viewModel.code).get()
      strategy.applyDrawableOrText(binding.shippingCostLogo, binding.shippingProviderText, viewModel.code)

      // If there is an error message, tint the logo with the unavailable color
      if (!viewModel.errorMessage.isNullOrBlank()) {
        // The other branch clears the filter because holders are recycled, and the tint from an
        // earlier error row would otherwise stay.
        binding.shippingCostLogo.setColorFilter(
          ResourceUtils.getColorOrZero(itemView.context, R.color.colorUnavailableItems),
          PorterDuff.Mode.SRC_IN
        )
      } else {
        binding.shippingCostLogo.clearColorFilter()
      }
    } else {
      binding.shippingCostLogo.hide()
      binding.shippingProviderText.hide()

      hideDivider()
    }
  }

  /**
   * An error message takes precedence over the empty flag. Both hide the cost container, show a
   * message and make the row not clickable, overriding the clickable state that setOnClickListener
   * set in init.
   */
  private fun renderContent(viewModel: ShippingCostViewModel) {
    val selectedColor = ImageHelper.getThemeAttrData(itemView.context, R.attr.checkListSelect)

    if (!viewModel.errorMessage.isNullOrBlank()) {
      itemView.isClickable = false

      binding.shippingCostContainer.hide()

      binding.providerErrorMessage.show()
      binding.providerErrorMessage.text = itemView.context.getString(R.string.prism_error_title)

      binding.itemShippingCostContainer.setBackgroundColor(Color.TRANSPARENT)
    } else if (viewModel.empty) {
      itemView.isClickable = false

      binding.shippingCostContainer.hide()

      binding.providerErrorMessage.show()
      binding.providerErrorMessage.text = itemView.context.getString(R.string.shipping_dialog_data_not_found)

      binding.itemShippingCostContainer.setBackgroundColor(Color.TRANSPARENT)
    } else {
      itemView.isClickable = true

      binding.shippingCostContainer.show()

      binding.providerErrorMessage.hide()

      binding.subtitleText.text =
        SpanTextHelper.buildShippingCostText(itemView.context, viewModel)

      updateRadioButton(viewModel)

      binding.costRadiobutton.isChecked = viewModel.selected
      binding.costCheckbox.isChecked = viewModel.selected

      binding.itemShippingCostContainer.setBackgroundColor(Color.TRANSPARENT)

      // The selected highlight comes from the checkListSelect theme attribute and goes on the
      // inner container; the outer container is always reset to transparent.
      if (viewModel.selected) {
        binding.shippingCostContainer.setBackgroundColor(selectedColor)
      } else {
        binding.shippingCostContainer.setBackgroundColor(Color.TRANSPARENT)
      }
    }
  }

  private fun notifySelected() {
    val position = bindingAdapterPosition
    if (position == RecyclerView.NO_POSITION) {
      return
    }
    val isSelectable = shippingCosts[position].bookable
    // Non-bookable rows ignore taps unless selection is MULTIPLE, where bookable is not checked at
    // all.
    if (selectionType != SelectionType.MULTIPLE && !isSelectable) {
      return
    }

    val shippingCost = toggleSelection(position)
    clickListener(shippingCost)
  }

  /**
   * Changes the models in the shared list directly. SINGLE sets selected only on items equal to
   * the tapped one, and MULTIPLE flips the tapped item alone. The holder does not redraw here, so
   * the new state shows when rows are bound again.
   */
  private fun toggleSelection(position: Int): ShippingCostViewModel {
    val item = shippingCosts[position]
    when (selectionType) {
      SelectionType.SINGLE -> {
        shippingCosts.forEach { it.selected = it == item }
      }
      SelectionType.MULTIPLE -> {
        item.selected = item.selected.not()
      }
      else -> {
      }
    }
    return item
  }

  /**
   * Only in SINGLE mode are radio buttons of non-bookable rows hidden, matching notifySelected
   * ignoring their taps; other modes leave the controls unchanged.
   */
  internal fun updateRadioButton(viewModel: ShippingCostViewModel) =
    if (selectionType == SelectionType.SINGLE) {
      if (viewModel.bookable) {
        binding.costRadiobutton.show()
      } else {
        binding.costRadiobutton.hide()
      }
    } else {
    }

  private fun hideDivider() = binding.shippingCostDivider.hide()

  private fun showDivider() = binding.shippingCostDivider.show()

  companion object
}
