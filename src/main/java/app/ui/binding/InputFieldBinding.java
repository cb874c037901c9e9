/*
 * Binds an input field group onto views inflated straight into a caller's parent: a clearable text
 * input, its TextInputLayout and a progress bar. inflate adds the layout to the parent and then
 * binds the parent itself, so rootView is that parent rather than a view created here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ClearableDefaultTextInputEditText;

public final class InputFieldBinding {
   public final View rootView;

   public final ClearableDefaultTextInputEditText inputField;

   public final TextInputLayout inputLayout;

   public final ProgressBar progressBar;

   public InputFieldBinding(View rootView, ClearableDefaultTextInputEditText inputField,
      TextInputLayout inputLayout, ProgressBar progressBar) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
  }

  /**
   * parent is required because the layout is attached to it during inflation and it becomes the
   * root that is searched. A null parent is rejected before any inflation, with a
   * NullPointerException whose message is "parent".
   */
  public static InputFieldBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately.
    inflater.inflate(2131559093, parent);
    return bind(parent);
  }

  public static InputFieldBinding bind(View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362340;
      ClearableDefaultTextInputEditText inputField = (ClearableDefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131362341;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131364370;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View that contains the three IDs is
      // accepted.
      return new InputFieldBinding(rootView, inputField, inputLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
