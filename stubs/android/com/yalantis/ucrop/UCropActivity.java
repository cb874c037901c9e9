// Stand-in for uCrop's crop screen (com.github.yalantis:ucrop), which no registry here serves. It
// has no editing UI: it cuts the picture to the selected aspect ratio around its centre, scales it
// down to the size cap and writes it to the output Uri in the chosen format and quality.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        UCrop.Options options = (UCrop.Options) intent.getSerializableExtra(UCrop.EXTRA_OPTIONS);
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("Not a picture: " + input);
            }
            bitmap = cut(bitmap, options);
            // A file Uri is written as a file, as uCrop does (the resolver's descriptor can't be
            // closed under Robolectric on Java 17).
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.valueOf(options.compressionFormat),
                    options.compressionQuality, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private static Bitmap cut(Bitmap bitmap, UCrop.Options options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.aspectRatios.length > options.selectedAspectRatio) {
            AspectRatio ratio = options.aspectRatios[options.selectedAspectRatio];
            float wanted = ratio.getAspectRatioX() / ratio.getAspectRatioY();
            if ((float) width / height > wanted) {
                width = Math.round(height * wanted);
            } else {
                height = Math.round(width / wanted);
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        }
        int longest = Math.max(width, height);
        if (options.maxBitmapSize > 0 && longest > options.maxBitmapSize) {
            float scale = (float) options.maxBitmapSize / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale),
                Math.round(height * scale), true);
        }
        return bitmap;
    }
}
