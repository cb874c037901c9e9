/*
 * Binds an existing ConstraintLayout root to its icon, message text, progress bar and footer text,
 * looked up by id in that order; a missing child aborts binding with an exception naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class LoadingLayoutBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the same object as rootLayout, because bind passes the one root cast to
     * ConstraintLayout for both arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView footerText;

    public LoadingLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull AppCompatImageView iconView,
                                @NonNull AppCompatTextView messageText,
                                @NonNull ProgressBar progressBar,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull AppCompatTextView footerText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a null result that falls through to
        // the break is reported by that id; a missing progress bar reports the third id, not the
        // footer's.
        missingId:
        {
            id = 2131362980;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362980);

            if (iconView != null) {
                id = 2131362982;
                AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362982);

                if (messageText != null) {
                    id = 2131362983;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362983);

                    if (progressBar != null) {
                        // The root is cast before the footer lookup, so a root that is not a
                        // ConstraintLayout throws ClassCastException here even when the footer is
                        // also missing.
                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

                        id = 2131362987;
                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362987);

                        if (footerText != null) {
                            return new LoadingLayoutBinding(rootLayout, iconView, messageText, progressBar, rootLayout, footerText);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the id into its full resource name for the message, and throws
        // Resources.NotFoundException for an id these resources lack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
