/*
 * Binds a card layout rooted in a ConstraintLayout. The card holds title, subtitle, description
 * and footer texts, a logo image, an inner content layout, an action button and a RecyclerView.
 * inflate builds the layout and calls bind. bind finds the eight children by ID in a fixed order
 * and passes them to the constructor, or throws a NullPointerException naming the first ID it
 * could not find.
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
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;

public final class ItemCardBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Four parameters share the AppCompatTextView type, so swapping them in bind would compile yet
     * bind the wrong views. The argument order there must follow this list.
     */
    public ItemCardBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView logoImage, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView descriptionText, @NonNull BoldButton actionButton, @NonNull RecyclerView itemList, @NonNull AppCompatTextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final BoldButton actionButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * parent may be null only when attachToParent is false, because with true addView is called on
     * it.
     */
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the card's own root rather than parent, so
        // bind receives the ConstraintLayout. A non-null parent still supplies LayoutParams for
        // that root.
        View root = inflater.inflate(2131558638, parent, false);
        // Attaching happens before bind, so if bind throws, the view has already been added to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first. A null result breaks out of this block to the error path with
        // id still holding that lookup's ID, and only the first absent view is named.
        missingId: {
            id = 2131362524;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This ID comes from the R class rather than a literal; the lookup and failure path
            // are the same.
            id = R.id.image;
            AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = 2131363749;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363750;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363751;
            AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131364088;
            // The action button is a BoldButton and the cast enforces that. A plain button at this
            // ID throws ClassCastException rather than the missing-view error.
            BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131364612;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131364613;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eight lookups succeed, so a
            // wrong root type surfaces here as ClassCastException.
            return new ItemCardBinding((ConstraintLayout) rootView, titleText, logoImage, contentLayout,
                    subtitleText, descriptionText, actionButton, itemList, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
