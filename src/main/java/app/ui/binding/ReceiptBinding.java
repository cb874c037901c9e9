/*
 * Holds references to a receipt layout with a LinearLayout root. The layout contains an icon, a
 * title, a horizontal scroll view, nineteen text rows with an action button between rows twelve
 * and thirteen, a footer container with its text, and a divider view. inflate builds the layout
 * and passes its root to bind, which looks up all twenty-six children in one fixed order, each of
 * them required. bind throws on the first missing child, so a returned binding has no null fields,
 * and the fields never change what they point to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ReceiptBinding {


    /**
     * root is the rootView that bind was given, cast to LinearLayout, and is the view under which
     * every other field was found.
     */
    public final LinearLayout root;
    public final AppCompatImageView iconView;
    public final LightTextView titleText;

    /**
     * Because this field is typed HorizontalScrollView, the view with this id must be that class
     * or a subclass, or bind fails with ClassCastException.
     */
    public final HorizontalScrollView scrollView;

    /**
     * rowLabel1 to rowLabel19 are typed as plain TextView, so any TextView subclass in the layout
     * fits them. Their numbers follow the order in which bind looks them up.
     */
    public final TextView rowLabel1;
    public final TextView rowLabel2;
    public final TextView rowLabel3;
    public final TextView rowLabel4;
    public final TextView rowLabel5;
    public final TextView rowLabel6;
    public final TextView rowLabel7;
    public final TextView rowLabel8;
    public final TextView rowLabel9;
    public final TextView rowLabel10;
    public final TextView rowLabel11;
    public final TextView rowLabel12;
    /**
     * actionButton sits between rowLabel12 and rowLabel13, and it keeps that position in the
     * constructor parameters and in bind's lookups. A caller building this class directly must
     * pass it at that point, not after the rows.
     */
    public final AppCompatImageButton actionButton;
    public final TextView rowLabel13;
    public final TextView rowLabel14;
    public final TextView rowLabel15;
    public final TextView rowLabel16;
    public final TextView rowLabel17;
    public final TextView rowLabel18;
    public final TextView rowLabel19;
    /**
     * The footer container and its text are separate required views. footerText is looked up from
     * the root, not from footerLayout.
     */
    public final RelativeLayout footerLayout;
    public final LightTextView footerText;
    /**
     * divider is kept as a plain View, so any view type with that id satisfies bind, which applies
     * no cast to it.
     */
    public final View divider;
    /**
     * The constructor takes twenty-seven arguments, the root plus twenty-six children, and stores
     * them without checks. Only views produced by bind are guaranteed non-null.
     */
    public ReceiptBinding(LinearLayout rootView, AppCompatImageView iconView, LightTextView titleText, HorizontalScrollView scrollView, TextView rowLabel1, TextView rowLabel2, TextView rowLabel3, TextView rowLabel4, TextView rowLabel5, TextView rowLabel6, TextView rowLabel7, TextView rowLabel8, TextView rowLabel9, TextView rowLabel10, TextView rowLabel11, TextView rowLabel12, AppCompatImageButton actionButton, TextView rowLabel13, TextView rowLabel14, TextView rowLabel15, TextView rowLabel16, TextView rowLabel17, TextView rowLabel18, TextView rowLabel19, RelativeLayout footerLayout, LightTextView footerText, View divider) {
        this.root = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.scrollView = scrollView;

        // Assignments follow field order, so the actionButton assignment between rows twelve and
        // thirteen mirrors its parameter position.
        this.rowLabel1 = rowLabel1;
        this.rowLabel2 = rowLabel2;
        this.rowLabel3 = rowLabel3;
        this.rowLabel4 = rowLabel4;
        this.rowLabel5 = rowLabel5;
        this.rowLabel6 = rowLabel6;
        this.rowLabel7 = rowLabel7;
        this.rowLabel8 = rowLabel8;
        this.rowLabel9 = rowLabel9;
        this.rowLabel10 = rowLabel10;
        this.rowLabel11 = rowLabel11;
        this.rowLabel12 = rowLabel12;
        this.actionButton = actionButton;
        this.rowLabel13 = rowLabel13;
        this.rowLabel14 = rowLabel14;
        this.rowLabel15 = rowLabel15;
        this.rowLabel16 = rowLabel16;
        this.rowLabel17 = rowLabel17;
        this.rowLabel18 = rowLabel18;
        this.rowLabel19 = rowLabel19;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.divider = divider;
    }

    public static ReceiptBinding bind(View rootView) {
        // Each step sets id and then passes the same number as a literal, so id always names the
        // view most recently requested. If the seventh row returns null, control drops out of
        // every enclosing if, and the throw reports the seventh row's resource name.
        int id = 2131362260;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362260);
        if (icon != null) {
            id = 2131362832;
            LightTextView title = (LightTextView) ViewBindings.findChildViewById(rootView, 2131362832);
            if (title != null) {
                id = 2131362833;
                // A view found here that is not a HorizontalScrollView throws ClassCastException
                // instead of the missing-view exception.
                HorizontalScrollView scroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, 2131362833);
                if (scroll != null) {
                    id = 2131363257;
                    // Rows are fetched one per nesting level. A missing row ends the chain, so
                    // later rows are never looked up.
                    TextView r1 = (TextView) ViewBindings.findChildViewById(rootView, 2131363257);
                    if (r1 != null) {
                        id = 2131363258;
                        TextView r2 = (TextView) ViewBindings.findChildViewById(rootView, 2131363258);
                        if (r2 != null) {
                            id = 2131363259;
                            TextView r3 = (TextView) ViewBindings.findChildViewById(rootView, 2131363259);
                            if (r3 != null) {
                                id = 2131363260;
                                TextView r4 = (TextView) ViewBindings.findChildViewById(rootView, 2131363260);
                                if (r4 != null) {
                                    id = 2131363261;
                                    TextView r5 = (TextView) ViewBindings.findChildViewById(rootView, 2131363261);
                                    if (r5 != null) {
                                        id = 2131363262;
                                        TextView r6 = (TextView) ViewBindings.findChildViewById(rootView, 2131363262);
                                        if (r6 != null) {
                                            id = 2131363263;
                                            TextView r7 = (TextView) ViewBindings.findChildViewById(rootView, 2131363263);
                                            if (r7 != null) {
                                                id = 2131363264;
                                                TextView r8 = (TextView) ViewBindings.findChildViewById(rootView, 2131363264);
                                                if (r8 != null) {
                                                    id = 2131363265;
                                                    TextView r9 = (TextView) ViewBindings.findChildViewById(rootView, 2131363265);
                                                    if (r9 != null) {
                                                        id = 2131363266;
                                                        TextView r10 = (TextView) ViewBindings.findChildViewById(rootView, 2131363266);
                                                        if (r10 != null) {
                                                            id = 2131363267;
                                                            TextView r11 = (TextView) ViewBindings.findChildViewById(rootView, 2131363267);
                                                            if (r11 != null) {
                                                                id = 2131363268;
                                                                TextView r12 = (TextView) ViewBindings.findChildViewById(rootView, 2131363268);
                                                                if (r12 != null) {
                                                                    id = 2131363269;
                                                                    // The action button is checked in the middle of the
                                                                    // row sequence, so a layout without it fails before
                                                                    // rows thirteen to nineteen are searched.
                                                                    AppCompatImageButton gear = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, 2131363269);
                                                                    if (gear != null) {
                                                                        id = 2131363270;
                                                                        TextView r13 = (TextView) ViewBindings.findChildViewById(rootView, 2131363270);
                                                                        if (r13 != null) {
                                                                            id = 2131363271;
                                                                            TextView r14 = (TextView) ViewBindings.findChildViewById(rootView, 2131363271);
                                                                            if (r14 != null) {
                                                                                id = 2131363273;
                                                                                TextView r15 = (TextView) ViewBindings.findChildViewById(rootView, 2131363273);
                                                                                if (r15 != null) {
                                                                                    id = 2131363282;
                                                                                    TextView r16 = (TextView) ViewBindings.findChildViewById(rootView, 2131363282);
                                                                                    if (r16 != null) {
                                                                                        id = 2131363283;
                                                                                        TextView r17 = (TextView) ViewBindings.findChildViewById(rootView, 2131363283);
                                                                                        if (r17 != null) {
                                                                                            id = 2131363301;
                                                                                            TextView r18 = (TextView) ViewBindings.findChildViewById(rootView, 2131363301);
                                                                                            if (r18 != null) {
                                                                                                id = 2131363302;
                                                                                                TextView r19 = (TextView) ViewBindings.findChildViewById(rootView, 2131363302);
                                                                                                if (r19 != null) {
                                                                                                // The indentation stops growing from here, but each
                                                                                                // block is still inside the previous check. The
                                                                                                // footer is sought only after all nineteen rows and
                                                                                                // the action button were found.
                                                                                                id = 2131363985;
                                                                                                RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363985);
                                                                                                if (footer != null) {
                                                                                                id = 2131363987;
                                                                                                LightTextView btText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131363987);
                                                                                                if (btText != null) {
                                                                                                id = 2131364639;
                                                                                                // There is no cast because the divider field is
                                                                                                // typed View.
                                                                                                View dv = ViewBindings.findChildViewById(rootView, 2131364639);
                                                                                                if (dv != null) {
                                                                                                    // Arguments must match constructor order exactly:
                                                                                                    // root, icon, title, scroll, rows one to twelve, the
                                                                                                    // action button, rows thirteen to nineteen, the
                                                                                                    // footer container, the footer text and the divider.
                                                                                                    // Swapping two TextView rows would still compile but
                                                                                                    // would bind the wrong views.
                                                                                                    return new ReceiptBinding(
                                                                                                            (LinearLayout) rootView, icon, title, scroll,
                                                                                                            r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, gear,r13,r14,r15,r16,r17,r18,r19, footer,btText,
                                                                                                            dv);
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
                            }
                        }
                    }
                }
            }
        }
        // This is reached after the first failed lookup. For example, a missing divider leaves the
        // divider's id in id, and getResourceName turns that into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Callers pass the parent and the attach flag explicitly. When attach is true, the parent must
     * be non-null because addView is called on it.
     */
    public static ReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attachToRoot false, inflate returns the layout root, which bind expects to be a
        // LinearLayout. A given parent still supplies the layout params.
        View v = inflater.inflate(2131559069, parent, false);
        if (attach) parent.addView(v);
        // bind runs after attaching, so when a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(v);
    }
}
