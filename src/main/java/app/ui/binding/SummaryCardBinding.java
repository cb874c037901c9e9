/*
 * Binds a card layout rooted at a RelativeLayout with a header, a content row, a frame and three
 * text views. bind resolves six descendants in order and casts the root partway through, after the
 * first three are found. The root is stored twice, as root and as body. Any missing view stops
 * binding with a NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class SummaryCardBinding {
    public final RelativeLayout root;
    public final RelativeLayout header;
    public final LinearLayout content;
    public final BoldTextView titleText;
    /**
     * Set by bind to the root itself, not to a looked-up child.
     */
    public final RelativeLayout body;
    public final FrameLayout frame;
    public final BoldTextView subtitleText;
    public final LightTextView footerText;

    public SummaryCardBinding(RelativeLayout root,
                             RelativeLayout header,
                             LinearLayout content,
                             BoldTextView titleText,
                             RelativeLayout body,
                             FrameLayout frame,
                             BoldTextView subtitleText,
                             LightTextView footerText) {
        this.root = root;
        this.header = header;
        this.content = content;
        this.titleText = titleText;
        this.body = body;
        this.frame = frame;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public static SummaryCardBinding bind(View view) {
        int id = 2131363774;
        RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363774);
        if (header != null) {
            id = 2131363775;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, 2131363775);
            if (content != null) {
                id = 2131363776;
                BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131363776);
                if (titleText != null) {
                    // The cast comes after the header, content and title lookups. A root of the
                    // wrong type therefore fails here only if those three views exist; otherwise
                    // the missing-view error comes first.
                    RelativeLayout root = (RelativeLayout) view;
                    id = 2131363778;
                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, 2131363778);
                    if (frame != null) {
                        id = 2131363779;
                        BoldTextView subtitleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131363779);
                        if (subtitleText != null) {
                            id = 2131363780;
                            LightTextView footerText = (LightTextView) ViewBindings.findChildViewById(view, 2131363780);
                            if (footerText != null) {
                                // root is passed as both the first and the fifth argument, filling
                                // root and body.
                                return new SummaryCardBinding(root, header, content, titleText, root, frame, subtitleText, footerText);
                            }
                        }
                    }
                }
            }
        }
        // For example, if header and content resolve but the title does not, id still holds the
        // title's ID and the root is never cast.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
