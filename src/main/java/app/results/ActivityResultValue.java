/*
 * Holds the three parts of an activity result in public final fields. It compares and hashes them
 * as a value, so two results built from the same codes and an equal intent are interchangeable in
 * sets or as map keys.
 */
package app.results;

import android.content.Intent;

public final class ActivityResultValue extends ActivityResult2 {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultValue(int requestCode, int resultCode, Intent data) {

        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public Intent getData() {
        return data;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Accepts any ActivityResult2 and reads the other side through its getters, so matching
     * depends on values only, never on the concrete class. A null intent matches only another null
     * intent; otherwise the intent's own equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ActivityResult2) {
            ActivityResult2 that = (ActivityResult2) o;
            return requestCode == that.getRequestCode()
                    && resultCode == that.getResultCode()
                    && (data == null ? that.getData() == null : data.equals(that.getData()));
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in each field in turn, letting int overflow wrap. For
     * example, with requestCode 1 the first two steps give 1000003 and then 1000002. A null intent
     * contributes 0, which keeps the result in step with equals.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= requestCode;
        h *= 1000003;
        h ^= resultCode;
        h *= 1000003;
        h ^= (data == null) ? 0 : data.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ActivityResult{"
                + "requestCode=" + requestCode + ", "
                + "resultCode=" + resultCode + ", "
                + "data=" + data
                + "}";
    }
}
