/*
 * Binds a list screen whose ConstraintLayout root holds a title, an action button, a list, a
 * content area with a group, a checkbox, a subtitle, an error view, a scroll view and an included
 * pager-tab layout. inflate creates the screen from R.layout.list_screen7 and passes it to bind.
 * bind checks each child in a fixed order and hands the included layout to PagerTabsBinding.bind.
 * It then either returns an instance or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding7 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final BoldButton actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final DefaultTextView subtitleText;

  /**
   * A nested binding rather than a view; the included layout's children are reached through its
   * own fields.
   */
  @NonNull
  public final PagerTabsBinding includedLayout;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final NestedScrollView scrollView;

  public ListScreenBinding7(@NonNull ConstraintLayout rootView, @NonNull BoldTextView titleText,
      @NonNull BoldButton actionButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group contentGroup,
      @NonNull AppCompatCheckBox checkBox, @NonNull DefaultTextView subtitleText,
      @NonNull PagerTabsBinding includedLayout, @NonNull ErrorView errorView,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.includedLayout = includedLayout;
    this.errorView = errorView;
    this.scrollView = scrollView;
  }

  /**
   * Returns the same root that bind cast; no lookup happens here.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflated root layout params from parent
    // without adding it; the addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_screen7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding7 bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block to the throw, leaving id set to the child that
    // was not found.
    missingId: {
      id = R.id.list_title;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A Group is a ConstraintLayout helper that is itself a View, so it is found and cast like
      // any other child.
      id = R.id.content_group;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // Only the included layout's root is looked up here, and it is not cast. It is handed to
      // PagerTabsBinding.bind, and any exception from that call propagates before error_view and
      // scroll_view are checked.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      PagerTabsBinding binding_includedLayout = PagerTabsBinding.bind(includedLayout);

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point and not earlier.
      return new ListScreenBinding7((ConstraintLayout) rootView, titleText, actionButton,
          recyclerView, contentLayout, contentGroup, checkBox, subtitleText,
          binding_includedLayout, errorView, scrollView);
    }
    // Example: if title, button, list and content_layout are found but content_group is not, id is
    // R.id.content_group and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
