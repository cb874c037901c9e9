/*
 * An immutable value for one activity result: the request code, the result code and the returned
 * intent. The create method builds the ActivityResultValue implementation.
 */
package app.results;

import android.content.Intent;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ActivityResult2 {
    public abstract Intent getData();

    public abstract int getRequestCode();

    public abstract int getResultCode();

    /**
     * The arguments go in request, result, intent order, and the intent is not checked, so a
     * result carrying no data is stored with a null intent.
     */
    public static ActivityResult2 create(int requestCode, int resultCode, Intent intent) {
        return new ActivityResultValue(requestCode, resultCode, intent);
    }


}
