/*
 * Binds a form layout rooted in a LinearLayout. The layout holds a header, name and email inputs
 * with their TextInputLayout wrappers, a note field, a footer with a submit button, a channel
 * spinner, a progress container and further driver and resi-number views. inflate builds the view
 * tree from the layout resource and hands it to bind. bind finds twenty-three children by ID in a
 * fixed order and passes them with the root to the constructor, which stores them in public final
 * fields. Any absent child stops binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class ChannelFormBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Parameters are positional, so bind's argument list must keep this exact order. Swapping two
     * of the same type, such as titleView and subtitleView or nameInput and emailInput, would
     * still compile but would bind the wrong views.
     */
    public ChannelFormBinding(@NonNull LinearLayout root, @NonNull RelativeLayout header, @NonNull DefaultTextView titleView, @NonNull DefaultTextView subtitleView, @NonNull DefaultTextInputEditText nameInput, @NonNull TextInputLayout nameInputLayout, @NonNull DefaultTextInputEditText emailInput, @NonNull TextInputLayout emailInputLayout, @NonNull DefaultEditText noteInput, @NonNull RelativeLayout footer, @NonNull DefaultTextView footerTitle, @NonNull DefaultTextView footerSubtitle, @NonNull DefaultButton submitButton, @NonNull Spinner channelSpinner, @NonNull FrameLayout progressContainer, @NonNull View divider, @NonNull DefaultTextView captionView, @NonNull DefaultTextView headingView, @NonNull RelativeLayout resiNumberContainer, @NonNull DefaultTextView resiNumberError, @NonNull TextInputLayout driverNameContainer, @NonNull DefaultTextInputEditText driverName, @NonNull TextInputLayout driverPhoneNumberContainer, @NonNull DefaultTextInputEditText driverPhoneNumber) {
        this.root = root;
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.noteInput = noteInput;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.submitButton = submitButton;
        this.channelSpinner = channelSpinner;
        this.progressContainer = progressContainer;
        this.divider = divider;
        this.captionView = captionView;
        this.headingView = headingView;
        this.resiNumberContainer = resiNumberContainer;
        this.resiNumberError = resiNumberError;
        this.driverNameContainer = driverNameContainer;
        this.driverName = driverName;
        this.driverPhoneNumberContainer = driverPhoneNumberContainer;
        this.driverPhoneNumber = driverPhoneNumber;
    }

    /**
     * Returns the same LinearLayout that bind cast from its rootView argument.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final DefaultTextView titleView;

    @NonNull
    public final DefaultTextView subtitleView;

    @NonNull
    public final DefaultTextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameInputLayout;

    @NonNull
    public final DefaultTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final DefaultEditText noteInput;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final DefaultTextView footerTitle;

    @NonNull
    public final DefaultTextView footerSubtitle;

    @NonNull
    public final DefaultButton submitButton;

    @NonNull
    public final Spinner channelSpinner;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final DefaultTextView captionView;

    @NonNull
    public final DefaultTextView headingView;

    /**
     * The resi-number and driver views below are required like all the others: bind fails if the
     * layout lacks any of them.
     */
    @NonNull
    public final RelativeLayout resiNumberContainer;
    @NonNull
    public final DefaultTextView resiNumberError;
    @NonNull
    public final TextInputLayout driverNameContainer;
    @NonNull
    public final DefaultTextInputEditText driverName;
    @NonNull
    public final TextInputLayout driverPhoneNumberContainer;
    @NonNull
    public final DefaultTextInputEditText driverPhoneNumber;

    /**
     * Inflates with a null parent and no attaching. The inflater then generates no LayoutParams
     * for the root, so its XML layout_ attributes take effect only once the caller adds it to a
     * container.
     */
    @NonNull
    public static ChannelFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because with true addView is called on
     * it directly.
     */
    @NonNull
    public static ChannelFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards makes the inflater return the layout's
        // own root instead of parent. That way bind always receives the LinearLayout it expects,
        // while a non-null parent still supplies the root's LayoutParams.
        View root = inflater.inflate(2131558581, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so with attachToParent true the view is already inside
        // parent when bind runs or throws.
        return bind(root);
    }

    @NonNull
    public static ChannelFormBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup jumps past the return to the error path below, with id still set
        // to the ID that failed. Lookups run top to bottom, so only the first absent view is
        // reported even when several are absent.
        missingId: {
            id = 2131362252;
            // findChildViewById searches the descendants of rootView. The cast throws
            // ClassCastException if a view with this ID exists but has another type, which is a
            // different failure from the null check.
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = 2131362266;
            DefaultTextView titleView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362606;
            DefaultTextView subtitleView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131362617;
            DefaultTextInputEditText nameInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131362618;
            TextInputLayout nameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameInputLayout == null) {
                break missingId;
            }

            id = 2131362620;
            DefaultTextInputEditText emailInput = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131362621;
            TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = 2131363981;
            DefaultEditText noteInput = (DefaultEditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = 2131363982;
            RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131363983;
            DefaultTextView footerTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = 2131363984;
            DefaultTextView footerSubtitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missingId;
            }

            // The submit button sits after the footer texts in this sequence, so a layout without
            // footer views reports those first, even if the button is also absent.
            id = 2131364033;
            DefaultButton submitButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131364274;
            Spinner channelSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (channelSpinner == null) {
                break missingId;
            }

            id = 2131364275;
            FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = 2131364278;
            // No cast is needed here, because the field's type is plain View and accepts any view
            // at this ID.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131364284;
            DefaultTextView captionView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            // This ID is read from the R class rather than written as a literal; the lookup and
            // the failure path are the same as for the others.
            id = R.id.title;
            DefaultTextView headingView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (headingView == null) {
                break missingId;
            }
            // From here to the end each ID is written with the fully qualified name of the R class
            // already imported above. It resolves to the same class, so the behaviour matches the
            // earlier lookups.
            id = io.zalvovia.prismtouch.R.id.resi_number_container;
            RelativeLayout resiNumberContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (resiNumberContainer == null) {
                break missingId;
            }
            id = io.zalvovia.prismtouch.R.id.resi_number_error;
            DefaultTextView resiNumberError = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (resiNumberError == null) {
                break missingId;
            }
            // Each wrapper and its inner field are looked up separately under distinct IDs, as
            // with the name and email pairs above. A layout that has the container but not the
            // field inside it still fails.
            id = io.zalvovia.prismtouch.R.id.driver_name_container;
            TextInputLayout driverNameContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (driverNameContainer == null) {
                break missingId;
            }
            id = io.zalvovia.prismtouch.R.id.driver_name;
            DefaultTextInputEditText driverName = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (driverName == null) {
                break missingId;
            }
            id = io.zalvovia.prismtouch.R.id.driver_phone_number_container;
            TextInputLayout driverPhoneNumberContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (driverPhoneNumberContainer == null) {
                break missingId;
            }
            id = io.zalvovia.prismtouch.R.id.driver_phone_number;
            DefaultTextInputEditText driverPhoneNumber = (DefaultTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (driverPhoneNumber == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child was found. A root of
            // the wrong type therefore throws ClassCastException, not the missing-view error.
            return new ChannelFormBinding((LinearLayout) rootView, header, titleView, subtitleView, nameInput, nameInputLayout, emailInput, emailInputLayout, noteInput, footer, footerTitle, footerSubtitle, submitButton, channelSpinner, progressContainer, divider, captionView, headingView, resiNumberContainer, resiNumberError, driverNameContainer, driverName, driverPhoneNumberContainer, driverPhoneNumber);
        }
        // Reached only through a break; getResourceName converts the failing ID to its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
