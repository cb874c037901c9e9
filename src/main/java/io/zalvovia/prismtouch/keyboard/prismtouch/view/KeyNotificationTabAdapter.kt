/*
 * Shows notification tabs and tracks which one is selected through a selected flag on copies
 * stored in the list. A tap calls clickListener with the stored entry first and then selectAt,
 * which clears the previous selection and marks the tapped row. updateSelection changes an entry
 * by id and clearSelection drops the selection, and both rebind only the rows they change.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationViewEntity
import app.notification.ui.KeyNotificationTabViewHolder

class KeyNotificationTabAdapter(
    private val keyNotificationViewEntities: MutableList<KeyNotificationViewEntity>,
    private val clickListener: ((KeyNotificationViewEntity) -> Unit)
) : RecyclerView.Adapter<KeyNotificationTabViewHolder>() {

    override fun getItemCount(): Int =
        keyNotificationViewEntities.size

    override fun onBindViewHolder(holder: KeyNotificationTabViewHolder, position: Int) {
        if (position == NO_POSITION) return

        holder.bind(keyNotificationViewEntities[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KeyNotificationTabViewHolder =
        KeyNotificationTabViewHolder(
            ViewUtils.createThemedInflater(parent.context)?.inflate(
                R.layout.card_key_notification_tab,
                parent,
                false
            ) ?: View(parent.context)
        ) {
            // The listener gets the entry as it was before selection, so its selected flag still
            // holds the old value.
            val entity =
                keyNotificationViewEntities[it]
            clickListener(entity)
            selectAt(it, entity)
        }

    /**
     * Only the first selected entry is reset, and the list is not scanned further.
     */
    fun clearSelection() {
        val pos =
            keyNotificationViewEntities.indexOfFirst { it.selected }
        if (pos != -1) {
            keyNotificationViewEntities[pos] = keyNotificationViewEntities[pos].copy(
                selected = false
            )
            notifyItemChanged(pos)
        }
    }

    /**
     * The stored entry is replaced by the argument with allContentsOpened set to selectAll. Its
     * other fields, selected included, come from the argument rather than the stored entry.
     */
    fun updateSelection(keyNotificationViewEntity: KeyNotificationViewEntity, selectAll: Boolean) {
        val pos =
            keyNotificationViewEntities.indexOfFirst { it.id == keyNotificationViewEntity.id }
        if (pos != -1) {
            keyNotificationViewEntities[pos] = keyNotificationViewEntity.copy(
                allContentsOpened = selectAll
            )
            notifyItemChanged(pos)
        }
    }

    /**
     * For example, if row 0 is selected and row 2 is tapped, row 0 is reset and rebound first.
     * Then a copy of entity with selected true is stored at index 2, and row 2 is rebound.
     */
    fun selectAt(position: Int, entity: KeyNotificationViewEntity) {
        if (position != NO_POSITION) {
            clearSelection()
            keyNotificationViewEntities[position] = entity.copy(
                selected = true
            )
            notifyItemChanged(position)
        }
    }
}
