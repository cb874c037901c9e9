/*
 * Binds an already built view tree whose ConstraintLayout root contains nested ConstraintLayout
 * sections, two ShimmerView views, text and image views and two separators. There is neither an
 * inflate method nor getRoot. Callers inflate the layout themselves, pass its root to bind, and
 * read the public root field. bind looks up eighteen child views in a fixed order and returns a
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.base.view.ShimmerView;

/**
 * Fields are final and public and set only by the constructor, so callers read views directly, and
 * a new tree needs a new bind call.
 */
public final class ShimmerLayoutBinding {
  /**
   * The bound view itself, not a lookup, so it is never the source of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ShimmerView shimmer1;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ShimmerView shimmer2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final ConstraintLayout layout5;

  /**
   * separator1 and separator2 are plain View, so any view type under their ids is accepted without
   * a cast.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  /**
   * Parameter order matches the field order here, and bind passes arguments by position. Seven
   * parameters are ConstraintLayout and five are AppCompatTextView, so swapped arguments of the
   * same type still compile.
   */
  public ShimmerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topLayout, @NonNull AppCompatTextView firstText,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout layout1,
      @NonNull ShimmerView shimmer1, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull ConstraintLayout layout2,
      @NonNull ShimmerView shimmer2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull ConstraintLayout layout3,
      @NonNull AppCompatImageView image2, @NonNull ConstraintLayout layout4,
      @NonNull AppCompatImageView image3, @NonNull ConstraintLayout layout5,
      @NonNull View separator1, @NonNull View separator2) {
    this.root = root;
    this.topLayout = topLayout;
    this.firstText = firstText;
    this.image = image;
    this.layout1 = layout1;
    this.shimmer1 = shimmer1;
    this.text1 = text1;
    this.text2 = text2;
    this.layout2 = layout2;
    this.shimmer2 = shimmer2;
    this.text3 = text3;
    this.text4 = text4;
    this.layout3 = layout3;
    this.image2 = image2;
    this.layout4 = layout4;
    this.image3 = image3;
    this.layout5 = layout5;
    this.separator1 = separator1;
    this.separator2 = separator2;
  }

  /**
   * rootView must already contain all eighteen children below it. Its own type is checked only by
   * the cast in the final constructor call, after every lookup has succeeded.
   */
  @NonNull
  public static ShimmerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    // The block is left either by the return after the last lookup or by a break on the first
    // null. Only the break reaches the error code after the block.
    missingId: {
      id = 2131362448;
      // findChildViewById searches below rootView, not rootView itself. A match of the wrong type
      // throws ClassCastException from the cast instead of taking the missing-view path.
      ConstraintLayout topLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362449;
      AppCompatTextView firstText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362450;
      AppCompatImageView image = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363781;
      ConstraintLayout layout1 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = 2131363782;
      // Both ShimmerView views are required, so a layout lacking either one cannot be bound.
      ShimmerView shimmer1 = (ShimmerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmer1 == null) {
        break missingId;
      }

      id = 2131363783;
      AppCompatTextView text1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131363795;
      AppCompatTextView text2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131363869;
      ConstraintLayout layout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = 2131363870;
      ShimmerView shimmer2 = (ShimmerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmer2 == null) {
        break missingId;
      }

      id = 2131363871;
      AppCompatTextView text3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131363872;
      AppCompatTextView text4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364684;
      ConstraintLayout layout3 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = 2131364745;
      AppCompatImageView image2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131364746;
      ConstraintLayout layout4 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = 2131364749;
      AppCompatImageView image3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131364750;
      ConstraintLayout layout5 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = 2131364755;
      // No cast is needed, since the separator is kept as a plain View.
      View separator1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = 2131364756;
      View separator2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails only at this point,
      // after all lookups.
      return new ShimmerLayoutBinding((ConstraintLayout) rootView, topLayout, firstText, image,
          layout1, shimmer1, text1, text2, layout2, shimmer2, text3, text4, layout3, image2,
          layout4, image3, layout5, separator1, separator2);
    }
    // For example, if shimmer2 is missing, id still holds the value set just before its lookup.
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported with an unchecked NullPointerException, so bind declares no
    // exception and callers handle it only by catching it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
