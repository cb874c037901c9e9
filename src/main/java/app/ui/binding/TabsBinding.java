/*
 * Holds typed references to a ConstraintLayout containing a ViewPager2, a CardView, a TabLayout,
 * two text views, an image view and a nested ConstraintLayout. bind is the only factory: it looks
 * up the seven children in order and either returns an instance with every field set or throws a
 * NullPointerException naming the first absent view. No inflate method or getRoot exists here, so
 * callers pass a tree they already inflated and read root directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabsBinding {

    public final ConstraintLayout root;

    public final ViewPager2 viewPager;
    public final CardView cardView;
    public final TabLayout tabLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * Typed as AppCompatImageView, so only image view methods are available through it.
     */
    public final AppCompatImageView toolbar;
    /**
     * Found by a child lookup, so it is a descendant of the root and a different object from root.
     */
    public final ConstraintLayout constraintLayout;

    /**
     * Stores each argument as given without checks; only bind guarantees that every view is
     * non-null.
     */
    public TabsBinding(ConstraintLayout root,
                                 ViewPager2 viewPager,
                                 CardView cardView,
                                 TabLayout tabLayout,
                                 AppCompatTextView titleText,
                                 AppCompatTextView subtitleText,
                                 AppCompatImageView toolbar,
                                 ConstraintLayout constraintLayout) {
        this.root = root;
        this.viewPager = viewPager;
        this.cardView = cardView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.constraintLayout = constraintLayout;
    }

    public static TabsBinding bind(View rootView) {
        // missingId is advanced before each lookup; if the pager, card and tab layout exist but
        // titleText does not, the message names resource 2131363193.
        int missingId = 2131362155;
        ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, 2131362155);
        if (viewPager != null) {
            missingId = 2131362156;
            CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, 2131362156);
            if (cardView != null) {
                missingId = 2131362157;
                TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, 2131362157);
                if (tabLayout != null) {
                    missingId = 2131363193;
                    AppCompatTextView titleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363193);
                    if (titleText != null) {
                        missingId = 2131363194;
                        AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363194);
                        if (subtitleText != null) {
                            missingId = 2131363624;
                            AppCompatImageView toolbar = (AppCompatImageView)ViewBindings.findChildViewById(rootView, 2131363624);
                            if (toolbar != null) {
                                missingId = 2131364435;
                                ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, 2131364435);
                                if (constraintLayout != null) {
                                    // The root cast runs last, so a non-ConstraintLayout root
                                    // gives ClassCastException only after all seven children were
                                    // found.
                                    return new TabsBinding((ConstraintLayout)rootView, viewPager, cardView, tabLayout, titleText, subtitleText, toolbar, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup, with missingId holding the ID that failed.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
