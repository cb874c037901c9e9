/*
 * Binds a LinearLayout row holding a check box, a radio button, a ConstraintLayout with a barrier,
 * an image, a divider view and four light text views, giving each a typed final field. bind walks
 * ten child lookups in a fixed order, and the first null result ends the walk with a
 * NullPointerException that names the missing id. The constructor takes the views in the order
 * bind finds them, which differs from the order the fields are declared in. The root LinearLayout
 * is stored twice, as root and as rowLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class CheckableRowBinding {

    public final Barrier barrier;

    public final LightTextView captionText;

    public final AppCompatCheckBox checkBox;

    public final ConstraintLayout contentLayout;

    /**
     * Typed as plain View, so bind does no cast for it and any view type under that id is
     * accepted.
     */
    public final View dividerView;

    public final AppCompatImageView iconView;

    public final AppCompatRadioButton radioButton;

    public final LinearLayout root;

    /**
     * Same object as root; bind passes the cast root view in both argument positions.
     */
    public final LinearLayout rowLayout;

    public final LightTextView subtitleText;

    public final LightTextView titleText;

    public final LightTextView valueText;

    /**
     * Argument order matches the lookup order in bind rather than the field order, so adding a
     * view means inserting its parameter here and its argument at the single call in bind in the
     * same position.
     */
    public CheckableRowBinding(LinearLayout linearLayout, AppCompatCheckBox appCompatCheckBox, AppCompatRadioButton appCompatRadioButton, LinearLayout linearLayout2, LightTextView lightTextView, Barrier barrier, LightTextView lightTextView2, ConstraintLayout constraintLayout, LightTextView lightTextView3, View view, AppCompatImageView appCompatImageView, LightTextView lightTextView4) {
        this.root = linearLayout;
        this.checkBox = appCompatCheckBox;
        this.radioButton = appCompatRadioButton;
        this.rowLayout = linearLayout2;
        this.titleText = lightTextView;
        this.barrier = barrier;
        this.subtitleText = lightTextView2;
        this.contentLayout = constraintLayout;
        this.valueText = lightTextView3;
        this.dividerView = view;
        this.iconView = appCompatImageView;
        this.captionText = lightTextView4;
    }

    public static CheckableRowBinding bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131362446;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, 2131362446);
        if (appCompatCheckBox != null) {
            i = 2131362447;
            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, 2131362447);
            if (appCompatRadioButton != null) {
                // The cast happens after both the check box and the radio button are found, so
                // either of those missing is reported by id before a wrongly typed root could
                // raise ClassCastException.
                LinearLayout linearLayout = (LinearLayout) view;
                i = 2131363908;
                LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(view, 2131363908);
                if (lightTextView != null) {
                    i = 2131364095;
                    // The Barrier is looked up and cast like any other child; it must be present
                    // under this id or bind fails.
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, 2131364095);
                    if (barrier != null) {
                        i = 2131364227;
                        LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(view, 2131364227);
                        if (lightTextView2 != null) {
                            i = 2131364232;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131364232);
                            if (constraintLayout != null) {
                                i = 2131364234;
                                LightTextView lightTextView3 = (LightTextView) ViewBindings.findChildViewById(view, 2131364234);
                                if (lightTextView3 != null) {
                                    i = 2131364235;
                                    // The only lookup stored without a cast, matching the plain
                                    // View type of dividerView.
                                    View divider = ViewBindings.findChildViewById(view, 2131364235);
                                    if (divider != null) {
                                        i = 2131364239;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364239);
                                        if (appCompatImageView != null) {
                                            i = 2131364294;
                                            LightTextView lightTextView4 = (LightTextView) ViewBindings.findChildViewById(view, 2131364294);
                                            if (lightTextView4 != null) {
                                                // Reachable only when all ten lookups returned
                                                // non-null; linearLayout fills both the root and
                                                // rowLayout slots.
                                                return new CheckableRowBinding(linearLayout, appCompatCheckBox, appCompatRadioButton, linearLayout, lightTextView, barrier, lightTextView2, constraintLayout, lightTextView3, divider, appCompatImageView, lightTextView4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, since each lookup assigns i
        // before searching; getResourceName turns that id into the name in the message and would
        // itself throw Resources.NotFoundException for an id the resources do not know.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
