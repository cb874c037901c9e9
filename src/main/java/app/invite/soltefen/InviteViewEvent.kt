package app.invite.soltefen

import mvi.BookingReviewItem

sealed class InviteViewEvent:BookingReviewItem{
    object ShareClickedEvent:InviteViewEvent()
    object InitialEvent:InviteViewEvent()
    /**
     * OpenLink and OpenDetail carry identical fields; only the type tells them apart.
     */
    class OpenLinkEvent(val name:String, val detailUrl: String):InviteViewEvent()
    class OpenDetailEvent(val name:String, val detailUrl: String):InviteViewEvent()
    class ShowDialogEvent(val title:String, val description: String):InviteViewEvent()
    /**
     * Errors nest under ResultErrorEvent, so one match on it covers all three error cases.
     */
    sealed class InviteResultEvent : InviteViewEvent() {
        object LoadingEvent : InviteResultEvent()
        sealed class ResultErrorEvent : InviteResultEvent() {
            object NetworkErrorEvent : ResultErrorEvent()
            object NoInternetEvent : ResultErrorEvent()
            object UnknownErrorEvent : ResultErrorEvent()
        }
    }

    object OpenShareEvent:InviteViewEvent()



}
