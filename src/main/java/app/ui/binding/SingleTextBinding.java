/*
 * Wraps a layout whose only view is a DefaultTextView, exposing it as both rootView and
 * primaryText; bind does no ID lookup.
 */
package app.ui.binding;

import android.view.View;

import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class SingleTextBinding {
   public final DefaultTextView rootView;

   public final DefaultTextView primaryText;

   public SingleTextBinding(DefaultTextView rootView, DefaultTextView primaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
  }

  public static SingleTextBinding bind(View rootView) {
    // A null root is rejected with a NullPointerException naming rootView; a root that is not a
    // DefaultTextView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    DefaultTextView defaultTextView = (DefaultTextView) rootView;
    return new SingleTextBinding(defaultTextView, defaultTextView);
  }

}
