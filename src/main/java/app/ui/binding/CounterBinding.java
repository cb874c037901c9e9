/*
 * Collects typed references to four frame-and-text pairs inside a ConstraintLayout root, built
 * only through bind from a view that is already inflated. bind resolves each child by id in
 * declaration order and stops at the first one absent, throwing a NullPointerException that names
 * it. Otherwise it builds a binding whose fields are all final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class CounterBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout frame1;
    public final AppCompatTextView text1;
    public final FrameLayout frame2;
    public final AppCompatTextView text2;
    public final FrameLayout frame3;
    public final AppCompatTextView text3;
    /**
     * Refers to the same object as rootView. bind assigns the cast root to both, so this is never
     * a separate child.
     */
    public final ConstraintLayout container;
    public final FrameLayout frame4;
    public final AppCompatTextView text4;

    public CounterBinding(ConstraintLayout rootView, FrameLayout frame1, AppCompatTextView text1,
                          FrameLayout frame2, AppCompatTextView text2, FrameLayout frame3,
                          AppCompatTextView text3, ConstraintLayout container, FrameLayout frame4,
                          AppCompatTextView text4) {
        this.rootView = rootView;
        this.frame1 = frame1;
        this.text1 = text1;
        this.frame2 = frame2;
        this.text2 = text2;
        this.frame3 = frame3;
        this.text3 = text3;
        this.container = container;
        this.frame4 = frame4;
        this.text4 = text4;
    }

    @NonNull
    public static CounterBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block leaves it pointing at the
        // missing view for the message after the block.
        missingId: {
            id = 2131361977;
            FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
            if (frame1 == null) {
                break missingId;
            }

            id = 2131361979;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362465;
            FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
            if (frame2 == null) {
                break missingId;
            }

            id = 2131362466;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362469;
            FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
            if (frame3 == null) {
                break missingId;
            }

            id = 2131362470;
            AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            // No lookup happens here; the root is cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException at this line, before frame4 and text4 are
            // searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = 2131364220;
            FrameLayout frame4 = ViewBindings.findChildViewById(rootView, id);
            if (frame4 == null) {
                break missingId;
            }

            id = 2131364223;
            AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            return new CounterBinding((ConstraintLayout) rootView, frame1, text1, frame2, text2, frame3,
                    text3, container, frame4, text4);
        }
        // For example, if every view through text3 exists but frame4 is absent, id still holds
        // frame4's id here and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
