/*
 * Gathers nineteen child views of a layout rooted in a ConstraintLayout into final fields, so
 * callers reach them without repeated lookups. bind is the one method here that builds an instance
 * from a view tree. It looks up the ids one after another, stops at the first that is absent and
 * throws naming that id, and otherwise casts the root to ConstraintLayout. There is no inflate
 * method, so the layout must be inflated elsewhere and its root passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;

public final class ConstraintContentBinding {
  /**
   * Typed as ConstraintLayout, so bind can only succeed on a root of that class even though it
   * accepts any View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so its lookup has no cast and accepts any class of view with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final LinearLayoutCompat listOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textFive;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final AppCompatTextView textSix;

  @NonNull
  public final AppCompatTextView textSeven;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final LinearLayoutCompat listTwo;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final AppCompatTextView textEight;

  /**
   * Also a plain View; unlike the typed fields, only its absence can make bind fail.
   */
  @NonNull
  public final View insuranceCostContainer;

  /**
   * Stores the references as given and checks nothing; the annotations are not enforced at run
   * time, so direct callers must supply real views themselves.
   */
  public ConstraintContentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
      @NonNull AppCompatImageView imageThree, @NonNull AppCompatTextView textOne,
      @NonNull LinearLayoutCompat listOne, @NonNull AppCompatTextView textTwo,
      @NonNull RelativeLayout layoutOne, @NonNull AppCompatTextView textThree,
      @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive,
      @NonNull RelativeLayout layoutTwo, @NonNull AppCompatTextView textSix,
      @NonNull AppCompatTextView textSeven, @NonNull RelativeLayout layoutThree,
      @NonNull LinearLayoutCompat listTwo, @NonNull AppCompatImageView imageFour,
      @NonNull AppCompatTextView textEight, @NonNull View insuranceCostContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.textOne = textOne;
    this.listOne = listOne;
    this.textTwo = textTwo;
    this.layoutOne = layoutOne;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.layoutTwo = layoutTwo;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.layoutThree = layoutThree;
    this.listTwo = listTwo;
    this.imageFour = imageFour;
    this.textEight = textEight;
    this.insuranceCostContainer = insuranceCostContainer;
  }

  /**
   * Requires a subtree holding all nineteen ids. The first absent id raises NullPointerException,
   * while a found view of the wrong class raises ClassCastException at its cast.
   */
  @NonNull
  public static ConstraintContentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break happens it still holds the id that came back
    // null.
    int id;
    // Lookups run in field order. For example, if text_one and list_one are both missing, only
    // text_one is reported, because the break happens at the first failure and later ids are never
    // tried.
    missingId: {
      id = R.id.divider;
      // No cast is needed because the field type is View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_one;
      AppCompatImageView imageOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      AppCompatImageView imageTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      AppCompatImageView imageThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.text_one;
      AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.list_one;
      LinearLayoutCompat listOne = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.layout_one;
      // The RelativeLayout and LinearLayoutCompat containers are found the same way as the leaf
      // views. Their own children are not checked here.
      RelativeLayout layoutOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.text_three;
      AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      AppCompatTextView textFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      AppCompatTextView textFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.layout_two;
      RelativeLayout layoutTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.text_six;
      AppCompatTextView textSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      AppCompatTextView textSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.layout_three;
      RelativeLayout layoutThree = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.list_two;
      LinearLayoutCompat listTwo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = R.id.image_four;
      AppCompatImageView imageFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.text_eight;
      AppCompatTextView textEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.insurance_cost_container;
      // This is the last lookup, so every earlier id has already been found when it runs.
      View insuranceCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCostContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root cast still requires a
      // ConstraintLayout.
      return new ConstraintContentBinding((ConstraintLayout) rootView, divider, imageOne, imageTwo,
          imageThree, textOne, listOne, textTwo, layoutOne, textThree, textFour, textFive, layoutTwo,
          textSix, textSeven, layoutThree, listTwo, imageFour, textEight, insuranceCostContainer);
    }
    // Reached only through a break. It turns the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the same exception type and message format as the other bindings alongside it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
