// Stand-in for BlurView (com.eightbitlab:blurview), which no registry here serves: only the members
// the app calls (see BlurView; nothing is blurred).
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
