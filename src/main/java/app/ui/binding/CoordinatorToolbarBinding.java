/*
 * Holds typed references to the views of one layout whose root is a CoordinatorLayout: a Toolbar
 * inside an AppBarLayout, a bold title, six text views and two RelativeLayout panels. inflate
 * builds the view tree from one layout resource and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all are present. The
 * first absent id stops the lookups and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import androidx.viewbinding.ViewBindings;

/** Root: CoordinatorLayout. */
public final class CoordinatorToolbarBinding {
  @NonNull public final CoordinatorLayout rootView;

  @NonNull public final DefaultTextView textOne;

  @NonNull public final DefaultTextView textTwo;

  @NonNull public final DefaultTextView textThree;

  @NonNull public final RelativeLayout leftPanel;

  @NonNull public final RelativeLayout rightPanel;

  @NonNull public final DefaultTextView textFour;

  @NonNull public final DefaultTextView textFive;

  /**
   * Same object as rootView: bind passes the cast root for both constructor parameters, so the two
   * fields never differ.
   */
  @NonNull public final CoordinatorLayout container;

  @NonNull public final DefaultTextView textSix;

  @NonNull public final Toolbar toolbar;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final BoldTextView titleText;

  public CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DefaultTextView textOne, @NonNull DefaultTextView textTwo,
      @NonNull DefaultTextView textThree, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout rightPanel, @NonNull DefaultTextView textFour,
      @NonNull DefaultTextView textFive, @NonNull CoordinatorLayout container,
      @NonNull DefaultTextView textSix, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
      @NonNull BoldTextView titleText) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.textFour = textFour;
    this.textFive = textFive;
    this.container = container;
    this.textSix = textSix;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params. Attaching happens
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558476, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding refers to the same views the parent now
    // holds.
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return. The code after the
    // block therefore runs only when a view is missing, and id still holds that view's id.
    missingId: {
      id = 2131362154;
      // findChildViewById searches below rootView, not rootView itself. The cast is unchecked, so
      // a view with this id but another class throws ClassCastException rather than the
      // missing-view error.
      DefaultTextView textOne = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362278;
      DefaultTextView textTwo = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363162;
      DefaultTextView textThree = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363550;
      RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131363551;
      RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131363552;
      DefaultTextView textFour = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363980;
      DefaultTextView textFive = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a CoordinatorLayout fails
      // with ClassCastException only after the first seven children are found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = 2131364117;
      DefaultTextView textSix = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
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

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CoordinatorToolbarBinding(container, textOne, textTwo, textThree, leftPanel,
          rightPanel, textFour, textFive, container, textSix, toolbar, appBar, titleText);
    }
    // getResourceName turns the failed id into its package:type/name form for the message. An id
    // these resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
