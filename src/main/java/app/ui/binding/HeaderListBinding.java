/*
 * Binds an already built view tree whose root is a LinearLayout, giving typed access to a header
 * and footer, a RecyclerView, two divider views and eleven icons (leading, trailing, close and
 * eight action icons). There is no inflate method, so callers inflate the layout themselves and
 * pass its root to bind. bind looks up all sixteen child views by id and stops at the first one
 * missing. It either returns the binding or throws a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * All fields are final and set only by the constructor, so the binding describes the tree exactly
 * as bind found it.
 */
public final class HeaderListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionIcon1;

  @NonNull
  public final AppCompatImageView actionIcon2;

  @NonNull
  public final AppCompatImageView actionIcon3;

  @NonNull
  public final AppCompatImageView actionIcon4;

  @NonNull
  public final AppCompatImageView actionIcon5;

  @NonNull
  public final AppCompatImageView actionIcon6;

  @NonNull
  public final AppCompatImageView actionIcon7;

  @NonNull
  public final AppCompatImageView actionIcon8;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Typed as a plain View, so whatever view carries this id is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View divider;

  /**
   * Like divider, a plain View, but found under a separate id.
   */
  @NonNull
  public final View emptyDivider;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatImageView trailingIcon;

  /**
   * Parameter order follows the lookup order in bind, not the field order, and bind passes
   * arguments by position. With eleven AppCompatImageView parameters, a swap between icons still
   * compiles, so both lists must change together.
   */
  public HeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leadingIcon, @NonNull View divider,
      @NonNull AppCompatImageView closeIcon, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout footerLayout, @NonNull RecyclerView list,
      @NonNull AppCompatImageView actionIcon1, @NonNull AppCompatImageView actionIcon2,
      @NonNull AppCompatImageView actionIcon3, @NonNull AppCompatImageView actionIcon4,
      @NonNull AppCompatImageView actionIcon5, @NonNull AppCompatImageView actionIcon6,
      @NonNull AppCompatImageView actionIcon7, @NonNull AppCompatImageView actionIcon8,
      @NonNull View emptyDivider, @NonNull AppCompatImageView trailingIcon) {
    this.rootView = rootView;
    this.actionIcon1 = actionIcon1;
    this.actionIcon2 = actionIcon2;
    this.actionIcon3 = actionIcon3;
    this.actionIcon4 = actionIcon4;
    this.actionIcon5 = actionIcon5;
    this.actionIcon6 = actionIcon6;
    this.actionIcon7 = actionIcon7;
    this.actionIcon8 = actionIcon8;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.emptyDivider = emptyDivider;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.leadingIcon = leadingIcon;
    this.list = list;
    this.trailingIcon = trailingIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already contain every listed child somewhere below it, since a single absent one
   * makes the whole bind fail.
   */
  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // The block is left either by the return once every view is found or by a break on the first
    // null that jumps to the error code. That code therefore runs only for a missing view.
    missingId: {
      id = 2131362089;
      // findChildViewById searches below rootView, not rootView itself. A view with this id but of
      // another type makes the cast throw ClassCastException instead of taking the missing-view
      // path.
      AppCompatImageView leadingIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = 2131362228;
      // No cast here, because divider is kept as a plain View.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362676;
      AppCompatImageView closeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362677;
      RelativeLayout headerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362678;
      RelativeLayout footerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362679;
      RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362815;
      // Each of the eight action icons is required, so a layout variant with fewer of them fails
      // on the first absent one.
      AppCompatImageView actionIcon1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon1 == null) {
        break missingId;
      }

      id = 2131362818;
      AppCompatImageView actionIcon2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon2 == null) {
        break missingId;
      }

      id = 2131363606;
      AppCompatImageView actionIcon3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon3 == null) {
        break missingId;
      }

      id = 2131363673;
      AppCompatImageView actionIcon4 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon4 == null) {
        break missingId;
      }

      id = 2131363801;
      AppCompatImageView actionIcon5 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon5 == null) {
        break missingId;
      }

      id = 2131363950;
      AppCompatImageView actionIcon6 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon6 == null) {
        break missingId;
      }

      id = 2131364388;
      AppCompatImageView actionIcon7 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon7 == null) {
        break missingId;
      }

      id = 2131364483;
      AppCompatImageView actionIcon8 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIcon8 == null) {
        break missingId;
      }

      id = 2131364639;
      View emptyDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyDivider == null) {
        break missingId;
      }

      id = 2131364780;
      AppCompatImageView trailingIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout is detected with
      // ClassCastException after all child lookups have succeeded.
      return new HeaderListBinding((LinearLayout) rootView, leadingIcon, divider, closeIcon,
          headerLayout, footerLayout, list, actionIcon1, actionIcon2, actionIcon3, actionIcon4,
          actionIcon5, actionIcon6, actionIcon7, actionIcon8, emptyDivider, trailingIcon);
    }
    // For example, if list is missing, id still holds the value set just before that lookup.
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
