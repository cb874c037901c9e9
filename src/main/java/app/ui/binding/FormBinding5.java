/*
 * Holds typed references to a LinearLayout-rooted form: a header with icon, close button and
 * title, two spinners, a labelled text input with description, status and info containers, two
 * dividers, and a set of courier, service and shipping buttons, labels and banner views. bind
 * resolves the first sixteen children through the nested checks that track missingId, then
 * resolves ten more through requireView, which throws as soon as one is absent. Either path ends
 * in a NullPointerException naming the missing resource, so a returned binding has every field
 * set. Several getters hand out the same existing field under different names, and root and
 * infoLayout are one object.
 */
package app.ui.binding;

import io.zalvovia.prismtouch.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class FormBinding5 {

    public final LinearLayout root;

    public final RelativeLayout headerLayout;
    public final AppCompatImageView iconImage;
    public final DefaultButton closeButton;
    public final AppCompatTextView headerTitle;
    /**
     * rowLayout is typed as LinearLayoutCompat while contentLayout and actionLayout are plain
     * LinearLayout, so the views behind these IDs must match those types or bind's casts throw
     * ClassCastException.
     */
    public final LinearLayoutCompat rowLayout;
    public final LinearLayout contentLayout;
    /**
     * Also returned by getShippingProviderSpinner, getProviderSpinner and getShippingSpinner.
     */
    public final AppCompatSpinner dropdown;
    /**
     * A second spinner under its own ID; no getter returns it, so callers reach it only through
     * this field.
     */
    public final AppCompatSpinner spinner;
    public final LinearLayout actionLayout;
    public final DefaultTextView label;
    /**
     * Also returned by getTrackingNumberInput and getShippingReceiptField, so all three names
     * refer to one input.
     */
    public final LightEditText inputField;
    public final LightTextView description;
    public final LinearLayout statusLayout;
    /**
     * divider and dividerAlt are typed as plain View, so any view type with those IDs is accepted.
     */
    public final View divider;
    public final View dividerAlt;
    public final DefaultTextView supportText;
    /**
     * Never looked up: bind sets it to the root view, so it is the same object as root.
     */
    public final LinearLayout infoLayout;

    /**
     * This field and the nine after it are resolved by requireView, only after the first sixteen
     * lookups have succeeded.
     */
    public final DefaultButton courierButton;

    public final DefaultTextView courierLabel;

    public final DefaultButton serviceButton;

    public final DefaultTextView serviceLabel;

    public final DefaultButton shippingButton;

    /**
     * shippingReceiptLayout and shippingReceiptSection are two separate views under different IDs.
     */
    public final LinearLayout shippingReceiptLayout;

    public final LinearLayout shippingReceiptSection;

    /**
     * Looked up under the shipping status text ID; it is a text view, distinct from the
     * statusLayout container.
     */
    public final DefaultTextView statusText;

    public final LinearLayout shippingPromoBannerContainer;

    public final DefaultTextView shippingPromoBannerText;

    /**
     * Stores each argument as given without checks; only bind guarantees that no view is null.
     */
    public FormBinding5(LinearLayout root,
                                  RelativeLayout headerLayout,
                                  AppCompatImageView iconImage,
                                  DefaultButton closeButton,
                                  AppCompatTextView headerTitle,
                                  LinearLayoutCompat rowLayout,
                                  LinearLayout contentLayout,
                                  AppCompatSpinner dropdown,
                                  AppCompatSpinner spinner,
                                  LinearLayout actionLayout,
                                  DefaultTextView label,
                                  LightEditText inputField,
                                  LightTextView description,
                                  LinearLayout statusLayout,
                                  View divider,
                                  View dividerAlt,
                                  DefaultTextView supportText,
                                  LinearLayout infoLayout,
                                  DefaultButton courierButton,
                                  DefaultTextView courierLabel,
                                  DefaultButton serviceButton,
                                  DefaultTextView serviceLabel,
                                  DefaultButton shippingButton,
                                  LinearLayout shippingReceiptLayout,
                                  LinearLayout shippingReceiptSection,
                                  DefaultTextView statusText,
                                  LinearLayout shippingPromoBannerContainer,
                                  DefaultTextView shippingPromoBannerText) {
        // The assignments run in a different order from the parameters; every field is final and
        // assigned exactly once, so the order has no effect.
        this.courierButton = courierButton;
        this.courierLabel = courierLabel;
        this.serviceButton = serviceButton;
        this.serviceLabel = serviceLabel;
        this.shippingButton = shippingButton;
        this.shippingReceiptLayout = shippingReceiptLayout;
        this.shippingReceiptSection = shippingReceiptSection;
        this.statusText = statusText;
        this.shippingPromoBannerContainer = shippingPromoBannerContainer;
        this.shippingPromoBannerText = shippingPromoBannerText;
        this.root = root;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.headerTitle = headerTitle;
        this.rowLayout = rowLayout;
        this.contentLayout = contentLayout;
        this.dropdown = dropdown;
        this.spinner = spinner;
        this.actionLayout = actionLayout;
        this.label = label;
        this.inputField = inputField;
        this.description = description;
        this.statusLayout = statusLayout;
        this.divider = divider;
        this.dividerAlt = dividerAlt;
        this.supportText = supportText;
        this.infoLayout = infoLayout;
    }

    public static FormBinding5 bind(View rootView) {
        // missingId is advanced just before each of the first sixteen lookups; for example, if the
        // header, icon and close button exist but the header title does not, the throw names
        // resource 2131364272.
        int missingId = 2131362403;
        RelativeLayout headerLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362403);
        if (headerLayout != null) {
            missingId = 2131363095;
            AppCompatImageView iconImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, 2131363095);
            if (iconImage != null) {
                missingId = 2131364033;
                DefaultButton closeButton = (DefaultButton)ViewBindings.findChildViewById(rootView, 2131364033);
                if (closeButton != null) {
                    missingId = 2131364272;
                    AppCompatTextView headerTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131364272);
                    if (headerTitle != null) {
                        missingId = 2131364273;
                        LinearLayoutCompat rowLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, 2131364273);
                        if (rowLayout != null) {
                            missingId = 2131364275;
                            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131364275);
                            if (contentLayout != null) {
                                missingId = 2131364287;
                                // dropdown and spinner share the AppCompatSpinner type but have
                                // different IDs, so swapping them in the layout would swap what
                                // the spinner getters return.
                                AppCompatSpinner dropdown = (AppCompatSpinner)ViewBindings.findChildViewById(rootView, 2131364287);
                                if (dropdown != null) {
                                    missingId = 2131364291;
                                    AppCompatSpinner spinner = (AppCompatSpinner)ViewBindings.findChildViewById(rootView, 2131364291);
                                    if (spinner != null) {
                                        missingId = 2131364295;
                                        LinearLayout actionLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131364295);
                                        if (actionLayout != null) {
                                            missingId = 2131364296;
                                            DefaultTextView label = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131364296);
                                            if (label != null) {
                                                missingId = 2131364297;
                                                LightEditText inputField = (LightEditText)ViewBindings.findChildViewById(rootView, 2131364297);
                                                if (inputField != null) {
                                                    missingId = 2131364298;
                                                    LightTextView description = (LightTextView)ViewBindings.findChildViewById(rootView, 2131364298);
                                                    if (description != null) {
                                                        missingId = 2131364300;
                                                        LinearLayout statusLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131364300);
                                                        if (statusLayout != null) {
                                                            missingId = 2131364384;
                                                            // The divider lookups keep the View type, so no cast
                                                            // can fail for them.
                                                            View divider = ViewBindings.findChildViewById(rootView, 2131364384);
                                                            if (divider != null) {
                                                                missingId = 2131364385;
                                                                View dividerAlt = ViewBindings.findChildViewById(rootView, 2131364385);
                                                                if (dividerAlt != null) {
                                                                    missingId = 2131364715;
                                                                    DefaultTextView supportText = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131364715);
                                                                    if (supportText != null) {
                                                                        // From here each lookup throws on its own inside
                                                                        // requireView, so missingId stops changing and a
                                                                        // failure in this block never reaches the throw at
                                                                        // the end of the method.
                                                                        DefaultButton courierButton = requireView(rootView, R.id.courier_button);
                                                                        DefaultTextView courierLabel = requireView(rootView, R.id.courier_label);
                                                                        DefaultButton serviceButton = requireView(rootView, R.id.service_button);
                                                                        DefaultTextView serviceLabel = requireView(rootView, R.id.service_label);
                                                                        DefaultButton shippingButton = requireView(rootView, R.id.shipping_button);
                                                                        LinearLayout shippingReceiptLayout = requireView(rootView, R.id.shipping_receipt_layout);
                                                                        LinearLayout shippingReceiptSection = requireView(rootView, R.id.shipping_receipt_section);
                                                                        DefaultTextView statusText = requireView(rootView, R.id.shipping_status_text);
                                                                        LinearLayout shippingPromoBannerContainer = requireView(rootView, R.id.shipping_promo_banner_container);
                                                                        DefaultTextView shippingPromoBannerText = requireView(rootView, R.id.shipping_promo_banner_text);
                                                                        // rootView is cast twice, for root and infoLayout; a
                                                                        // root that is not a LinearLayout throws
                                                                        // ClassCastException here, after every lookup has
                                                                        // succeeded.
                                                                        return new FormBinding5((LinearLayout)rootView, headerLayout, iconImage, closeButton, headerTitle, rowLayout, contentLayout, dropdown, spinner, actionLayout, label, inputField, description, statusLayout, divider, dividerAlt, supportText, (LinearLayout)rootView, courierButton, courierLabel, serviceButton, serviceLabel, shippingButton, shippingReceiptLayout, shippingReceiptSection, statusText, shippingPromoBannerContainer, shippingPromoBannerText);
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

        // Reached only when one of the first sixteen lookups returned null.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getTrackingNumberInput() {
        // Returns the same instance as getShippingReceiptField, so text or listeners set through
        // either name act on one view.
        return inputField;
    }

    /** {@code inputField} under the name the invoice editor reads. */
    public LightEditText getShippingReceiptField() {
        return inputField;
    }

    /** {@code dropdown} under the name the invoice editor reads. */
    public AppCompatSpinner getShippingProviderSpinner() {
        // The three spinner getters return this same field, so a selection made through one name
        // is seen through all of them.
        return dropdown;
    }

    /** {@code dropdown} under the name the invoice editor reads. */
    public AppCompatSpinner getProviderSpinner() {
        return dropdown;
    }

    /** {@code dropdown} under the name the invoice editor reads. */
    public AppCompatSpinner getShippingSpinner() {
        return dropdown;
    }

    /**
     * Looks up a view that the invoice editor reaches through this binding. A missing view fails
     * with the same error as the lookups above.
     */
    private static <T extends View> T requireView(View rootView, int id) {
        // findChildViewById is generic, so the cast to the caller's type happens where bind
        // assigns the result; a view of the wrong type fails there with ClassCastException, not
        // with this message.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The name comes straight from id because the helper throws right away and keeps no
            // missingId.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Never null at this point, so callers need no further check.
        return view;
    }
}
