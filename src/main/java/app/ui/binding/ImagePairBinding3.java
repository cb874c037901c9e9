/*
 * Binds a layout made of a single image view and exposes it through two fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Objects;

public final class ImagePairBinding3 {
    public final AppCompatImageView image;
    public final AppCompatImageView sameImage;

    public ImagePairBinding3(AppCompatImageView image, AppCompatImageView sameImage) {
        this.image = image;
        this.sameImage = sameImage;
    }

    public static ImagePairBinding3 bind(View rootView) {
        // Without this check a null root would cast without error and produce a binding whose two
        // fields are both null.
        Objects.requireNonNull(rootView, "rootView");
        // The root view is the only image, so both fields hold it.
        AppCompatImageView image = (AppCompatImageView) rootView;
        return new ImagePairBinding3(image, image);
    }
}
