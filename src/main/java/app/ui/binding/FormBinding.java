package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.LoadingView;

/**
 * Holds the required views of one form layout with a ConstraintLayout root. All fields are final
 * and, when built through bind, non-null. includedForm is a nested binding for an included part of
 * the layout, not a plain view.
 */
public final class FormBinding {

    public final ConstraintLayout rootView;

    public final LinearLayout contentLayout;

    public final DefaultTextView titleText;

    public final AppCompatSpinner spinner;

    public final DefaultTextView subtitleText;

    public final DefaultTextInputEditText inputOne;

    public final TextInputLayout inputOneLayout;

    /**
     * A binding object, built by EmptyStateBinding2.bind on the child found under its id. Its
     * views are reached through it rather than through fields here.
     */
    public final EmptyStateBinding2 includedForm;

    public final LoadingView loadingView;

    public final DefaultTextInputEditText inputTwo;

    public final TextInputLayout inputTwoLayout;

    public final ErrorView errorView;

    public final ScrollView scrollView;

    public final Group group;

    public final LoadingClearableDefaultTextInputEditText inputThree;

    public final DefaultTextView captionText;

    public final ConstraintLayout constraintContainer;

    public final LinearLayout linearContainer;

    public final View divider;

    public final BoldButton actionButton;

    public final ErrorView secondaryErrorView;

    public final DefaultTextInputEditText inputFour;

    public final AppCompatTextView statusText;

    public final TextInputLayout inputFourLayout;

    public final DefaultTextInputEditText inputFive;

    public final TextInputLayout inputFiveLayout;

    /**
     * Stores the arguments as given, with no checks. Only bind ensures every one is non-null and
     * that includedForm was bound from the matching child.
     */
    public FormBinding(ConstraintLayout rootView, LinearLayout contentLayout,
            DefaultTextView titleText, AppCompatSpinner spinner, DefaultTextView subtitleText,
            DefaultTextInputEditText inputOne, TextInputLayout inputOneLayout,
            EmptyStateBinding2 includedForm, LoadingView loadingView,
            DefaultTextInputEditText inputTwo, TextInputLayout inputTwoLayout,
            ErrorView errorView, ScrollView scrollView, Group group,
            LoadingClearableDefaultTextInputEditText inputThree, DefaultTextView captionText,
            ConstraintLayout constraintContainer, LinearLayout linearContainer, View divider,
            BoldButton actionButton, ErrorView secondaryErrorView,
            DefaultTextInputEditText inputFour, AppCompatTextView statusText,
            TextInputLayout inputFourLayout, DefaultTextInputEditText inputFive,
            TextInputLayout inputFiveLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.spinner = spinner;
        this.subtitleText = subtitleText;
        this.inputOne = inputOne;
        this.inputOneLayout = inputOneLayout;
        this.includedForm = includedForm;
        this.loadingView = loadingView;
        this.inputTwo = inputTwo;
        this.inputTwoLayout = inputTwoLayout;
        this.errorView = errorView;
        this.scrollView = scrollView;
        this.group = group;
        this.inputThree = inputThree;
        this.captionText = captionText;
        this.constraintContainer = constraintContainer;
        this.linearContainer = linearContainer;
        this.divider = divider;
        this.actionButton = actionButton;
        this.secondaryErrorView = secondaryErrorView;
        this.inputFour = inputFour;
        this.statusText = statusText;
        this.inputFourLayout = inputFourLayout;
        this.inputFive = inputFive;
        this.inputFiveLayout = inputFiveLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has only the three-argument inflate. Callers without a parent pass null together
     * with attachToParent false.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false because with true the inflater returns the parent, while bind
        // needs the inflated root. The parent is still passed so the root gets matching layout
        // params.
        View root = inflater.inflate(2131558632, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child in this fixed order and reports only the first one missing.
     * The root must be a ConstraintLayout. That cast happens only in the final return, so any
     * missing view is reported before a wrong root type.
     */
    public static FormBinding bind(View rootView) {
        int id;
        // Leaving this block without returning means a lookup gave null. id still holds the id set
        // just before it, for the message below.
        missingId: {
            id = 2131362222;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362222);
            if (contentLayout != null) {
                id = 2131362223;
                DefaultTextView titleText = ViewBindings.findChildViewById(rootView, 2131362223);
                if (titleText != null) {
                    id = 2131362224;
                    AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, 2131362224);
                    if (spinner != null) {
                        id = 2131362225;
                        DefaultTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131362225);
                        if (subtitleText != null) {
                            id = 2131362531;
                            DefaultTextInputEditText inputOne = ViewBindings.findChildViewById(rootView, 2131362531);
                            if (inputOne != null) {
                                id = 2131362532;
                                TextInputLayout inputOneLayout = ViewBindings.findChildViewById(rootView, 2131362532);
                                if (inputOneLayout != null) {
                                    id = 2131363353;
                                    // Found as a plain View because only its children matter here.
                                    // It is handed straight to the nested bind.
                                    View includedForm = ViewBindings.findChildViewById(rootView, 2131363353);
                                    if (includedForm != null) {
                                        // The nested bind runs before the remaining lookups. If it
                                        // throws, for example over one of its own children, the
                                        // exception leaves this method and the views after this
                                        // point are never checked.
                                        EmptyStateBinding2 includedFormBinding = EmptyStateBinding2.bind(includedForm);
                                        id = 2131363429;
                                        LoadingView loadingView = ViewBindings.findChildViewById(rootView, 2131363429);
                                        if (loadingView != null) {
                                            id = 2131363602;
                                            DefaultTextInputEditText inputTwo = ViewBindings.findChildViewById(rootView, 2131363602);
                                            if (inputTwo != null) {
                                                id = 2131363603;
                                                TextInputLayout inputTwoLayout = ViewBindings.findChildViewById(rootView, 2131363603);
                                                if (inputTwoLayout != null) {
                                                    id = 2131363617;
                                                    ErrorView errorView = ViewBindings.findChildViewById(rootView, 2131363617);
                                                    if (errorView != null) {
                                                        id = 2131363892;
                                                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131363892);
                                                        if (scrollView != null) {
                                                            id = 2131363893;
                                                            // A ConstraintLayout Group does not contain the
                                                            // views it controls. It is still looked up and must
                                                            // exist like any other child.
                                                            Group group = ViewBindings.findChildViewById(rootView, 2131363893);
                                                            if (group != null) {
                                                                id = 2131364263;
                                                                LoadingClearableDefaultTextInputEditText inputThree = ViewBindings.findChildViewById(rootView, 2131364263);
                                                                if (inputThree != null) {
                                                                    id = 2131364265;
                                                                    DefaultTextView captionText = ViewBindings.findChildViewById(rootView, 2131364265);
                                                                    if (captionText != null) {
                                                                        id = 2131364266;
                                                                        ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, 2131364266);
                                                                        if (constraintContainer != null) {
                                                                            id = 2131364270;
                                                                            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, 2131364270);
                                                                            if (linearContainer != null) {
                                                                                id = 2131364382;
                                                                                // Any view type is accepted here because the field
                                                                                // is a plain View. Changing the element type in the
                                                                                // layout does not break this lookup.
                                                                                View divider = ViewBindings.findChildViewById(rootView, 2131364382);
                                                                                if (divider != null) {
                                                                                    id = 2131364454;
                                                                                    BoldButton actionButton = ViewBindings.findChildViewById(rootView, 2131364454);
                                                                                    if (actionButton != null) {
                                                                                        id = 2131364808;
                                                                                        // This is a second ErrorView under its own id,
                                                                                        // distinct from errorView above. It is stored as
                                                                                        // secondaryErrorView.
                                                                                        ErrorView secondaryErrorView = ViewBindings.findChildViewById(rootView, 2131364808);
                                                                                        if (secondaryErrorView != null) {
                                                                                            id = 2131364823;
                                                                                            DefaultTextInputEditText inputFour = ViewBindings.findChildViewById(rootView, 2131364823);
                                                                                            if (inputFour != null) {
                                                                                                id = 2131364824;
                                                                                                AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, 2131364824);
                                                                                                if (statusText != null) {
                                                                                                    id = 2131364825;
                                                                                                    TextInputLayout inputFourLayout = ViewBindings.findChildViewById(rootView, 2131364825);
                                                                                                    if (inputFourLayout != null) {
                                                                                                        id = 2131364898;
                                                                                                        DefaultTextInputEditText inputFive = ViewBindings.findChildViewById(rootView, 2131364898);
                                                                                                        if (inputFive != null) {
                                                                                                            id = 2131364899;
                                                                                                            TextInputLayout inputFiveLayout = ViewBindings.findChildViewById(rootView, 2131364899);
                                                                                                            if (inputFiveLayout != null) {
                                                                                                                // The root itself is never looked up. It is the view
                                                                                                                // passed in, cast here, so getRoot() returns exactly
                                                                                                                // that object.
                                                                                                                return new FormBinding((ConstraintLayout) rootView, contentLayout,
                                                                                                                        titleText, spinner, subtitleText, inputOne,
                                                                                                                        inputOneLayout, includedFormBinding, loadingView,
                                                                                                                        inputTwo, inputTwoLayout, errorView, scrollView,
                                                                                                                        group, inputThree, captionText, constraintContainer,
                                                                                                                        linearContainer, divider, actionButton, secondaryErrorView,
                                                                                                                        inputFour, statusText, inputFourLayout, inputFive, inputFiveLayout);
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
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the failing id. An id unknown
        // to the resources makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
