// Stand-in for BlurView (com.eightbitlab:blurview), which no registry here serves: only the members
// the app calls. It lays out its children like a FrameLayout; the content behind it is not blurred,
// so the settings given through setupWith only are kept.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private BlurAlgorithm blurAlgorithm;
    private float blurRadius;
    private boolean blurAutoUpdate = true;
    private boolean hasFixedTransformationMatrix;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The library builds a blur controller here that redraws the root view blurred behind this
     * view. Here the facade's setters only record their values in this view's fields.
     */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return new BlurViewFacade() {
            @Override
            public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
                frameClearDrawable = drawable;
                return this;
            }

            @Override
            public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
                blurAlgorithm = algorithm;
                return this;
            }

            @Override
            public BlurViewFacade setBlurRadius(float radius) {
                blurRadius = radius;
                return this;
            }

            @Override
            public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
                blurAutoUpdate = enabled;
                return this;
            }

            @Override
            public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
                BlurView.this.hasFixedTransformationMatrix = hasFixedTransformationMatrix;
                return this;
            }
        };
    }
}
