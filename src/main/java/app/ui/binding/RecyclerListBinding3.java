/*
 * Binds a layout that holds two recycler lists, two images, an empty-state title, a loading view,
 * a footer and two constraint containers. inflate adds the layout's views straight into the given
 * parent and then binds that parent. As a result, root is the caller's ViewGroup rather than a
 * view created by inflation. bind can also be called on any view whose descendants carry the
 * required ids; it fails on the first missing one with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.LoadingView;

import java.util.Objects;

public final class RecyclerListBinding3 {
    /**
     * Kept as plain View with no cast, so bind accepts a root of any class; after inflate it is
     * the parent.
     */
    public final View root;
    public final AppCompatImageView icon, image;
    public final RecyclerView list, secondaryList;
    public final ConstraintLayout container;
    public final AppCompatTextView emptyTitle;
    public final LoadingView loading;
    public final View footer;
    public final ConstraintLayout contentContainer;

    public RecyclerListBinding3(
            View root,
            AppCompatImageView icon,
            RecyclerView list,
            ConstraintLayout container,
            AppCompatTextView emptyTitle,
            AppCompatImageView image,
            LoadingView loading,
            RecyclerView secondaryList,
            View footer,
            ConstraintLayout contentContainer
    ) {
        this.root = root;
        this.icon = icon;
        this.list = list;
        this.container = container;
        this.emptyTitle = emptyTitle;
        this.image = image;
        this.loading = loading;
        this.secondaryList = secondaryList;
        this.footer = footer;
        this.contentContainer = contentContainer;
    }

    public static RecyclerListBinding3 inflate(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // A parent is required because inflation attaches into it and bind then searches it; a
        // null parent fails here, with the message parent, before any inflation.
        Objects.requireNonNull(parent, "parent");

        // The two-argument inflate attaches to a non-null parent, so the new views become children
        // of parent and the return value is not needed.
        inflater.inflate(2131559089, parent);
        // Binding the parent rather than an inflated root lets the lookups find the children just
        // added.
        return bind(parent);
    }

    public static RecyclerListBinding3 bind(View rootView) {
        int id;
        missingId:
        {
            id = 2131362084;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131363284;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131363285;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363286;
            AppCompatTextView emptyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = 2131363287;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131363292;
            LoadingView loading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = 2131363295;
            RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = 2131364641;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131364645;
            ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // rootView is passed uncast, so the root can never cause a ClassCastException here;
            // only the child casts above can.
            return new RecyclerListBinding3(
                    rootView,
                    icon,
                    list,
                    container,
                    emptyTitle,
                    image,
                    loading,
                    secondaryList,
                    footer,
                    contentContainer
            );
        }

        // Reached only after a break, with id naming the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
