/*
 * Binds a ConstraintLayout root to four text views and a RadioGroup; the lookups mix numeric IDs
 * with R.id.info and R.id.title. Both inflate overloads create the view detached and pass it to
 * bind. bind builds the instance only if all five children are found, and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView info;
    public final RadioGroup options;
    public final AppCompatTextView secondText;
    public final AppCompatTextView title;

    /**
     * Parameters follow lookup order, not field declaration order: secondText comes before info
     * here. Four of them share one class, so a positional mix-up still compiles.
     */
    public RadioOptionsBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, RadioGroup radioGroup, AppCompatTextView appCompatTextView4) {
        this.rootView = constraintLayout;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.info = appCompatTextView3;
        this.options = radioGroup;
        this.title = appCompatTextView4;
    }

    public static RadioOptionsBinding bind(View view) {
        int n = 2131362186;
        AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362186);
        if (appCompatTextView != null) {
            n = 2131362264;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362264);
            if (appCompatTextView2 != null) {
                // The chain treats literal IDs and R.id constants the same way, updating n before
                // each lookup.
                n = R.id.info;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.info);
                if (appCompatTextView3 != null) {
                    n = 2131364221;
                    RadioGroup radioGroup = (RadioGroup)ViewBindings.findChildViewById(view, 2131364221);
                    if (radioGroup != null) {
                        n = R.id.title;
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title);
                        if (appCompatTextView4 != null) {
                            // Casting the root last means a root that is not a ConstraintLayout
                            // throws ClassCastException only after all five children are found.
                            return new RadioOptionsBinding((ConstraintLayout)view, appCompatTextView, appCompatTextView2, appCompatTextView3, radioGroup, appCompatTextView4);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes no parent and attachToParent false, so the returned root is unattached and the caller
     * must add getRoot() to a parent.
     */
    public static RadioOptionsBinding inflate(LayoutInflater layoutInflater) {
        return RadioOptionsBinding.inflate(layoutInflater, null, false);
    }

    public static RadioOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so bind gets the new view as its root. When attachToParent is true,
        // viewGroup must be non-null or addView throws.
        View view = layoutInflater.inflate(2131558584, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any addView, so a failed lookup leaves the view attached when
        // attachToParent was true.
        return RadioOptionsBinding.bind(view);
    }

    /**
     * Returns the view that bind received, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
