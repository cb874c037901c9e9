/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and gives typed access to
 * four of its child views. The constructor is private, so bind is the only way to get an instance.
 * bind finds each child under the root, then casts the root and builds the object, or throws
 * NullPointerException naming the first id that came back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.R;

/**
 * Binds a keyboard navigation icon: its icon, label, dot indicator and counter, inflated into
 * the KeyboardNavigationIcon itself.
 */
public final class KeyboardNavigationIconBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatImageView imageIndicator;

    @NonNull
    public final AppCompatTextView imageCounter;

    /**
     * Private and unchecked; the non-null guarantee of the public fields rests on bind rejecting
     * every null lookup before calling it.
     */
    private KeyboardNavigationIconBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label, @NonNull AppCompatImageView imageIndicator, @NonNull AppCompatTextView imageCounter) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.imageIndicator = imageIndicator;
        this.imageCounter = imageCounter;
    }

    /**
     * The KeyboardNavigationIcon the children were inflated into.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups follow the field order; the first absent view stops the bind with its id in the
     * message.
     */
    @NonNull
    public static KeyboardNavigationIconBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup and read after the labeled block, so after a break it
        // still names the child that was null, and later children are not checked.
        int id;
        missingId:
        {
            id = R.id.nav_icon_icon;
            // findChildViewById is generic, so the target type is inferred from the variable; a
            // child with this id but of another class throws ClassCastException here instead of
            // the missing-view message.
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.nav_icon_label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.nav_icon_image_indicator;
            AppCompatImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageIndicator == null) {
                break missingId;
            }

            id = R.id.nav_icon_image_counter;
            AppCompatTextView imageCounter = ViewBindings.findChildViewById(rootView, id);
            if (imageCounter == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups succeed, so a missing child is
            // reported by name before a root of the wrong type can throw ClassCastException.
            return new KeyboardNavigationIconBinding((ConstraintLayout) rootView, icon, label, imageIndicator, imageCounter);
        }
        // Every absent child raises the same exception type, so only this message tells which one
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
