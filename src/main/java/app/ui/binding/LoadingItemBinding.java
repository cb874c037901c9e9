/*
 * Holds the image, text and loading views of a loading item. bind looks them up under a given root
 * and fails with a NullPointerException naming the first one that is absent. inflate fills a
 * required parent with the item layout and then binds that same parent, so the holder's rootView
 * is the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LoadingView;

import java.util.Objects;

public final class LoadingItemBinding {
    public final AppCompatImageView buttonImage;
    public final View rootView;
    public final LoadingView progressBar;
    public final AppCompatTextView buttonText;

    public LoadingItemBinding(View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, LoadingView loadingView) {
        this.rootView = view;
        this.buttonImage = appCompatImageView;
        this.buttonText = appCompatTextView;
        this.progressBar = loadingView;
    }

    public static LoadingItemBinding bind(View view) {
        // id of the view being looked up, named in the exception if it is missing
        int id = 2131362239;
        // Lookups run image, text, loading view; when several are missing, the error names only
        // the earliest in this order.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362239);
        if (appCompatImageView != null) {
            id = 2131362251;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362251);
            if (appCompatTextView != null) {
                id = 2131363894;
                LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, 2131363894);
                if (loadingView != null) {
                    // The root is stored uncast, so bind accepts a root of any view type.
                    return new LoadingItemBinding(view, appCompatImageView, appCompatTextView, loadingView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LoadingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Fails fast with the message parent, because the inflated views are attached to this
        // group and then searched in it.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(2131559008, viewGroup);
        // Binding the parent rather than a freshly inflated view is what makes rootView the parent
        // group.
        return bind(viewGroup);
    }
}
