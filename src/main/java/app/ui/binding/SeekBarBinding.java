/*
 * Holds typed references to a RelativeLayout-rooted view with an AppCompatSeekBar, its title,
 * value and hint texts and three LightTextView labels. inflate builds the tree from a layout
 * resource and passes its root to bind, which requires seven children by id and builds the binding
 * only when each is found, throwing a NullPointerException with the failing id's resource name
 * otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class SeekBarBinding {

    /**
     * The root received by bind, cast to RelativeLayout only when constructing the binding.
     */
    public final RelativeLayout rootView;

    public final DefaultTextView titleText;

    public final LightTextView minLabel;

    public final LightTextView maxLabel;

    public final LightTextView currentLabel;

    public final DefaultTextView valueText;

    public final AppCompatSeekBar seekBar;

    public final DefaultTextView hintText;

    public SeekBarBinding(RelativeLayout rootView, DefaultTextView titleText, LightTextView minLabel,
            LightTextView maxLabel, LightTextView currentLabel, DefaultTextView valueText,
            AppCompatSeekBar seekBar, DefaultTextView hintText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.currentLabel = currentLabel;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.hintText = hintText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root has no layout params from a parent
     * until the caller adds it somewhere.
     */
    public static SeekBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeekBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root for bind; a non-null parent still
        // supplies its layout params, and the addView below attaches it once.
        View root = inflater.inflate(2131558575, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SeekBarBinding bind(View rootView) {
        // Holds the id being searched; when a lookup fails it still has that value, so the message
        // names the missing view's resource, for example the seek bar's if that is absent.
        int id;
        missingId: {
            id = 2131362266;
            DefaultTextView titleText = ViewBindings.findChildViewById(rootView, 2131362266);
            if (titleText != null) {
                id = 2131363276;
                LightTextView minLabel = ViewBindings.findChildViewById(rootView, 2131363276);
                if (minLabel != null) {
                    id = 2131363278;
                    LightTextView maxLabel = ViewBindings.findChildViewById(rootView, 2131363278);
                    if (maxLabel != null) {
                        id = 2131363279;
                        LightTextView currentLabel = ViewBindings.findChildViewById(rootView, 2131363279);
                        if (currentLabel != null) {
                            id = 2131363281;
                            DefaultTextView valueText = ViewBindings.findChildViewById(rootView, 2131363281);
                            if (valueText != null) {
                                id = 2131363311;
                                AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, 2131363311);
                                if (seekBar != null) {
                                    id = 2131363675;
                                    DefaultTextView hintText = ViewBindings.findChildViewById(rootView, 2131363675);
                                    if (hintText != null) {
                                        // The root is cast only after all seven lookups succeed,
                                        // so a root of another class fails here with
                                        // ClassCastException.
                                        return new SeekBarBinding((RelativeLayout) rootView, titleText,
                                                minLabel, maxLabel, currentLabel, valueText,
                                                seekBar, hintText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
