/*
 * Binds the children of a ConstraintLayout-rooted layout that contains a scrolling area, exposing
 * them as final typed fields. Either inflate overload ends in bind. bind looks up every required
 * child in a fixed order and constructs the binding only when all are present; otherwise it throws
 * with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView title;

    /**
     * A ConstraintLayout helper is still a View here, so it is looked up and required like the
     * visible children.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayoutCompat buttonBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView body;

    @NonNull
    public final AppCompatTextView footer;

    public DetailScrollBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
            @NonNull AppCompatTextView title, @NonNull Barrier barrier,
            @NonNull LinearLayoutCompat buttonBar, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView body, @NonNull AppCompatTextView footer) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.barrier = barrier;
        this.buttonBar = buttonBar;
        this.scrollView = scrollView;
        this.body = body;
        this.footer = footer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so no addView call is made and the root gets
     * no parent-derived layout parameters.
     */
    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the inflated root
        // itself; addView below then attaches it, and a null parent there would throw.
        View root = inflater.inflate(2131558573, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // A lookup that finds nothing leaves the labelled block with id naming the missing view.
        int id;
        // A found view of the wrong class fails its assignment with ClassCastException, since the
        // generic return type is inferred from the variable. If image is present but title is not,
        // id holds title's id when the block is left.
        missingId: {
            id = 2131362564;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362566;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131362567;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = 2131362568;
            LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = 2131362569;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362571;
            AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = 2131362574;
            AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after all seven lookups, so a root of another
            // type is only reported once every child was found.
            return new DetailScrollBinding((ConstraintLayout) rootView, image, title, barrier,
                    buttonBar, scrollView, body, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
