/*
 * Holds typed references to the views of a layout rooted at a ScrollView, so callers reach them
 * without repeated lookups. inflate builds the view tree and hands the new root to bind. bind
 * looks up each child by id in a fixed order, wraps the nested state view in its own
 * SingleTextBinding, and passes everything to the constructor. Every field is final and set once.
 * Binding stops at the first absent id and raises a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.github.mikephil.charting.charts.LineChart;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ShimmerView;
import io.zalvovia.prismtouch.valvonex.view.ClickSpinner;

public final class ChartScreenBinding {
    /**
     * The inflated root itself, returned by getRoot. bind casts the supplied view to ScrollView,
     * so a root of another type fails with ClassCastException before construction.
     */
    public final ScrollView rootView;

    public final LineChart chart;
    public final LinearLayout container;
    public final AppCompatImageView image;
    /**
     * Not a view but a nested binding for the included state view, created in bind by
     * SingleTextBinding.bind.
     */
    public final SingleTextBinding state;
    public final ErrorView errorTop;
    public final ErrorView errorBottom;
    public final BoldTextView title;
    public final LightTextView subtitle;
    public final ShimmerView shimmer;
    public final ClickSpinner spinner;
    public final RelativeLayout footer;
    public final DefaultTextView label1;
    public final DefaultTextView label2;
    public final BoldTextView titleSecondary;
    public final LightTextView text1;
    public final LightTextView text2;
    public final LightTextView text3;
    public final LightTextView text4;
    public final ErrorView errorFooter;
    public final LightTextView text5;
    public final LightTextView text6;

    /**
     * Stores the already resolved views exactly as given and does no lookup or null check of its
     * own, so callers other than bind must pass views from the same tree.
     */
    public ChartScreenBinding(ScrollView rootView, LineChart chart, LinearLayout container,
                              AppCompatImageView image, SingleTextBinding state, ErrorView errorTop,
                              ErrorView errorBottom, BoldTextView title, LightTextView subtitle,
                              ShimmerView shimmer, ClickSpinner spinner, RelativeLayout footer,
                              DefaultTextView label1, DefaultTextView label2, BoldTextView titleSecondary,
                              LightTextView text1, LightTextView text2, LightTextView text3, LightTextView text4,
                              ErrorView errorFooter, LightTextView text5, LightTextView text6) {
        this.rootView = rootView;
        this.chart = chart;
        this.container = container;
        this.image = image;
        this.state = state;
        this.errorTop = errorTop;
        this.errorBottom = errorBottom;
        this.title = title;
        this.subtitle = subtitle;
        this.shimmer = shimmer;
        this.spinner = spinner;
        this.footer = footer;
        this.label1 = label1;
        this.label2 = label2;
        this.titleSecondary = titleSecondary;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.errorFooter = errorFooter;
        this.text5 = text5;
        this.text6 = text6;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChartScreenBinding bind(@NonNull View rootView) {
        // Records the id currently being searched for, so that after a break out of the labeled
        // block it still holds the first id that was not found.
        int id;
        // Each lookup sets id before searching and breaks out on null, which jumps straight to the
        // error message after the block. Reaching the return means every required view exists.
        missingId: {
            id = 2131362035;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view with this id but a different class throws ClassCastException
            // instead of being reported as missing.
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = 2131362432;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363083;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131363371;
            // Looked up as a plain View because it is handed to SingleTextBinding.bind rather than
            // stored directly. Any exception from that nested bind propagates out of this method
            // unchanged.
            View state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }
            SingleTextBinding binding_state = SingleTextBinding.bind(state);

            id = 2131363617;
            ErrorView errorTop = ViewBindings.findChildViewById(rootView, id);
            if (errorTop == null) {
                break missingId;
            }

            id = 2131363647;
            ErrorView errorBottom = ViewBindings.findChildViewById(rootView, id);
            if (errorBottom == null) {
                break missingId;
            }

            id = 2131363990;
            BoldTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131363993;
            LightTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131364212;
            ShimmerView shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = 2131364598;
            ClickSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = 2131364599;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131364682;
            DefaultTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131364762;
            DefaultTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = 2131364782;
            BoldTextView titleSecondary = ViewBindings.findChildViewById(rootView, id);
            if (titleSecondary == null) {
                break missingId;
            }

            id = 2131364783;
            LightTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131364784;
            LightTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131364785;
            LightTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131364786;
            LightTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = 2131364808;
            ErrorView errorFooter = ViewBindings.findChildViewById(rootView, id);
            if (errorFooter == null) {
                break missingId;
            }

            id = 2131364866;
            LightTextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = 2131364869;
            LightTextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. rootView is the original argument, not a
            // child, so this cast checks the layout's own root type.
            return new ChartScreenBinding((ScrollView) rootView, chart, container, image, binding_state,
                    errorTop, errorBottom, title, subtitle, shimmer, spinner, footer, label1, label2,
                    titleSecondary, text1, text2, text3, text4, errorFooter, text5, text6);
        }
        // id holds the value set just before the failed lookup. For example, if the chart is found
        // but the container is not, id is the container's id, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. That way inflate returns the new
        // layout root rather than parent, while parent, when given, still supplies layout
        // parameters for it.
        View root = inflater.inflate(2131558644, parent, false);
        // Adds the root to parent by hand. A true flag needs a non-null parent, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind always runs on the fresh root, so a child id missing from the layout surfaces here
        // as the NullPointerException from bind.
        return bind(root);
    }
}
