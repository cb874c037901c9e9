/*
 * Binds an already-inflated timeline row rooted in a LinearLayout, holding two text views and a
 * timeline marker view. bind looks the three children up in order and throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.github.vipulasri.timelineview.TimelineView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class TimelineItemBinding2 {
    public final LinearLayout root;
    public final LightTextView titleView, subtitleView;
    public final TimelineView timeline;

    public TimelineItemBinding2(
            LinearLayout root,
            LightTextView titleView, LightTextView subtitleView,
            TimelineView timeline
    ) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeline = timeline;
    }

    public static TimelineItemBinding2 bind(View rootView) {
        int id;
        // id records each id before its lookup, so after a break it names the view that was
        // absent.
        missingId:
        {
            id = 2131362505;
            LightTextView titleView = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362722;
            LightTextView subtitleView = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131364596;
            TimelineView timeline = (TimelineView) ViewBindings.findChildViewById(rootView, id);
            if (timeline == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException for a root that is not a LinearLayout.
            return new TimelineItemBinding2(
                    (LinearLayout) rootView,
                    titleView,
                    subtitleView,
                    timeline
            );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
