/*
 * Lets an implementer expose a View that may be absent, so callers must handle null.
 */
package app.view

import android.view.View

interface ViewProvider {
    val view: View?
}
