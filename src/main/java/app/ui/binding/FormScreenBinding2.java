/*
 * Holds typed references to the views of one screen layout: a CoordinatorLayout root with an app
 * bar and toolbar, a scroll view, text input fields with their TextInputLayout wrappers, a country
 * code picker, loading and error views, and buttons. inflate builds the tree from a layout
 * resource, optionally attaches it to a parent, and passes its root to bind. bind looks up each
 * required view by id in a fixed order. It either returns a binding holding all of them or throws
 * a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * Each field is final and set once by the constructor, so a binding always points at the views
 * found in one bind call, and a re-inflated layout needs a new binding.
 */
public final class FormScreenBinding2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton button;

  /**
   * Refers to the same object as rootView, because bind casts the root for this field instead of
   * looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final ErrorView errorView;

  /**
   * A second ErrorView found under its own id, so it is a different view from errorView.
   */
  @NonNull
  public final ErrorView errorView2;

  @NonNull
  public final LinearLayoutCompat fields;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final DefaultEditText input;

  @NonNull
  public final DefaultTextInputEditText input2;

  @NonNull
  public final DefaultTextInputEditText input3;

  @NonNull
  public final DefaultTextInputEditText input4;

  @NonNull
  public final DefaultTextInputEditText input5;

  @NonNull
  public final DefaultTextView inputLabel;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final BoldTextView mainText;

  @NonNull
  public final LoadingView progressIndicator;

  @NonNull
  public final DefaultButton refreshButton;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final LinearLayout staticContent;

  @NonNull
  public final DefaultTextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  /**
   * Parameters come in the order bind finds the views, not the order of the fields. bind passes
   * them by position, so a change to one list must be mirrored in the other. Swapping two
   * same-typed arguments, such as two TextInputLayout or two AppCompatImageView values, still
   * compiles.
   */
  public FormScreenBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull DefaultButton refreshButton, @NonNull DefaultTextView subtitle,
      @NonNull CountryCodePicker countryCodePicker, @NonNull DefaultTextInputEditText input2,
      @NonNull TextInputLayout inputLayout, @NonNull LinearLayoutCompat fields,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondaryText,
      @NonNull LoadingView progressIndicator, @NonNull ErrorView errorView,
      @NonNull DefaultTextInputEditText input3, @NonNull TextInputLayout inputLayout2,
      @NonNull RelativeLayout relLayout, @NonNull DefaultTextView inputLabel,
      @NonNull DefaultEditText input, @NonNull DefaultTextInputEditText input4,
      @NonNull TextInputLayout inputLayout3, @NonNull AppCompatButton button,
      @NonNull CoordinatorLayout coordinator, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView toolbarIcon,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull BoldTextView mainText,
      @NonNull ErrorView errorView2, @NonNull LinearLayout staticContent,
      @NonNull DefaultTextInputEditText input5, @NonNull TextInputLayout inputLayout4) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.coordinator = coordinator;
    this.countryCodePicker = countryCodePicker;
    this.errorView = errorView;
    this.errorView2 = errorView2;
    this.fields = fields;
    this.firstText = firstText;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.input = input;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.inputLabel = inputLabel;
    this.inputLayout = inputLayout;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.mainText = mainText;
    this.progressIndicator = progressIndicator;
    this.refreshButton = refreshButton;
    this.relLayout = relLayout;
    this.scrollView = scrollView;
    this.secondaryText = secondaryText;
    this.staticContent = staticContent;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
  }

  /**
   * Returns the CoordinatorLayout root, the same object held in coordinator.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params. Passing false makes it
    // return the layout's own root rather than parent, which bind needs as rootView.
    View root = inflater.inflate(2131558506, parent, false);
    // Attaching is done here instead of by the inflater, so parent must be non-null in this case,
    // or the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // The labeled block has two exits: the return once every lookup succeeds, or a break on the
    // first null that jumps to the error code below. That code is therefore reached only when a
    // view is missing.
    missingId: {
      // Lookups run one by one and stop at the first missing view, so only that id is reported
      // even when several are absent. Views found before it are dropped.
      id = 2131362301;
      // findChildViewById searches the views below rootView, not rootView itself. A view found
      // under this id but of another type makes the cast throw ClassCastException instead of
      // taking the missing-view path.
      DefaultButton refreshButton = (DefaultButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = 2131362453;
      DefaultTextView subtitle = (DefaultTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362454;
      CountryCodePicker countryCodePicker = (CountryCodePicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = 2131362666;
      DefaultTextInputEditText input2 = (DefaultTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = 2131362667;
      TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362672;
      LinearLayoutCompat fields = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

      id = 2131362674;
      AppCompatTextView firstText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362675;
      AppCompatTextView secondaryText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Every view in this block is required, with none treated as optional, so a layout variant
      // lacking, for example, the loading view cannot be bound with this class.
      id = 2131363429;
      LoadingView progressIndicator = (LoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131363617;
      ErrorView errorView = (ErrorView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363723;
      DefaultTextInputEditText input3 = (DefaultTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = 2131363724;
      TextInputLayout inputLayout2 = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = 2131363806;
      RelativeLayout relLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (relLayout == null) {
        break missingId;
      }

      id = 2131363807;
      DefaultTextView inputLabel = (DefaultTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = 2131363808;
      DefaultEditText input = (DefaultEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131363811;
      DefaultTextInputEditText input4 = (DefaultTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      id = 2131363812;
      TextInputLayout inputLayout3 = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = 2131363972;
      AppCompatButton button = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The coordinator is the root itself, cast rather than looked up, so it cannot be missing
      // and id is left unchanged. A root of another type throws ClassCastException here, before
      // the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = 2131364190;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364617;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364618;
      AppCompatImageView toolbarIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = 2131364619;
      // The app bar is looked up among the root's descendants like any other view, after the
      // toolbar and its icon, so a missing toolbar is reported before a missing app bar.
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364620;
      AppCompatImageView icon1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = 2131364624;
      AppCompatImageView icon2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView mainText = (BoldTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = 2131364808;
      ErrorView errorView2 = (ErrorView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView2 == null) {
        break missingId;
      }

      id = 2131364827;
      LinearLayout staticContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (staticContent == null) {
        break missingId;
      }

      id = 2131364831;
      DefaultTextInputEditText input5 = (DefaultTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input5 == null) {
        break missingId;
      }

      id = 2131364832;
      TextInputLayout inputLayout4 = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      // The root is cast again for the first argument and coordinator is passed as well, so both
      // fields hold the same object. Argument positions must follow the constructor's parameter
      // list.
      return new FormScreenBinding2((CoordinatorLayout) rootView, refreshButton, subtitle,
          countryCodePicker, input2, inputLayout, fields, firstText, secondaryText,
          progressIndicator, errorView, input3, inputLayout2, relLayout, inputLabel, input,
          input4, inputLayout3, button, coordinator, scrollView, toolbar, toolbarIcon, appBar,
          icon1, icon2, mainText, errorView2, staticContent, input5, inputLayout4);
    }
    // For example, if the subtitle lookup fails, id still holds the value assigned just before it.
    // getResourceName turns that value into the resource's full name in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as an unchecked NullPointerException with the name
    // appended, so bind declares no exception and callers see it only if they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
