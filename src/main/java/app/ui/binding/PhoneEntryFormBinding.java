/*
 * Gives typed access to a form layout rooted at a CoordinatorLayout, covering its toolbar area, a
 * scrolling body, several text inputs each paired with a TextInputLayout, status views and
 * buttons. inflate builds the tree and passes it to bind. bind finds 32 required children by id,
 * in ascending id order, and hands them with the root to the constructor. The first missing child
 * aborts binding with an exception naming its resource, so a partly filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

public final class PhoneEntryFormBinding {
  /**
   * When built by bind this is the same object as coordinatorLayout, because the cast root is
   * passed for both.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DefaultTextView labelText;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final DefaultTextView subtitleText;

  @NonNull
  public final DefaultTextView hintText;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ErrorView errorView;

  /**
   * Each edit text here has its TextInputLayout at the next id (phone, email, password, confirm).
   * Both halves are required, so a layout with one but not the other fails in bind.
   */
  @NonNull
  public final DefaultTextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final DefaultTextView nameLabel;

  @NonNull
  public final DefaultEditText nameInput;

  @NonNull
  public final DefaultTextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  /**
   * Not found by id: bind fills it with the root cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Kept as a plain View, because bind does no cast for it and accepts any view type under that
   * id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DefaultTextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final DefaultTextInputEditText confirmInput;

  @NonNull
  public final TextInputLayout confirmInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView helpImage;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final ErrorView secondaryErrorView;

  @NonNull
  public final BoldTextView footerText;

  /**
   * Stores the given views as they are, in parameter order. bind passes the root twice, for
   * rootView and coordinatorLayout. Nothing is checked here, so only bind ensures the views come
   * from one tree.
   */
  public PhoneEntryFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout container, @NonNull DefaultTextView labelText,
      @NonNull AppCompatSpinner spinner, @NonNull DefaultTextView subtitleText,
      @NonNull DefaultTextView hintText, @NonNull CountryCodePicker countryCodePicker,
      @NonNull LoadingView loadingView, @NonNull ErrorView errorView,
      @NonNull DefaultTextInputEditText phoneInput, @NonNull TextInputLayout phoneInputLayout,
      @NonNull RelativeLayout nameContainer, @NonNull DefaultTextView nameLabel,
      @NonNull DefaultEditText nameInput, @NonNull DefaultTextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ScrollView scrollView,
      @NonNull View divider, @NonNull LinearLayout buttonContainer,
      @NonNull AppCompatImageView logoImage, @NonNull ProgressBar progressBar,
      @NonNull DefaultTextInputEditText passwordInput,
      @NonNull TextInputLayout passwordInputLayout,
      @NonNull DefaultTextInputEditText confirmInput,
      @NonNull TextInputLayout confirmInputLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView backImage, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView helpImage,
      @NonNull BoldTextView titleText, @NonNull ErrorView secondaryErrorView,
      @NonNull BoldTextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.labelText = labelText;
    this.spinner = spinner;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.countryCodePicker = countryCodePicker;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.nameContainer = nameContainer;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.scrollView = scrollView;
    this.divider = divider;
    this.buttonContainer = buttonContainer;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.confirmInput = confirmInput;
    this.confirmInputLayout = confirmInputLayout;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.appBar = appBar;
    this.closeImage = closeImage;
    this.helpImage = helpImage;
    this.titleText = titleText;
    this.secondaryErrorView = secondaryErrorView;
    this.footerText = footerText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEntryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneEntryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; a non-null parent still
    // provides layout params for it.
    View root = inflater.inflate(2131558505, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, after inflation
    // has run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a lookup fails the root has already been added
    // to the parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static PhoneEntryFormBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in ascending id order and stop at the first null, with id holding that view's
    // id. For example, a layout missing only the help image fails on the 29th lookup, after 28
    // succeeded, and the message names the help image.
    missingId: {
      id = 2131362222;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362223;
      DefaultTextView labelText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362224;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131362225;
      DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362453;
      DefaultTextView hintText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362454;
      // The picker type comes from an external library. The view under this id must be that class
      // or a subclass, otherwise the cast throws ClassCastException rather than the missing-view
      // exception.
      CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363617;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363690;
      DefaultTextInputEditText phoneInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131363691;
      TextInputLayout phoneInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = 2131363806;
      RelativeLayout nameContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = 2131363807;
      DefaultTextView nameLabel = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = 2131363808;
      DefaultEditText nameInput = (DefaultEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131363811;
      DefaultTextInputEditText emailInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131363812;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      // The root is cast partway through rather than looked up. A root that is not a
      // CoordinatorLayout throws ClassCastException after the first fifteen lookups succeed and
      // before the scroll view is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131364187;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364382;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364445;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = 2131364446;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131364447;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364448;
      // The password and confirm pairs follow the same rule as the earlier inputs: if the confirm
      // layout has only its edit text, bind fails on the confirm layout's id.
      DefaultTextInputEditText passwordInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = 2131364449;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = 2131364456;
      DefaultTextInputEditText confirmInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = 2131364457;
      TextInputLayout confirmInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmInputLayout == null) {
        break missingId;
      }

      // The toolbar and app bar use the same id values as the toolbar and appBar in
      // CoordinatorToolbarBinding2, so both layouts expose these views under shared ids.
      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364618;
      AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364620;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131364624;
      AppCompatImageView helpImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The second error view and the footer text are searched last. When several views are
      // missing, the one reported is the earliest in id order, never a later one such as the
      // footer.
      id = 2131364808;
      ErrorView secondaryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryErrorView == null) {
        break missingId;
      }

      id = 2131364822;
      BoldTextView footerText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // coordinatorLayout appears twice, filling both rootView and coordinatorLayout. The argument
      // order must match the constructor exactly, because many neighbouring parameters share a
      // type and a swap would still compile.
      return new PhoneEntryFormBinding(coordinatorLayout, container, labelText, spinner,
          subtitleText, hintText, countryCodePicker, loadingView, errorView, phoneInput,
          phoneInputLayout, nameContainer, nameLabel, nameInput, emailInput, emailInputLayout,
          coordinatorLayout, scrollView, divider, buttonContainer, logoImage, progressBar,
          passwordInput, passwordInputLayout, confirmInput, confirmInputLayout, toolbar, backImage,
          appBar, closeImage, helpImage, titleText, secondaryErrorView, footerText);
    }
    // getResourceName turns the numeric id into the resource's name for the message, and it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
