/*
 * Gives typed access to the views of the card_form layout. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up each required child by resource id, throws as
 * soon as one is absent, and otherwise passes all of them to the constructor. The resulting object
 * keeps final references to the form's inputs, their layouts, photo views, error labels, scroller
 * and submit button, plus a nested PagerTabsBinding for the included section. Lookups run once, at
 * bind time, so views added or replaced later are not reflected in the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.ClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view. For an instance made by bind none of them is null,
 * because bind throws before it reaches the constructor whenever a lookup fails.
 */
public final class CardFormBinding {
    public final ScrollView uploadIdsScroller;
    public final BoldTextView takeNpwpPhoto;
    public final ConstraintLayout npwpPhotoContainer;
    public final BoldTextView takeKtpPhoto;
    public final DefaultTextView npwpPhotoError;
    /**
     * The view bind received, cast to ConstraintLayout, so the layout's top element must be one.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout ktpPhotoContainer;
    public final BoldButton submitButton;
    public final DefaultTextView ktpPhotoError;
    public final AppCompatImageView ktpPhoto;
    public final ClearableDefaultTextInputEditText ktpName;
    public final TextInputLayout ktpNameContainer;
    /**
     * deleteKtpPhoto and deleteNpwpPhoto are image views under R.id.icon_second and
     * R.id.icon_fourth; the binding only stores them, so any click handling is attached by the
     * caller.
     */
    public final AppCompatImageView deleteKtpPhoto;
    public final ClearableDefaultTextInputEditText ktpNumber;
    public final TextInputLayout ktpNumberContainer;
    public final AppCompatImageView npwpPhoto;
    public final ClearableDefaultTextInputEditText npwpName;
    public final TextInputLayout npwpNameContainer;
    public final AppCompatImageView deleteNpwpPhoto;
    /**
     * A ConstraintLayout Group that bind requires like any other view, so the layout must declare
     * R.id.group even though a Group draws nothing itself.
     */
    public final Group npwpGroup;
    public final ClearableDefaultTextInputEditText npwpNumber;
    public final TextInputLayout npwpNumberContainer;
    /**
     * The binding built from the included section, not the raw included view; that section's
     * children are reached through its fields.
     */
    public final PagerTabsBinding includedSection;

    /**
     * Parameters follow bind's lookup order, not field order. Several share a type: three
     * ConstraintLayout and four each of AppCompatImageView, ClearableDefaultTextInputEditText and
     * TextInputLayout. Swapping two of the same type still compiles but wires a field to the wrong
     * view, so keep this list, the assignments and the call in bind in step.
     */
    public CardFormBinding(ConstraintLayout rootView, AppCompatImageView ktpPhoto, AppCompatImageView deleteKtpPhoto, ClearableDefaultTextInputEditText ktpName, TextInputLayout ktpNameContainer, ClearableDefaultTextInputEditText ktpNumber, TextInputLayout ktpNumberContainer, AppCompatImageView npwpPhoto, ConstraintLayout ktpPhotoContainer, DefaultTextView ktpPhotoError, PagerTabsBinding includedSection, Group npwpGroup, ClearableDefaultTextInputEditText npwpName, TextInputLayout npwpNameContainer, ClearableDefaultTextInputEditText npwpNumber, TextInputLayout npwpNumberContainer, AppCompatImageView deleteNpwpPhoto, ConstraintLayout npwpPhotoContainer, DefaultTextView npwpPhotoError, BoldTextView takeKtpPhoto, BoldTextView takeNpwpPhoto, BoldButton submitButton, ScrollView uploadIdsScroller) {
        this.rootView = rootView;
        this.ktpPhoto = ktpPhoto;
        this.deleteKtpPhoto = deleteKtpPhoto;
        this.ktpName = ktpName;
        this.ktpNameContainer = ktpNameContainer;
        this.ktpNumber = ktpNumber;
        this.ktpNumberContainer = ktpNumberContainer;
        this.npwpPhoto = npwpPhoto;
        this.ktpPhotoContainer = ktpPhotoContainer;
        this.ktpPhotoError = ktpPhotoError;
        this.includedSection = includedSection;
        this.npwpGroup = npwpGroup;
        this.npwpName = npwpName;
        this.npwpNameContainer = npwpNameContainer;
        this.npwpNumber = npwpNumber;
        this.npwpNumberContainer = npwpNumberContainer;
        this.deleteNpwpPhoto = deleteNpwpPhoto;
        this.npwpPhotoContainer = npwpPhotoContainer;
        this.npwpPhotoError = npwpPhotoError;
        this.takeKtpPhoto = takeKtpPhoto;
        this.takeNpwpPhoto = takeNpwpPhoto;
        this.submitButton = submitButton;
        this.uploadIdsScroller = uploadIdsScroller;
    }

    /**
     * Returns the view bind received, which is what a caller attaches or sets as content.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates card_form against parent so the root takes layout parameters from it, but always
     * with attach set to false, then calls addView only when attachToParent is true; a null parent
     * therefore works only with attachToParent false.
     */
    public static CardFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the exception comes with the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Each lookup sits inside the previous one's null check, so the first absent view in this
     * sequence decides the error and later views are never searched. Example: if R.id.input_second
     * is absent, icon_first, icon_second, input_first and input_first_layout are found. id is then
     * set to input_second and the check fails. Every enclosing block is skipped, and the exception
     * names input_second alone, even if later views are missing too.
     */
    public static CardFormBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.icon_first;
        // findChildViewById searches only beneath rootView, never rootView itself, and returns
        // null for a root that is not a ViewGroup, so such a root fails here and the message names
        // icon_first. The found view is cast to the declared type, so a view of another class
        // under the id throws ClassCastException instead.
        AppCompatImageView ktpPhoto = ViewBindings.findChildViewById(rootView, R.id.icon_first);
        if (ktpPhoto != null) {
            id = R.id.icon_second;
            AppCompatImageView deleteKtpPhoto = ViewBindings.findChildViewById(rootView, R.id.icon_second);
            if (deleteKtpPhoto != null) {
                id = R.id.input_first;
                ClearableDefaultTextInputEditText ktpName = ViewBindings.findChildViewById(rootView, R.id.input_first);
                if (ktpName != null) {
                    id = R.id.input_first_layout;
                    TextInputLayout ktpNameContainer = ViewBindings.findChildViewById(rootView, R.id.input_first_layout);
                    if (ktpNameContainer != null) {
                        id = R.id.input_second;
                        ClearableDefaultTextInputEditText ktpNumber = ViewBindings.findChildViewById(rootView, R.id.input_second);
                        if (ktpNumber != null) {
                            id = R.id.input_second_layout;
                            TextInputLayout ktpNumberContainer = ViewBindings.findChildViewById(rootView, R.id.input_second_layout);
                            if (ktpNumberContainer != null) {
                                id = R.id.icon_third;
                                AppCompatImageView npwpPhoto = ViewBindings.findChildViewById(rootView, R.id.icon_third);
                                if (npwpPhoto != null) {
                                    id = R.id.container_top;
                                    // ktpPhotoContainer and npwpPhotoContainer come from
                                    // R.id.container_top and R.id.container_bottom; field names
                                    // and ids differ, so this chain is the only place that ties
                                    // each field to its layout element.
                                    ConstraintLayout ktpPhotoContainer = ViewBindings.findChildViewById(rootView, R.id.container_top);
                                    if (ktpPhotoContainer != null) {
                                        id = R.id.label_top;
                                        DefaultTextView ktpPhotoError = ViewBindings.findChildViewById(rootView, R.id.label_top);
                                        if (ktpPhotoError != null) {
                                            id = R.id.included_section;
                                            // Looked up as a plain View, so no type is checked
                                            // here; the view is only handed to
                                            // PagerTabsBinding.bind.
                                            View includedSection = ViewBindings.findChildViewById(rootView, R.id.included_section);
                                            if (includedSection != null) {
                                                // This is built before the remaining lookups, so
                                                // anything this call throws comes before npwpGroup and
                                                // the later views are checked.
                                                PagerTabsBinding pagerTabs = PagerTabsBinding.bind(includedSection);
                                                id = R.id.group;
                                                Group npwpGroup = ViewBindings.findChildViewById(rootView, R.id.group);
                                                if (npwpGroup != null) {
                                                    id = R.id.input_third;
                                                    ClearableDefaultTextInputEditText npwpName = ViewBindings.findChildViewById(rootView, R.id.input_third);
                                                    if (npwpName != null) {
                                                        id = R.id.input_third_layout;
                                                        TextInputLayout npwpNameContainer = ViewBindings.findChildViewById(rootView, R.id.input_third_layout);
                                                        if (npwpNameContainer != null) {
                                                            id = R.id.input_fourth;
                                                            ClearableDefaultTextInputEditText npwpNumber = ViewBindings.findChildViewById(rootView, R.id.input_fourth);
                                                            if (npwpNumber != null) {
                                                                id = R.id.input_fourth_layout;
                                                                TextInputLayout npwpNumberContainer = ViewBindings.findChildViewById(rootView, R.id.input_fourth_layout);
                                                                if (npwpNumberContainer != null) {
                                                                    id = R.id.icon_fourth;
                                                                    AppCompatImageView deleteNpwpPhoto = ViewBindings.findChildViewById(rootView, R.id.icon_fourth);
                                                                    if (deleteNpwpPhoto != null) {
                                                                        id = R.id.container_bottom;
                                                                        ConstraintLayout npwpPhotoContainer = ViewBindings.findChildViewById(rootView, R.id.container_bottom);
                                                                        if (npwpPhotoContainer != null) {
                                                                            id = R.id.label_bottom;
                                                                            DefaultTextView npwpPhotoError = ViewBindings.findChildViewById(rootView, R.id.label_bottom);
                                                                            if (npwpPhotoError != null) {
                                                                                id = R.id.titleText;
                                                                                // takeKtpPhoto and takeNpwpPhoto come from
                                                                                // R.id.titleText and R.id.subtitleText; renaming
                                                                                // either id in the layout requires the same change
                                                                                // here.
                                                                                BoldTextView takeKtpPhoto = ViewBindings.findChildViewById(rootView, R.id.titleText);
                                                                                if (takeKtpPhoto != null) {
                                                                                    id = R.id.subtitleText;
                                                                                    BoldTextView takeNpwpPhoto = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                                                                                    if (takeNpwpPhoto != null) {
                                                                                        id = R.id.submit_button;
                                                                                        BoldButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
                                                                                        if (submitButton != null) {
                                                                                            id = R.id.scroll_view;
                                                                                            ScrollView uploadIdsScroller = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                                                                                            if (uploadIdsScroller != null) {
                                                                                                // The cast runs only after every child lookup
                                                                                                // succeeds, so a root of another type that holds all
                                                                                                // the children fails here with ClassCastException
                                                                                                // rather than with the missing-view message.
                                                                                                return new CardFormBinding((ConstraintLayout) rootView, ktpPhoto, deleteKtpPhoto, ktpName, ktpNameContainer, ktpNumber, ktpNumberContainer, npwpPhoto, ktpPhotoContainer, ktpPhotoError, pagerTabs, npwpGroup, npwpName, npwpNameContainer, npwpNumber, npwpNumberContainer, deleteNpwpPhoto, npwpPhotoContainer, npwpPhotoError, takeKtpPhoto, takeNpwpPhoto, submitButton, uploadIdsScroller);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the chain after a null lookup. id then holds that
        // lookup's resource id, and getResourceName expands it into the full package:type/entry
        // name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
