package events

/**
 * Posted on RxBus once a logout has been carried out, so open screens (the keyboard among them)
 * can drop the signed-in state.
 */
class LogoutEvent
