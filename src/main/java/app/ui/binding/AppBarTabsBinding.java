/*
 * Holds typed references to the views of an app-bar layout whose root is an AppBarLayout, filled
 * once by the static bind method from a view that is already inflated. bind looks up the back
 * image, tab strip, toolbar, title and read-all text in a fixed order. It stops at the first one
 * that is absent and throws a NullPointerException naming that id; otherwise it builds an instance
 * whose public final fields callers read directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CustomTabLayout;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains references to each of the components specified in the view so that proper
 * binding with views can be achieved
 *
 */
public final class AppBarTabsBinding {
  /**
   * Same object as appBar, because bind passes the one cast root for both parameters.
   */
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final BoldTextView readAllButton;

  public AppBarTabsBinding(@NonNull AppBarLayout rootView, @NonNull AppCompatImageView imageView,
      @NonNull CustomTabLayout tabs, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
      @NonNull BoldTextView titleText, @NonNull BoldTextView readAllButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
    this.readAllButton = readAllButton;
  }

  @NonNull
  public static AppBarTabsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // A break from any failed lookup jumps past the return to the throw below, and id still holds
    // the id that failed; a full pass leaves through the return.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not an AppBarLayout
      // throws ClassCastException here, but only after the first three ids were found.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.titleText;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.readAllButton;
      BoldTextView readAllButton = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (readAllButton == null) {
        break missingId;
      }

      return new AppBarTabsBinding(appBar, imageView, tabs, toolbar, appBar, titleText, readAllButton);
    }
    // If R.id.tabs was the absent one, id still equals it and the message ends with its resource
    // name in package:id/tabs form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
