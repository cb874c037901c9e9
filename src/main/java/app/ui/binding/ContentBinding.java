/*
 * Binds a screen layout whose ConstraintLayout root holds a toolbar inside an app bar, a header
 * with two text views, a guideline and a FragmentContainerView. inflate builds the tree from a
 * layout resource and forwards it to bind. bind then searches nine children by id, one after
 * another, and passes them with the cast root into the constructor. The first child that cannot be
 * found ends the search and is reported in a NullPointerException, so a returned ContentBinding
 * has all ten fields set. getRoot returns the same root object the constructor received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;

public final class ContentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final BoldTextView primaryText;

  @NonNull
  public final BoldTextView secondaryText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  @NonNull
  public final BoldTextView toolbarTitle;

  public ContentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull BoldTextView primaryText, @NonNull BoldTextView secondaryText,
      @NonNull ConstraintLayout headerLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView toolbarIcon, @NonNull BoldTextView toolbarTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.headerLayout = headerLayout;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root is not attached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558503, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending id order. If several views are missing, only the first one in this
    // order is named in the exception.
    missingId: {
      id = 2131363058;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131364080;
      BoldTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131364081;
      BoldTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131364082;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131364107;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // MainBinding uses these same id constants for its toolbar, app bar and toolbar title. A
      // layout must therefore carry views with these ids for either bind to succeed.
      id = 2131364617;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131364622;
      AppCompatImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      // It runs only after every child has been found.
      return new ContentBinding((ConstraintLayout) rootView, guideline, primaryText, secondaryText,
          headerLayout, fragmentContainer, toolbar, appBarLayout, toolbarIcon, toolbarTitle);
    }
    // getResourceName yields the id's package:type/entry name, so the message points at the
    // missing view rather than at a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
