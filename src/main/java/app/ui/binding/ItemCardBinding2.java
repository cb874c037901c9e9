/*
 * Gives typed access to a card layout rooted at a ConstraintLayout with two text views, an image
 * and a button. inflate creates the layout, optionally adds it to a parent, and passes the new
 * view to bind. bind resolves the four children in order and stops at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.zalvovia.prismtouch.R;

import io.zalvovia.prismtouch.base.view.BoldButton;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding2 {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatTextView label;
    public final androidx.appcompat.widget.AppCompatImageView image;
    public final BoldButton actionButton;
    public final androidx.appcompat.widget.AppCompatTextView title;

    public ItemCardBinding2(androidx.constraintlayout.widget.ConstraintLayout root,
                            androidx.appcompat.widget.AppCompatTextView label,
                            androidx.appcompat.widget.AppCompatImageView image,
                            BoldButton actionButton,
                            androidx.appcompat.widget.AppCompatTextView title) {
        this.root = root;
        this.label = label;
        this.image = image;
        this.actionButton = actionButton;
        this.title = title;
    }

    /**
     * Returns the same object as the public root field.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    public static ItemCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates without attaching, so the returned view is the ConstraintLayout root that bind
        // casts. The parent, if given, still supplies layout parameters, and attach set to true
        // needs a non-null parent for addView.
        View view = inflater.inflate(2131558639, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCardBinding2 bind(View view) {
        int id = 2131362524;
        androidx.appcompat.widget.AppCompatTextView label = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(view, 2131362524);
        if (label != null) {
            // Two of the four IDs come from the R class and two are literals; both kinds go
            // through id so the error can name them.
            id = R.id.image;
            androidx.appcompat.widget.AppCompatImageView image = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                id = 2131364123;
                BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(view, 2131364123);
                if (actionButton != null) {
                    id = R.id.title;
                    androidx.appcompat.widget.AppCompatTextView title = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        // The root is cast only after all four children are found, so a root of
                        // another type fails here with ClassCastException.
                        return new ItemCardBinding2((androidx.constraintlayout.widget.ConstraintLayout) view, label, image, actionButton, title);
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null; for example, it is the title's ID when
        // the other three views exist.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
