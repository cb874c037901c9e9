/*
 * Holds typed references to a ConstraintLayout-rooted form with a scroll view, a constraint Group,
 * header, card, footer and banner sections, and two BoldButtons. inflate creates the layout
 * without attaching it, adds it to the parent only on request, and passes it to bind. bind looks
 * up sixteen required descendants in a fixed order and builds the instance only if every one is
 * found. The first null lookup ends the chain with a NullPointerException naming that ID. Two of
 * the eighteen fields, rootView and footer, come from the root view itself rather than from a
 * lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;

public final class ScrollableFormBinding2 {
    public final BoldButton backButton;
    public final ConstraintLayout banner;
    public final AppCompatImageView bannerIcon;
    public final AppCompatTextView bannerText;
    public final ConstraintLayout card;
    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references.
     */
    public final Group contentGroup;
    /**
     * Not looked up by ID; bind passes the root view here, so footer and rootView are the same
     * object.
     */
    public final ConstraintLayout footer;
    public final ConstraintLayout footerPanel;
    public final AppCompatImageView footerIcon;
    public final AppCompatTextView footerText;
    public final ConstraintLayout header;
    public final AppCompatImageView headerIcon;
    public final AppCompatTextView headerTitle;
    public final BoldButton nextButton;
    public final ConstraintLayout rootView;
    public final ScrollView scrollView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * Arguments map to fields only by position. bind passes the same root view as both the first
     * argument (rootView) and the eleventh (footer). Many neighbouring parameters share a class,
     * so reordering them without changing the call in bind still compiles but swaps views.
     */
    public ScrollableFormBinding2(ConstraintLayout constraintLayout, Group group, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, ScrollView scrollView, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView3, ConstraintLayout constraintLayout3, BoldButton boldButton, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView4, ConstraintLayout constraintLayout6, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView5, BoldButton boldButton2) {
        this.rootView = constraintLayout;
        this.contentGroup = group;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.scrollView = scrollView;
        this.header = constraintLayout2;
        this.headerIcon = appCompatImageView;
        this.headerTitle = appCompatTextView3;
        this.card = constraintLayout3;
        this.nextButton = boldButton;
        this.footer = constraintLayout4;
        this.footerPanel = constraintLayout5;
        this.footerIcon = appCompatImageView2;
        this.footerText = appCompatTextView4;
        this.banner = constraintLayout6;
        this.bannerIcon = appCompatImageView3;
        this.bannerText = appCompatTextView5;
        this.backButton = boldButton2;
    }

    public static ScrollableFormBinding2 bind(View view) {
        // n is updated before every lookup so that, when one returns null, the exception names
        // that view. For example, if the first eight lookups succeed and the BoldButton lookup
        // returns null, n holds the ninth ID and the remaining seven are never looked up.
        int n = 2131362174;
        // findChildViewById searches only the root's descendants and returns the first match in
        // child order.
        Group group = (Group)ViewBindings.findChildViewById(view, 2131362174);
        if (group != null) {
            n = 2131362175;
            AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362175);
            if (appCompatTextView != null) {
                n = 2131362176;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362176);
                if (appCompatTextView2 != null) {
                    n = 2131362434;
                    // Each cast needs the view under that ID to be of the named class or a
                    // subclass; otherwise ClassCastException is thrown here, not the missing-view
                    // message.
                    ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, 2131362434);
                    if (scrollView != null) {
                        n = 2131362802;
                        ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362802);
                        if (constraintLayout != null) {
                            n = 2131362803;
                            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131362803);
                            if (appCompatImageView != null) {
                                n = 2131362804;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131362804);
                                if (appCompatTextView3 != null) {
                                    n = 2131362805;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362805);
                                    if (constraintLayout2 != null) {
                                        n = 2131363398;
                                        BoldButton boldButton = (BoldButton)ViewBindings.findChildViewById(view, 2131363398);
                                        if (boldButton != null) {
                                            // The root cast comes after nine lookups, so a root
                                            // that is not a ConstraintLayout fails with
                                            // ClassCastException only once those nine children
                                            // exist.
                                            ConstraintLayout rootLayout = (ConstraintLayout)view;
                                            n = 2131364077;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131364077);
                                            if (constraintLayout3 != null) {
                                                n = 2131364078;
                                                AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364078);
                                                if (appCompatImageView2 != null) {
                                                    n = 2131364079;
                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364079);
                                                    if (appCompatTextView4 != null) {
                                                        n = 2131364591;
                                                        ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131364591);
                                                        if (constraintLayout4 != null) {
                                                            n = 2131364592;
                                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131364592);
                                                            if (appCompatImageView3 != null) {
                                                                n = 2131364593;
                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131364593);
                                                                if (appCompatTextView5 != null) {
                                                                    n = 2131364816;
                                                                    BoldButton boldButton2 = (BoldButton)ViewBindings.findChildViewById(view, 2131364816);
                                                                    if (boldButton2 != null) {
                                                                        // rootLayout appears twice, as rootView and in the
                                                                        // footer slot; constraintLayout3 goes to footerPanel
                                                                        // and constraintLayout4 to banner.
                                                                        return new ScrollableFormBinding2(rootLayout, group, appCompatTextView, appCompatTextView2, scrollView, constraintLayout, appCompatImageView, appCompatTextView3, constraintLayout2, boldButton, rootLayout, constraintLayout3, appCompatImageView2, appCompatTextView4, constraintLayout4, appCompatImageView3, appCompatTextView5, boldButton2);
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
        // Reached when any lookup returned null; getResourceName turns n into its
        // package:type/entry name, or throws Resources.NotFoundException if n is unknown.
        String resourceName = view.getResources().getResourceName(n);
        StringBuilder builder = new StringBuilder();
        builder.append("Missing required view with ID: ");
        builder.append(resourceName);
        throw new NullPointerException(builder.toString());
    }

    public static ScrollableFormBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and added by hand only when attachToParent is true. viewGroup may be null only
        // when attachToParent is false, otherwise addView throws.
        View view = layoutInflater.inflate(2131558641, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any addView, so a failed lookup throws with the view already attached to
        // viewGroup when attachToParent was true.
        return ScrollableFormBinding2.bind(view);
    }

    /**
     * Returns the root view, which is also the footer field.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
