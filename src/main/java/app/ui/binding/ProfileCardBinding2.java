/*
 * Gives typed access to twenty-one views of a card layout: ten image views, five ConstraintLayout
 * Groups, five text views and one separator view. inflate adds the layout's views directly into a
 * caller's container and binds that container. bind can also be called on any view whose subtree
 * already holds the same ids. bind looks the children up one by one in a fixed order and either
 * returns a binding that holds all of them or throws a NullPointerException naming the first id it
 * could not find. Nothing here changes view state; the binding only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

/**
 * Unlike bindings that own their root, this one keeps whatever view bind was given, which after
 * inflate is the caller's parent container.
 */
public final class ProfileCardBinding2 {
    /**
     * This field is kept as a plain View, so bind makes no cast on the root and accepts any
     * container type. After inflate it is the parent passed in, not a view from the layout.
     */
    public final View rootView;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final AppCompatImageView fourthIcon;
    public final AppCompatImageView fifthIcon;
    /**
     * The Group fields are ConstraintLayout helpers. bind finds them by id like the other
     * children, and they must be present for bind to succeed.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    public final Group thirdGroup;
    public final Group fourthGroup;
    public final Group fifthGroup;
    public final AppCompatImageView sixthIcon;
    public final AppCompatImageView seventhIcon;
    public final AppCompatImageView eighthIcon;
    public final AppCompatImageView ninthIcon;
    public final AppCompatImageView tenthIcon;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final AppCompatTextView thirdLabel;
    public final AppCompatTextView fourthLabel;
    public final AppCompatTextView fifthLabel;
    /**
     * This field is looked up as a plain View, so any view type with its id is accepted.
     */
    public final View separator;

    /**
     * Each argument is stored as given, with no null checks; the non-null guarantee comes only
     * from bind.
     */
    public ProfileCardBinding2(
        View rootView,
        AppCompatImageView firstIcon,
        AppCompatImageView secondIcon,
        AppCompatImageView thirdIcon,
        AppCompatImageView fourthIcon,
        AppCompatImageView fifthIcon,
        Group firstGroup,
        Group secondGroup,
        Group thirdGroup,
        Group fourthGroup,
        Group fifthGroup,
        AppCompatImageView sixthIcon,
        AppCompatImageView seventhIcon,
        AppCompatImageView eighthIcon,
        AppCompatImageView ninthIcon,
        AppCompatImageView tenthIcon,
        AppCompatTextView firstLabel,
        AppCompatTextView secondLabel,
        AppCompatTextView thirdLabel,
        AppCompatTextView fourthLabel,
        AppCompatTextView fifthLabel,
        View separator
    ) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.fifthGroup = fifthGroup;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.ninthIcon = ninthIcon;
        this.tenthIcon = tenthIcon;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.separator = separator;
    }

    @NonNull public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // This explicit check turns a null parent into a NullPointerException with the message
        // "parent" before any inflation starts, rather than relying on the annotation.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent and returns parent, so the return value is not needed.
        inflater.inflate(2131559106, parent);
        // Binding parent means the lookups search everything under the container, not only the
        // views just added.
        return bind(parent);
    }

    @NonNull public static ProfileCardBinding2 bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when the nest is left early, it names the
        // missing view. The lookup order matches the constructor's argument order: five icons,
        // five groups, five more icons, five labels, then the separator.
        int id = 2131363103;
        AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363103);
        // Each null check guards the next lookup, so the first missing id ends the search and
        // later views are not looked up at all.
        if (firstIcon != null) {
            id = 2131363104;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363104);
            if (secondIcon != null) {
                id = 2131363105;
                AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363105);
                if (thirdIcon != null) {
                    id = 2131363106;
                    AppCompatImageView fourthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363106);
                    if (fourthIcon != null) {
                        id = 2131363107;
                        AppCompatImageView fifthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363107);
                        if (fifthIcon != null) {
                            id = 2131363505;
                            // Casting to Group throws a ClassCastException if the view with that
                            // id is of another type. The same holds for every typed cast in this
                            // method.
                            Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, 2131363505);
                            if (firstGroup != null) {
                                id = 2131363506;
                                Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, 2131363506);
                                if (secondGroup != null) {
                                    id = 2131363507;
                                    Group thirdGroup = (Group) ViewBindings.findChildViewById(rootView, 2131363507);
                                    if (thirdGroup != null) {
                                        id = 2131363508;
                                        Group fourthGroup = (Group) ViewBindings.findChildViewById(rootView, 2131363508);
                                        if (fourthGroup != null) {
                                            id = 2131363509;
                                            Group fifthGroup = (Group) ViewBindings.findChildViewById(rootView, 2131363509);
                                            if (fifthGroup != null) {
                                                id = 2131363956;
                                                AppCompatImageView sixthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363956);
                                                // The second run of five icons comes after the
                                                // groups, so a missing group stops the search before
                                                // any of these icons is looked up.
                                                if (sixthIcon != null) {
                                                    id = 2131363957;
                                                    AppCompatImageView seventhIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363957);
                                                    if (seventhIcon != null) {
                                                        id = 2131363958;
                                                        AppCompatImageView eighthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363958);
                                                        if (eighthIcon != null) {
                                                            id = 2131363959;
                                                            AppCompatImageView ninthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363959);
                                                            if (ninthIcon != null) {
                                                                id = 2131363960;
                                                                AppCompatImageView tenthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363960);
                                                                if (tenthIcon != null) {
                                                                    id = 2131364519;
                                                                    AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364519);
                                                                    if (firstLabel != null) {
                                                                        // This id comes from the R.id.text2 constant rather
                                                                        // than a literal. It is still tracked in id and
                                                                        // reported the same way as the others.
                                                                        id = R.id.text2;
                                                                        AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text2);
                                                                        if (secondLabel != null) {
                                                                            id = 2131364521;
                                                                            AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364521);
                                                                            if (thirdLabel != null) {
                                                                                id = 2131364522;
                                                                                AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364522);
                                                                                if (fourthLabel != null) {
                                                                                    id = 2131364523;
                                                                                    AppCompatTextView fifthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364523);
                                                                                    if (fifthLabel != null) {
                                                                                        id = 2131364637;
                                                                                        // There is no cast here, so the only check on the
                                                                                        // separator is that it exists.
                                                                                        View separator = ViewBindings.findChildViewById(rootView, 2131364637);
                                                                                        if (separator != null) {
                                                                                            // This line is reached only when all twenty-one
                                                                                            // lookups succeeded, and rootView is stored uncast.
                                                                                            return new ProfileCardBinding2(rootView, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, firstGroup, secondGroup, thirdGroup, fourthGroup, fifthGroup, sixthIcon, seventhIcon, eighthIcon, ninthIcon, tenthIcon, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, separator);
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
        // Control gets here only after some lookup returned null, with id still set to that
        // lookup's id. For example, if the first four icons exist but the fifth does not, id is
        // 2131363107 and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
