/*
 * Binds a ConstraintLayout root holding a NestedScrollView, a LinearLayoutCompat container, and
 * title, subtitle and footer text views. inflate builds the tree from one layout resource and
 * passes its root to bind. bind resolves the five children in order and builds the binding only
 * when all are present; otherwise it names the first missing id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

/** Root: ConstraintLayout. */
public final class ScrollableFormBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView footerText;

  @NonNull public final LinearLayoutCompat linearContainer;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView titleText;

  public ScrollableFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView footerText, @NonNull LinearLayoutCompat linearContainer,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.linearContainer = linearContainer;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView below does that instead and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(2131558572, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this labeled block, so the return is skipped and id is left
    // at the failed lookup.
    missingId: {
      id = 2131362560;
      // findChildViewById searches below rootView only. The unchecked cast throws
      // ClassCastException if the id belongs to a view of another class.
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362561;
      LinearLayoutCompat linearContainer =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131362562;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362571;
      AppCompatTextView subtitleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362574;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast after all five lookups, so a wrong root type surfaces here as
      // ClassCastException.
      return new ScrollableFormBinding((ConstraintLayout) rootView, footerText, linearContainer,
          scrollView, subtitleText, titleText);
    }
    // getResourceName converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
