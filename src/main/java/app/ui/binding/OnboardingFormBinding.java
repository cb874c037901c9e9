/*
 * Binds a CoordinatorLayout form screen: a pager with its indicator, two text inputs with their
 * TextInputLayouts, a submit button, an app bar with a toolbar, title and several image actions,
 * and a remove button with two more text inputs. inflate creates the screen from
 * R.layout.onboarding_form. bind checks twenty-one children in a fixed order and returns an
 * instance with all of them set, or throws a NullPointerException with the resource name of the
 * first one absent. Callers read the public final fields and use getRoot for the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class OnboardingFormBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * bind only finds the indicator; nothing here connects it to viewPager.
   */
  @NonNull
  public final IndefinitePagerIndicator pagerIndicator;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final DefaultButton submitButton;

  /**
   * bind checks this edit text before firstTextInputLayout, so when both are absent the edit
   * text's id is the one reported.
   */
  @NonNull
  public final DefaultTextInputEditText firstTextInput;

  @NonNull
  public final TextInputLayout firstTextInputLayout;

  @NonNull
  public final DefaultTextInputEditText secondTextInput;

  @NonNull
  public final TextInputLayout secondTextInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView firstImage;

  /**
   * Unlike the app-bar binding whose root is the AppBarLayout, here the app bar is a child found
   * by R.id.app_bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final BoldTextView titleText;

  /**
   * The cancel, save and edit images are each bound by their own id and checked in that order.
   */
  @NonNull
  public final AppCompatImageView toolbarCancel;

  @NonNull
  public final AppCompatImageView toolbarSave;

  @NonNull
  public final AppCompatImageView toolbarEdit;

  @NonNull
  public final DefaultButton removeAutoTextButton;

  @NonNull
  public final DefaultTextInputEditText saveAutoTextShortcut;

  @NonNull
  public final DefaultTextInputEditText saveAutoTextMessage;

  /**
   * bind passes arguments in this same order, so adding a view means changing the field, this
   * signature and the final constructor call in bind together.
   */
  public OnboardingFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout relativeContainer, @NonNull IndefinitePagerIndicator pagerIndicator,
      @NonNull LinearLayout linearContainer, @NonNull ViewPager viewPager,
      @NonNull DefaultButton submitButton, @NonNull DefaultTextInputEditText firstTextInput,
      @NonNull TextInputLayout firstTextInputLayout,
      @NonNull DefaultTextInputEditText secondTextInput,
      @NonNull TextInputLayout secondTextInputLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView firstImage, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView secondImage, @NonNull AppCompatImageView thirdImage,
      @NonNull BoldTextView titleText, @NonNull AppCompatImageView toolbarCancel,
      @NonNull AppCompatImageView toolbarSave, @NonNull AppCompatImageView toolbarEdit,
      @NonNull DefaultButton removeAutoTextButton,
      @NonNull DefaultTextInputEditText saveAutoTextShortcut,
      @NonNull DefaultTextInputEditText saveAutoTextMessage) {
    this.rootView = rootView;
    this.relativeContainer = relativeContainer;
    this.pagerIndicator = pagerIndicator;
    this.linearContainer = linearContainer;
    this.viewPager = viewPager;
    this.submitButton = submitButton;
    this.firstTextInput = firstTextInput;
    this.firstTextInputLayout = firstTextInputLayout;
    this.secondTextInput = secondTextInput;
    this.secondTextInputLayout = secondTextInputLayout;
    this.toolbar = toolbar;
    this.firstImage = firstImage;
    this.appBar = appBar;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.titleText = titleText;
    this.toolbarCancel = toolbarCancel;
    this.toolbarSave = toolbarSave;
    this.toolbarEdit = toolbarEdit;
    this.removeAutoTextButton = removeAutoTextButton;
    this.saveAutoTextShortcut = saveAutoTextShortcut;
    this.saveAutoTextMessage = saveAutoTextMessage;
  }

  /**
   * Returns the root stored by bind's cast; no view lookup happens here.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only as a source of layout params; the root is added by the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // Every failed lookup breaks out of this block to the throw, and id keeps the id that was
    // being checked.
    missingId: {
      id = R.id.relativeContainer;
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      IndefinitePagerIndicator pagerIndicator =
          (IndefinitePagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // The field name does not follow the id: the pager is found by R.id.onboarding_pager and
      // stored as viewPager.
      id = R.id.onboarding_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.submitButton;
      DefaultButton submitButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.firstTextInput;
      DefaultTextInputEditText firstTextInput =
          (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstTextInput == null) {
        break missingId;
      }

      id = R.id.firstTextInputLayout;
      TextInputLayout firstTextInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstTextInputLayout == null) {
        break missingId;
      }

      id = R.id.secondTextInput;
      DefaultTextInputEditText secondTextInput =
          (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondTextInput == null) {
        break missingId;
      }

      id = R.id.secondTextInputLayout;
      TextInputLayout secondTextInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstImage;
      AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // app_bar is checked after toolbar and firstImage, so an absent toolbar is reported ahead of
      // an absent app bar.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.secondImage;
      AppCompatImageView secondImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      AppCompatImageView thirdImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_cancel;
      AppCompatImageView toolbarCancel =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCancel == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      AppCompatImageView toolbarSave =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_edit;
      AppCompatImageView toolbarEdit =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      id = R.id.remove_auto_text_button;
      DefaultButton removeAutoTextButton =
          (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (removeAutoTextButton == null) {
        break missingId;
      }

      id = R.id.save_auto_text_shortcut;
      DefaultTextInputEditText saveAutoTextShortcut =
          (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (saveAutoTextShortcut == null) {
        break missingId;
      }

      id = R.id.save_auto_text_message;
      DefaultTextInputEditText saveAutoTextMessage =
          (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (saveAutoTextMessage == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException here and not earlier.
      return new OnboardingFormBinding((CoordinatorLayout) rootView, relativeContainer,
          pagerIndicator, linearContainer, viewPager, submitButton, firstTextInput,
          firstTextInputLayout, secondTextInput, secondTextInputLayout, toolbar, firstImage,
          appBar, secondImage, thirdImage, titleText, toolbarCancel, toolbarSave, toolbarEdit,
          removeAutoTextButton, saveAutoTextShortcut, saveAutoTextMessage);
    }
    // Example: if both toolbar_save and toolbar_edit are absent, id stops at R.id.toolbar_save,
    // because its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
