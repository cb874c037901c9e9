/*
 * Binds a form layout's button, clearable text input, its TextInputLayout and a progress bar into
 * final fields. bind takes an already inflated view and looks up the four ids in order. It stops
 * at the first missing one and throws a NullPointerException with that resource's name. Otherwise
 * it casts the passed view to ConstraintLayout as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.ClearableDefaultTextInputEditText;

public final class LoginFormBinding2 {
  public final BoldButton button;

  public final ClearableDefaultTextInputEditText editText;
  public final TextInputLayout inputLayout;
  public final ProgressBar progressBar;
  public final ConstraintLayout rootView;

  public LoginFormBinding2(ConstraintLayout rootView, BoldButton button, ClearableDefaultTextInputEditText editText, TextInputLayout inputLayout, ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
  }

  /**
   * i follows the lookup in progress; if the edit text at 2131364213 is absent, the fall-through
   * reports 2131364213 because the button lookup before it has already succeeded.
   */
  public static LoginFormBinding2 bind(View view) {
    // i holds the id being looked up, so a missing view can be named in the error
    int i = 2131363682;
    BoldButton boldButton = (BoldButton) ViewBindings.findChildViewById(view, 2131363682);
    if (boldButton != null) {
      i = 2131364213;
      ClearableDefaultTextInputEditText clearableDefaultTextInputEditText = (ClearableDefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131364213);
      if (clearableDefaultTextInputEditText != null) {
        i = 2131364214;
        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131364214);
        if (textInputLayout != null) {
          i = 2131364370;
          ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131364370);
          // The root is cast only once all four views are found, so a root of another type shows
          // up as ClassCastException at this point.
          if (progressBar != null)
            return new LoginFormBinding2((ConstraintLayout)view, boldButton, clearableDefaultTextInputEditText, textInputLayout, progressBar); 
        } 
      } 
    } 
    // The failed id is turned into its resource name for the exception message.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
