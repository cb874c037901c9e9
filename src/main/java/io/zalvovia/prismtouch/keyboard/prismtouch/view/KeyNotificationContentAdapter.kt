/*
 * Shows notification content entries as cards and reports card clicks to clickListener with the
 * tapped entry. Every card uses one layout, chosen by presentationType. The backing list is edited
 * in place, and updateEntity rebinds only the row it changes.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import app.notification.ui.KeyNotificationFullImageViewHolder
import app.notification.ui.KeyNotificationHalfImageViewHolder
import app.notification.ui.KeyNotificationTextViewHolder
import app.notification.ui.NotificationContentBinder

class KeyNotificationContentAdapter(
    private val presentationType: String,
    private val keyNotificationContentViewEntities: MutableList<KeyNotificationContentViewEntity>,
    private val clickListener: ((KeyNotificationContentViewEntity) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =
        keyNotificationContentViewEntities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding only happens for holders that implement NotificationContentBinder, so other
        // holder types are left unbound.
        if (position == NO_POSITION) return
        if (holder is NotificationContentBinder) {
            holder.bind(keyNotificationContentViewEntities[position])
        }
    }

    /**
     * viewType is ignored, so the layout and holder class come only from presentationType.
     * "full_image" and "half_image" get image cards, and any other value gets the text card. If
     * the themed inflater is null, the holder wraps an empty View instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            presentationType == "full_image" -> KeyNotificationFullImageViewHolder(
                ViewUtils.createThemedInflater(parent.context)?.inflate(
                    R.layout.card_key_notification_full_image_content,
                    parent,
                    false
                ) ?: View(parent.context)
            ) {
                // The holder passes the clicked position, and the entry is read from the list at
                // click time. This means a replacement stored by updateEntity is what the listener
                // receives.
                val entity =
                    keyNotificationContentViewEntities[it]
                clickListener(entity)
            }

            presentationType == "half_image" -> KeyNotificationHalfImageViewHolder(
                ViewUtils.createThemedInflater(parent.context)?.inflate(
                    R.layout.card_key_notification_half_image_content,
                    parent,
                    false
                ) ?: View(parent.context)
            ) {
                val entity =
                    keyNotificationContentViewEntities[it]
                clickListener(entity)
            }

            else -> KeyNotificationTextViewHolder(
                ViewUtils.createThemedInflater(parent.context)?.inflate(
                    R.layout.card_key_notification_text_content,
                    parent,
                    false
                ) ?: View(parent.context)
            ) {
                val entity =
                    keyNotificationContentViewEntities[it]
                clickListener(entity)
            }
        }

    /**
     * Finds the entry with the same id and stores the given entity with opened forced to true,
     * whatever its own opened value. For example, with ids [a, b, c], updating b writes index 1
     * and rebinds only row 1. An unknown id changes nothing.
     */
    fun updateEntity(keyNotificationContentViewEntity: KeyNotificationContentViewEntity) {
        val pos =
            keyNotificationContentViewEntities.indexOfFirst { it.id == keyNotificationContentViewEntity.id }
        if (pos != -1) {
            keyNotificationContentViewEntities[pos] =
                keyNotificationContentViewEntity.copy(opened = true)
            notifyItemChanged(pos)
        }
    }
}
