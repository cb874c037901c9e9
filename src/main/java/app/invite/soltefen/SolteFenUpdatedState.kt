package app.invite.soltefen

/**
 * Also an InviteResultEvent; only its type separates it from the loaded one.
 */
class SolteFenUpdatedState(val solteFenViewEntity: SolteFenViewEntity): InviteViewEvent.InviteResultEvent()
