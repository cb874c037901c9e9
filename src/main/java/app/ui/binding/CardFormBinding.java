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
 * Holds direct references to the views of the card_form layout. Every field is final, and bind
 * only builds an instance after every listed view has been found, so no field is null.
 */
public final class CardFormBinding {
    public final ScrollView scrollView;
    public final BoldTextView subtitleText;
    public final ConstraintLayout containerBottom;
    public final BoldTextView titleText;
    public final DefaultTextView labelBottom;
    public final ConstraintLayout rootView;
    public final ConstraintLayout containerTop;
    public final BoldButton submitButton;
    public final DefaultTextView labelTop;
    public final AppCompatImageView iconFirst;
    public final ClearableDefaultTextInputEditText inputFirst;
    public final TextInputLayout inputFirstLayout;
    public final AppCompatImageView iconSecond;
    public final ClearableDefaultTextInputEditText inputSecond;
    public final TextInputLayout inputSecondLayout;
    public final AppCompatImageView iconThird;
    public final ClearableDefaultTextInputEditText inputThird;
    public final TextInputLayout inputThirdLayout;
    public final AppCompatImageView iconFourth;
    public final Group group;
    public final ClearableDefaultTextInputEditText inputFourth;
    public final TextInputLayout inputFourthLayout;
    public final PagerTabsBinding includedSection;

    /**
     * The parameter order differs from the field order and must match the argument order in bind
     * exactly. Several parameters share a type: two image views in a row, four edit texts and four
     * input layouts. Swapping two of them still compiles but wires the wrong view.
     */
    public CardFormBinding(ConstraintLayout rootView, AppCompatImageView iconFirst, AppCompatImageView iconSecond, ClearableDefaultTextInputEditText inputFirst, TextInputLayout inputFirstLayout, ClearableDefaultTextInputEditText inputSecond, TextInputLayout inputSecondLayout, AppCompatImageView iconThird, ConstraintLayout containerTop, DefaultTextView labelTop, PagerTabsBinding includedSection, Group group, ClearableDefaultTextInputEditText inputThird, TextInputLayout inputThirdLayout, ClearableDefaultTextInputEditText inputFourth, TextInputLayout inputFourthLayout, AppCompatImageView iconFourth, ConstraintLayout containerBottom, DefaultTextView labelBottom, BoldTextView titleText, BoldTextView subtitleText, BoldButton submitButton, ScrollView scrollView) {
        this.rootView = rootView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.inputFirst = inputFirst;
        this.inputFirstLayout = inputFirstLayout;
        this.inputSecond = inputSecond;
        this.inputSecondLayout = inputSecondLayout;
        this.iconThird = iconThird;
        this.containerTop = containerTop;
        this.labelTop = labelTop;
        this.includedSection = includedSection;
        this.group = group;
        this.inputThird = inputThird;
        this.inputThirdLayout = inputThirdLayout;
        this.inputFourth = inputFourth;
        this.inputFourthLayout = inputFourthLayout;
        this.iconFourth = iconFourth;
        this.containerBottom = containerBottom;
        this.labelBottom = labelBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
    }

    /**
     * Returns the outer ConstraintLayout, the same view that was handed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates card_form and binds it. When attachToParent is true, parent must be non-null
     * because it is used by addView.
     */
    public static CardFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand. With attach set, LayoutInflater.inflate
        // returns the parent instead of the inflated root, and bind needs the inflated root.
        // Passing the parent still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach, so if a required view is missing the exception is thrown
        // with the view already added to the parent.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and stops at the first one that
     * is missing. The order only decides which id gets reported when several are missing. rootView
     * must be the card_form root, a ConstraintLayout. A root of another type fails with
     * ClassCastException, but only after every lookup has succeeded.
     */
    public static CardFormBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.icon_first;
        AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, R.id.icon_first);
        if (iconFirst != null) {
            id = R.id.icon_second;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, R.id.icon_second);
            if (iconSecond != null) {
                id = R.id.input_first;
                ClearableDefaultTextInputEditText inputFirst = ViewBindings.findChildViewById(rootView, R.id.input_first);
                if (inputFirst != null) {
                    id = R.id.input_first_layout;
                    TextInputLayout inputFirstLayout = ViewBindings.findChildViewById(rootView, R.id.input_first_layout);
                    if (inputFirstLayout != null) {
                        id = R.id.input_second;
                        ClearableDefaultTextInputEditText inputSecond = ViewBindings.findChildViewById(rootView, R.id.input_second);
                        if (inputSecond != null) {
                            id = R.id.input_second_layout;
                            TextInputLayout inputSecondLayout = ViewBindings.findChildViewById(rootView, R.id.input_second_layout);
                            if (inputSecondLayout != null) {
                                id = R.id.icon_third;
                                AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, R.id.icon_third);
                                if (iconThird != null) {
                                    id = R.id.container_top;
                                    ConstraintLayout containerTop = ViewBindings.findChildViewById(rootView, R.id.container_top);
                                    if (containerTop != null) {
                                        id = R.id.label_top;
                                        DefaultTextView labelTop = ViewBindings.findChildViewById(rootView, R.id.label_top);
                                        if (labelTop != null) {
                                            id = R.id.included_section;
                                            // The id on an include applies to the included
                                            // layout's root, so this finds that root view. It is
                                            // then bound as its own PagerTabsBinding rather than
                                            // having its children stored here.
                                            View includedSection = ViewBindings.findChildViewById(rootView, R.id.included_section);
                                            if (includedSection != null) {
                                                // This is built before the remaining lookups, so
                                                // anything this call throws comes before group and
                                                // the later views are checked.
                                                PagerTabsBinding pagerTabs = PagerTabsBinding.bind(includedSection);
                                                id = R.id.group;
                                                // A ConstraintLayout Group sets the visibility of
                                                // the views it references. It is still required here
                                                // like any other view.
                                                Group group = ViewBindings.findChildViewById(rootView, R.id.group);
                                                if (group != null) {
                                                    id = R.id.input_third;
                                                    ClearableDefaultTextInputEditText inputThird = ViewBindings.findChildViewById(rootView, R.id.input_third);
                                                    if (inputThird != null) {
                                                        id = R.id.input_third_layout;
                                                        TextInputLayout inputThirdLayout = ViewBindings.findChildViewById(rootView, R.id.input_third_layout);
                                                        if (inputThirdLayout != null) {
                                                            id = R.id.input_fourth;
                                                            ClearableDefaultTextInputEditText inputFourth = ViewBindings.findChildViewById(rootView, R.id.input_fourth);
                                                            if (inputFourth != null) {
                                                                id = R.id.input_fourth_layout;
                                                                TextInputLayout inputFourthLayout = ViewBindings.findChildViewById(rootView, R.id.input_fourth_layout);
                                                                if (inputFourthLayout != null) {
                                                                    id = R.id.icon_fourth;
                                                                    AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, R.id.icon_fourth);
                                                                    if (iconFourth != null) {
                                                                        id = R.id.container_bottom;
                                                                        ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, R.id.container_bottom);
                                                                        if (containerBottom != null) {
                                                                            id = R.id.label_bottom;
                                                                            DefaultTextView labelBottom = ViewBindings.findChildViewById(rootView, R.id.label_bottom);
                                                                            if (labelBottom != null) {
                                                                                id = R.id.titleText;
                                                                                BoldTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
                                                                                if (titleText != null) {
                                                                                    id = R.id.subtitleText;
                                                                                    BoldTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                                                                                    if (subtitleText != null) {
                                                                                        id = R.id.submit_button;
                                                                                        BoldButton submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
                                                                                        if (submitButton != null) {
                                                                                            id = R.id.scroll_view;
                                                                                            ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                                                                                            if (scrollView != null) {
                                                                                                // Reached only when all twenty-two lookups above
                                                                                                // returned non-null. The arguments follow the
                                                                                                // constructor's parameter order, not the field
                                                                                                // declarations.
                                                                                                return new CardFormBinding((ConstraintLayout) rootView, iconFirst, iconSecond, inputFirst, inputFirstLayout, inputSecond, inputSecondLayout, iconThird, containerTop, labelTop, pagerTabs, group, inputThird, inputThirdLayout, inputFourth, inputFourthLayout, iconFourth, containerBottom, labelBottom, titleText, subtitleText, submitButton, scrollView);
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
        // Reached on the first null lookup. id still holds that view's id, so the message names
        // one missing view even if later ones are missing too. getResourceName turns the numeric
        // id into its package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
