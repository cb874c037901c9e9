package events

/**
 * Posted on RxBus when a logout has finished.
 */
class LogoutEvent
