/*
 * Binds a titled radio group with a LinearLayout root. inflate creates the layout, and bind
 * requires both the radio group and the title text, throwing with the missing view's resource name
 * if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class RadioGroupBinding {
    public final LinearLayout root;
    public final RadioGroup radioGroup;
        public final DefaultTextView titleText;
    public RadioGroupBinding(LinearLayout root, RadioGroup radioGroup, DefaultTextView titleText) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
    }
    public LinearLayout getRoot() { return root; }


    public static RadioGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root itself. Attaching happens
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(2131559104, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RadioGroupBinding bind(View rootView) {
        int id = 2131363917;
        RadioGroup rg = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (rg != null) {
            // The title id comes from the generated R class, unlike the numeric literals used for
            // the layout and the radio group.
            id = R.id.title;
            DefaultTextView tv = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (tv != null) {
                return new RadioGroupBinding((LinearLayout) rootView, rg, tv);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
