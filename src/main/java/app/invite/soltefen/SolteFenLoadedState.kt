package app.invite.soltefen

/**
 * Despite its name, this is an InviteResultEvent and travels with the other result events.
 */
class SolteFenLoadedState(val solteFenViewEntity: SolteFenViewEntity): InviteViewEvent.InviteResultEvent()
