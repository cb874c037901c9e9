/*
 * Gives typed access to the views of the payment_options layout. inflate builds that layout and
 * hands its root to bind, which looks up 31 child views by resource id one after another. It
 * either returns a holder with all of them or throws naming the first absent id. The holder keeps
 * final references to the back button, title, icon, five rows with their five containers, nine
 * light labels, a bold label, three dividers, four buttons and a payment provider view. Lookups
 * run once at bind time; views added or replaced afterwards are not reflected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and, for an instance made by bind, non-null, because bind throws before the
 * constructor whenever a lookup returns null. Fields are declared in a different order from the
 * constructor parameters; only the parameter order has to match bind.
 */
public final class PaymentOptionsBinding {
    /**
     * Only stored here; any click handling is attached by the caller.
     */
    public final AppCompatImageButton backButton;
    public final BoldTextView boldLabel;
    /**
     * The dividers are typed as plain View, so bind accepts any view class under those ids and
     * callers get only View methods on them.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final AppCompatImageView icon;
    public final LightTextView label1;
    public final LightTextView label2;
    public final LightTextView label3;
    public final LightTextView label4;
    public final LightTextView label5;
    public final LightTextView label6;
    public final LightTextView label7;
    public final LightTextView label8;
    public final LightTextView label9;
    /**
     * Each rowN is a LinearLayout and each rowNContainer a RelativeLayout with its own id; bind
     * looks them up separately and does not check that a row sits inside its container.
     */
    public final LinearLayout row1;
    public final RelativeLayout row1Container;
    public final LinearLayout row2;
    public final RelativeLayout row2Container;
    public final LinearLayout row3;
    public final RelativeLayout row3Container;
    public final LinearLayout row4;
    public final RelativeLayout row4Container;
    public final LinearLayout row5;
    public final RelativeLayout row5Container;
    /**
     * The four buttons are found under button1 to button4; bind leaves their listeners and state
     * as the layout set them.
     */
    public final DefaultButton button1;
    public final DefaultButton button2;
    public final DefaultButton button3;
    public final DefaultButton button4;
    /**
     * A custom view type; the element under R.id.payment_provider must be this class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    public final PaymentProviderView paymentProvider;
    public final DefaultTextView title;
    /**
     * The view bind received, cast to RelativeLayout; getRoot returns it.
     */
    public final RelativeLayout rootView;

    /**
     * Parameters follow bind's lookup order, which is neither field order nor grouped by type.
     * Parameters share types: nine LightTextView, six RelativeLayout, five LinearLayout, four
     * DefaultButton and three View. Moving or swapping two of the same type still compiles and
     * quietly binds a field to the wrong view, so keep this list, the assignments and the call in
     * bind in step.
     */
    public PaymentOptionsBinding(RelativeLayout rootView, AppCompatImageButton backButton, View divider1, LinearLayout row1, RelativeLayout row1Container, View divider2, LightTextView label1, RelativeLayout row2Container, LightTextView label2, LinearLayout row2, RelativeLayout row3Container, RelativeLayout row4Container, AppCompatImageView icon, DefaultButton button1, DefaultButton button2, DefaultTextView title, RelativeLayout row5Container, View divider3, LightTextView label3, LinearLayout row3, LightTextView label4, PaymentProviderView paymentProvider, LightTextView label5, LinearLayout row4, LightTextView label6, DefaultButton button3, LightTextView label7, LinearLayout row5, LightTextView label8, BoldTextView boldLabel, LightTextView label9, DefaultButton button4) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.divider1 = divider1;
        this.row1 = row1;
        this.row1Container = row1Container;
        this.divider2 = divider2;
        this.label1 = label1;
        this.row2Container = row2Container;
        this.label2 = label2;
        this.row2 = row2;
        this.row3Container = row3Container;
        this.row4Container = row4Container;
        this.icon = icon;
        this.button1 = button1;
        this.button2 = button2;
        this.title = title;
        this.row5Container = row5Container;
        this.divider3 = divider3;
        this.label3 = label3;
        this.row3 = row3;
        this.label4 = label4;
        this.paymentProvider = paymentProvider;
        this.label5 = label5;
        this.row4 = row4;
        this.label6 = label6;
        this.button3 = button3;
        this.label7 = label7;
        this.row5 = row5;
        this.label8 = label8;
        this.boldLabel = boldLabel;
        this.label9 = label9;
        this.button4 = button4;
    }

    /**
     * Returns the view bind received, so attaching it or passing it as content shows the whole
     * layout.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates payment_options against parent so the root takes layout parameters from it, always
     * with attach false, and calls addView only when attachToParent is true; a null parent is
     * therefore allowed only with attachToParent false.
     */
    public static PaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a required view is missing the exception comes with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * The nested checks run the lookups in a fixed sequence and stop at the first null. Control
     * then falls out of every enclosing block to the throw at the end, with id still holding the
     * failed lookup's resource. Example: the layout lacks label5 and button4. The 21 lookups up to
     * payment_provider succeed, id becomes R.id.label5, and that lookup returns null. The message
     * names label5 only; button4 is never searched, so it is reported only once label5 exists.
     */
    public static PaymentOptionsBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.back_button;
        // findChildViewById searches only beneath rootView, never rootView itself, and returns
        // null for a root that is not a ViewGroup; with such a root this first lookup fails and
        // the message names back_button. When an id occurs more than once, the first match across
        // the root's children in order is returned.
        AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (backButton != null) {
            id = R.id.divider1;
            // The return type is inferred from the variable, so any view class fits here. For
            // typed lookups such as row1 below, a view of another class under the id throws
            // ClassCastException at the assignment instead of the missing-view message.
            View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
            if (divider1 != null) {
                id = R.id.row1;
                LinearLayout row1 = ViewBindings.findChildViewById(rootView, R.id.row1);
                if (row1 != null) {
                    id = R.id.row1_container;
                    RelativeLayout row1Container = ViewBindings.findChildViewById(rootView, R.id.row1_container);
                    if (row1Container != null) {
                        id = R.id.divider2;
                        View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
                        if (divider2 != null) {
                            id = R.id.label1;
                            LightTextView label1 = ViewBindings.findChildViewById(rootView, R.id.label1);
                            if (label1 != null) {
                                id = R.id.row2_container;
                                RelativeLayout row2Container = ViewBindings.findChildViewById(rootView, R.id.row2_container);
                                if (row2Container != null) {
                                    id = R.id.label2;
                                    LightTextView label2 = ViewBindings.findChildViewById(rootView, R.id.label2);
                                    if (label2 != null) {
                                        id = R.id.row2;
                                        LinearLayout row2 = ViewBindings.findChildViewById(rootView, R.id.row2);
                                        if (row2 != null) {
                                            id = R.id.row3_container;
                                            RelativeLayout row3Container = ViewBindings.findChildViewById(rootView, R.id.row3_container);
                                            if (row3Container != null) {
                                                // row4_container is searched before row3 and row4,
                                                // so the sequence follows neither field names nor
                                                // numbering; only the order of this chain decides
                                                // which missing id is reported first.
                                                id = R.id.row4_container;
                                                RelativeLayout row4Container = ViewBindings.findChildViewById(rootView, R.id.row4_container);
                                                if (row4Container != null) {
                                                    id = R.id.icon;
                                                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                                                    if (icon != null) {
                                                        id = R.id.button1;
                                                        DefaultButton button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
                                                        if (button1 != null) {
                                                            id = R.id.button2;
                                                            DefaultButton button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
                                                            if (button2 != null) {
                                                                id = R.id.title;
                                                                DefaultTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                                                if (title != null) {
                                                                    id = R.id.row5_container;
                                                                    RelativeLayout row5Container = ViewBindings.findChildViewById(rootView, R.id.row5_container);
                                                                    if (row5Container != null) {
                                                                        id = R.id.divider3;
                                                                        View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);
                                                                        if (divider3 != null) {
                                                                            id = R.id.label3;
                                                                            LightTextView label3 = ViewBindings.findChildViewById(rootView, R.id.label3);
                                                                            if (label3 != null) {
                                                                                id = R.id.row3;
                                                                                LinearLayout row3 = ViewBindings.findChildViewById(rootView, R.id.row3);
                                                                                if (row3 != null) {
                                                                                    id = R.id.label4;
                                                                                    LightTextView label4 = ViewBindings.findChildViewById(rootView, R.id.label4);
                                                                                    if (label4 != null) {
                                                                                        id = R.id.payment_provider;
                                                                                        PaymentProviderView paymentProvider = ViewBindings.findChildViewById(rootView, R.id.payment_provider);
                                                                                        if (paymentProvider != null) {
                                                                                            id = R.id.label5;
                                                                                            LightTextView label5 = ViewBindings.findChildViewById(rootView, R.id.label5);
                                                                                            if (label5 != null) {
                                                                                                id = R.id.row4;
                                                                                                LinearLayout row4 = ViewBindings.findChildViewById(rootView, R.id.row4);
                                                                                                if (row4 != null) {
                                                                                                    id = R.id.label6;
                                                                                                    LightTextView label6 = ViewBindings.findChildViewById(rootView, R.id.label6);
                                                                                                    if (label6 != null) {
                                                                                                        id = R.id.button3;
                                                                                                        DefaultButton button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
                                                                                                        if (button3 != null) {
                                                                                                            id = R.id.label7;
                                                                                                            LightTextView label7 = ViewBindings.findChildViewById(rootView, R.id.label7);
                                                                                                            if (label7 != null) {
                                                                                                                id = R.id.row5;
                                                                                                                LinearLayout row5 = ViewBindings.findChildViewById(rootView, R.id.row5);
                                                                                                                if (row5 != null) {
                                                                                                                    id = R.id.label8;
                                                                                                                    LightTextView label8 = ViewBindings.findChildViewById(rootView, R.id.label8);
                                                                                                                    if (label8 != null) {
                                                                                                                        id = R.id.bold_label;
                                                                                                                        // The only BoldTextView, searched between label8 and
                                                                                                                        // label9, so a missing bold_label is reported before
                                                                                                                        // label9 or button4 are checked.
                                                                                                                        BoldTextView boldLabel = ViewBindings.findChildViewById(rootView, R.id.bold_label);
                                                                                                                        if (boldLabel != null) {
                                                                                                                            id = R.id.label9;
                                                                                                                            LightTextView label9 = ViewBindings.findChildViewById(rootView, R.id.label9);
                                                                                                                            if (label9 != null) {
                                                                                                                                id = R.id.button4;
                                                                                                                                DefaultButton button4 = ViewBindings.findChildViewById(rootView, R.id.button4);
                                                                                                                                if (button4 != null) {
                                                                                                                                    // The cast to RelativeLayout runs only once all 31
                                                                                                                                    // children are found, so a root of another type that
                                                                                                                                    // holds them all fails here with ClassCastException
                                                                                                                                    // rather than with the missing-view message.
                                                                                                                                    return new PaymentOptionsBinding((RelativeLayout) rootView, backButton, divider1, row1, row1Container, divider2, label1, row2Container, label2, row2, row3Container, row4Container, icon, button1, button2, title, row5Container, divider3, label3, row3, label4, paymentProvider, label5, row4, label6, button3, label7, row5, label8, boldLabel, label9, button4);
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
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the chain after a null lookup; getResourceName expands id
        // into the full package:type/entry name carried by the thrown exception.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
