/*
 * Binds an inflated ConstraintLayout row to typed fields for its barrier, one text view and two
 * images. inflate creates the row from R.layout.barrier_row and hands it to bind. bind looks up
 * the four children in order and either returns an instance with all of them set or throws a
 * NullPointerException naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the barrier_row layout (a ConstraintLayout row: text and two images).
 */
public final class BarrierRowBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LightTextView textView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  public BarrierRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LightTextView textView, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.textView = textView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @NonNull
  public static BarrierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the row, so the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.barrier_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    // A break from any failed lookup skips the return and reaches the throw, with id holding the
    // lookup that failed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.rowText;
      LightTextView textView = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.rowFirstImage;
      AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.rowSecondImage;
      AppCompatImageView secondImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The root is cast only after all four children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException only at this point.
      return new BarrierRowBinding((ConstraintLayout) rootView, barrier, textView, firstImage,
          secondImage);
    }
    // If only R.id.rowFirstImage is absent, the two earlier lookups pass, id stops at
    // rowFirstImage, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
