/*
 * Binds a view to three children, a divider of any view class and two AppCompatTextView texts,
 * found by id in that order. inflate adds the layout's views directly into the given parent and
 * binds the parent itself, so the parent becomes rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class HeaderLayoutBinding {
    /**
     * Plain View with no cast, so bind accepts any view as root; when built by inflate it is the
     * parent that was passed in.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    public HeaderLayoutBinding(@NonNull View rootView,
                               @NonNull View dividerView,
                               @NonNull AppCompatTextView titleText,
                               @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(2131559070, parent);
        return bind(parent);
    }

    @NonNull
    public static HeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; on a null result control reaches the break and the
        // exception names that id, so a present divider with a missing title reports the second
        // id.
        missingId:
        {
            id = 2131362604;
            View dividerView = ViewBindings.findChildViewById(rootView, 2131362604);

            if (dividerView != null) {
                id = 2131363402;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363402);

                if (titleText != null) {
                    id = 2131364004;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131364004);

                    if (subtitleText != null) {
                        return new HeaderLayoutBinding(rootView, dividerView, titleText, subtitleText);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
