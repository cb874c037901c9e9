/*
 * Binds a ConstraintLayout layout holding texts, a progress button, two aspect-ratio images, a
 * footer, and a toolbar inside an app bar. inflate creates the layout and defers to bind. bind
 * looks up each child by id in a fixed order and builds a holder of final fields, or throws a
 * NullPointerException naming the first missing id. The content field is the root itself, so
 * content and rootView point to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class ProductDetailBinding {
    public final ConstraintLayout rootView;

    public final LightTextView subtitle;
    public final RelativeLayout header;
    public final DefaultTextView description;
    public final ProgressButton progressButton;
    public final AspectRatioImageView coverImage;
    public final AspectRatioImageView avatar;
    /**
     * Same object as rootView: bind assigns the cast root here rather than searching for a child.
     */
    public final ConstraintLayout content;
    public final LightTextView price;
    public final RelativeLayout footer;
    public final DefaultTextView notes;
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final BoldTextView title;

    public ProductDetailBinding(ConstraintLayout rootView, LightTextView subtitle,
                                RelativeLayout header, DefaultTextView description, ProgressButton progressButton,
                                AspectRatioImageView coverImage, AspectRatioImageView avatar, ConstraintLayout content,
                                LightTextView price, RelativeLayout footer, DefaultTextView notes, Toolbar toolbar,
                                AppBarLayout appBar, BoldTextView title) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.header = header;
        this.description = description;
        this.progressButton = progressButton;
        this.coverImage = coverImage;
        this.avatar = avatar;
        this.content = content;
        this.price = price;
        this.footer = footer;
        this.notes = notes;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and the first null stops the scan. Only one missing view is
        // reported per call, even if several are absent.
        missingId: {
            id = 2131362689;
            LightTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131362690;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = 2131362691;
            DefaultTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = 2131362979;
            ProgressButton progressButton = ViewBindings.findChildViewById(rootView, id);
            if (progressButton == null) {
                break missingId;
            }

            id = 2131363083;
            // The cast to AspectRatioImageView happens at assignment. A view with this id but of
            // another class fails with ClassCastException, not with the missing-view error.
            AspectRatioImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131363084;
            AspectRatioImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // Casting the root here means a root that is not a ConstraintLayout fails at this
            // point, after the six lookups above have already succeeded.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = 2131364403;
            LightTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = 2131364404;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131364405;
            DefaultTextView notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) {
                break missingId;
            }

            id = 2131364617;
            // findChildViewById searches only under this rootView. The toolbar and title ids are
            // also used by ToolbarLayoutBinding and WebViewBinding, and each lookup resolves to
            // the views of its own tree.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364619;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131364627;
            BoldTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ProductDetailBinding((ConstraintLayout) rootView, subtitle, header,
                    description, progressButton, coverImage, avatar, content, price, footer, notes,
                    toolbar, appBar, title);
        }
        // Example: if subtitle through avatar are found but price is not, id is price's id and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects, not
        // parent.
        View root = inflater.inflate(2131558529, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
