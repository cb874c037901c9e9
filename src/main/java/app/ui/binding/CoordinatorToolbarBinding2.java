/*
 * Gives typed access to the views of one layout whose root is a CoordinatorLayout. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up seven required children
 * by id in a fixed order, then either calls the constructor with them or throws naming the first
 * missing id. Every field is final once constructed, and getRoot returns the bound root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class CoordinatorToolbarBinding2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final ProgressButton progressButton;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final DefaultButton footerButton;

  @NonNull
  public final AspectRatioImageView imageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  public CoordinatorToolbarBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton actionButton, @NonNull ProgressButton progressButton,
      @NonNull DefaultTextView titleText, @NonNull DefaultButton footerButton,
      @NonNull AspectRatioImageView imageView, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressButton = progressButton;
    this.titleText = titleText;
    this.footerButton = footerButton;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.appBar = appBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root gets no layout params from a container and
    // stays detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, which is what bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(2131558461, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarBinding2 bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching and leaves this block on the first null, so the exception
    // names that view. For example, if the toolbar lookup returns null, id still holds the
    // toolbar's id and the app bar is never searched.
    missingId: {
      id = 2131362083;
      AppCompatImageButton actionButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362801;
      ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = 2131363101;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363973;
      DefaultButton footerButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = 2131364035;
      AspectRatioImageView imageView = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException even after all seven children were found.
      return new CoordinatorToolbarBinding2((CoordinatorLayout) rootView, actionButton,
          progressButton, titleText, footerButton, imageView, toolbar, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
