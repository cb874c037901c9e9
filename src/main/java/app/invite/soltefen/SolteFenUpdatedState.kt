package app.invite.soltefen

/**
 * Also an InviteResultState; only its type separates it from the loaded one.
 */
class SolteFenUpdatedState(val solteFenViewEntity: SolteFenViewEntity): SolteFenViewState.InviteResultState()
