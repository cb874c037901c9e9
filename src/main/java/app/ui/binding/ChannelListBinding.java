/*
 * Binds a layout rooted in a RelativeLayout that holds a header, a list container, an icon, title
 * and subtitle texts, a label, an amount field and a ChannelSpinner. bind finds the children by ID
 * in a fixed order, reuses the root as contentRoot and the channel spinner as
 * shippingMethodSpinner, then calls the constructor. The getters below expose the same views under
 * further names, so several names can refer to one view instance.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatSpinner;
import io.zalvovia.prismtouch.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.ChannelSpinner;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ChannelListBinding {

    /**
     * Same object as contentRoot, because bind passes the cast root view for both.
     */
    @NonNull
    public final RelativeLayout root;

    public final AppCompatSpinner shippingMethodSpinner;

    /**
     * shippingMethodSpinner comes last in the parameter list but is assigned first. The order has
     * no effect, since the constructor only stores references.
     */
    public ChannelListBinding(@NonNull RelativeLayout root, @NonNull LinearLayout headerLayout, @NonNull RelativeLayout contentRoot, @NonNull LinearLayout listContainer, @NonNull AppCompatImageView iconImage, @NonNull LightTextView titleText, @NonNull ChannelSpinner channelSpinner, @NonNull LightTextView subtitleText, @NonNull DefaultTextView labelText, @NonNull LightEditText amountInput,
            AppCompatSpinner shippingMethodSpinner) {
        this.shippingMethodSpinner = shippingMethodSpinner;
        this.root = root;
        this.headerLayout = headerLayout;
        this.contentRoot = contentRoot;
        this.listContainer = listContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.channelSpinner = channelSpinner;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.amountInput = amountInput;
    }

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout contentRoot;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LightTextView titleText;

    @NonNull
    public final ChannelSpinner channelSpinner;

    @NonNull
    public final LightTextView subtitleText;

    @NonNull
    public final DefaultTextView labelText;

    @NonNull
    public final LightEditText amountInput;

    @NonNull
    public static ChannelListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362392;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a RelativeLayout throws
            // ClassCastException here, before the remaining lookups run.
            RelativeLayout contentRoot = (RelativeLayout) rootView;

            id = 2131362415;
            LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = 2131363085;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364699;
            LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364701;
            // Cast to ChannelSpinner. It is later assigned to an AppCompatSpinner variable without
            // a cast, which compiles only because ChannelSpinner is an AppCompatSpinner subtype.
            ChannelSpinner channelSpinner = (ChannelSpinner) ViewBindings.findChildViewById(rootView, id);
            if (channelSpinner == null) {
                break missingId;
            }

            id = 2131364703;
            LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364704;
            DefaultTextView labelText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131364705;
            LightEditText amountInput = (LightEditText) ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }

            // The contact block's one spinner, the channel, under the name the editor's save reads
            // (its tag is the position setupChannelSpinner records).
            AppCompatSpinner shippingMethodSpinner = channelSpinner;
            // Two pairs of arguments share objects: the rootView cast and contentRoot, and
            // channelSpinner and shippingMethodSpinner.
            return new ChannelListBinding((RelativeLayout) rootView, headerLayout, contentRoot, listContainer,
                    iconImage, titleText, channelSpinner, subtitleText, labelText, amountInput, shippingMethodSpinner);
        }
        // Reached only through a break, with id holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** {@code amountInput} under the name the invoice editor reads. */
    public LightEditText getTransactionDetailsContactField() {
        // Returns the same instance as getContactInput, so text set through one is visible through
        // the other.
        return amountInput;
    }

    /** {@code amountInput} under the name the invoice editor reads. */
    public LightEditText getContactInput() {
        return amountInput;
    }

    /** {@code channelSpinner} under the name the invoice editor reads. */
    public ChannelSpinner getTransactionDetailsChannelSpinner() {
        // Same instance as shippingMethodSpinner; a selection made through either name is one
        // selection.
        return channelSpinner;
    }

    /** {@code labelText} under the name the invoice editor reads. */
    public DefaultTextView getTransactionDetailsContactError() {
        // Text written through this getter lands in labelText, the same view the public field
        // exposes.
        return labelText;
    }

    /** {@code iconImage} under the name the invoice editor reads. */
    public AppCompatImageView getImportContactButton() {
        // Returns iconImage, so listeners set through this getter or through the field act on one
        // view.
        return iconImage;
    }

    /**
     * Looks up a view that the invoice editor reaches through this binding. A missing view fails
     * with the same error as the lookups above.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
