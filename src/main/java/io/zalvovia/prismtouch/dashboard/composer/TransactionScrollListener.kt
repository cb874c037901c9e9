/*
 * Reports scrolling to the fragment: any non-idle state, dragging or settling, sets the loading
 * state to true, and coming to rest sets it to false.
 */
package io.zalvovia.prismtouch.dashboard.composer

import androidx.recyclerview.widget.RecyclerView

class TransactionScrollListener(private val fragment: TransactionFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.setLoadingState(false)
        } else {
            fragment.setLoadingState(true)
        }
    }
}
