// Stand-in for uCrop's UCrop builder (com.github.yalantis:ucrop), which no registry here serves:
// only the members the app calls. start() opens UCropActivity (the stand-in screen beside this
// file), which writes the picture, cut to the first aspect ratio, to the destination Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.Serializable;

public final class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_OPTIONS = "com.yalantis.ucrop.Options";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

    /**
     * uCrop's Options keep their settings in a Bundle that is merged into this intent's extras.
     * Here the whole Options object travels as one serializable extra under EXTRA_OPTIONS, and
     * withOptions replaces earlier settings instead of merging them.
     */
    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class)
            .putExtra(EXTRA_INPUT_URI, source)
            .putExtra(EXTRA_OUTPUT_URI, destination)
            .putExtra(EXTRA_OPTIONS, options);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** The crop settings; the stand-in screen uses the format, quality, size cap and ratios. */
    public static class Options implements Serializable {

        String compressionFormat = Bitmap.CompressFormat.JPEG.name();
        int compressionQuality = 90;
        int maxBitmapSize = 0;
        AspectRatio[] aspectRatios = new AspectRatio[0];
        int selectedAspectRatio = 0;
        String toolbarTitle;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format.name();
        }

        public void setCompressionQuality(int quality) {
            compressionQuality = quality;
        }

        public void setMaxBitmapSize(int size) {
            maxBitmapSize = size;
        }

        /**
         * This setter and the colour, layer and grid setters below drop their arguments here. In
         * uCrop they are stored in the Options bundle and shape the crop screen's gestures and
         * look.
         */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }

        public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        }

        public void setCropGridColor(int color) {
        }

        public void setCropFrameColor(int color) {
        }

        public void setToolbarTitle(String title) {
            toolbarTitle = title;
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
            selectedAspectRatio = selectedByDefault;
            aspectRatios = aspectRatio;
        }
    }
}
