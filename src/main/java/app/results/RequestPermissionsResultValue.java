/*
 * Holds the request code, the permission list and the grant array in public final fields. It gives
 * them value semantics, comparing and hashing the array by its contents rather than by identity,
 * so two results built from separate but equal arrays are equal.
 */
package app.results;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class RequestPermissionsResultValue extends RequestPermissionsResult {

    public final int requestCode;
    public final List<String> permissions;
    public final int[] grantResults;

    /**
     * Rejects a null permission list or grant array with NullPointerException messages naming the
     * field. The request code can be any int.
     */
    public RequestPermissionsResultValue(int requestCode, List<String> permissions, int[] grantResults) {

        this.requestCode = requestCode;
        Objects.requireNonNull(permissions, "Null permissions");
        this.permissions = permissions;
        Objects.requireNonNull(grantResults, "Null grantResults");
        this.grantResults = grantResults;
    }

    @Override
    public int[] getGrantResults() {
        return grantResults;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The permission lists are compared with List.equals, so order matters. Grant arrays go
     * through Arrays.equals, which compares length and each element. When the other object is also
     * this class, its field is read directly instead of through the getter; both yield the same
     * array.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RequestPermissionsResult) {
            RequestPermissionsResult that = (RequestPermissionsResult) obj;
            return requestCode == that.getRequestCode()
                    && permissions.equals(that.getPermissions())
                    && (Arrays.equals(grantResults, (that instanceof RequestPermissionsResultValue)
                    ? ((RequestPermissionsResultValue) that).grantResults : that.getGrantResults()));
        }
        return false;
    }

    /**
     * Arrays.hashCode hashes the grant array by content, which matches the Arrays.equals check in
     * equals. Hashing the array itself would give equal results different hash codes.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= requestCode;
        h *= 1000003;
        h ^= permissions.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(grantResults);
        return h;
    }

    @Override
    public String toString() {
        return "RequestPermissionsResult{"
                + "requestCode=" + requestCode + ", "
                + "permissions=" + permissions + ", "
                + "grantResults=" + Arrays.toString(grantResults)
                + "}";
    }
}
