package app.util

/**
 * Posted on RxBus with the text of an SMS that the SMS Retriever delivered.
 */
data class BusEvent(val message: String)
