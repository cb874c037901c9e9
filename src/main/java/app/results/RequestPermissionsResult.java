/*
 * An immutable result of a permission request: the request code, the permission names as a list,
 * and the grant codes as an int array, index-aligned with that list.
 */
package app.results;

import com.google.auto.value.AutoValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class RequestPermissionsResult {
    public abstract int getRequestCode();

    public abstract List<String> getPermissions();

    public abstract int[] getGrantResults();


    /**
     * Wraps the permission array in an unmodifiable list, so callers cannot add, remove or set
     * entries through getPermissions. A null permissions array makes Arrays.asList throw
     * NullPointerException here, before the constructor's own check runs. The grantResults array
     * is passed on without copying.
     */
    public static RequestPermissionsResult create(int requestCode, String[] permissions, int[] grantResults) {
        return new RequestPermissionsResultValue(requestCode,
                Collections.unmodifiableList(Arrays.asList(permissions)), grantResults);
    }
}
