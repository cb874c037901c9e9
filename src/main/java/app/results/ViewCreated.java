/*
 * An immutable pair of a created view and its bundle. The create method builds the
 * ViewCreatedValue implementation, and the bundle may be null.
 */
package app.results;

import android.os.Bundle;
import android.view.View;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewCreated {

    public abstract View getView();

    public abstract Bundle getBundle();

    public static ViewCreated create(View view, Bundle bundle) {
        return new ViewCreatedValue(view, bundle);
    }
}
