/*
 * Holds typed references to the widgets of one form layout: title, caption and subtitle texts, a
 * scroll view, two LinearLayoutCompat containers, five edit texts with five TextInputLayout
 * fields, two MapDefaultTextInputEditText inputs, a MaxHeightRecyclerView and a helper text. The
 * inflate overloads create the layout from a fixed resource id and hand its root to bind. bind
 * resolves each child by id in a fixed order and either builds the binding with all twenty-one
 * references or throws naming the first id it could not find. Callers then reach widgets through
 * the public fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.MapDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import io.zalvovia.prismtouch.base.view.PhoneDefaultEditText;

/**
 * Instances are fixed holders: every field is final and set once by the constructor, and bind
 * calls that constructor only after all twenty child lookups succeeded.
 */
public final class FormLayoutBinding {
    /**
     * Not looked up by id: this is the view passed to bind, cast to ConstraintLayout, and getRoot
     * returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat formContainer;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final DefaultTextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final DefaultTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final MapDefaultTextInputEditText addressInput;

    @NonNull
    public final MaxHeightRecyclerView suggestionList;

    @NonNull
    public final DefaultTextView helperText;

    @NonNull
    public final MapDefaultTextInputEditText locationInput;

    @NonNull
    public final DefaultTextInputEditText noteInput;

    @NonNull
    public final TextInputLayout noteLayout;

    @NonNull
    public final PhoneDefaultEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final DefaultTextInputEditText codeInput;

    @NonNull
    public final TextInputLayout codeLayout;

    public FormLayoutBinding(@NonNull ConstraintLayout rootView,
                             @NonNull LinearLayoutCompat formContainer,
                             @NonNull AppCompatTextView titleText,
                             @NonNull LinearLayoutCompat buttonRow,
                             @NonNull NestedScrollView scrollView,
                             @NonNull AppCompatTextView captionText,
                             @NonNull AppCompatTextView subtitleText,
                             @NonNull DefaultTextInputEditText nameInput,
                             @NonNull TextInputLayout nameLayout,
                             @NonNull DefaultTextInputEditText emailInput,
                             @NonNull TextInputLayout emailLayout,
                             @NonNull MapDefaultTextInputEditText addressInput,
                             @NonNull MaxHeightRecyclerView suggestionList,
                             @NonNull DefaultTextView helperText,
                             @NonNull MapDefaultTextInputEditText locationInput,
                             @NonNull DefaultTextInputEditText noteInput,
                             @NonNull TextInputLayout noteLayout,
                             @NonNull PhoneDefaultEditText phoneInput,
                             @NonNull TextInputLayout phoneLayout,
                             @NonNull DefaultTextInputEditText codeInput,
                             @NonNull TextInputLayout codeLayout) {
        this.rootView = rootView;
        this.formContainer = formContainer;
        this.titleText = titleText;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.addressInput = addressInput;
        this.suggestionList = suggestionList;
        this.helperText = helperText;
        this.locationInput = locationInput;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
    }

    /**
     * Returns the view bind received; for a binding made by inflate this is the freshly inflated
     * layout root, never the parent passed to inflate.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the caller must add getRoot() to a
     * hierarchy itself; with no parent the inflater cannot generate layout params for the root
     * from its layout attributes.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, because attaching through the inflater would make
     * it return the parent instead of the new root, and bind needs the new root. The parent is
     * still passed so layout params suited to it can be generated for the root.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558586, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly; with false the parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child found is cast to its field's declared type, so a view of the wrong class under a
     * listed id throws ClassCastException at its cast instead of the missing-view exception below.
     */
    @NonNull
    public static FormLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten just before each lookup, so when a lookup returns null and control
        // drops to the break it still holds the failing id. For example, if formContainer and
        // titleText are found but buttonRow is absent, id keeps the third lookup's value and the
        // message names buttonRow's id.
        missingId:
        {
            // Ids are tried in ascending numeric order, which is also the constructor's argument
            // order after rootView.
            id = 2131362232;
            // ViewBindings.findChildViewById searches the children of rootView rather than
            // rootView itself, and returns null when rootView is not a ViewGroup, in which case
            // this first id is reported as missing.
            LinearLayoutCompat formContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, 2131362232);

            if (formContainer != null) {
                id = 2131362559;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362559);

                if (titleText != null) {
                    id = 2131362561;
                    LinearLayoutCompat buttonRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, 2131362561);

                    if (buttonRow != null) {
                        id = 2131362563;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131362563);

                        if (scrollView != null) {
                            id = 2131362573;
                            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362573);

                            if (captionText != null) {
                                id = 2131362574;
                                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362574);

                                if (subtitleText != null) {
                                    id = 2131364128;
                                    // Lookups stop at the first null and later views are never
                                    // searched, so restoring one missing view can expose the next
                                    // missing one on the following run.
                                    DefaultTextInputEditText nameInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364128);

                                    if (nameInput != null) {
                                        id = 2131364129;
                                        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364129);

                                        if (nameLayout != null) {
                                            id = 2131364130;
                                            DefaultTextInputEditText emailInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364130);

                                            if (emailInput != null) {
                                                id = 2131364131;
                                                TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364131);

                                                if (emailLayout != null) {
                                                    id = 2131364133;
                                                    MapDefaultTextInputEditText addressInput = (MapDefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364133);

                                                    if (addressInput != null) {
                                                        id = 2131364134;
                                                        MaxHeightRecyclerView suggestionList = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, 2131364134);

                                                        if (suggestionList != null) {
                                                            id = 2131364135;
                                                            DefaultTextView helperText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364135);

                                                            if (helperText != null) {
                                                                id = 2131364141;
                                                                MapDefaultTextInputEditText locationInput = (MapDefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364141);

                                                                if (locationInput != null) {
                                                                    id = 2131364142;
                                                                    DefaultTextInputEditText noteInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364142);

                                                                    if (noteInput != null) {
                                                                        id = 2131364143;
                                                                        TextInputLayout noteLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364143);

                                                                        if (noteLayout != null) {
                                                                            id = 2131364144;
                                                                            PhoneDefaultEditText phoneInput = (PhoneDefaultEditText) ViewBindings.findChildViewById(rootView, 2131364144);

                                                                            if (phoneInput != null) {
                                                                                id = 2131364145;
                                                                                TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364145);

                                                                                if (phoneLayout != null) {
                                                                                    id = 2131364148;
                                                                                    DefaultTextInputEditText codeInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, 2131364148);

                                                                                    if (codeInput != null) {
                                                                                        id = 2131364149;
                                                                                        TextInputLayout codeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131364149);

                                                                                        if (codeLayout != null) {
                                                                                            // Reached only when all twenty lookups returned
                                                                                            // non-null; the root cast runs last, so a root that
                                                                                            // is not a ConstraintLayout throws
                                                                                            // ClassCastException here only after every child was
                                                                                            // found.
                                                                                            return new FormLayoutBinding((ConstraintLayout) rootView, formContainer, titleText, buttonRow, scrollView, captionText, subtitleText, nameInput, nameLayout, emailInput, emailLayout, addressInput, suggestionList, helperText, locationInput, noteInput, noteLayout, phoneInput, phoneLayout, codeInput, codeLayout);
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
            // Reached only through a failed lookup, because the success path returns from inside
            // the nested ifs.
            break missingId;
        }
        // getResourceName turns the stored id into its full resource name for the message, and
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message is the fixed prefix
        // followed by the resource name obtained above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
