/*
 * Binds a ConstraintLayout root with one text-view child, found by a single ID lookup; a missing
 * child throws a NullPointerException naming that ID's resource.
 */
package app.ui.binding;

import android.view.View;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding2 {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final DefaultTextView text;

    public SingleTextBinding2(androidx.constraintlayout.widget.ConstraintLayout root,
                             DefaultTextView text) {
        this.root = root;
        this.text = text;
    }

    public static SingleTextBinding2 bind(View view) {
        DefaultTextView text = (DefaultTextView) ViewBindings.findChildViewById(view, 2131362695);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362695)));
        }
        // The root is cast after the child is found, so a root of another type throws
        // ClassCastException here.
        return new SingleTextBinding2((androidx.constraintlayout.widget.ConstraintLayout) view, text);
    }
}
