/*
 * Binds a payment provider item layout rooted in a ConstraintLayout, holding images, several text
 * views, a divider, a provider view and a bold button. The inflate overloads create the layout and
 * end in bind, which resolves each child by id in a fixed order. The first missing view ends the
 * search and raises a NullPointerException naming it, so every field of a returned binding is
 * non-null. Two ids come from generated constants and the rest are numeric literals, but both
 * kinds follow the same failure path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

public final class PaymentProviderItemBinding3 {
    public final ConstraintLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;
    /**
     * Typed as plain View, so a view of any class with this id is accepted without a cast.
     */
    public final View divider;
    public final AppCompatTextView amount, name;
    public final AppCompatImageView logo;
    public final PaymentProviderView providerView;
    public final AppCompatTextView price;
    public final BoldButton button;
    public final AppCompatTextView title;

    public PaymentProviderItemBinding3(
            ConstraintLayout root,
            AppCompatImageView icon,
            AppCompatTextView label,
            View divider,
            AppCompatTextView amount, AppCompatTextView name,
            AppCompatImageView logo,
            PaymentProviderView providerView,
            AppCompatTextView price,
            BoldButton button,
            AppCompatTextView title
    ) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.divider = divider;
        this.amount = amount;
        this.name = name;
        this.logo = logo;
        this.providerView = providerView;
        this.price = price;
        this.button = button;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching, so no parent layout
     * params are applied.
     */
    public static PaymentProviderItemBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentProviderItemBinding3 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps inflate from attaching, so the returned view is the item root;
        // attaching happens below only when requested.
        View root = inflater.inflate(2131558510, parent, false);

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }

    public static PaymentProviderItemBinding3 bind(View rootView) {
        int id;
        // id is written before each search, so after a break it holds the id of the first missing
        // view for the message below.
        missingId:
        {
            id = 2131362347;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362490;
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131362604;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362826;
            AppCompatTextView amount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = 2131362828;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // logo is looked up under the generated image id, so an error for this view shows the
            // resource name of image, not logo.
            id = R.id.image;
            AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = 2131363748;
            PaymentProviderView providerView = (PaymentProviderView) ViewBindings.findChildViewById(rootView, id);
            if (providerView == null) {
                break missingId;
            }

            id = 2131363853;
            AppCompatTextView price = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = 2131363867;
            BoldButton button = (BoldButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other class fails this cast with
            // ClassCastException after all child lookups have passed.
            return new PaymentProviderItemBinding3(
                    (ConstraintLayout) rootView,
                    icon,
                    label,
                    divider,
                    amount,
                    name,
                    logo,
                    providerView,
                    price,
                    button,
                    title
            );
        }

        // Reached only through a break, with id set to the missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
