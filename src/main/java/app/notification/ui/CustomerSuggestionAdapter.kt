package app.notification.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import app.ui.handleNotifyDataSetChanged
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Customer

/**
 * [CustomerSuggestionAdapter] holds and present list of [Customer] item into recycler view here
 */
internal class CustomerSuggestionAdapter(
  private val clickListener: (Customer) -> Unit
) : GenericRecyclerAdapter<CustomerViewHolder, Customer>() {

  /**
   * This same list instance is handed to every holder, which reads items from it by position.
   */
  private val customers: MutableList<Customer> = mutableListOf()

  /**
   * Add customers to adapter and update view state
   * */
  fun addCustomers(data: List<Customer>) {
    customers.addAll(data)
    // Adding notifies through handleNotifyDataSetChanged, while clearing notifies at once.
    handleNotifyDataSetChanged()
  }

  /**
   * Clear customers list and update view
   * by calling [notifyDataSetChanged] method
   * */
  fun clearCustomers() {
    customers.clear()
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
    if (position == RecyclerView.NO_POSITION) return
    holder.bindData(customers[position])
  }

  override fun getItemCount(): Int {
    return customers.size
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): CustomerViewHolder {
    val layoutId = R.layout.customer_suggestion_item
    val customView = ViewUtils.createThemedInflater(parent.context)?.inflate(
      layoutId,
      parent,
      false
    ) ?: View(parent.context)

    // The holder gets the live list rather than a copy, so later adds and clears are visible to
    // its click handler.
    return CustomerViewHolder(
      customView,
      customers,
      clickListener
    )
  }
}
