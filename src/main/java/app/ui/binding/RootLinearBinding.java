/*
 * Wraps a LinearLayout root that has no bound children, so bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/** Root: LinearLayout. */
public final class RootLinearBinding {
  @NonNull public final LinearLayout rootView;

  public RootLinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static RootLinearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new RootLinearBinding((LinearLayout) rootView);
  }
}
