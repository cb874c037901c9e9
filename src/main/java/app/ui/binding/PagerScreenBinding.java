/*
 * Binds a paged screen on a CoordinatorLayout: a ViewPager with an IndefinitePagerIndicator, a
 * toolbar in an app bar, a title and a footer text. inflate builds the view tree from a layout
 * resource, and bind resolves the six children by ID in order. The binding holds references only;
 * connecting the indicator to the pager and setting an adapter are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

public final class PagerScreenBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final DefaultTextView footerText;

    /**
     * The dot indicator from the IndefinitePagerIndicator library; bind only finds it by ID and
     * does not attach it to viewPager.
     */
    @NonNull
    public final IndefinitePagerIndicator pagerIndicator;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final BoldTextView titleText;

    @NonNull
    public final ViewPager viewPager;

    public PagerScreenBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final Toolbar toolbar, @NonNull final AppBarLayout appBar,
            @NonNull final BoldTextView titleText,
            @NonNull final IndefinitePagerIndicator pagerIndicator,
            @NonNull final DefaultTextView footerText, @NonNull final ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.pagerIndicator = pagerIndicator;
        this.footerText = footerText;
        this.viewPager = viewPager;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Always inflates detached and attaches by hand below, so bind receives the inflated root.
        // A true attachToRoot with a null root throws NullPointerException at addView.
        final View view = inflater.inflate(2131558497, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull final View rootView) {
        // id follows each lookup, so the exception below names the first view that bind could not
        // find.
        int id = 2131364617;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
        if (toolbar != null) {
            id = 2131364619;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
            if (appBar != null) {
                id = 2131364627;
                BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
                if (titleText != null) {
                    id = 2131364702;
                    IndefinitePagerIndicator pagerIndicator = (IndefinitePagerIndicator) ViewBindings.findChildViewById(rootView, 2131364702);
                    if (pagerIndicator != null) {
                        id = 2131364720;
                        DefaultTextView footerText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364720);
                        if (footerText != null) {
                            id = 2131364734;
                            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, 2131364734);
                            if (viewPager != null) {
                                // Reached only when all six views are found. The cast of rootView
                                // throws ClassCastException if the root is not a
                                // CoordinatorLayout.
                                return new PagerScreenBinding((CoordinatorLayout) rootView, toolbar, appBar, titleText, pagerIndicator, footerText, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here; the remembered id is turned into its resource
        // name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
