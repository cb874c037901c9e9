/*
 * Backs a RecyclerView of inbox entries, each drawn as an inbox row when isNotEmpty is true, or as
 * a profile-avatar view otherwise. The adapter owns its list: setItems replaces it wholesale, the
 * mark methods rewrite entries in place, and every change ends in a full notifyDataSetChanged.
 */
package io.zalvovia.prismtouch.inbox.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.GenericRecyclerAdapter
import app.adapters.SimpleViewHolder
import app.ui.ProfileViewHolder
import cyvovio.InboxItemViewHolder
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.inbox.model.InboxItem

class InboxListAdapter(private val itemClickListener: (InboxItem) -> Unit) : GenericRecyclerAdapter<RecyclerView.ViewHolder, InboxItem>() {

  companion object

  private val items: MutableList<InboxItem> = ArrayList()

  fun setItems(data: List<InboxItem>) {
    this.items.clear()
    this.items.addAll(data)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    // NO_POSITION (-1) would index outside the list, so such binds are skipped; SimpleViewHolder
    // needs no binding.
    if (i != RecyclerView.NO_POSITION) {
      when (holder) {
        is InboxItemViewHolder -> {
          val item = items[i]
          holder.bindData(item)
        }
        is ProfileViewHolder -> {
          holder.bindAvatar()
        }
      }
    }
  }

  fun markAllAsRead() {
    items.listIterator().let { iterator ->
      while(iterator.hasNext()) {
        val nextItem = iterator.next()
        // Entries are replaced with read copies rather than mutated, and entries already read are
        // left as they are.
        if(! nextItem.isRead) iterator.set(nextItem.copy(isRead = true))
      }
    }
    notifyDataSetChanged()
  }

  fun markItemReadById(id:String) {
    items.listIterator().let { iterator ->
      while(iterator.hasNext()) {
        val nextItem = iterator.next()
        // The loop does not stop at the first match, so every entry sharing the id is marked; an
        // unknown id changes nothing but still triggers a full refresh.
        if(nextItem.id == id && ! nextItem.isRead) iterator.set(nextItem.copy(isRead = true))
      }
    }
    notifyDataSetChanged()
  }

  override fun getItemViewType(position: Int): Int = if(items[position].isNotEmpty()) 1 else 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      when(viewType) {
        0 -> {
          // A null themed inflater falls back to an empty View, so a holder is still created.
          val layout = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.view_toolbar_profile_avatar, parent, false) ?: View(parent.context)
          ProfileViewHolder(layout)
        }
        1 -> {
          val layout = ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.list_item_inbox_item, parent, false) ?: View(parent.context)
          // The callback looks the entry up by index at click time, so it reads the list as it is
          // then.
          InboxItemViewHolder(layout) { index -> itemClickListener.invoke(items[index]) }
        }
        else -> SimpleViewHolder(View(parent.context))
      }

}
