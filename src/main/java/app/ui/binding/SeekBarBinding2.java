/*
 * Binds a labelled seek bar row with a RelativeLayout root, min, max and current value texts, and
 * one further DefaultTextView. bind resolves six children in order and throws on the first missing
 * one. The inflate overloads create the layout and pass the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

import androidx.viewbinding.ViewBindings;

public final class SeekBarBinding2 {
    public final RelativeLayout root;
    public final DefaultTextView currentValueTextView;
    public final DefaultTextView defaultTextView;
    public final LightTextView labelTextView;
    public final DefaultTextView maxValueTextView;
    public final DefaultTextView minValueTextView;
    public final AppCompatSeekBar seekbarSeekBar;

    /**
     * Parameter order differs from field declaration order, and four parameters share the type
     * DefaultTextView, so the compiler cannot catch a swapped argument; bind's call must follow
     * this order.
     */
    public SeekBarBinding2(RelativeLayout root, DefaultTextView defaultTextView2, LightTextView labelTextView2, DefaultTextView currentValueTextView2, DefaultTextView minValueTextView2, AppCompatSeekBar seekbarSeekBar2, DefaultTextView maxValueTextView2) {
        this.root = root;
        this.defaultTextView = defaultTextView2;
        this.labelTextView = labelTextView2;
        this.currentValueTextView = currentValueTextView2;
        this.minValueTextView = minValueTextView2;
        this.seekbarSeekBar = seekbarSeekBar2;
        this.maxValueTextView = maxValueTextView2;
    }

    /**
     * The root is cast inline in the constructor call, so a root of another class fails only after
     * all six lookups succeed.
     */
    public static SeekBarBinding2 bind(View rootView) {
        // i follows the current lookup, so the throw names the first ID whose lookup came back
        // null.
        int i = 2131362266;
        DefaultTextView defaultTextView2 = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131362266);
        if (defaultTextView2 != null) {
            i = 2131362478;
            LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362478);
            if (lightTextView != null) {
                i = 2131362515;
                DefaultTextView defaultTextView3 = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131362515);
                if (defaultTextView3 != null) {
                    i = 2131363675;
                    DefaultTextView defaultTextView4 = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131363675);
                    if (defaultTextView4 != null) {
                        i = 2131364842;
                        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, 2131364842);
                        if (appCompatSeekBar != null) {
                            i = 2131364845;
                            DefaultTextView defaultTextView5 = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364845);
                            if (defaultTextView5 != null) {
                                // By position: defaultTextView2 fills defaultTextView,
                                // defaultTextView3 fills currentValueTextView, defaultTextView4
                                // fills minValueTextView, and defaultTextView5 fills
                                // maxValueTextView.
                                return new SeekBarBinding2((RelativeLayout) rootView, defaultTextView2, lightTextView, defaultTextView3, defaultTextView4, appCompatSeekBar, defaultTextView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static SeekBarBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent for addView.
     */
    public static SeekBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(2131558576, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the view bind received, typed as RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return this.root;
    }
}
