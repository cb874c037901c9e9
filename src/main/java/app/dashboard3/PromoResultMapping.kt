/*
 * Picks the promo list state by size: empty gives EmptyContent, one item SingleContent, more
 * MultipleContent, each keeping the list.
 */
package app.dashboard3

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

fun List<KeyNotificationContentViewEntity>.mapToLoadPromoResult() = when {
    isEmpty() -> DashboardState.ListState.EmptyContent
    size == 1 -> DashboardState.ListState.ContentState.SingleContent(this)
    else -> DashboardState.ListState.ContentState.MultipleContent(this)
}
