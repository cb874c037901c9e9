/*
 * Holds typed references to the views of a layout rooted in a ConstraintLayout: a nested
 * ConstraintLayout, three image views, two plain views and a TutorialProgressView. inflate and
 * inflateAndAttach create the tree from one layout resource and hand its root to bind. bind finds
 * the seven children by id in order and throws a NullPointerException naming the first one
 * missing. Unlike the list and search bindings, contentLayout here is a separate child found by id
 * rather than the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.tutorial.presentation.TutorialProgressView;

public final class TutorialPageBinding {
    public final ConstraintLayout rootLayout;
    /**
     * This layout is found by id under the root, so it is a different object from rootLayout.
     */
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    /**
     * The two divider fields are looked up without a cast, so the only check on them is that they
     * exist.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final TutorialProgressView progressView;

    public TutorialPageBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout contentLayout,
        AppCompatImageView firstIcon,
        AppCompatImageView secondIcon,
        AppCompatImageView thirdIcon,
        View firstDivider,
        View secondDivider,
        TutorialProgressView progressView
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.progressView = progressView;
    }

    @NonNull public ConstraintLayout getRootLayout() { return rootLayout; }

    @NonNull public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull public static TutorialPageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, parent, if given, only lends layout parameters. The
        // attach happens below when asked for, and it needs parent to be non-null.
        View rootView = inflater.inflate(2131558530, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull public static TutorialPageBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw at the end names the first missing
        // view. For example, a layout that lacks only the progress view ends with id at
        // 2131363901.
        int id = 2131363032;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363032);
        if (contentLayout != null) {
            id = 2131363248;
            AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363248);
            if (firstIcon != null) {
                id = 2131363249;
                AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363249);
                if (secondIcon != null) {
                    id = 2131363253;
                    AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363253);
                    if (thirdIcon != null) {
                        id = 2131363625;
                        View firstDivider = ViewBindings.findChildViewById(rootView, 2131363625);
                        if (firstDivider != null) {
                            id = 2131363852;
                            View secondDivider = ViewBindings.findChildViewById(rootView, 2131363852);
                            if (secondDivider != null) {
                                id = 2131363901;
                                TutorialProgressView progressView = (TutorialProgressView) ViewBindings.findChildViewById(rootView, 2131363901);
                                if (progressView != null) {
                                    // The root is cast to ConstraintLayout only here, after every
                                    // child was found, so a wrong root type shows up as a
                                    // ClassCastException only when all lookups pass.
                                    return new TutorialPageBinding(((ConstraintLayout) rootView), contentLayout, firstIcon, secondIcon, thirdIcon, firstDivider, secondDivider, progressView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
