/*
 * Binds a ConstraintLayout-rooted item with several text views, two icons and two nested
 * ConstraintLayout containers, exposing each as a final field. Inflation goes through inflate,
 * which passes the new root to bind. bind looks up all thirteen children in order and constructs
 * the binding only when each is found; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class LabeledItemBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final AppCompatTextView label3;

    /**
     * container1 and container2 sit inside the root; findChildViewById searches the whole subtree
     * below the root, so the other children need not be its direct children.
     */
    @NonNull
    public final ConstraintLayout container1;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatTextView value1;

    @NonNull
    public final AppCompatTextView value2;

    @NonNull
    public final ConstraintLayout container2;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatTextView detail1;

    @NonNull
    public final AppCompatTextView detail2;

    @NonNull
    public final AppCompatTextView detail3;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Assigns the fourteen arguments unchanged; it performs none of bind's presence or type
     * checks.
     */
    public LabeledItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
            @NonNull AppCompatTextView label3, @NonNull ConstraintLayout container1,
            @NonNull AppCompatImageView icon1, @NonNull AppCompatTextView value1,
            @NonNull AppCompatTextView value2, @NonNull ConstraintLayout container2,
            @NonNull AppCompatImageView icon2, @NonNull AppCompatTextView detail1,
            @NonNull AppCompatTextView detail2, @NonNull AppCompatTextView detail3,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.container1 = container1;
        this.icon1 = icon1;
        this.value1 = value1;
        this.value2 = value2;
        this.container2 = container2;
        this.icon2 = icon2;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
        this.titleText = titleText;
    }

    /**
     * Returns the root given to bind, so it is the same object the inflater produced.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument form with no parent and no attach; no addView is attempted.
     */
    @NonNull
    public static LabeledItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so the returned view is the item root rather than the parent. When
     * attachToParent is true the root is added explicitly, which needs a non-null parent.
     */
    @NonNull
    public static LabeledItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558477, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The generic findChildViewById takes its return type from each variable, so a child with the
     * right id but another class throws ClassCastException, not the missing-view error. With
     * label1 found but label2 missing, the block is left with id equal to label2's id.
     */
    @NonNull
    public static LabeledItemBinding bind(@NonNull View rootView) {
        // A lookup that finds nothing leaves the labelled block with id naming the missing view.
        int id;
        missingId: {
            id = 2131362171;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131362172;
            AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = 2131362173;
            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = 2131364421;
            ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
            if (container1 == null) {
                break missingId;
            }

            id = 2131364422;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131364423;
            AppCompatTextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = 2131364424;
            AppCompatTextView value2 = ViewBindings.findChildViewById(rootView, id);
            if (value2 == null) {
                break missingId;
            }

            id = 2131364425;
            ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
            if (container2 == null) {
                break missingId;
            }

            id = 2131364426;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131364427;
            AppCompatTextView detail1 = ViewBindings.findChildViewById(rootView, id);
            if (detail1 == null) {
                break missingId;
            }

            id = 2131364428;
            AppCompatTextView detail2 = ViewBindings.findChildViewById(rootView, id);
            if (detail2 == null) {
                break missingId;
            }

            id = 2131364434;
            AppCompatTextView detail3 = ViewBindings.findChildViewById(rootView, id);
            if (detail3 == null) {
                break missingId;
            }

            // The title id is taken from the R class rather than written as a number; it is the
            // last lookup, so it is reported only when all twelve before it exist.
            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast happens after every lookup, so a root that is not a ConstraintLayout
            // fails here with ClassCastException.
            return new LabeledItemBinding((ConstraintLayout) rootView, label1, label2, label3,
                    container1, icon1, value1, value2, container2, icon2, detail1, detail2, detail3,
                    titleText);
        }
        // Runs only after a break; getResourceName yields the package:type/entry name of the id
        // left in id, and the unchecked NullPointerException carries it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
