/*
 * Gives callers typed, final references to every view of one card-style list item, so they avoid
 * repeated lookups. Either inflate method builds the layout from a resource and passes its root to
 * bind. bind resolves fourteen child views by ID and throws if any is absent. The constructor only
 * stores what bind found, and getRoot hands back the root that was inflated or bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.base.view.BoldButton;

import androidx.viewbinding.ViewBindings;

public final class CardListItemBinding {
    /**
     * Root of the bound layout; bind casts it to ConstraintLayout, so a layout with another root
     * type fails with ClassCastException rather than the missing-view error.
     */
    public final ConstraintLayout rootView;

    public final AppCompatImageView cardImage;
    public final BoldButton cardPrimaryButton;
    public final BoldButton cardSecondaryButton;
    public final AppCompatTextView cardSubtitle;
    public final AppCompatTextView cardTitle;
    public final ConstraintLayout cardView;
    /**
     * Not a separate child view: bind stores the root itself here, so contentView and rootView
     * always refer to the same object.
     */
    public final ConstraintLayout contentView;
    public final ConstraintLayout rowViewOne;
    public final ConstraintLayout rowViewTwo;
    public final AppCompatImageView rowWrapperIcon;
    public final AppCompatImageView rowWrapperImage;
    public final AppCompatTextView rowWrapperTitle;
    public final AppCompatTextView rowWrapperValue;
    public final AppCompatTextView subTitle;
    public final AppCompatTextView titleView;


    /**
     * Parameter order follows the lookup order in bind, not the field declaration order; many
     * arguments share a type, so swapping two of the same type still compiles but wires the wrong
     * views.
     */
    public CardListItemBinding(ConstraintLayout rootView, AppCompatTextView titleView, AppCompatTextView subTitle, ConstraintLayout cardView, AppCompatImageView cardImage, AppCompatTextView cardTitle, BoldButton cardPrimaryButton, AppCompatTextView cardSubtitle, ConstraintLayout contentView, ConstraintLayout rowViewOne, AppCompatImageView rowWrapperIcon, AppCompatTextView rowWrapperTitle, ConstraintLayout rowViewTwo, AppCompatImageView rowWrapperImage, AppCompatTextView rowWrapperValue, BoldButton cardSecondaryButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subTitle = subTitle;
        this.cardView = cardView;
        this.cardImage = cardImage;
        this.cardTitle = cardTitle;
        this.cardPrimaryButton = cardPrimaryButton;
        this.cardSubtitle = cardSubtitle;
        this.contentView = contentView;
        this.rowViewOne = rowViewOne;
        this.rowWrapperIcon = rowWrapperIcon;
        this.rowWrapperTitle = rowWrapperTitle;
        this.rowViewTwo = rowViewTwo;
        this.rowWrapperImage = rowWrapperImage;
        this.rowWrapperValue = rowWrapperValue;
        this.cardSecondaryButton = cardSecondaryButton;
    }

    /**
     * Looks up each child in a fixed order and stops at the first one that is missing; because of
     * the nesting, the constructor is reached only when all fourteen lookups returned non-null.
     */
    public static CardListItemBinding bind(View rootView) {
        // id always holds the ID of the lookup being attempted, so the exception names exactly the
        // view that was not found; for example, if titleView and subTitle are found but cardView
        // is not, id still holds the cardView ID when control falls through to the throw.
        int id = 2131362175;
        // findChildViewById searches the descendants of rootView and returns null when nothing
        // matches; each null check below relies on that.
        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362175);
        if (titleView != null) {
            id = 2131362176;
            AppCompatTextView subTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362176);
            if (subTitle != null) {
                id = 2131362802;
                ConstraintLayout cardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362802);
                if (cardView != null) {
                    id = 2131362803;
                    AppCompatImageView cardImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362803);
                    if (cardImage != null) {
                        id = 2131362804;
                        AppCompatTextView cardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362804);
                        if (cardTitle != null) {
                            id = 2131363398;
                            BoldButton cardPrimaryButton = (BoldButton) ViewBindings.findChildViewById(rootView, 2131363398);
                            if (cardPrimaryButton != null) {
                                id = 2131363553;
                                AppCompatTextView cardSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363553);
                                if (cardSubtitle != null) {
                                    // The root is cast only after the first seven lookups succeed,
                                    // so if one of them is missing, the missing-view error is
                                    // thrown before any ClassCastException can happen.
                                    ConstraintLayout content = (ConstraintLayout) rootView;
                                    id = 2131364077;
                                    ConstraintLayout rowViewOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364077);
                                    if (rowViewOne != null) {
                                        id = 2131364078;
                                        AppCompatImageView rowWrapperIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364078);
                                        if (rowWrapperIcon != null) {
                                            id = 2131364079;
                                            AppCompatTextView rowWrapperTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364079);
                                            if (rowWrapperTitle != null) {
                                                id = 2131364591;
                                                ConstraintLayout rowViewTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364591);
                                                if (rowViewTwo != null) {
                                                    id = 2131364592;
                                                    AppCompatImageView rowWrapperImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364592);
                                                    if (rowWrapperImage != null) {
                                                        id = 2131364593;
                                                        AppCompatTextView rowWrapperValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364593);
                                                        if (rowWrapperValue != null) {
                                                            id = 2131364816;
                                                            BoldButton cardSecondaryButton = (BoldButton) ViewBindings.findChildViewById(rootView, 2131364816);
                                                            if (cardSecondaryButton != null) {
                                                                // content is passed twice, once as rootView and once
                                                                // as contentView.
                                                                return new CardListItemBinding(content, titleView, subTitle, cardView, cardImage, cardTitle, cardPrimaryButton, cardSubtitle, content, rowViewOne, rowWrapperIcon, rowWrapperTitle, rowViewTwo, rowWrapperImage, rowWrapperValue, cardSecondaryButton);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check ends here; getResourceName turns the numeric id into the
        // resource's name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false so that a non-null parent supplies layout parameters
     * without the view being attached during inflation; attaching is then done explicitly, and
     * bind runs on the new root in both cases.
     */
    public static CardListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558486, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a view is missing the exception is thrown
            // after the root is already inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes no parent, so no parent-specific layout parameters are generated for the root and it
     * is not attached; the caller must place the returned root in a container itself.
     */
    public static CardListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same object as rootView and, for this layout, contentView.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
