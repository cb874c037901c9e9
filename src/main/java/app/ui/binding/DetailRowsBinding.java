/*
 * Holds typed references to the views of a layout whose root is a RelativeLayout, so callers can
 * reach each child without repeated lookups. bind casts the root, then looks up seven children by
 * resource ID in a fixed order. It returns a binding holding all of them, or throws an exception
 * naming the first ID that was not found. The root is stored twice, as root and as container, so
 * when the binding comes from bind both fields refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

public final class DetailRowsBinding {

    public final RelativeLayout root;
    /**
     * When built through bind this is the same object as root, not a separately looked-up child.
     */
    public final RelativeLayout container;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LightTextView firstLabel;
    public final BoldTextView titleText;
    public final LightTextView valueLabel;
    public final LightTextView detailLabel;
    public final AppCompatImageView icon;

    /**
     * Stores each reference as given and checks none of them; bind calls it only after every
     * lookup has returned a non-null view.
     */
    public DetailRowsBinding(RelativeLayout root,
                              RelativeLayout container,
                              LinearLayout firstRow,
                              LinearLayout secondRow,
                              LightTextView firstLabel,
                              BoldTextView titleText,
                              LightTextView valueLabel,
                              LightTextView detailLabel,
                              AppCompatImageView icon) {
        this.root = root;
        this.container = container;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstLabel = firstLabel;
        this.titleText = titleText;
        this.valueLabel = valueLabel;
        this.detailLabel = detailLabel;
        this.icon = icon;
    }

    /**
     * Throws ClassCastException before any lookup if rootView is not a RelativeLayout, and
     * NullPointerException if any of the seven children is absent.
     */
    public static DetailRowsBinding bind(View rootView) {
        RelativeLayout root = (RelativeLayout) rootView;

        RelativeLayout container = root;

        // id is updated before each lookup so that, when a lookup fails, it still holds that
        // lookup's ID. For example, if both rows are found but the first label is not, the
        // exception below names the first label's resource.
        int id = 2131362396;
        // findChildViewById searches the descendants of rootView, so the root itself is never
        // matched. A found view of the wrong class fails the cast with ClassCastException rather
        // than giving null.
        LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362396);
        if (firstRow != null) {

            id = 2131362425;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362425);
            if (secondRow != null) {

                id = 2131362496;
                LightTextView firstLabel = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362496);
                if (firstLabel != null) {

                    id = 2131362497;
                    BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131362497);
                    if (titleText != null) {

                        id = 2131362543;
                        LightTextView valueLabel = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362543);
                        if (valueLabel != null) {

                            id = 2131362546;
                            LightTextView detailLabel = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362546);
                            if (detailLabel != null) {

                                id = 2131363096;
                                AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(
                                        rootView, 2131363096);
                                if (icon != null) {

                                    return new DetailRowsBinding(
                                            root,
                                            container,
                                            firstRow,
                                            secondRow,
                                            firstLabel,
                                            titleText,
                                            valueLabel,
                                            detailLabel,
                                            icon
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its resource name for the message, and instead throws Resources.NotFoundException if the
        // ID has no entry.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
