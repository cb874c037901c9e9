/*
 * Binds a CoordinatorLayout screen with a toolbar, a back image button, an aspect-ratio image, a
 * progress button and two text views. Both inflate overloads end in the three-argument one, which
 * loads the layout, optionally adds it to the parent and then calls bind. bind resolves the six
 * children by id in order and throws a NullPointerException naming the first missing one; only
 * then is the root cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.AspectRatioImageView;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

public final class ToolbarScreenBinding3 {

    public final AppCompatImageButton backButton;

    public final AspectRatioImageView imageView;

    public final ProgressButton progressButton;

    public final BoldTextView subtitleText;

    public final DefaultTextView titleText;

    public final Toolbar toolbar;

    /**
     * Parameter order is the lookup order used in bind, and the fields are declared in a different
     * order, so new parameters must match the call in bind by position.
     */
    public ToolbarScreenBinding3(CoordinatorLayout coordinatorLayout, AppCompatImageButton appCompatImageButton, DefaultTextView defaultTextView, ProgressButton progressButton, AspectRatioImageView aspectRatioImageView, Toolbar toolbar, BoldTextView boldTextView) {
        this.root = coordinatorLayout;
        this.backButton = appCompatImageButton;
        this.titleText = defaultTextView;
        this.progressButton = progressButton;
        this.imageView = aspectRatioImageView;
        this.toolbar = toolbar;
        this.subtitleText = boldTextView;
    }

    public static ToolbarScreenBinding3 bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131362083;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, 2131362083);
        if (appCompatImageButton != null) {
            i = 2131363101;
            DefaultTextView defaultTextView = (DefaultTextView) ViewBindings.findChildViewById(view, 2131363101);
            if (defaultTextView != null) {
                i = 2131363974;
                ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(view, 2131363974);
                if (progressButton != null) {
                    i = 2131364035;
                    AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(view, 2131364035);
                    if (aspectRatioImageView != null) {
                        i = 2131364617;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
                        if (toolbar != null) {
                            i = 2131364627;
                            BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
                            if (boldTextView != null) {
                                // Cast to CoordinatorLayout only after all six children are found,
                                // so a missing child is always reported before a wrongly typed
                                // root fails.
                                return new ToolbarScreenBinding3((CoordinatorLayout) view, appCompatImageButton, defaultTextView, progressButton, aspectRatioImageView, toolbar, boldTextView);
                            }
                        }
                    }
                }
            }
        }
        // i is assigned before each lookup, so it names the one that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ToolbarScreenBinding3 inflate(LayoutInflater layoutInflater) {
        // Passing a null parent means the layout's root layout params are not resolved against any
        // parent, and the caller must attach the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates against viewGroup with attachToRoot false so its layout params apply, then attaches
     * by hand before binding. When attachToParent is true, viewGroup must not be null.
     */
    public static ToolbarScreenBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Each call inflates a new view tree, so every returned binding refers to fresh views.
        View inflate = layoutInflater.inflate(2131558463, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the new view whether or not it was attached.
        return bind(inflate);
    }

    /**
     * Set once in the constructor from the view passed to bind.
     */
    public final CoordinatorLayout root;
}
