/*
 * Tells RecyclerView's DiffUtil how to compare key notification entries. Items match by id, and
 * their contents match by full equals, so an entry with the same id but changed fields is rebound
 * in place rather than replaced.
 */
package app.dashboard4

import androidx.recyclerview.widget.DiffUtil
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

class KeyNotificationDiffCallback :
    DiffUtil.ItemCallback<KeyNotificationContentViewEntity>() {

    override fun areContentsTheSame(
        oldItem: KeyNotificationContentViewEntity,
        newItem: KeyNotificationContentViewEntity
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: KeyNotificationContentViewEntity,
        newItem: KeyNotificationContentViewEntity
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
