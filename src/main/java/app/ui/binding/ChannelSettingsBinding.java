/*
 * Collects the views of a channel settings layout into one holder whose fields never change after
 * construction. bind searches the given root for six children in a fixed order. It stops at the
 * first one that is absent and throws a NullPointerException that names it. The root itself is
 * cast to RelativeLayout and stored twice, once as rootView and once as contentLayout, so when the
 * holder comes from bind those two fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ChannelSpinner;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ChannelSettingsBinding {
    public final LightTextView channelHint;
    public final LightEditText channelInput;
    public final LightTextView channelLabel;
    public final ChannelSpinner channelSpinner;
    /**
     * When built by bind this is the same object as rootView, because the root is passed for both
     * constructor arguments.
     */
    public final RelativeLayout contentLayout;
    public final LinearLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final LinearLayout inputLayout;
    public final RelativeLayout rootView;

    public ChannelSettingsBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, RelativeLayout relativeLayout2, LinearLayout linearLayout2, LightTextView lightTextView, ChannelSpinner channelSpinner2, LightEditText lightEditText, LightTextView lightTextView2, AppCompatImageView appCompatImageView) {
        this.rootView = relativeLayout;
        this.headerLayout = linearLayout;
        this.contentLayout = relativeLayout2;
        this.inputLayout = linearLayout2;
        this.channelLabel = lightTextView;
        this.channelSpinner = channelSpinner2;
        this.channelInput = lightEditText;
        this.channelHint = lightTextView2;
        this.iconImage = appCompatImageView;
    }

    public static ChannelSettingsBinding bind(View view) {
        // id of the view being looked up, named in the exception if it is missing
        int id = 2131362391;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362391);
        if (linearLayout != null) {
            // The root is cast right after the first child is found. A root that is not a
            // RelativeLayout therefore throws ClassCastException even when later children are
            // missing. If the first child is absent, the cast is never reached and the
            // missing-view error is thrown instead.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            id = 2131362414;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362414);
            if (linearLayout2 != null) {
                id = 2131362536;
                LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(view, 2131362536);
                if (lightTextView != null) {
                    id = 2131362537;
                    // Each cast assumes the view under that id has the declared type or a subtype;
                    // a view of an unrelated type throws ClassCastException, which bind does not
                    // catch, instead of the missing-view error.
                    ChannelSpinner channelSpinner2 = (ChannelSpinner) ViewBindings.findChildViewById(view, 2131362537);
                    if (channelSpinner2 != null) {
                        id = 2131362538;
                        LightEditText lightEditText = (LightEditText) ViewBindings.findChildViewById(view, 2131362538);
                        if (lightEditText != null) {
                            id = 2131362539;
                            LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(view, 2131362539);
                            if (lightTextView2 != null) {
                                id = 2131363085;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363085);
                                if (appCompatImageView != null) {
                                    // relativeLayout goes in as both the first and third
                                    // arguments, which is what makes contentLayout the root; the
                                    // other locals follow lookup order, matching the parameter
                                    // order.
                                    return new ChannelSettingsBinding(relativeLayout, linearLayout, relativeLayout, linearLayout2, lightTextView, channelSpinner2, lightEditText, lightTextView2, appCompatImageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
