/*
 * Wraps a ConstraintLayout root and the DefaultTextView under R.id.text1. bind finds that child,
 * then casts the root; if the child is absent, it throws naming R.id.text1.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class SingleTextBinding3 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DefaultTextView messageText;

    public SingleTextBinding3(@NonNull ConstraintLayout rootLayout,
                              @NonNull DefaultTextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View rootView) {
        // This is the app's R.id.text1 from io.zalvovia.prismtouch.R, a different constant from
        // android.R.id.text1. A child tagged with the framework id is not found.
        int id = R.id.text1;
        DefaultTextView messageText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            return new SingleTextBinding3((ConstraintLayout)rootView, messageText);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
