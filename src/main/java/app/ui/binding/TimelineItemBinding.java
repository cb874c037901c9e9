/*
 * Binds a LinearLayout row holding four LightTextViews and a TimelineView. bind resolves each
 * child by id in order, one through R.id.time and the rest through literal ids. It builds the
 * binding only when all five are present; otherwise the first missing id is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.zalvovia.prismtouch.R;
import com.github.vipulasri.timelineview.TimelineView;

import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

/** Root: LinearLayout. */
public final class TimelineItemBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LightTextView textOne;

  @NonNull public final LightTextView textTwo;

  @NonNull public final LightTextView textThree;

  @NonNull public final LightTextView timeText;

  @NonNull public final TimelineView timeline;

  public TimelineItemBinding(@NonNull LinearLayout rootView, @NonNull LightTextView textOne,
      @NonNull LightTextView textTwo, @NonNull LightTextView textThree,
      @NonNull LightTextView timeText, @NonNull TimelineView timeline) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.timeText = timeText;
    this.timeline = timeline;
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block and skips the return, leaving id at
    // the failed lookup.
    missingId: {
      id = 2131363964;
      LightTextView textOne = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131364326;
      LightTextView textTwo = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131364419;
      LightTextView textThree = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // R.id.time is the generated constant, while the other lookups use literal numbers. Both are
      // plain int ids to findChildViewById.
      id = R.id.time;
      LightTextView timeText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364596;
      TimelineView timeline = (TimelineView) ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException at this point.
      return new TimelineItemBinding((LinearLayout) rootView, textOne, textTwo, textThree,
          timeText, timeline);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
