/*
 * Binds a tabbed screen: an app bar with toolbar, title, back and dismiss icons, a tab layout, a
 * ViewPager and a content frame. The inflate overloads create the layout from a resource and call
 * bind. bind resolves eight children under the root and builds the binding, or throws naming the
 * first missing view. getRoot and content both expose the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CustomTabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding {
    public final ConstraintLayout rootView;

    public final AppBarLayout appBarLayout;
    public final AppCompatImageView backView;
    /**
     * Not a child lookup: bind stores the root itself here, so content and rootView are always the
     * same object.
     */
    public final ConstraintLayout content;
    public final FrameLayout contentLayout;
    public final AppCompatImageView dismissView;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbar;
    public final BoldTextView toolbarTitle;
    public final ViewPager viewPager;

    /**
     * Argument order follows the lookup sequence in bind, with content placed second, and differs
     * from the field declaration order; the two AppCompatImageView arguments can be swapped
     * without a compile error.
     */
    public TabbedPagerBinding(ConstraintLayout rootView, ViewPager viewPager, ConstraintLayout content, AppCompatImageView backView, FrameLayout contentLayout, AppCompatImageView dismissView, CustomTabLayout tabLayout, Toolbar toolbar, AppBarLayout appBarLayout, BoldTextView toolbarTitle) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.content = content;
        this.backView = backView;
        this.contentLayout = contentLayout;
        this.dismissView = dismissView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Checks the ViewPager first and the title last; any null in between ends the chain at the
     * throw.
     */
    public static TabbedPagerBinding bind(View rootView) {
        // id is updated before each lookup so the exception names the view that was not found.
        int id = 2131362043;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131362043);
        if (viewPager != null) {
            // The root cast happens only after the ViewPager was found, so a missing ViewPager is
            // reported as a missing view even when the root has the wrong type.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = 2131364044;
            AppCompatImageView backView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364044);
            if (backView != null) {
                id = 2131364050;
                FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131364050);
                if (contentLayout != null) {
                    id = 2131364055;
                    AppCompatImageView dismissView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131364055);
                    if (dismissView != null) {
                        id = 2131364486;
                        CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(rootView, 2131364486);
                        if (tabLayout != null) {
                            id = 2131364617;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
                            if (toolbar != null) {
                                id = 2131364619;
                                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
                                if (appBarLayout != null) {
                                    id = 2131364627;
                                    BoldTextView toolbarTitle = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                                    if (toolbarTitle != null) {
                                        // content is passed for both rootView and content.
                                        return new TabbedPagerBinding(content, viewPager, content, backView, contentLayout, dismissView, tabLayout, toolbar, appBarLayout, toolbarTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed null check, with the resource name of the last attempted id
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so a non-null parent only provides layout parameters; when
        // attachToParent is true, the root is added afterwards, before bind checks its children.
        View root = inflater.inflate(2131558436, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no parent, the root gets no parent-derived layout parameters and is not attached; the
     * caller is responsible for placing it.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
