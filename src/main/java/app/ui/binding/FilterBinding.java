/*
 * Gives typed access to a header, three labels, two AppCompat spinners and a title inside a
 * LinearLayout root. Callers either inflate the layout, optionally attaching it to a parent, or
 * bind a view that already exists. Both paths end in bind, which resolves each child by id and
 * fails fast on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class FilterBinding {
    public final LinearLayout rootView;

    public final RelativeLayout header;
    public final DefaultTextView labelOne;
    public final DefaultTextView labelTwo;
    public final DefaultTextView labelThree;
    public final AppCompatSpinner spinnerOne;
    public final AppCompatSpinner spinnerTwo;
    public final BoldTextView title;

    public FilterBinding(LinearLayout rootView, RelativeLayout header, DefaultTextView labelOne,
                         DefaultTextView labelTwo, DefaultTextView labelThree,
                         AppCompatSpinner spinnerOne, AppCompatSpinner spinnerTwo, BoldTextView title) {
        this.rootView = rootView;
        this.header = header;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every lookup share one error path. A break skips the return and
        // leaves id at the view that was not found.
        missingId: {
            id = 2131362252;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = 2131362266;
            DefaultTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131362565;
            DefaultTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131362606;
            DefaultTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131364287;
            AppCompatSpinner spinnerOne = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOne == null) {
                break missingId;
            }

            id = 2131364291;
            AppCompatSpinner spinnerTwo = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTwo == null) {
                break missingId;
            }

            // Uses the generated symbolic id rather than a literal. The lookup and error handling
            // are the same as for the other views.
            id = R.id.title;
            BoldTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FilterBinding((LinearLayout) rootView, header, labelOne, labelTwo,
                    labelThree, spinnerOne, spinnerTwo, title);
        }
        // getResourceName turns the int id saved before the failed lookup into a readable name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no parent-derived layout parameters and
        // is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself, which bind needs.
        // parent, when given, only provides layout parameters.
        View root = inflater.inflate(2131558587, parent, false);
        // Attaching is done by hand after inflation, so passing true with a null parent reaches
        // addView on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
