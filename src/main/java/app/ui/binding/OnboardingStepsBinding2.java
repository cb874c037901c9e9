/*
 * Binds an onboarding steps screen rooted in a CoordinatorLayout. The screen holds two step
 * buttons, a scroll view, a divider, two images, a title, a back button and a toolbar, plus one
 * more required view kept in the mutable fakeNextButton field. inflate creates the layout and
 * hands it to bind, which looks up every child in a fixed order and throws on the first missing
 * one. fakeNextButton is not a constructor argument; bind sets it after construction, so a binding
 * built through the constructor directly keeps it null until a caller assigns it.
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

public final class OnboardingStepsBinding2 {
    public final CoordinatorLayout root;
    public final StepButton startButton, endButton;
    public final NestedScrollView scrollView;
    public final View divider;
    public final AppCompatImageView imageView, backgroundImage;
    /**
     * Holds the same object as root whenever the binding comes from bind, since bind passes the
     * root view for both.
     */
    public final CoordinatorLayout contentRoot;
    public final AppCompatTextView titleView;
    public final AppCompatImageButton backButton;
    public final Toolbar toolbar;
    /**
     * Not final and not set by the constructor; bind fills it right after construction, and any
     * code may reassign it later.
     */
    public View fakeNextButton;

    public OnboardingStepsBinding2(
            CoordinatorLayout root,
            StepButton startButton, StepButton endButton,
            NestedScrollView scrollView,
            View divider,
            AppCompatImageView imageView, AppCompatImageView backgroundImage,
            CoordinatorLayout contentRoot,
            AppCompatTextView titleView,
            AppCompatImageButton backButton,
            Toolbar toolbar
    ) {
        this.root = root;
        this.startButton = startButton;
        this.endButton = endButton;
        this.scrollView = scrollView;
        this.divider = divider;
        this.imageView = imageView;
        this.backgroundImage = backgroundImage;
        this.contentRoot = contentRoot;
        this.titleView = titleView;
        this.backButton = backButton;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static OnboardingStepsBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is always false here, so inflate returns the new layout rather than parent; a
        // non-null parent still supplies its layout params.
        View root = inflater.inflate(2131558627, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. No single-argument overload
            // exists here, so callers always pass a parent, possibly null, and a flag.
            parent.addView(root);
        }

        return bind(root);
    }

    public static OnboardingStepsBinding2 bind(View rootView) {
        int id;
        missingId:
        {
            id = 2131362229;
            StepButton startButton = (StepButton) ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = 2131362249;
            StepButton endButton = (StepButton) ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break missingId;
            }

            id = 2131362300;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362779;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363108;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363250;
            AppCompatImageView backgroundImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            // contentRoot is the root cast to CoordinatorLayout, not a looked-up child; a root of
            // another class fails here with ClassCastException.
            CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;
            id = 2131363714;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131363851;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = 2131364617;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This id comes from a generated constant, unlike the numeric ones above, but a
            // missing view still breaks out with id set, so the message names it the same way.
            id = io.zalvovia.prismtouch.R.id.fake_next_button;
            View fakeNextButton = ViewBindings.findChildViewById(rootView, id);
            if (fakeNextButton == null) {
                break missingId;
            }

            OnboardingStepsBinding2 binding = new OnboardingStepsBinding2(
                    contentRoot,
                    startButton,
                    endButton,
                    scrollView,
                    divider,
                    imageView,
                    backgroundImage,
                    contentRoot,
                    titleView,
                    backButton,
                    toolbar
            );
            // Assigned after construction because the constructor has no such parameter; returning
            // before this line would leave the field null.
            binding.fakeNextButton = fakeNextButton;
            return binding;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
