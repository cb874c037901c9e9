/*
 * Binds a summary row with a title, a value text and a unit image inside a RelativeLayout root,
 * and offers only bind on an existing view. bind resolves four children in order and throws naming
 * the first missing ID, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.LightTextView;

import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding {
    public final RelativeLayout root;
    public final LinearLayout contentLayout;
    /**
     * Same instance as root; bind passes the cast root view for both.
     */
    public final RelativeLayout mainContainer;
    public final LightTextView textviewTitle;
    public final LightTextView valueTextView;
    public final AppCompatImageView valueUnitImageView;

    public SummaryRowBinding(RelativeLayout root, LinearLayout contentLayout2, RelativeLayout mainContainer2, LightTextView textviewTitle2, LightTextView valueTextView2, AppCompatImageView valueUnitImageView2) {
        this.root = root;
        this.contentLayout = contentLayout2;
        this.mainContainer = mainContainer2;
        this.textviewTitle = textviewTitle2;
        this.valueTextView = valueTextView2;
        this.valueUnitImageView = valueUnitImageView2;
    }

    public static SummaryRowBinding bind(View rootView) {
        // i follows each lookup, so the message names the view whose lookup returned null.
        int i = 2131362388;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362388);
        if (linearLayout != null) {
            // The cast is placed after the first lookup succeeds; a root of another class throws
            // ClassCastException here instead of reaching the throw below.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            i = 2131362540;
            LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362540);
            if (lightTextView != null) {
                i = 2131362542;
                LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362542);
                if (lightTextView2 != null) {
                    i = 2131363080;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363080);
                    if (appCompatImageView != null) {
                        // The two LightTextView results go by position: the first to
                        // textviewTitle, the second to valueTextView.
                        return new SummaryRowBinding(relativeLayout, linearLayout, relativeLayout, lightTextView, lightTextView2, appCompatImageView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
