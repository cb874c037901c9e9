/*
 * Binds a ConstraintLayout-rooted summary screen, made of DefaultTextViews and a toolbar, to typed
 * references. inflate builds the tree, can add it to a parent and hands the root to bind. bind
 * resolves each child by id in a fixed order, then either constructs an instance or throws a
 * NullPointerException naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DefaultTextView cardFive;

  @NonNull
  public final DefaultTextView cardFour;

  @NonNull
  public final DefaultTextView cardOne;

  /**
   * The same object as rootView: bind casts the root into it instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout cardSix;

  @NonNull
  public final DefaultTextView cardTwo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final BoldTextView toolbarTitle;

  @NonNull
  public final DefaultTextView webTwo;

  public SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultTextView cardFive,
      @NonNull DefaultTextView cardFour, @NonNull DefaultTextView cardOne,
      @NonNull ConstraintLayout cardSix, @NonNull DefaultTextView cardTwo, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull BoldTextView toolbarTitle,
      @NonNull DefaultTextView webTwo) {
    this.rootView = rootView;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardSix = cardSix;
    this.cardTwo = cardTwo;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.webTwo = webTwo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next step, so the inflater returns the inflated root rather than
    // the parent.
    View root = inflater.inflate(2131558521, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw, with id still holding the failed lookup.
    missingId: {
      id = R.id.cardFive;
      DefaultTextView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.cardFour;
      DefaultTextView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.cardOne;
      DefaultTextView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      // findChildViewById never checks the root itself, so the root is cast here. A root that is
      // not a ConstraintLayout throws ClassCastException at this point, after cardFive, cardFour
      // and cardOne were already found.
      ConstraintLayout cardSix = (ConstraintLayout) rootView;

      id = R.id.cardTwo;
      DefaultTextView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      BoldTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webTwo;
      DefaultTextView webTwo = ViewBindings.findChildViewById(rootView, id);
      if (webTwo == null) {
        break missingId;
      }

      return new SummaryBinding((ConstraintLayout) rootView, cardFive, cardFour, cardOne, cardSix,
          cardTwo, toolbar, toolbarLayout, toolbarTitle, webTwo);
    }
    // Reached only through a break. For example, if webTwo is the one absent view, every earlier
    // lookup passes, id holds R.id.webTwo, and that resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
