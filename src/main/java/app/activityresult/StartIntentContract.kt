package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * An specialized [ActivityResultContract] that takes the next launched activity's intent
 * as input, and returns an [ActivityResult] representing the result of the finished
 * activity that was launched for the supplied intent.
 */
class StartIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The caller's intent is launched unchanged. No extras or flags are added.
     */
    override fun createIntent(context: Context, input: Intent) = input

    /**
     * Keeps the raw code and data; the caller decides what counts as success.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        ActivityResult(resultCode, intent)

    companion object
}
