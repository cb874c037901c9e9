/*
 * Runs the action mode for a TransactionFragment: it inflates the action menu, turns item taps
 * into fragment calls and resets the fragment's action-mode state on exit. Most status items pair
 * a localized label from string resources with a fixed status code and pass both to
 * changeTransactionStatus. Sort-and-print, clear-selection and the zalvo_nor item call their own
 * fragment methods instead. Android calls onCreateActionMode when the mode starts,
 * onActionItemClicked for each tap and onDestroyActionMode when the mode ends.
 */
package io.zalvovia.prismtouch.dashboard.composer

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import io.zalvovia.prismtouch.R

class TransactionActionModeCallback(private val fragment: TransactionFragment) :
    ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater: MenuInflater = mode.menuInflater
        inflater.inflate(R.menu.menu_transaction_action, menu)
        // Takes the submenu of the second inflated item, index 1, so this depends on item order in
        // menu_transaction_action; getItem throws if there are fewer than two items, and subMenu
        // is null when that item has none.
        val priceMenu = menu.getItem(1).subMenu
        fragment.onMenuCreated(priceMenu)
        fragment.setMenuFromFragment(menu)
        return true
    }

    /**
     * Returning false tells Android that the menu was not changed here.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
        when (item.itemId) {
            R.id.action_back_to_paid -> {
                val status = fragment.getString(R.string.transaction_list_menu_back_to_paid)
                // Two items share each of two codes: back-to-paid and paid both send "paid", and
                // back-to-pending and canceled-to-pending both send "pending-payment".
                fragment.changeTransactionStatus(status, "paid")
                true
            }
            R.id.action_back_to_pending -> {
                val status = fragment.getString(R.string.transaction_list_menu_back_to_pending)
                fragment.changeTransactionStatus(status, "pending-payment")
                true
            }
            R.id.action_sort_and_print -> {
                fragment.sortAndPrintFromFragment()
                true
            }
            R.id.action_canceled -> {
                val status = fragment.getString(R.string.transaction_list_menu_canceled)
                fragment.changeTransactionStatus(status, "failed")
                true
            }
            R.id.action_canceled_to_deleted -> {
                val status = fragment.getString(R.string.transaction_list_menu_canceled_to_deleted)
                fragment.changeTransactionStatus(status, "deleted")
                true
            }
            R.id.action_shipped_to_done -> {
                val status = fragment.getString(R.string.transaction_list_menu_shipped_to_done)
                fragment.changeTransactionStatus(status, "done")
                true
            }
            R.id.action_paid -> {
                val status = fragment.getString(R.string.transaction_list_menu_paid)
                fragment.changeTransactionStatus(status, "paid")
                true
            }
            R.id.action_canceled_to_pending -> {
                val status = fragment.getString(R.string.transaction_list_menu_canceled_to_pending)
                fragment.changeTransactionStatus(status, "pending-payment")
                true
            }
            R.id.action_clear_selection -> {
                fragment.clearSelectionFromFragment()
                true
            }
            R.id.action_paid_to_shipped -> {
                val status = fragment.getString(R.string.transaction_list_menu_paid_to_shipped)
                fragment.changeTransactionStatus(status, "shipped")
                true
            }
            R.id.action_zalvo_nor -> {
                fragment.openZalvoNorFlow()
                true
            }
            else -> false
        }

    /**
     * When the mode ends, the action-mode reference is cleared and the list is emptied before the
     * toolbar is restored, so the selection refresh runs against the emptied list.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        fragment.setActionModeFromFragment(null)
        fragment.transactionsList.clear()
        fragment.restoreToolbarFromFragment()
        fragment.refreshSelectionFromFragment()
    }
}
