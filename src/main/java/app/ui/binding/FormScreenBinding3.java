/*
 * Holds typed references to the views of the form_screen_body layout so callers can reach them
 * without repeated lookups. inflate builds the layout, optionally attaches it to a parent and
 * hands the new root to bind. bind finds each required child by id and fails fast, naming the
 * first one that is absent. The root must be a LinearLayout, and every view field is final, set
 * once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.CurrencySignedLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;

public final class FormScreenBinding3 {
  /**
   * The layout's root. bind casts the view it is given to LinearLayout, so a layout with another
   * root type fails there with a ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final RelativeLayout firstFieldContainer;

  @NonNull
  public final CurrencySignedLightTextInputEditText firstCurrencyInput;

  @NonNull
  public final RelativeLayout secondFieldContainer;

  @NonNull
  public final LightTextInputEditText firstTextInput;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final CurrencySignedLightTextInputEditText secondCurrencyInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final LightTextInputEditText secondTextInput;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final MaxHeightRecyclerView suggestionsRecyclerView;

  public FormScreenBinding3(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton backButton,
      @NonNull RelativeLayout firstFieldContainer,
      @NonNull CurrencySignedLightTextInputEditText firstCurrencyInput,
      @NonNull RelativeLayout secondFieldContainer,
      @NonNull LightTextInputEditText firstTextInput, @NonNull TextInputLayout firstInputLayout,
      @NonNull CurrencySignedLightTextInputEditText secondCurrencyInput,
      @NonNull TextInputLayout secondInputLayout,
      @NonNull LightTextInputEditText secondTextInput,
      @NonNull TextInputLayout thirdInputLayout,
      @NonNull MaxHeightRecyclerView suggestionsRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstFieldContainer = firstFieldContainer;
    this.firstCurrencyInput = firstCurrencyInput;
    this.secondFieldContainer = secondFieldContainer;
    this.firstTextInput = firstTextInput;
    this.firstInputLayout = firstInputLayout;
    this.secondCurrencyInput = secondCurrencyInput;
    this.secondInputLayout = secondInputLayout;
    this.secondTextInput = secondTextInput;
    this.thirdInputLayout = thirdInputLayout;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
  }

  @NonNull
  public static FormScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. The explicit addView below is therefore the only place the
    // view joins the parent.
    View root = inflater.inflate(R.layout.form_screen_body, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. id is declared
    // outside the block so that it still holds the id of the lookup that failed.
    missingId: {
      id = R.id.backButton;
      // findChildViewById returns null when no matching view is found. A view that has this id but
      // is of another class fails the cast with a ClassCastException and never reaches the null
      // check.
      AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If both firstFieldContainer and firstTextInput
      // are absent, only firstFieldContainer is named, because its check runs first.
      id = R.id.firstFieldContainer;
      RelativeLayout firstFieldContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFieldContainer == null) {
        break missingId;
      }

      id = R.id.firstCurrencyInput;
      CurrencySignedLightTextInputEditText firstCurrencyInput =
          (CurrencySignedLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstCurrencyInput == null) {
        break missingId;
      }

      id = R.id.secondFieldContainer;
      RelativeLayout secondFieldContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFieldContainer == null) {
        break missingId;
      }

      id = R.id.firstTextInput;
      LightTextInputEditText firstTextInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstTextInput == null) {
        break missingId;
      }

      id = R.id.firstInputLayout;
      TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.secondCurrencyInput;
      CurrencySignedLightTextInputEditText secondCurrencyInput =
          (CurrencySignedLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondCurrencyInput == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.secondTextInput;
      LightTextInputEditText secondTextInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondTextInput == null) {
        break missingId;
      }

      id = R.id.thirdInputLayout;
      TextInputLayout thirdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.suggestionsRecyclerView;
      MaxHeightRecyclerView suggestionsRecyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eleven children were found, so the constructor never receives a null
      // view.
      return new FormScreenBinding3((LinearLayout) rootView, backButton, firstFieldContainer,
          firstCurrencyInput, secondFieldContainer, firstTextInput, firstInputLayout,
          secondCurrencyInput, secondInputLayout, secondTextInput, thirdInputLayout,
          suggestionsRecyclerView);
    }
    // getResourceName gives the package-qualified name, so a failure at the first lookup yields a
    // message ending in the form package:id/backButton rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. A layout that does not match this class always ends in
    // this unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
