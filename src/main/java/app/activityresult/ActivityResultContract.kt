package app.activityresult

import android.content.Context
import android.content.Intent

/**
 * A contract specifying that an activity can be called with an input of type [I]
 * and produce an output of type [O].
 */
abstract class ActivityResultContract<I, O> {

    /**
     * The wrapper lets a null O count as a real synchronous result, distinct from the null meaning
     * none.
     */
    class SynchronousResult<T>(val value: T)

    /**
     * Creates an intent for the activity call.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a [SynchronousResult] when the result can be computed without launching
     * the activity. Returns null if the result can't be computed synchronously, which is
     * the default behavior.
     *
     * @param context A [Context] for accessing resources.
     * @param input The input value.
     * @return the result or null, if the result cannot be provided synchronously.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // By default there is no shortcut. Subclasses override this to skip launching when the
        // answer is already known.
        return null
    }

    /**
     * Convert result obtained from
     * [Activity#onActivityResult][android.app.Activity.onActivityResult] to
     * [O].
     *
     * @param resultCode the integer result code returned from
     * [Activity#onActivityResult][android.app.Activity.onActivityResult].
     *
     * @param intent the intent returned from
     * [Activity#onActivityResult][android.app.Activity.onActivityResult] or
     * `null` if no intent was returned.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
