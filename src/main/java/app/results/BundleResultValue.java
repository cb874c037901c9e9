/*
 * Holds the two bundles in public final fields and gives them value semantics through equals and
 * hashCode, with null allowed on either side.
 */
package app.results;

import android.os.Bundle;
import android.os.PersistableBundle;

public final class BundleResultValue extends BundleResult{

    public final Bundle bundle;
    public final PersistableBundle persistableBundle;

    /**
     * Neither argument is checked, so both fields may be null. That is why equals and hashCode
     * treat null as a real value.
     */
    public BundleResultValue(Bundle bundle, PersistableBundle persistableBundle) {

        this.bundle = bundle;
        this.persistableBundle = persistableBundle;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public PersistableBundle getPersistableBundle() {
        return persistableBundle;
    }

    /**
     * Compares against any BundleResult through its getters. Each bundle matches when both sides
     * are null or when the bundle's own equals agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BundleResult) {
            BundleResult that = (BundleResult) o;
            return (bundle == null ? that.getBundle() == null : bundle.equals(that.getBundle()))
                    && (persistableBundle == null ? that.getPersistableBundle() == null
                    : persistableBundle.equals(that.getPersistableBundle()));
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR scheme as the other result values, with null
     * contributing 0. When both bundles are null, h goes 1, 1000003, and then 1000003 × 1000003
     * wrapped to an int gives -721379959.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (bundle == null) ? 0 : bundle.hashCode();
        h *= 1000003;
        h ^= (persistableBundle == null) ? 0 : persistableBundle.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BundleBundle{"
                + "bundle=" + bundle + ", "
                + "persistableBundle=" + persistableBundle
                + "}";
    }
}
