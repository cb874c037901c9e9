/*
 * Wraps a layout whose root is a single AppCompatTextView: bind rejects a null view with an
 * explicit NullPointerException, then casts it, and does no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextBinding {
  public final AppCompatTextView root;

  public TextBinding(AppCompatTextView root) {
    this.root = root;
  }

  public AppCompatTextView getRoot() {
    return root;
  }

  public static TextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextBinding((AppCompatTextView) rootView);
  }
}
