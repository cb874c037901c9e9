/*
 * An immutable pair of a regular Bundle and a PersistableBundle. The create method builds the
 * BundleResultValue implementation, and either bundle may be null.
 */
package app.results;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BundleResult {

    public abstract Bundle getBundle();

    public abstract PersistableBundle getPersistableBundle();

    public static BundleResult create(Bundle bundle, PersistableBundle persistableBundle) {
        return new BundleResultValue(bundle, persistableBundle);
    }
}
