/*
 * Binds a layout under a ConstraintLayout root that holds eight image views and two groups of
 * checkbox, container, title and subtitle. It also holds one included sub-layout and a button.
 * inflate creates the layout and calls bind, which finds each view by ID in a fixed order. bind
 * hands the included sub-layout's root to PagerTabsBinding.bind so it gets its own binding object,
 * and throws a NullPointerException naming the first missing ID. The object only stores
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class SettingsItemBinding {
    public final ConstraintLayout root;

    /**
     * The eight icon fields are independent lookups, with no relation enforced between them. Each
     * must exist or bind throws.
     */
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final AppCompatImageView fourthIcon;
    public final AppCompatImageView fifthIcon;
    public final AppCompatImageView sixthIcon;
    public final AppCompatImageView seventhIcon;
    public final AppCompatImageView eighthIcon;
    /**
     * Checkbox, container, title and subtitle are separate fields found from rootView, so bind
     * does not require the checkbox or texts to be children of optionLayout.
     */
    public final AppCompatCheckBox optionCheckBox;
    public final ConstraintLayout optionLayout;
    public final DefaultTextView optionTitle;
    public final DefaultTextView optionSubtitle;
    /**
     * Not a view but a nested binding object, built by PagerTabsBinding.bind from the view
     * carrying the include's ID.
     */
    public final PagerTabsBinding includedRow;
    public final AppCompatCheckBox secondCheckBox;
    public final ConstraintLayout secondLayout;
    public final DefaultTextView secondTitle;
    public final DefaultTextView secondSubtitle;
    public final BoldButton actionButton;

    /**
     * Stores arguments without checks. With eight AppCompatImageView, four DefaultTextView, three
     * ConstraintLayout and two AppCompatCheckBox parameters, a reordered call still compiles, so
     * keep it aligned with the call in bind.
     */
    public SettingsItemBinding(
            ConstraintLayout root,
            AppCompatImageView firstIcon,
            AppCompatImageView secondIcon,
            AppCompatImageView thirdIcon,
            AppCompatImageView fourthIcon,
            AppCompatImageView fifthIcon,
            AppCompatImageView sixthIcon,
            AppCompatImageView seventhIcon,
            AppCompatImageView eighthIcon,
            AppCompatCheckBox optionCheckBox,
            ConstraintLayout optionLayout,
            DefaultTextView optionTitle,
            DefaultTextView optionSubtitle,
            PagerTabsBinding includedRow,
            AppCompatCheckBox secondCheckBox,
            ConstraintLayout secondLayout,
            DefaultTextView secondTitle,
            DefaultTextView secondSubtitle,
            BoldButton actionButton) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.optionCheckBox = optionCheckBox;
        this.optionLayout = optionLayout;
        this.optionTitle = optionTitle;
        this.optionSubtitle = optionSubtitle;
        this.includedRow = includedRow;
        this.secondCheckBox = secondCheckBox;
        this.secondLayout = secondLayout;
        this.secondTitle = secondTitle;
        this.secondSubtitle = secondSubtitle;
        this.actionButton = actionButton;
    }

    /**
     * Returns the same object as the root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists. parent must be non-null when attachToParent is true,
     * because addView is called on it.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root; parent is still used to build its
        // layout params.
        View root = inflater.inflate(2131558628, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view makes bind throw after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Checks eighteen views in order. The included sub-layout is handled differently from the
     * rest: only its root is null-checked here, and its contents are bound by
     * PagerTabsBinding.bind.
     */
    public static SettingsItemBinding bind(View rootView) {
        // Holds the ID of the most recent lookup, so the error names the first missing view,
        // including the include's ID if that root is absent.
        int id;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363061);
        if (firstIcon != null) {
            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363062);
            if (secondIcon != null) {
                AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363063);
                if (thirdIcon != null) {
                    AppCompatImageView fourthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363066);
                    if (fourthIcon != null) {
                        AppCompatImageView fifthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363068);
                        if (fifthIcon != null) {
                            AppCompatImageView sixthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363069);
                            if (sixthIcon != null) {
                                AppCompatImageView seventhIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363071);
                                if (seventhIcon != null) {
                                    AppCompatImageView eighthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id = 2131363078);
                                    if (eighthIcon != null) {
                                        AppCompatCheckBox optionCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id = 2131363324);
                                        if (optionCheckBox != null) {
                                            ConstraintLayout optionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id = 2131363325);
                                            if (optionLayout != null) {
                                                DefaultTextView optionTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131363327);
                                                if (optionTitle != null) {
                                                    DefaultTextView optionSubtitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131363335);
                                                    if (optionSubtitle != null) {
                                                        // Looked up as a plain View with no cast, because it
                                                        // is passed on to another binding rather than
                                                        // stored.
                                                        View includedView = ViewBindings.findChildViewById(rootView, id = 2131363353);
                                                        if (includedView != null) {
                                                            // The result is stored without a null check. Any
                                                            // exception thrown inside this nested bind leaves
                                                            // this method directly and bypasses the missing-view
                                                            // message below.
                                                            PagerTabsBinding includedRow = PagerTabsBinding.bind(includedView);
                                                            // Lookups resume on rootView after the nested
                                                            // binding is built, so a missing secondCheckBox is
                                                            // only detected once the included sub-layout has
                                                            // already been bound.
                                                            AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id = 2131363661);
                                                            if (secondCheckBox != null) {
                                                                ConstraintLayout secondLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id = 2131363662);
                                                                if (secondLayout != null) {
                                                                    DefaultTextView secondTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131363664);
                                                                    if (secondTitle != null) {
                                                                        DefaultTextView secondSubtitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id = 2131363672);
                                                                        if (secondSubtitle != null) {
                                                                            // The button is the last lookup. When only it is
                                                                            // absent, all seventeen earlier lookups and the
                                                                            // nested bind have already run.
                                                                            BoldButton actionButton = (BoldButton) ViewBindings.findChildViewById(rootView, id = 2131363760);
                                                                            if (actionButton != null) {
                                                                                // Reached only when every lookup returned non-null.
                                                                                // rootView must be a ConstraintLayout, or this cast
                                                                                // throws ClassCastException.
                                                                                return new SettingsItemBinding(
                                                                                        (ConstraintLayout) rootView,
                                                                                        firstIcon,
                                                                                        secondIcon,
                                                                                        thirdIcon,
                                                                                        fourthIcon,
                                                                                        fifthIcon,
                                                                                        sixthIcon,
                                                                                        seventhIcon,
                                                                                        eighthIcon,
                                                                                        optionCheckBox,
                                                                                        optionLayout,
                                                                                        optionTitle,
                                                                                        optionSubtitle,
                                                                                        includedRow,
                                                                                        secondCheckBox,
                                                                                        secondLayout,
                                                                                        secondTitle,
                                                                                        secondSubtitle,
                                                                                        actionButton);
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
        // Looks up the resource name for the recorded ID, in package:type/entry form. This call
        // throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never see a binding with missing
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
