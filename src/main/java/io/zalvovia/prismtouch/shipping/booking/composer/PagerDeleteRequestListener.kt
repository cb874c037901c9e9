/*
 * Forwards a page-delete request, by position, to the activity's removePage.
 */
package io.zalvovia.prismtouch.shipping.booking.composer

internal class PagerDeleteRequestListener(private val activity: ZalvoNorActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.removePage(position)
    }
}
