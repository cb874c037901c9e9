/*
 * Binds a FrameLayout-rooted layout to three views looked up beneath it, throwing a
 * NullPointerException that names the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class FrameTextBinding {
    public final FrameLayout root;
    public final LightTextView titleText;
    public final FrameLayout contentFrame;
    public final LightTextView subtitleText;

    public FrameTextBinding(FrameLayout frameLayout, LightTextView lightTextView, FrameLayout frameLayout2, LightTextView lightTextView2) {
        this.root = frameLayout;
        this.titleText = lightTextView;
        this.contentFrame = frameLayout2;
        this.subtitleText = lightTextView2;
    }

    public static FrameTextBinding bind(View view) {
        // n moves to each id just before its lookup, so on a break it names the view that was
        // missing, for example 2131362010 when the frame lookup fails.
        int n = 2131362007;
        missing: {
            LightTextView lightTextView = (LightTextView)ViewBindings.findChildViewById(view, 2131362007);
            if (lightTextView == null) break missing;
            n = 2131362010;
            FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, 2131362010);
            if (frameLayout == null) break missing;
            n = 2131362015;
            LightTextView lightTextView2 = (LightTextView)ViewBindings.findChildViewById(view, 2131362015);
            if (lightTextView2 == null) break missing;
            // The root is cast only after all three lookups succeed. A missing child is therefore
            // reported before a wrong root type, which fails here with ClassCastException.
            return new FrameTextBinding((FrameLayout)view, lightTextView, frameLayout, lightTextView2);
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
