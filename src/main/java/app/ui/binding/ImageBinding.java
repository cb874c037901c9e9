/*
 * Binds an already-inflated layout whose LinearLayout root holds one required image view; if the
 * image is absent, bind throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class ImageBinding {
    public final LinearLayout root;
    public final AppCompatImageView image;

    public ImageBinding(LinearLayout root, AppCompatImageView imageView) {
        this.root = root;
        this.image = imageView;
    }

    public static ImageBinding bind(View rootView) {
        int id = 2131363425;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Casting the root to LinearLayout throws ClassCastException for any other root class.
        return new ImageBinding((LinearLayout) rootView, image);
    }
}
