/*
 * Builds a Google Play services CredentialsClient with the save dialog force-enabled; each
 * createClient call makes a new client for the given context.
 */
package app.credentials

import android.content.Context
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions

class CredentialsClientProvider {
  fun createClient(context: Context): CredentialsClient {
    val credentialsOptions = CredentialsOptions.Builder().forceEnableSaveDialog().build()
    return Credentials.getClient(context, credentialsOptions)
  }
}
