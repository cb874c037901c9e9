/*
 * Holds typed references to twenty views of a layout merged straight into a parent view group:
 * twelve label text views, six value text views and two image buttons. inflate requires a parent,
 * inflates the layout into it and binds the parent itself, so root is that parent rather than a
 * view created by inflation. bind looks up the twenty views in a fixed order and returns an
 * instance only when all are found; otherwise it throws NullPointerException naming the first
 * missing ID. The class has no getRoot, so callers read the root field directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class TextGridBinding {
    /**
     * Typed as plain View and never cast, so bind accepts any root; when the binding comes from
     * inflate, this is the parent passed in.
     */
    public final View root;
    /**
     * The two image buttons are cast to AppCompatImageButton in bind; every other child is cast to
     * AppCompatTextView.
     */
    public final AppCompatImageButton firstButton;
    public final AppCompatTextView labelEight;
    public final AppCompatTextView labelEleven;
    public final AppCompatTextView labelFive;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelNine;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelSeven;
    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelTen;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelTwelve;
    public final AppCompatTextView labelTwo;
    public final AppCompatImageButton secondButton;
    public final AppCompatTextView valueFive;
    public final AppCompatTextView valueFour;
    public final AppCompatTextView valueOne;
    public final AppCompatTextView valueSix;
    public final AppCompatTextView valueThree;
    public final AppCompatTextView valueTwo;

    /**
     * Parameters follow lookup order, not the alphabetical order of the field declarations: the
     * twelve labels, the first button, two values, the second button, then four values. Eighteen
     * parameters share one class, so a positional mistake compiles and swaps text views.
     */
    public TextGridBinding(View view, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, AppCompatTextView appCompatTextView11, AppCompatTextView appCompatTextView12, AppCompatImageButton appCompatImageButton, AppCompatTextView appCompatTextView13, AppCompatTextView appCompatTextView14, AppCompatImageButton appCompatImageButton2, AppCompatTextView appCompatTextView15, AppCompatTextView appCompatTextView16, AppCompatTextView appCompatTextView17, AppCompatTextView appCompatTextView18) {
        this.root = view;
        this.labelOne = appCompatTextView;
        this.labelTwo = appCompatTextView2;
        this.labelThree = appCompatTextView3;
        this.labelFour = appCompatTextView4;
        this.labelFive = appCompatTextView5;
        this.labelSix = appCompatTextView6;
        this.labelSeven = appCompatTextView7;
        this.labelEight = appCompatTextView8;
        this.labelNine = appCompatTextView9;
        this.labelTen = appCompatTextView10;
        this.labelEleven = appCompatTextView11;
        this.labelTwelve = appCompatTextView12;
        this.firstButton = appCompatImageButton;
        this.valueOne = appCompatTextView13;
        this.valueTwo = appCompatTextView14;
        this.secondButton = appCompatImageButton2;
        this.valueThree = appCompatTextView15;
        this.valueFour = appCompatTextView16;
        this.valueFive = appCompatTextView17;
        this.valueSix = appCompatTextView18;
    }

    /**
     * Works on any view, not only a fresh inflation. Given a parent, it searches all of that
     * parent's descendants, so views with matching IDs outside this layout can be picked up, and
     * the first match in child order wins.
     */
    public static TextGridBinding bind(View view) {
        // n follows the lookup chain so the message names the first absent view. For example, if
        // the twelve labels and the first button are found but the next lookup returns null, n
        // holds the fourteenth ID.
        int n = 2131363257;
        AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363257);
        if (appCompatTextView != null) {
            n = 2131363258;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363258);
            if (appCompatTextView2 != null) {
                n = 2131363259;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363259);
                if (appCompatTextView3 != null) {
                    n = 2131363260;
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363260);
                    if (appCompatTextView4 != null) {
                        n = 2131363261;
                        AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363261);
                        if (appCompatTextView5 != null) {
                            n = 2131363262;
                            AppCompatTextView appCompatTextView6 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363262);
                            if (appCompatTextView6 != null) {
                                n = 2131363263;
                                AppCompatTextView appCompatTextView7 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363263);
                                if (appCompatTextView7 != null) {
                                    n = 2131363264;
                                    AppCompatTextView appCompatTextView8 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363264);
                                    if (appCompatTextView8 != null) {
                                        n = 2131363265;
                                        AppCompatTextView appCompatTextView9 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363265);
                                        if (appCompatTextView9 != null) {
                                            n = 2131363266;
                                            AppCompatTextView appCompatTextView10 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363266);
                                            if (appCompatTextView10 != null) {
                                                n = 2131363267;
                                                AppCompatTextView appCompatTextView11 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363267);
                                                if (appCompatTextView11 != null) {
                                                    n = 2131363268;
                                                    AppCompatTextView appCompatTextView12 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363268);
                                                    if (appCompatTextView12 != null) {
                                                        n = 2131363269;
                                                        // This cast requires an AppCompatImageButton under
                                                        // this ID; a text view here would throw
                                                        // ClassCastException.
                                                        AppCompatImageButton appCompatImageButton = (AppCompatImageButton)ViewBindings.findChildViewById(view, 2131363269);
                                                        if (appCompatImageButton != null) {
                                                            n = 2131363272;
                                                            AppCompatTextView appCompatTextView13 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363272);
                                                            if (appCompatTextView13 != null) {
                                                                n = 2131363273;
                                                                AppCompatTextView appCompatTextView14 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363273);
                                                                if (appCompatTextView14 != null) {
                                                                    n = 2131363274;
                                                                    AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton)ViewBindings.findChildViewById(view, 2131363274);
                                                                    if (appCompatImageButton2 != null) {
                                                                        n = 2131363282;
                                                                        AppCompatTextView appCompatTextView15 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363282);
                                                                        if (appCompatTextView15 != null) {
                                                                            n = 2131363283;
                                                                            AppCompatTextView appCompatTextView16 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363283);
                                                                            if (appCompatTextView16 != null) {
                                                                                n = 2131363301;
                                                                                AppCompatTextView appCompatTextView17 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363301);
                                                                                if (appCompatTextView17 != null) {
                                                                                    n = 2131363302;
                                                                                    AppCompatTextView appCompatTextView18 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131363302);
                                                                                    if (appCompatTextView18 != null) {
                                                                                        // The root is passed through uncast, unlike the
                                                                                        // other bindings in this package, because the root
                                                                                        // field is declared as View.
                                                                                        return new TextGridBinding(view, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, appCompatImageButton, appCompatTextView13, appCompatTextView14, appCompatImageButton2, appCompatTextView15, appCompatTextView16, appCompatTextView17, appCompatTextView18);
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
        // Reached when any of the twenty lookups returned null; getResourceName maps n to its
        // package:type/entry name, and throws Resources.NotFoundException if the ID is unknown.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Takes no attach flag, because the layout is always added to viewGroup, which must be
     * non-null.
     */
    public static TextGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Throws NullPointerException with the message "parent" before inflating, so nothing is
        // inflated or attached when the parent is missing.
        Objects.requireNonNull(viewGroup, "parent");
        // The layout is merged into the parent, so the parent itself is bound.
        layoutInflater.inflate(2131559103, viewGroup);
        // Binding runs after the inflated views are already children of viewGroup, so a missing
        // view throws with those views left in the parent.
        return TextGridBinding.bind(viewGroup);
    }
}
