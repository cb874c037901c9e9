/*
 * Abstract RecyclerView view holder that binds one view model of type T.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(viewModel: T)

}
