/*
 * Extension functions that post RecyclerView adapter change notifications as a message on the
 * calling thread's Looper, so they run after the current call stack returns rather than
 * immediately.
 */
package app.ui

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.handleNotifyDataSetChanged() {
    Handler().post { notifyDataSetChanged() }
}

fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.handleNotifyItemAdded(position: Int) {
    Handler().post { notifyItemInserted(position) }
}

fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.handleNotifyItemChanged(position: Int) {
    Handler().post { notifyItemChanged(position) }
}
