/*
 * Holds typed references to the fourteen child views of a scrolling layout, set once and exposed
 * as final public fields. inflate adds the layout's views to a supplied parent and then binds that
 * parent, so the parent itself becomes rootView; bind alone works on any view tree that already
 * contains the children. Lookups run in a fixed order and stop at the first absent child,
 * reporting its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.MaxHeightScrollView;

import java.util.Objects;

public final class ScrollLayoutBinding {
  public final View rootView;

  public final RelativeLayout topLayout;

  public final View dividerView;

  public final RelativeLayout middleLayout;

  public final LinearLayout contentLayout;

  public final MaxHeightScrollView scrollView;

  public final AppCompatImageView iconImage;

  public final RelativeLayout bottomLayout;

  public final View footerDivider;

  public final LightTextView titleText;

  public final DefaultButton primaryButton;

  public final AppCompatImageView closeIcon;

  public final LightTextView subtitleText;

  public final DefaultButton secondaryButton;

  public final AppCompatImageView thumbnailImage;

  public ScrollLayoutBinding(View rootView, RelativeLayout topLayout, View dividerView,
      RelativeLayout middleLayout, LinearLayout contentLayout, MaxHeightScrollView scrollView,
      AppCompatImageView iconImage, RelativeLayout bottomLayout, View footerDivider,
      LightTextView titleText, DefaultButton primaryButton, AppCompatImageView closeIcon,
      LightTextView subtitleText, DefaultButton secondaryButton, AppCompatImageView thumbnailImage) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.dividerView = dividerView;
    this.middleLayout = middleLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.iconImage = iconImage;
    this.bottomLayout = bottomLayout;
    this.footerDivider = footerDivider;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
    this.thumbnailImage = thumbnailImage;
  }

  // The layout is inflated into the parent, so the parent itself is bound.
  public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The inflated views are attached to parent and parent is what gets bound, so a null parent is
    // rejected here with the message "parent" instead of failing later inside inflation or lookup.
    Objects.requireNonNull(parent, "parent");

    // With a non-null root the two-argument inflate attaches the new views to parent; its return
    // value is ignored because bind is handed parent directly.
    inflater.inflate(2131559073, parent);
    return bind(parent);
  }

  /**
   * Every child is required: the holder is built only after all fourteen lookups succeed, and
   * rootView is stored as given without its own type check.
   */
  public static ScrollLayoutBinding bind(View rootView) {
    int id;
    // Each step first stores the ID in id and then looks it up, so a break leaves id pointing at
    // exactly the view that was missing.
    missingId: {
      id = 2131362031;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362243;
      // The lookup passes a literal equal to id instead of the variable, which gives the same
      // result and leaves id ready for the error message.
      View dividerView = ViewBindings.findChildViewById(rootView, 2131362243);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362592;
      RelativeLayout middleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = 2131362593;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362594;
      MaxHeightScrollView scrollView = (MaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362595;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362596;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362597;
      // This view, like dividerView, is kept as a plain View, so no cast is applied and any view
      // type with this ID is accepted.
      View footerDivider = ViewBindings.findChildViewById(rootView, 2131362597);
      if (footerDivider == null) {
        break missingId;
      }

      id = 2131362598;
      LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362606;
      DefaultButton primaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // This is the only lookup using a named constant from the generated R class instead of a
      // literal ID.
      id = R.id.icon;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131363688;
      LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363968;
      DefaultButton secondaryButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131364347;
      AppCompatImageView thumbnailImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null, so no field of the new holder is
      // ever null.
      return new ScrollLayoutBinding(rootView, topLayout, dividerView, middleLayout,
          contentLayout, scrollView, iconImage, bottomLayout, footerDivider, titleText,
          primaryButton, closeIcon, subtitleText, secondaryButton, thumbnailImage);
    }
    // getResourceName turns the numeric ID left in id into a readable name; for example, if
    // middleLayout is absent, id still holds the value set just before its lookup, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
