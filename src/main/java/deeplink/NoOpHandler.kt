/*
 * Accepts any deep link and does nothing: no login check and no launch.
 */
package deeplink

import android.content.Context
import android.net.Uri
import app.data.LocalDataRepository

class NoOpHandler : DeeplinkHandler() {
    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        // no-op
    }
}
