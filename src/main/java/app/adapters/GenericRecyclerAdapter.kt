/*
 * Abstract RecyclerView adapter with a holder type VH and an item type T.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class GenericRecyclerAdapter<VH : RecyclerView.ViewHolder?, T> : RecyclerView.Adapter<VH>() {

}
