/*
 * Binds a form rooted in a RelativeLayout: a container, a title text, an input field, a subtitle
 * text, an icon and an action button. It also adds getters that return those same views under
 * other names. With no inflate method, the caller inflates the layout and passes the root to bind.
 * bind resolves six children by ID in order and throws, naming the first absent one. The extra
 * getters add no state; each returns an existing final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class EditFormBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final DefaultButton actionButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final DefaultTextView titleText;

    @NonNull
    public final LightTextView subtitleText;

    @NonNull
    public final LightEditText inputField;

    public EditFormBinding(@NonNull final RelativeLayout rootView,
            @NonNull final RelativeLayout contentLayout, @NonNull final LinearLayout container,
            @NonNull final DefaultTextView titleText, @NonNull final LightEditText inputField,
            @NonNull final LightTextView subtitleText, @NonNull final AppCompatImageView iconImage,
            @NonNull final DefaultButton actionButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.container = container;
        this.titleText = titleText;
        this.inputField = inputField;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFormBinding bind(@NonNull final View rootView) {
        // id tracks the lookup in progress, so the exception below reports the first absent view.
        // If container is not found, the message carries the container's ID.
        int id = 2131362396;
        // contentLayout is not looked up; it is the root view itself, so it and rootView always
        // refer to one object. A root that is not a RelativeLayout throws ClassCastException here,
        // before any child lookup.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362396);
        if (container != null) {
            id = 2131362544;
            DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131362544);
            if (titleText != null) {
                id = 2131362545;
                LightEditText inputField = (LightEditText) ViewBindings.findChildViewById(rootView, 2131362545);
                if (inputField != null) {
                    id = 2131362546;
                    LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362546);
                    if (subtitleText != null) {
                        id = 2131363096;
                        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363096);
                        if (iconImage != null) {
                            id = 2131363137;
                            DefaultButton actionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, 2131363137);
                            if (actionButton != null) {
                                // Reached only when all six lookups return non-null.
                                return new EditFormBinding((RelativeLayout) rootView, contentLayout, container, titleText, inputField, subtitleText, iconImage, actionButton);
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here with id still set to that check's ID, which is
        // turned into a resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getDetailsCustomerNameField() {
        // This getter and the four after it all return the same inputField instance, so text or
        // listeners set through one show through all the others.
        return inputField;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getCustomerNameField() {
        return inputField;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getCustomerNameInput() {
        return inputField;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getNameInput() {
        return inputField;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getCustomerFieldView() {
        return inputField;
    }

    /** {@code actionButton} under the name the invoice editor reads. */
    public DefaultButton getImportContactButton() {
        // Returns the existing actionButton object; no new view is created.
        return actionButton;
    }

    /** {@code titleText} under the name the invoice editor reads. */
    public DefaultTextView getDetailsCustomerNameError() {
        // The result is the titleText view itself, so text written through this getter changes
        // what titleText shows.
        return titleText;
    }
}
