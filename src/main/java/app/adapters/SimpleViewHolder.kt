/*
 * RecyclerView view holder that adds nothing to the base class.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
