/*
 * Holds the view and its bundle in public final fields with value semantics. The view is mandatory
 * and the bundle is optional.
 */
package app.results;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

public final class ViewCreatedValue extends ViewCreated {

    public final View view;
    public final Bundle bundle;

    /**
     * A null view throws NullPointerException with the message "Null view". A null bundle is
     * stored as is, so equals and hashCode can skip null checks on the view but must handle them
     * on the bundle.
     */
    public ViewCreatedValue(View view, Bundle bundle) {
        Objects.requireNonNull(view, "Null view");
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * The view is compared with its own equals without a null guard, which relies on the
     * constructor's check. The bundle matches when both sides are null or equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ViewCreated) {
            ViewCreated that = (ViewCreated) o;
            return view.equals(that.getView())
                    && (bundle == null ? that.getBundle() == null : bundle.equals(that.getBundle()));
        }
        return false;
    }

    /**
     * Same multiply-then-XOR scheme as the other values. A null bundle contributes 0, while the
     * view is always hashed because it can never be null.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= (bundle == null) ? 0 : bundle.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ViewCreated{"
                + "view=" + view + ", "
                + "bundle=" + bundle
                + "}";
    }
}
