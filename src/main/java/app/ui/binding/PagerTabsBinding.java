/*
 * Binds a ConstraintLayout root to a ViewPager2 and a TabLayout found by ID. bind builds an
 * instance only if both are present, and otherwise throws NullPointerException naming the missing
 * ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class PagerTabsBinding {
    public final ConstraintLayout contentLayout;
    public final TabLayout pagerTabs;
    public final ConstraintLayout rootView;
    public final ViewPager2 viewPager;

    public PagerTabsBinding(ConstraintLayout constraintLayout, ViewPager2 viewPager2, ConstraintLayout constraintLayout2, TabLayout tabLayout) {
        this.rootView = constraintLayout;
        this.viewPager = viewPager2;
        this.contentLayout = constraintLayout2;
        this.pagerTabs = tabLayout;
    }

    public static PagerTabsBinding bind(View view) {
        int n = 2131363545;
        ViewPager2 viewPager2 = (ViewPager2)ViewBindings.findChildViewById(view, 2131363545);
        if (viewPager2 != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            n = 2131363547;
            TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, 2131363547);
            if (tabLayout != null) {
                // constraintLayout fills both rootView and contentLayout, so the two fields refer
                // to one view.
                return new PagerTabsBinding(constraintLayout, viewPager2, constraintLayout, tabLayout);
            }
        }
        // n is the pager ID if the first lookup failed, or the tab ID if only the second one did.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
