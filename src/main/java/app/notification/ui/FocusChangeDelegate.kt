/*
 * Adapts a Kotlin lambda to View.OnFocusChangeListener, forwarding each focus change's view and
 * state unchanged.
 */
package app.notification.ui

import android.view.View

class FocusChangeDelegate(private val listener: (View, Boolean) -> Unit) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        listener.invoke(view, hasFocus)
    }
}
