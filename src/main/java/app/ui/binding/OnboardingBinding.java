/*
 * Holds typed references to the views of one inflated paged layout: four included pages, a
 * ViewPager with a page indicator and dot row, a next button, skip text, a scroll view and an app
 * bar with toolbar and title. inflate builds the view tree from a layout resource and hands it to
 * bind. bind finds each required child by id, wraps each included page subtree in its own binding
 * object, and passes everything to the constructor. The first missing view stops binding with a
 * NullPointerException that names its resource, and nothing is cached, so each bind call repeats
 * every lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LockableScrollView;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Binding for the first included page, built by passing that page's subtree to
   * CheckboxGroupBinding.bind; pageTwo to pageFour follow the same pattern with their own binding
   * types.
   */
  @NonNull
  public final CheckboxGroupBinding pageOne;

  @NonNull
  public final SpinnerPairBinding pageTwo;

  @NonNull
  public final PhoneFormBinding pageThree;

  @NonNull
  public final FormInputBinding pageFour;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final IndefinitePagerIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final DefaultTextView skipText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoldTextView titleText;

  /**
   * Only stores the references it is given and performs no lookups or checks, so views passed here
   * directly are not verified to come from one tree.
   */
  public OnboardingBinding(@NonNull final RelativeLayout rootView,
      @NonNull final CheckboxGroupBinding pageOne, @NonNull final SpinnerPairBinding pageTwo,
      @NonNull final PhoneFormBinding pageThree, @NonNull final FormInputBinding pageFour,
      @NonNull final ProgressButton nextButton, @NonNull final LinearLayout dotsLayout,
      @NonNull final IndefinitePagerIndicator pageIndicator, @NonNull final ViewPager pager,
      @NonNull final DefaultTextView skipText, @NonNull final LockableScrollView scrollView,
      @NonNull final Toolbar toolbar, @NonNull final AppBarLayout appBar,
      @NonNull final BoldTextView titleText) {
    this.rootView = rootView;
    this.pageOne = pageOne;
    this.pageTwo = pageTwo;
    this.pageThree = pageThree;
    this.pageFour = pageFour;
    this.appBar = appBar;
    this.dotsLayout = dotsLayout;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.skipText = skipText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the new tree is created detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so parent only supplies layout parameters; the view is
   * then added by hand and bound. When attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558487, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required views in a fixed order, and any null exits the labeled block early.
   * Example: if the pager lookup returns null, id still holds the pager's id, so the thrown
   * message names that resource and the views found before it are dropped.
   */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so that a missing view can be reported by name.
    int id;
    // A break here jumps past the return to the error path below, which runs only when a lookup
    // failed.
    missingId: {
      id = 2131363358;
      // findChildViewById searches below rootView but not rootView itself, and yields null when no
      // descendant has the id.
      View pageOne = ViewBindings.findChildViewById(rootView, 2131363358);
      if (pageOne == null) {
        break missingId;
      }
      // The included page gets its own binding object; anything that nested bind throws propagates
      // unchanged out of this method.
      CheckboxGroupBinding binding_pageOne = CheckboxGroupBinding.bind(pageOne);

      id = 2131363359;
      View pageTwo = ViewBindings.findChildViewById(rootView, 2131363359);
      if (pageTwo == null) {
        break missingId;
      }
      SpinnerPairBinding binding_pageTwo = SpinnerPairBinding.bind(pageTwo);

      id = 2131363360;
      View pageThree = ViewBindings.findChildViewById(rootView, 2131363360);
      if (pageThree == null) {
        break missingId;
      }
      PhoneFormBinding binding_pageThree = PhoneFormBinding.bind(pageThree);

      id = 2131363361;
      View pageFour = ViewBindings.findChildViewById(rootView, 2131363361);
      if (pageFour == null) {
        break missingId;
      }
      FormInputBinding binding_pageFour = FormInputBinding.bind(pageFour);

      id = 2131363858;
      // The cast runs before the null check, which works because casting null yields null; a view
      // of another class would raise ClassCastException instead of the missing-view message.
      ProgressButton nextButton = (ProgressButton) ViewBindings.findChildViewById(rootView, 2131363858);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131363859;
      LinearLayout dotsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363859);
      if (dotsLayout == null) {
        break missingId;
      }

      id = 2131363860;
      IndefinitePagerIndicator pageIndicator =
          (IndefinitePagerIndicator) ViewBindings.findChildViewById(rootView, 2131363860);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131363866;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131363866);
      if (pager == null) {
        break missingId;
      }

      id = 2131364251;
      DefaultTextView skipText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364251);
      if (skipText == null) {
        break missingId;
      }

      id = 2131364254;
      LockableScrollView scrollView =
          (LockableScrollView) ViewBindings.findChildViewById(rootView, 2131364254);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a top view of another type fails with
      // ClassCastException even after every lookup succeeded.
      return new OnboardingBinding((RelativeLayout) rootView, binding_pageOne, binding_pageTwo,
          binding_pageThree, binding_pageFour, nextButton, dotsLayout, pageIndicator, pager,
          skipText, scrollView, toolbar, appBar, titleText);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
