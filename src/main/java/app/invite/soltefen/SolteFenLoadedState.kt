package app.invite.soltefen

/**
 * This is an InviteResultState and travels with the other result states.
 */
class SolteFenLoadedState(val solteFenViewEntity: SolteFenViewEntity): SolteFenViewState.InviteResultState()
