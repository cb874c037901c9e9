/*
 * Callback typed to ImageView, with no members of its own.
 */
package calrovia;

import android.widget.ImageView;

import callbacks.Callback;

public interface ImageViewCallback extends Callback<ImageView> {
}
