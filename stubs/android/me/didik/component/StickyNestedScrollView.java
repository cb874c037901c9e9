// Stand-in for StickyNestedScrollView (me.didik.component), which no registry here serves: only
// the members the app calls. It scrolls like a NestedScrollView; children tagged to stick are not
// pinned to the top.
package me.didik.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class StickyNestedScrollView extends NestedScrollView {
    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
