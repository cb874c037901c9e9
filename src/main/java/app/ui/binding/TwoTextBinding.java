/*
 * Binds two text views that one inflation adds into a caller-supplied parent, keeping that parent
 * as root and failing with a NullPointerException that names any missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class TwoTextBinding {
    public final View root;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;

    public TwoTextBinding(View view, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = view;
        this.titleText = appCompatTextView;
        this.messageText = appCompatTextView2;
    }

    public static TwoTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(2131559072, viewGroup);
        // The inflated views are added to viewGroup, so bind searches the parent and root becomes
        // the parent rather than a new view.
        return TwoTextBinding.bind(viewGroup);
    }

    public static TwoTextBinding bind(View view) {
        // n follows each lookup's id, so on a break it names the missing view, for example
        // 2131362566 when only the second text view is absent.
        int n = 2131362557;
        missing: {
            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362557);
            if (appCompatTextView == null) break missing;
            n = 2131362566;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362566);
            if (appCompatTextView2 == null) break missing;
            return new TwoTextBinding(view, appCompatTextView, appCompatTextView2);
        }
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
