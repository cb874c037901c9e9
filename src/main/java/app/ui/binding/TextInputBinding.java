/*
 * Holds the views of a layout with an app bar and a text input form, bound once per inflated tree.
 * The app bar has a toolbar, a title and back, close and help buttons. inflate builds the tree and
 * calls bind, which casts the root CoordinatorLayout, looks up the rest by id, and throws a
 * NullPointerException naming the first missing view. The root object fills both rootView and
 * contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same instance as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final DefaultTextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * backButton, closeButton and helpButton share one type and differ only by the id each was found
   * under.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoldTextView titleText;

  /**
   * Three AppCompatImageView parameters and two CoordinatorLayout ones sit at fixed positions;
   * bind must pass them in this order, since a swap compiles but wires buttons to the wrong
   * fields.
   */
  public TextInputBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final CoordinatorLayout contentLayout, @NonNull final TextInputLayout inputLayout,
      @NonNull final LinearLayout formLayout, @NonNull final DefaultTextInputEditText inputField,
      @NonNull final Toolbar toolbar, @NonNull final AppCompatImageView backButton,
      @NonNull final AppBarLayout appBar, @NonNull final AppCompatImageView closeButton,
      @NonNull final AppCompatImageView helpButton, @NonNull final BoldTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.formLayout = formLayout;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558519, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed child must exist; the first null lookup ends binding, and the exception carries
   * the resource name of that child.
   */
  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup and before id is set, because findChildViewById skips
      // rootView itself; a root of another type throws ClassCastException, never the missing-view
      // message.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = 2131364311;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364311);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131364312;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131364312);
      if (formLayout == null) {
        break missingId;
      }

      id = 2131364313;
      DefaultTextInputEditText inputField =
          (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364313);
      if (inputField == null) {
        break missingId;
      }

      // The toolbar, app bar and title ids match those in OnboardingBinding and
      // SearchResultsBinding.
      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364618;
      AppCompatImageView backButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364618);
      if (backButton == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364620;
      AppCompatImageView closeButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364620);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364624;
      AppCompatImageView helpButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364624);
      if (helpButton == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed twice to fill both rootView and contentLayout.
      return new TextInputBinding(contentLayout, contentLayout, inputLayout, formLayout,
          inputField, toolbar, backButton, appBar, closeButton, helpButton, titleText);
    }
    // The id left in id belongs to the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
