/*
 * Wraps an existing LinearLayout that contains four LightTextView labels, giving typed access to
 * each. There is no inflate method or getRoot, so the only entry point is bind on a view tree
 * built elsewhere. bind looks up the four labels by id in a fixed order and fails fast on the
 * first one missing. The constructor stores the references as given and does no checking of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class LabelGroupBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LightTextView firstLabel;

  @NonNull
  public final LightTextView secondLabel;

  @NonNull
  public final LightTextView thirdLabel;

  @NonNull
  public final LightTextView fourthLabel;

  public LabelGroupBinding(@NonNull LinearLayout rootView, @NonNull LightTextView firstLabel,
      @NonNull LightTextView secondLabel, @NonNull LightTextView thirdLabel,
      @NonNull LightTextView fourthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @NonNull
  public static LabelGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362006;
      LightTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362015;
      LightTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131362018;
      LightTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131362021;
      LightTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The root is cast only after all four labels are found. A root of the wrong type therefore
      // surfaces as a ClassCastException rather than as a missing-view error.
      return new LabelGroupBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel,
          fourthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
