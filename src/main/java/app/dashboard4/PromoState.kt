package app.dashboard4

import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity

/**
 * Sealed, so every `when` expression over PromoState must handle each subtype here; adding one
 * stops such expressions compiling until they cover it.
 */
sealed class PromoState {
    object None : PromoState()

    object Idle : PromoState()
    object Ready : PromoState()
    object Waiting : PromoState()
    object Done : PromoState()
    object Blank : PromoState()

    object Pending : PromoState()
    object Hidden : PromoState()
    object Shown : PromoState()
    object Cancelled : PromoState()

    object Expanded : PromoState()
    object Collapsed : PromoState()
    object Dismissed : PromoState()
    object Closed : PromoState()

    object Empty : PromoState()
    object Failed : PromoState()

    /**
     * Nested sealed groups let a `when` match a whole group with one `is TapAction` branch, or
     * match each member separately.
     */
    sealed class TapAction : PromoState() {
        object TapUp : TapAction()
        object TapDown : TapAction()
    }

    object Clicked : PromoState()
    /**
     * Data class, so two instances holding equal values compare equal, unlike the object states,
     * which each have a single instance.
     */
    data class ClickPromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedContent: KeyNotificationContentViewEntity
    ) : PromoState()

    sealed class ListAction : PromoState() {
        object ListRefresh : ListAction()
        object ListSelect : ListAction()
    }

    sealed class ScrollAction : PromoState() {
        object ScrollStart : ScrollAction()
        object ScrollEnd : ScrollAction()
    }

    sealed class PopupAction : PromoState() {
        object PopupDismiss : PopupAction()
    }

    object Dragged : PromoState()
    data class SwipePromoItem(
        val contents: List<KeyNotificationContentViewEntity>,
        val selectedPosition: Int,
        val fromUser: Boolean
    ) : PromoState()

    sealed class SwipeAction : PromoState() {
        object SwipeConfirm : SwipeAction()
        object SwipeUndo : SwipeAction()
    }

    sealed class PromoAction : PromoState() {
        object PromoConfirm : PromoAction()
        object PromoSkip : PromoAction()
    }
}
