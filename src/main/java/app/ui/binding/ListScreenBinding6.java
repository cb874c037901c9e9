/*
 * Binds a list screen layout: headings, a RecyclerView with its label, a content block, a nested
 * included layout, an image and a progress button with its caption. inflate creates the layout and
 * delegates to bind. bind resolves each child in order and hands the included subtree to its own
 * binding class. Any missing view stops the process with an exception that names it. All fields
 * are final, and getRoot returns the root that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.zalvovia.prismtouch.base.view.ProgressButton;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding6 {
    public final ConstraintLayout rootView;

    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final RecyclerView listView;
    public final AppCompatTextView listLabelView;
    public final ConstraintLayout contentView;
    public final AppCompatTextView contentTextView;
    public final AppCompatTextView descriptionView;
    /**
     * A nested binding for an included layout rather than a single view; its own fields give
     * access to the views inside that subtree.
     */
    public final IncludedViewBinding includedView;
    public final AppCompatImageView listImage;
    public final ProgressButton progressButton;
    public final AppCompatTextView buttonCaptionView;

    /**
     * Argument order matches both the field declarations and the lookup order in bind; several
     * arguments are AppCompatTextView, so the compiler cannot catch two of them being swapped.
     */
    public ListScreenBinding6(ConstraintLayout rootView, AppCompatTextView titleView,
            AppCompatTextView subtitleView, RecyclerView listView, AppCompatTextView listLabelView,
            ConstraintLayout contentView, AppCompatTextView contentTextView,
            AppCompatTextView descriptionView, IncludedViewBinding includedView,
            AppCompatImageView listImage, ProgressButton progressButton,
            AppCompatTextView buttonCaptionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
        this.listLabelView = listLabelView;
        this.contentView = contentView;
        this.contentTextView = contentTextView;
        this.descriptionView = descriptionView;
        this.includedView = includedView;
        this.listImage = listImage;
        this.progressButton = progressButton;
        this.buttonCaptionView = buttonCaptionView;
    }

    /**
     * Runs eleven lookups in sequence; one of them produces a nested binding instead of a view,
     * and the constructor runs only when every step succeeded.
     */
    public static ListScreenBinding6 bind(View rootView) {
        // id follows each lookup, so if a view is missing, the thrown message carries its resource
        // name.
        int id = 2131361913;
        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131361913);
        if (titleView != null) {
            id = 2131361914;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131361914);
            if (subtitleView != null) {
                id = 2131362092;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362092);
                if (listView != null) {
                    id = 2131362093;
                    AppCompatTextView listLabelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362093);
                    if (listLabelView != null) {
                        id = 2131362098;
                        ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362098);
                        if (contentView != null) {
                            id = 2131362104;
                            AppCompatTextView contentTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362104);
                            if (contentTextView != null) {
                                id = 2131362142;
                                AppCompatTextView descriptionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362142);
                                if (descriptionView != null) {
                                    id = 2131363353;
                                    // The included root is fetched as a plain View with no cast,
                                    // because only the nested binding needs to know its type.
                                    View includedRoot = ViewBindings.findChildViewById(rootView, 2131363353);
                                    if (includedRoot != null) {
                                        // If IncludedViewBinding.bind throws, that exception
                                        // propagates from here, so the remaining lookups after it
                                        // never run and this method's own message is not produced.
                                        IncludedViewBinding includedView = IncludedViewBinding.bind(includedRoot);
                                        id = 2131363916;
                                        AppCompatImageView listImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363916);
                                        if (listImage != null) {
                                            id = 2131363969;
                                            ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(rootView, 2131363969);
                                            if (progressButton != null) {
                                                id = 2131363971;
                                                AppCompatTextView buttonCaptionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363971);
                                                if (buttonCaptionView != null) {
                                                    // The root cast happens last, after every child and
                                                    // the nested binding were resolved.
                                                    return new ListScreenBinding6((ConstraintLayout) rootView, titleView, subtitleView, listView, listLabelView, contentView, contentTextView, descriptionView, includedView, listImage, progressButton, buttonCaptionView);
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
        // Only reached when a lookup returned null; a failure inside the nested bind does not
        // reach this line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching so a non-null parent only supplies layout parameters; the root is
     * then added if attachToParent is true, and bind runs on it in both cases.
     */
    public static ListScreenBinding6 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the new layout root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(2131558634, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout root that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
