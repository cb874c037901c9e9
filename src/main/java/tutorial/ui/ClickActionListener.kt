/*
 * Wraps a lambda as a View.OnClickListener, handing it the clicked view.
 */
package tutorial.ui

import android.view.View

class ClickActionListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke(v)
    }
}
