/*
 * Binds a ConstraintLayout-rooted details layout made of nested sections, ConstraintLayout Group
 * helpers, text and image views and two shimmer views. bind looks up seventeen children in
 * ascending id order and builds the binding only when each one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id. No inflate method is
 * present, so the root must come from an already inflated layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import io.zalvovia.prismtouch.base.view.ShimmerView;
import androidx.viewbinding.ViewBindings;

public final class OrderDetailsBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatImageView iconImage;

    public final ConstraintLayout firstSection;

    /**
     * A ConstraintLayout Group is a helper whose visibility applies to the views it references, so
     * it is looked up like a child even though it holds no children itself.
     */
    public final Group firstGroup;

    public final AppCompatTextView firstValueText;

    public final Group secondGroup;

    public final AppCompatImageView secondIcon;

    public final AppCompatTextView secondValueText;

    public final Group thirdGroup;

    public final AppCompatTextView thirdValueText;

    public final ShimmerView firstShimmer;

    public final AppCompatTextView fourthText;

    public final AppCompatImageView fourthIcon;

    public final ConstraintLayout fifthSection;

    public final Group fifthGroup;

    public final ShimmerView secondShimmer;

    public final AppCompatTextView sixthText;

    /**
     * Stores eighteen references without checks. The argument order must match the field order,
     * and Group or text view parameters of the same type would swap silently if misordered.
     */
    public OrderDetailsBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView titleText,
            AppCompatImageView iconImage,
            ConstraintLayout firstSection,
            Group firstGroup,
            AppCompatTextView firstValueText,
            Group secondGroup,
            AppCompatImageView secondIcon,
            AppCompatTextView secondValueText,
            Group thirdGroup,
            AppCompatTextView thirdValueText,
            ShimmerView firstShimmer,
            AppCompatTextView fourthText,
            AppCompatImageView fourthIcon,
            ConstraintLayout fifthSection,
            Group fifthGroup,
            ShimmerView secondShimmer,
            AppCompatTextView sixthText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.firstSection = firstSection;
        this.firstGroup = firstGroup;
        this.firstValueText = firstValueText;
        this.secondGroup = secondGroup;
        this.secondIcon = secondIcon;
        this.secondValueText = secondValueText;
        this.thirdGroup = thirdGroup;
        this.thirdValueText = thirdValueText;
        this.firstShimmer = firstShimmer;
        this.fourthText = fourthText;
        this.fourthIcon = fourthIcon;
        this.fifthSection = fifthSection;
        this.fifthGroup = fifthGroup;
        this.secondShimmer = secondShimmer;
        this.sixthText = sixthText;
    }

    /**
     * Children are found with ViewBindings.findChildViewById, which searches at any depth below
     * rootView but never returns rootView itself for these ids.
     */
    public static OrderDetailsBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            // Each step sets id before the lookup, so a failed check exits with id naming that
            // child.
            id = 2131364085;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364085);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364122;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364122);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364194;
            ConstraintLayout firstSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364194);
            if (firstSection == null) {
                break missingId;
            }

            id = 2131364195;
            // A Group is found like any other view, since it is a real child in the hierarchy; if
            // the layout lacks it, binding fails like any other missing child.
            Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, 2131364195);
            if (firstGroup == null) {
                break missingId;
            }

            id = 2131364196;
            AppCompatTextView firstValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364196);
            if (firstValueText == null) {
                break missingId;
            }

            id = 2131364197;
            Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, 2131364197);
            if (secondGroup == null) {
                break missingId;
            }

            id = 2131364198;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364198);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131364199;
            AppCompatTextView secondValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364199);
            if (secondValueText == null) {
                break missingId;
            }

            id = 2131364200;
            Group thirdGroup = (Group) ViewBindings.findChildViewById(rootView, 2131364200);
            if (thirdGroup == null) {
                break missingId;
            }

            id = 2131364201;
            AppCompatTextView thirdValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364201);
            if (thirdValueText == null) {
                break missingId;
            }

            // Shimmer views are required like every other child here; a layout without them fails
            // binding instead of leaving the fields null.
            id = 2131364202;
            ShimmerView firstShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, 2131364202);
            if (firstShimmer == null) {
                break missingId;
            }

            id = 2131364203;
            AppCompatTextView fourthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364203);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131364204;
            AppCompatImageView fourthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364204);
            if (fourthIcon == null) {
                break missingId;
            }

            // fifthSection is a nested ConstraintLayout, found by id anywhere below the root
            // rather than only among direct children.
            id = 2131364206;
            ConstraintLayout fifthSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364206);
            if (fifthSection == null) {
                break missingId;
            }

            id = 2131364207;
            Group fifthGroup = (Group) ViewBindings.findChildViewById(rootView, 2131364207);
            if (fifthGroup == null) {
                break missingId;
            }

            id = 2131364208;
            ShimmerView secondShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, 2131364208);
            if (secondShimmer == null) {
                break missingId;
            }

            id = 2131364209;
            AppCompatTextView sixthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364209);
            if (sixthText == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed, so a root that is not a
            // ConstraintLayout raises ClassCastException rather than the missing-view error.
            return new OrderDetailsBinding(
                    (ConstraintLayout) rootView,
                    titleText,
                    iconImage,
                    firstSection,
                    firstGroup,
                    firstValueText,
                    secondGroup,
                    secondIcon,
                    secondValueText,
                    thirdGroup,
                    thirdValueText,
                    firstShimmer,
                    fourthText,
                    fourthIcon,
                    fifthSection,
                    fifthGroup,
                    secondShimmer,
                    sixthText
            );
        }

        // Example: if firstGroup is absent, the title, icon and firstSection are found, then id is
        // set to firstGroup's id and the check breaks out. The message names that id's resource
        // entry, even if later children are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
