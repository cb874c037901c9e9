/*
 * Binds a label and a checkbox that are inflated directly into a caller-supplied parent. The
 * parent itself becomes the binding's root, and the two children are resolved under it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import io.zalvovia.prismtouch.base.view.BoldTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding {
    /**
     * Refers to the parent given to inflate or bind, not to a view created by this binding.
     */
    public final View rootView;

    public final BoldTextView labelView;
    public final AppCompatCheckBox selectionView;

    public CheckableItemBinding(View rootView, BoldTextView labelView, AppCompatCheckBox selectionView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.selectionView = selectionView;
    }

    public static CheckableItemBinding bind(View rootView) {
        int id = 2131364286;
        BoldTextView labelView = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364286);
        if (labelView != null) {
            id = 2131364293;
            AppCompatCheckBox selectionView = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, 2131364293);
            if (selectionView != null) {
                return new CheckableItemBinding(rootView, labelView, selectionView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected up front with a NullPointerException whose message is
        // "parent", because the two-argument inflate would not attach anything and bind(parent)
        // could not work.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(2131558901, parent);
        // The lookups search all of the parent's children in order, so if the parent already
        // contains another view with one of these IDs, the first match is the one that gets bound.
        return bind(parent);
    }
}
