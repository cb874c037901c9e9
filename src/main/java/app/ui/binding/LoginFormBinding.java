/*
 * Binds the login screen layout. inflate creates the view tree and passes its root to bind. bind
 * looks up nine required children by id in a fixed order and hands them, with the root cast to
 * CoordinatorLayout, to the constructor. The first id not found ends the search with a
 * NullPointerException naming that id, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.LightEditText;

import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LightEditText emailInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DefaultButton loginButton;

  @NonNull
  public final LightEditText passwordInput;

  /**
   * Parameter order differs from field declaration order. emailInput and passwordInput are both
   * LightEditText, and emailLayout and passwordLayout are both TextInputLayout, so swapped
   * arguments still compile but bind the wrong views.
   */
  public LoginFormBinding(@NonNull CoordinatorLayout root,
      @NonNull AppCompatImageButton backButton, @NonNull LightEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull LightEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull DefaultButton loginButton,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar, @NonNull BoldTextView titleText) {
    this.root = root;
    this.backButton = backButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.loginButton = loginButton;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported if it is missing
    int i;

    // back_button is looked up before i is first assigned, which is why its id is set in the else
    // branch at the end.
    AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.back_button);
    if (backButton != null) {
      i = R.id.email_input;
      LightEditText emailInput = (LightEditText) ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput != null) {
        i = R.id.email_layout;
        TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.email_layout);
        if (emailLayout != null) {
          i = R.id.password_input;
          LightEditText passwordInput = (LightEditText) ViewBindings.findChildViewById(rootView, R.id.password_input);
          if (passwordInput != null) {
            i = R.id.password_layout;
            TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.password_layout);
            if (passwordLayout != null) {
              i = R.id.login_button;
              DefaultButton loginButton = (DefaultButton) ViewBindings.findChildViewById(rootView, R.id.login_button);
              if (loginButton != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                  i = R.id.appBar;
                  AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
                  if (appBar != null) {
                    i = R.id.screen_title;
                    // The titleText field is bound to the id screen_title, so renaming either side
                    // must be matched here.
                    BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, R.id.screen_title);
                    if (titleText != null) {
                      // Casting rootView throws ClassCastException if the layout root is not a
                      // CoordinatorLayout; the cast happens only after all nine lookups succeed.
                      return new LoginFormBinding((CoordinatorLayout) rootView, backButton, emailInput, emailLayout, passwordInput, passwordLayout, loginButton, toolbar, appBar, titleText);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    else {
      i = R.id.back_button;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Passing parent with false lets the inflater build LayoutParams from parent without
    // attaching. Attaching is left to addView below, so root stays the inflated view rather than
    // becoming parent.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
