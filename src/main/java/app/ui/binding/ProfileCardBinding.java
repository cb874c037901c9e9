/*
 * Holds the twenty views of a profile card in fields that never change after construction. bind
 * looks up nineteen children under the given root in one fixed chain. It stores the root uncast as
 * a plain View, so a root of any view type is accepted. inflate fills a required parent with the
 * card layout and then binds the parent itself, which makes the parent both rootView and the
 * search space for every child. Either path throws a NullPointerException naming the first child
 * that cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;

import java.util.Objects;

public final class ProfileCardBinding {
    /**
     * Guidelines are required like every other child; a layout without this one makes bind throw
     * the missing-view error.
     */
    public final Guideline bottomGuideline;
    public final AppCompatImageView firstItemIcon;
    public final ConstraintLayout firstItemLayout;
    public final BoldTextView firstItemText;
    public final AppCompatImageView fourthItemIcon;
    public final ConstraintLayout fourthItemLayout;
    public final BoldTextView fourthItemText;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView logoImage;
    /**
     * From bind this is whatever view was passed in; from inflate it is the parent group, not a
     * view created by the inflation.
     */
    public final View rootView;
    public final View safeAreaTop;
    public final AppCompatImageView secondItemIcon;
    public final ConstraintLayout secondItemLayout;
    public final AppCompatTextView secondItemSubText;
    public final BoldTextView secondItemText;
    public final AppCompatImageView thirdItemIcon;
    public final ConstraintLayout thirdItemLayout;
    public final BoldTextView thirdItemText;
    public final Guideline topGuideline;
    public final AppCompatImageView verifyIcon;

    /**
     * Parameters follow bind's lookup order rather than the field order. Six image views and four
     * bold text views are among them, so a swapped pair of the same type would still compile and
     * put views in the wrong fields.
     */
    public ProfileCardBinding(View view, AppCompatImageView appCompatImageView, Guideline guideline, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView2, BoldTextView boldTextView, AppCompatImageView appCompatImageView3, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView4, AppCompatTextView appCompatTextView, BoldTextView boldTextView2, ConstraintLayout constraintLayout3, AppCompatImageView appCompatImageView5, BoldTextView boldTextView3, ConstraintLayout constraintLayout4, AppCompatImageView appCompatImageView6, BoldTextView boldTextView4, View view2, ConstraintLayout constraintLayout5, Guideline guideline2) {
        this.rootView = view;
        this.logoImage = appCompatImageView;
        this.topGuideline = guideline;
        this.firstItemLayout = constraintLayout;
        this.firstItemIcon = appCompatImageView2;
        this.firstItemText = boldTextView;
        this.verifyIcon = appCompatImageView3;
        this.secondItemLayout = constraintLayout2;
        this.secondItemIcon = appCompatImageView4;
        this.secondItemSubText = appCompatTextView;
        this.secondItemText = boldTextView2;
        this.thirdItemLayout = constraintLayout3;
        this.thirdItemIcon = appCompatImageView5;
        this.thirdItemText = boldTextView3;
        this.fourthItemLayout = constraintLayout4;
        this.fourthItemIcon = appCompatImageView6;
        this.fourthItemText = boldTextView4;
        this.safeAreaTop = view2;
        this.headerLayout = constraintLayout5;
        this.bottomGuideline = guideline2;
    }

    /**
     * Casts every child but never the root, so only a missing child or a child of the wrong type
     * can stop it. A missing child gives the NullPointerException, and a wrong type gives
     * ClassCastException.
     */
    public static ProfileCardBinding bind(View view) {
        // id of the view being looked up, named in the exception if it is missing
        int id = 2131362085;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362085);
        if (appCompatImageView != null) {
            id = 2131363058;
            // The top guideline is the second required lookup; if it is absent the message names
            // it even when the item groups further down are also missing.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131363058);
            if (guideline != null) {
                id = 2131363561;
                // The four item groups are each looked up as layout, icon, then text. The verify
                // icon comes after the first group's text, and the subtext comes between the
                // second group's icon and its text.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363561);
                if (constraintLayout != null) {
                    id = 2131363562;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363562);
                    if (appCompatImageView2 != null) {
                        id = 2131363563;
                        BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, 2131363563);
                        if (boldTextView != null) {
                            id = 2131363564;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363564);
                            if (appCompatImageView3 != null) {
                                id = 2131363565;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363565);
                                if (constraintLayout2 != null) {
                                    id = 2131363566;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363566);
                                    if (appCompatImageView4 != null) {
                                        id = 2131363567;
                                        // The second item's subtext is cast to AppCompatTextView,
                                        // not BoldTextView, unlike the text views around it.
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363567);
                                        if (appCompatTextView != null) {
                                            id = 2131363568;
                                            BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(view, 2131363568);
                                            if (boldTextView2 != null) {
                                                id = 2131363569;
                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363569);
                                                if (constraintLayout3 != null) {
                                                    id = 2131363570;
                                                    AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363570);
                                                    if (appCompatImageView5 != null) {
                                                        id = 2131363571;
                                                        BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(view, 2131363571);
                                                        if (boldTextView3 != null) {
                                                            id = 2131363572;
                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363572);
                                                            if (constraintLayout4 != null) {
                                                                id = 2131363573;
                                                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363573);
                                                                if (appCompatImageView6 != null) {
                                                                    id = 2131363574;
                                                                    BoldTextView boldTextView4 = (BoldTextView) ViewBindings.findChildViewById(view, 2131363574);
                                                                    if (boldTextView4 != null) {
                                                                        id = 2131364643;
                                                                        // Stored as a plain View, so no cast can fail for
                                                                        // this id.
                                                                        View safeAreaView = ViewBindings.findChildViewById(view, 2131364643);
                                                                        if (safeAreaView != null) {
                                                                            id = 2131364646;
                                                                            ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131364646);
                                                                            if (constraintLayout5 != null) {
                                                                                id = 2131364838;
                                                                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131364838);
                                                                                if (guideline2 != null) {
                                                                                    // Locals are passed in lookup order, which is also
                                                                                    // the constructor's parameter order. For instance,
                                                                                    // safeAreaView is the eighteenth argument and the
                                                                                    // eighteenth parameter becomes safeAreaTop.
                                                                                    return new ProfileCardBinding(view, appCompatImageView, guideline, constraintLayout, appCompatImageView2, boldTextView, appCompatImageView3, constraintLayout2, appCompatImageView4, appCompatTextView, boldTextView2, constraintLayout3, appCompatImageView5, boldTextView3, constraintLayout4, appCompatImageView6, boldTextView4, safeAreaView, constraintLayout5, guideline2);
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
        // Reached from whichever check failed first; the message carries the resource name of the
        // id assigned just before that check.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent must be non-null because the two-argument LayoutInflater.inflate with a non-null
     * root attaches the inflated views to it, and bind then searches that parent. A null parent
     * fails at once with a NullPointerException whose message is parent.
     */
    public static ProfileCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The return value is dropped; with a root given, inflate returns that root, which is the
        // same viewGroup passed to bind next.
        layoutInflater.inflate(2131559098, viewGroup);
        // Binds the parent, so all nineteen lookups run among the parent's children, which now
        // include the views just inflated.
        return bind(viewGroup);
    }
}
