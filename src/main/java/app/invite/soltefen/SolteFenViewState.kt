/*
 * The states the share-results screen's view model hands its view, as MviViewStates. Objects carry
 * no data; the classes carry the name and URL to open or the dialog's title and text. Loading and
 * the three error states nest under InviteResultState.
 */
package app.invite.soltefen

import mvi.MviViewState

sealed class SolteFenViewState:MviViewState{
    object ShareClickedState:SolteFenViewState()
    object InitialState:SolteFenViewState()
    class OpenLinkState(val name:String, val detailUrl: String):SolteFenViewState()
    class OpenDetailState(val name:String, val detailUrl: String):SolteFenViewState()
    class ShowDialogState(val title:String, val description: String):SolteFenViewState()
    /**
     * Errors nest under ResultErrorState, so one match on it covers all three error cases.
     */
    sealed class InviteResultState : SolteFenViewState() {
        object LoadingState : InviteResultState()
        sealed class ResultErrorState : InviteResultState() {
            object NetworkErrorState : ResultErrorState()
            object NoInternetState : ResultErrorState()
            object UnknownErrorState : ResultErrorState()
        }
    }

    object OpenShareState:SolteFenViewState()



}
