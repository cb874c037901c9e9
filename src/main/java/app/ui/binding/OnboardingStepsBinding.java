/*
 * Binds the nine views of an onboarding screen under a CoordinatorLayout root: a back button, two
 * step buttons, a scrolling body, a top image, a title and a toolbar. bind takes an existing view
 * and resolves seven children in order, throwing on the first one missing. The inflate overloads
 * create the layout and then call bind. The root view is stored twice, as root and rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.onboarding.view.StepButton;

public final class OnboardingStepsBinding {
    public final CoordinatorLayout root;
    public final AppCompatImageButton buttonBack;
    public final StepButton buttonFirstStep;
    public final StepButton buttonSecondStep;
    public final NestedScrollView onboardingScrollview;
    public final AppCompatImageView onboardingTopImage;
    public final CoordinatorLayout rootContainer;
    public final AppCompatTextView textviewTitle;
    public final Toolbar toolbar;

    /**
     * Stores each view as given; bind passes the root for both root and rootContainer.
     */
    public OnboardingStepsBinding(CoordinatorLayout root, AppCompatImageButton buttonBack, StepButton buttonFirstStep, StepButton buttonSecondStep, NestedScrollView onboardingScrollview, AppCompatImageView onboardingTopImage, CoordinatorLayout rootContainer, AppCompatTextView textviewTitle, Toolbar toolbar) {
        this.root = root;
        this.buttonBack = buttonBack;
        this.buttonFirstStep = buttonFirstStep;
        this.buttonSecondStep = buttonSecondStep;
        this.onboardingScrollview = onboardingScrollview;
        this.onboardingTopImage = onboardingTopImage;
        this.rootContainer = rootContainer;
        this.textviewTitle = textviewTitle;
        this.toolbar = toolbar;
    }

    /**
     * rootView must be a CoordinatorLayout, but the cast runs only after the first five lookups
     * succeed.
     */
    public static OnboardingStepsBinding bind(View rootView) {
        // i always holds the ID of the current lookup, so the final throw can name whichever view
        // was missing.
        int i = 2131362083;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, 2131362083);
        if (appCompatImageButton != null) {
            i = 2131362229;
            StepButton stepButton = (StepButton) ViewBindings.findChildViewById(rootView, 2131362229);
            if (stepButton != null) {
                i = 2131362249;
                // The two StepButton results are told apart only by lookup order: the first fills
                // buttonFirstStep, the second buttonSecondStep.
                StepButton stepButton2 = (StepButton) ViewBindings.findChildViewById(rootView, 2131362249);
                if (stepButton2 != null) {
                    i = 2131362300;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131362300);
                    if (nestedScrollView != null) {
                        i = 2131363108;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363108);
                        if (appCompatImageView != null) {
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                            i = 2131363714;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363714);
                            if (appCompatTextView != null) {
                                i = 2131364617;
                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                                if (toolbar2 != null) {
                                    // coordinatorLayout appears as the first and seventh argument,
                                    // giving root and rootContainer the same view.
                                    return new OnboardingStepsBinding(coordinatorLayout, appCompatImageButton, stepButton, stepButton2, nestedScrollView, appCompatImageView, coordinatorLayout, appCompatTextView, toolbar2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; a view of the wrong class fails earlier with
        // ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static OnboardingStepsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; with false, the parent, if any, is used only
     * during inflation.
     */
    public static OnboardingStepsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(2131558792, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
