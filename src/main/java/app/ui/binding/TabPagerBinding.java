/*
 * Binds an already inflated ConstraintLayout layout to fourteen required children and exposes them
 * all as final fields. The children include a ViewPager2 with a TabLayout, three ConstraintLayout
 * sections, and several text and image views. There is no inflate method, so callers inflate the
 * layout and hand its root to bind. bind looks the children up one by one in a fixed order and
 * returns a binding only when all fourteen exist; otherwise it throws a NullPointerException
 * carrying the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
  public final ViewPager2 pager;

  public final TabLayout tabs;

  public final View divider;

  public final AppCompatImageView icon;

  public final AppCompatTextView title;

  /**
   * section1, section2 and section3 are three separate ConstraintLayout views, each found by its
   * own id under rootView.
   */
  public final ConstraintLayout section1;

  public final AppCompatTextView subtitle;

  public final ConstraintLayout section2;

  public final ConstraintLayout section3;

  public final AppCompatImageView image;

  public final View separator;

  public final AppCompatTextView hint;

  public final AppCompatTextView detail;

  public final AppCompatTextView footer;

  public final ConstraintLayout root;

  /**
   * Assigns each argument to its field unchanged; the constructor does no null checks, so only
   * bind ensures every field is set.
   */
  public TabPagerBinding(ConstraintLayout root, ViewPager2 pager, TabLayout tabs, View divider,
      AppCompatImageView icon, AppCompatTextView title, ConstraintLayout section1,
      AppCompatTextView subtitle, ConstraintLayout section2, ConstraintLayout section3,
      AppCompatImageView image, View separator, AppCompatTextView hint, AppCompatTextView detail,
      AppCompatTextView footer) {
    this.root = root;
    this.pager = pager;
    this.tabs = tabs;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
    this.section1 = section1;
    this.subtitle = subtitle;
    this.section2 = section2;
    this.section3 = section3;
    this.image = image;
    this.separator = separator;
    this.hint = hint;
    this.detail = detail;
    this.footer = footer;
  }

  /**
   * Lookup order matches the constructor's argument order. A found view of the wrong class fails
   * at its cast with ClassCastException instead of reaching the missing-view path.
   */
  public static TabPagerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131362159;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131362160;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131362604;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364071;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364072;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Nested layouts such as this section are looked up by id through rootView just like leaf
      // views, and count as missing only when that lookup returns null.
      id = 2131364073;
      ConstraintLayout section1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = 2131364074;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131364075;
      ConstraintLayout section2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = 2131364076;
      ConstraintLayout section3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = 2131364121;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364631;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131364655;
      AppCompatTextView hint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = 2131364656;
      AppCompatTextView detail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = 2131364663;
      AppCompatTextView footer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Reached only once all fourteen views are non-null; the root is cast to ConstraintLayout
      // here, last of all.
      return new TabPagerBinding((ConstraintLayout) rootView, pager, tabs, divider, icon, title,
          section1, subtitle, section2, section3, image, separator, hint, detail, footer);
    }
    // For example, if pager and tabs are found but divider is not, id still holds divider's id
    // here, and getResourceName converts it to the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
