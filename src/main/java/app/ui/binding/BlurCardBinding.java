/*
 * Gives callers typed, final references to the views of one inflated card layout, rooted in a
 * ConstraintLayout, so they need no repeated lookups. The static inflate inflates the layout and
 * passes its root to bind, and bind can also be called on an existing root. bind resolves each
 * required child id in a fixed order and only then calls the constructor, which stores its
 * arguments without checks. As a result a binding made through bind either has every field set
 * from the hierarchy or is not created at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

import io.zalvovia.prismtouch.base.view.BoldButton;

public final class BlurCardBinding {
    /**
     * The very View passed to bind, cast to ConstraintLayout; getRoot returns this object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView balance;

    @NonNull
    public final ConstraintLayout heat;

    @NonNull
    public final AppCompatTextView heading;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final AppCompatTextView errorBalance;

    @NonNull
    public final AppCompatImageView avatar;

    @NonNull
    public final BoldButton primaryButton;

    @NonNull
    public final AppCompatTextView promoHeader;

    @NonNull
    public final RecyclerView promosContainer;

    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView requestPayoutInfo;

    @NonNull
    public final BoldButton secondaryButton;

    @NonNull
    public final AppCompatTextView footnote;

    @NonNull
    public final AppCompatImageView badge;

    public BlurCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView balance,
            @NonNull ConstraintLayout heat, @NonNull AppCompatTextView heading,
            @NonNull BlurView blurView, @NonNull AppCompatTextView errorBalance,
            @NonNull AppCompatImageView avatar, @NonNull BoldButton primaryButton,
            @NonNull AppCompatTextView promoHeader, @NonNull RecyclerView promosContainer,
            @NonNull AppCompatTextView label1, @NonNull AppCompatTextView requestPayoutInfo,
            @NonNull BoldButton secondaryButton, @NonNull AppCompatTextView footnote,
            @NonNull AppCompatImageView badge) {
        this.rootView = rootView;
        this.balance = balance;
        this.heat = heat;
        this.heading = heading;
        this.blurView = blurView;
        this.errorBalance = errorBalance;
        this.avatar = avatar;
        this.primaryButton = primaryButton;
        this.promoHeader = promoHeader;
        this.promosContainer = promosContainer;
        this.label1 = label1;
        this.requestPayoutInfo = requestPayoutInfo;
        this.secondaryButton = secondaryButton;
        this.footnote = footnote;
        this.badge = badge;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters and the
     * inflater returns the inflated view, not the parent; the root is then added by hand when
     * attachToParent is true. A null parent with attachToParent true fails with a
     * NullPointerException at addView.
     */
    @NonNull
    public static BlurCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558630, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating to bind means a layout lacking any expected child throws here instead of
        // returning a partial binding.
        return bind(root);
    }

    /**
     * Each ViewBindings.findChildViewById call searches beneath rootView, and its return type is
     * taken from the assignment, so a view with the right id but another class throws
     * ClassCastException rather than the missing-view error. Lookups stop at the first absent id,
     * so if both heading and badge are missing only heading is reported.
     */
    @NonNull
    public static BlurCardBinding bind(@NonNull View rootView) {
        // A lookup that finds nothing leaves the labelled block with id naming the missing view.
        int id;
        missingId: {
            id = 2131362091;
            AppCompatTextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = 2131362094;
            ConstraintLayout heat = ViewBindings.findChildViewById(rootView, id);
            if (heat == null) {
                break missingId;
            }

            id = 2131362095;
            AppCompatTextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = 2131362184;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = 2131362696;
            AppCompatTextView errorBalance = ViewBindings.findChildViewById(rootView, id);
            if (errorBalance == null) {
                break missingId;
            }

            // This id comes from the R class constant rather than a literal, and is checked in the
            // same sequence as the others.
            id = R.id.image;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131363398;
            BoldButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131363902;
            AppCompatTextView promoHeader = ViewBindings.findChildViewById(rootView, id);
            if (promoHeader == null) {
                break missingId;
            }

            id = 2131363906;
            RecyclerView promosContainer = ViewBindings.findChildViewById(rootView, id);
            if (promosContainer == null) {
                break missingId;
            }

            id = 2131363969;
            AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = 2131363970;
            AppCompatTextView requestPayoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (requestPayoutInfo == null) {
                break missingId;
            }

            id = 2131364088;
            BoldButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = 2131364345;
            AppCompatTextView footnote = ViewBindings.findChildViewById(rootView, id);
            if (footnote == null) {
                break missingId;
            }

            id = 2131364871;
            AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // rootView is cast only after all fourteen children are found, so a root that is not a
            // ConstraintLayout surfaces here as a ClassCastException.
            return new BlurCardBinding((ConstraintLayout) rootView, balance, heat, heading,
                    blurView, errorBalance, avatar, primaryButton, promoHeader, promosContainer, label1, requestPayoutInfo,
                    secondaryButton, footnote, badge);
        }
        // Reached only by a break; getResourceName turns the id still held in id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
