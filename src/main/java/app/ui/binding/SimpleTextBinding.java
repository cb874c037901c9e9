/*
 * Holds a message text view and a separator under a ConstraintLayout root. bind finds both by id
 * and throws a NullPointerException naming whichever is absent first, with messageText checked
 * before separator.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Declared as a plain View, so any widget carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  public SimpleTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView messageText, @NonNull final View separator) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.separator = separator;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new SimpleTextBinding((ConstraintLayout) rootView, messageText, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
