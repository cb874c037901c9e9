/*
 * Binds a ConstraintLayout screen holding a RecyclerView, an ErrorView, two checkboxes with their
 * texts, two Groups, images, a NestedScrollView and an included layout bound through
 * PagerTabsBinding. inflate builds the tree from one layout resource and passes its root to bind.
 * bind resolves nineteen children in a fixed order and returns the binding only if every lookup
 * succeeds. The first missing id stops the process and is named in a NullPointerException. Unlike
 * the other screen bindings with inflate, there is no single-argument overload, so callers always
 * pass a parent (or null) and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import androidx.viewbinding.ViewBindings;

/** Root: ConstraintLayout. */
public final class DetailScreenBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final BoldTextView titleText;

  @NonNull public final BoldButton actionButton;

  @NonNull public final RecyclerView bankAccountsContainer;

  @NonNull public final ConstraintLayout containerLayout;

  /**
   * Group is a ConstraintLayout helper whose visibility applies to the views it references. It is
   * itself a View, so it is found by id like any other child.
   */
  @NonNull public final Group bankPassbookGroup;

  @NonNull public final AppCompatTextView textOne;

  @NonNull public final AppCompatImageView imageOne;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final DefaultTextView textTwo;

  @NonNull public final Group bankPassportAgreement;

  @NonNull public final AppCompatImageView deleteBankPassbookPhoto;

  @NonNull public final AppCompatCheckBox checkBoxOne;

  @NonNull public final DefaultTextView textThree;

  /**
   * Holds the binding built from the included layout's root, not the included View itself.
   */
  @NonNull public final PagerTabsBinding includedEmptyState;

  @NonNull public final ErrorView noBankAccounts;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final BoldTextView titleTwo;

  @NonNull public final AppCompatCheckBox checkBoxTwo;

  @NonNull public final DefaultTextView textFour;

  public DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BoldTextView titleText,
      @NonNull BoldButton actionButton, @NonNull RecyclerView bankAccountsContainer,
      @NonNull ConstraintLayout containerLayout, @NonNull Group bankPassbookGroup,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatImageView imageOne,
      @NonNull ConstraintLayout contentLayout, @NonNull DefaultTextView textTwo,
      @NonNull Group bankPassportAgreement, @NonNull AppCompatImageView deleteBankPassbookPhoto,
      @NonNull AppCompatCheckBox checkBoxOne, @NonNull DefaultTextView textThree,
      @NonNull PagerTabsBinding includedEmptyState, @NonNull ErrorView noBankAccounts,
      @NonNull NestedScrollView scrollView, @NonNull BoldTextView titleTwo,
      @NonNull AppCompatCheckBox checkBoxTwo, @NonNull DefaultTextView textFour) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.bankAccountsContainer = bankAccountsContainer;
    this.containerLayout = containerLayout;
    this.bankPassbookGroup = bankPassbookGroup;
    this.textOne = textOne;
    this.imageOne = imageOne;
    this.contentLayout = contentLayout;
    this.textTwo = textTwo;
    this.bankPassportAgreement = bankPassportAgreement;
    this.deleteBankPassbookPhoto = deleteBankPassbookPhoto;
    this.checkBoxOne = checkBoxOne;
    this.textThree = textThree;
    this.includedEmptyState = includedEmptyState;
    this.noBankAccounts = noBankAccounts;
    this.scrollView = scrollView;
    this.titleTwo = titleTwo;
    this.checkBoxTwo = checkBoxTwo;
    this.textFour = textFour;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching but still lets it derive layout params from
    // parent. parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(2131558629, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup below breaks out of this block on null. Control reaches the code after the
    // block only on failure, with id left at the lookup that failed.
    missingId: {
      id = 2131361981;
      // The unchecked cast means a child with this id but a different class throws
      // ClassCastException, not the named missing-view error.
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362102;
      BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362106;
      RecyclerView bankAccountsContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bankAccountsContainer == null) {
        break missingId;
      }

      id = 2131362107;
      ConstraintLayout containerLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362145;
      Group bankPassbookGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (bankPassbookGroup == null) {
        break missingId;
      }

      id = 2131362146;
      AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362147;
      AppCompatImageView imageOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362148;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362149;
      DefaultTextView textTwo = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131362150;
      Group bankPassportAgreement = (Group) ViewBindings.findChildViewById(rootView, id);
      if (bankPassportAgreement == null) {
        break missingId;
      }

      id = 2131362517;
      AppCompatImageView deleteBankPassbookPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBankPassbookPhoto == null) {
        break missingId;
      }

      id = 2131362576;
      AppCompatCheckBox checkBoxOne =
          (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = 2131362577;
      DefaultTextView textThree = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363353;
      // Fetched as a plain View because its only use is as the root handed to
      // PagerTabsBinding.bind.
      View includedEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includedEmptyState == null) {
        break missingId;
      }
      // If PagerTabsBinding.bind throws, the exception propagates out of this method unchanged,
      // bypassing the missing-id message below.
      PagerTabsBinding binding_includedEmptyState = PagerTabsBinding.bind(includedEmptyState);

      id = 2131363631;
      ErrorView noBankAccounts = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (noBankAccounts == null) {
        break missingId;
      }

      id = 2131364043;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364501;
      BoldTextView titleTwo = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = 2131364611;
      AppCompatCheckBox checkBoxTwo =
          (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = 2131364614;
      DefaultTextView textFour = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of another type therefore fails with
      // ClassCastException once every child has been found.
      return new DetailScreenBinding((ConstraintLayout) rootView, titleText, actionButton,
          bankAccountsContainer, containerLayout, bankPassbookGroup, textOne, imageOne, contentLayout, textTwo,
          bankPassportAgreement, deleteBankPassbookPhoto, checkBoxOne, textThree, binding_includedEmptyState, noBankAccounts,
          scrollView, titleTwo, checkBoxTwo, textFour);
    }
    // Converts the failed id to its resource name for the message. An id the resources do not know
    // would make getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
