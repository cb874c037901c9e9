/*
 * Shared base for every deep-link route: subclasses implement handle and call these helpers to
 * start screens. startWithBackStack places the dashboard beneath the target screen, so Back lands
 * on the dashboard. Login is reached by first setting a source tag and then opening LoginActivity.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.dashboard.v2.presentation.DashboardActivity
import io.zalvovia.prismtouch.login.composer.LoginActivity

abstract class DeeplinkHandler {

    abstract fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository)

    fun startWithBackStack(
        context: Context,
        intent: Intent
    ) {
        TaskStackBuilder.create(context)
            .addNextIntent(createDashboardIntent(context))
            .addNextIntent(intent)
            .startActivities()
    }

    fun createDashboardIntent(context: Context): Intent {
        return Intent(context, DashboardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    /**
     * Writes a static field on LoginActivity, so it must be set before openLogin, and the value
     * stays until it is overwritten.
     */
    fun setLoginSource(loginSource: String) {
        LoginActivity.source = loginSource
    }

    fun openLogin(context: Context) {
        val loginIntent = Intent(context, LoginActivity::class.java)
        TaskStackBuilder.create(context)
            .addNextIntent(loginIntent)
            .startActivities()
    }
}
