/*
 * Creates an Install Referrer client for a context and returns it unconnected.
 */
package install.referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient

class InstallReferrerFactory {

  fun createReferrerClient(context: Context): InstallReferrerClient {
    return InstallReferrerClient.newBuilder(context).build()
  }
}
