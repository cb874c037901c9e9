/*
 * Binds a ConstraintLayout layout holding a WebView, an image, and a toolbar with a text title
 * inside an app bar. inflate produces the tree and passes its root to bind. bind resolves the five
 * children by id in a fixed order and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
    public final ConstraintLayout rootView;

    public final WebView webView;
    public final AppCompatImageView image;
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final AppCompatTextView title;

    public WebViewBinding(ConstraintLayout rootView, WebView webView, AppCompatImageView image,
                          Toolbar toolbar, AppBarLayout appBar, AppCompatTextView title) {
        this.rootView = rootView;
        this.webView = webView;
        this.image = image;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362524;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Uses the symbolic id instead of a literal; the lookup is otherwise the same. A view
            // with this id that is not an AppCompatImageView fails on the cast.
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131364617;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131364619;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131364627;
            // Looked up as AppCompatTextView here, while ProductDetailBinding binds the same
            // literal id as a BoldTextView. Each binding's declared type must match the view in
            // its own layout.
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new WebViewBinding((ConstraintLayout) rootView, webView, image, toolbar, appBar,
                    title);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view as the layout root for bind. Attaching with a
        // null parent would reach addView on null.
        View root = inflater.inflate(2131558501, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
