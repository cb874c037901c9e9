package utils

import android.content.Context
import android.content.Intent

/**
 * Starts the app's launch activity again in a new task that replaces the current one, so the user
 * starts from the beginning after a forced logout.
 */
fun resetApplication(context: Context) {
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(it)
    }
}
