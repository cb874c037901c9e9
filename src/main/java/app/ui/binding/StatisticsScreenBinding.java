/*
 * Binds a ScrollView statistics screen holding a bar chart, a recycler view, a spinner, shimmer
 * and error views, several text views, a button, and two nested sections bound through
 * SixTextBinding and SingleTextBinding. inflate loads the layout into an unattached view,
 * optionally adds it to the parent, then hands it to bind. bind resolves sixteen children by id in
 * a fixed order, building each nested section as soon as its view is found, and throws a
 * NullPointerException naming the first id it cannot find. The root ScrollView is cast last, in
 * the constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.ShimmerView;
import io.zalvovia.prismtouch.valvonex.view.ClickSpinner;

public final class StatisticsScreenBinding {

    public final DefaultButton actionButton;

    public final BarChart chart;

    public final LinearLayout containerLayout;

    /**
     * A nested binding, made by SixTextBinding.bind from the view found under its id; the view
     * itself is not kept as a field.
     */
    public final SixTextBinding headerSection;

    public final AppCompatImageView iconView;

    public final ErrorView errorView;

    /**
     * A nested binding, made by SingleTextBinding.bind from the view found under its id.
     */
    public final SingleTextBinding footerSection;

    public final ClickSpinner spinner;

    public final RelativeLayout emptyStateLayout;

    /**
     * A second ErrorView under a different id from errorView; bind looks it up last.
     */
    public final ErrorView secondaryErrorView;

    public final ShimmerView shimmerView;

    public final DefaultTextView subtitleText;

    public final DefaultTextView summaryText;

    public final RecyclerView recyclerView;

    public final RelativeLayout overlayLayout;

    public final DefaultTextView titleText;

    /**
     * Argument order follows the lookup order in bind, not the field declarations, so adding a
     * view means changing both this parameter list and the single call in bind in the same
     * position.
     */
    public StatisticsScreenBinding(ScrollView scrollView, BarChart barChart, LinearLayout linearLayout, DefaultTextView defaultTextView, RecyclerView recyclerView, AppCompatImageView appCompatImageView, SixTextBinding sixTextBinding, SingleTextBinding singleTextBinding, ErrorView errorView, RelativeLayout relativeLayout, ShimmerView shimmerView, DefaultTextView defaultTextView2, DefaultButton defaultButton, ClickSpinner clickSpinner, RelativeLayout relativeLayout2, DefaultTextView defaultTextView3, ErrorView errorView2) {
        this.root = scrollView;
        this.chart = barChart;
        this.containerLayout = linearLayout;
        this.titleText = defaultTextView;
        this.recyclerView = recyclerView;
        this.iconView = appCompatImageView;
        this.headerSection = sixTextBinding;
        this.footerSection = singleTextBinding;
        this.errorView = errorView;
        this.emptyStateLayout = relativeLayout;
        this.shimmerView = shimmerView;
        this.subtitleText = defaultTextView2;
        this.actionButton = defaultButton;
        this.spinner = clickSpinner;
        this.overlayLayout = relativeLayout2;
        this.summaryText = defaultTextView3;
        this.secondaryErrorView = errorView2;
    }

    public static StatisticsScreenBinding bind(View view) {
        // i holds the id of the view being looked up, for the error message
        int i = 2131362035;
        BarChart barChart = (BarChart) ViewBindings.findChildViewById(view, 2131362035);
        if (barChart != null) {
            i = 2131362432;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362432);
            if (linearLayout != null) {
                i = 2131362488;
                DefaultTextView defaultTextView = (DefaultTextView) ViewBindings.findChildViewById(view, 2131362488);
                if (defaultTextView != null) {
                    i = 2131362489;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362489);
                    if (recyclerView != null) {
                        i = 2131363083;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363083);
                        if (appCompatImageView != null) {
                            i = 2131363351;
                            // Fetched as a plain View because only the binding built from it is
                            // stored.
                            View headerSectionView = ViewBindings.findChildViewById(view, 2131363351);
                            if (headerSectionView != null) {
                                // Built before the remaining lookups, so any exception from
                                // SixTextBinding.bind leaves this method before the later children
                                // are checked.
                                SixTextBinding headerSection = SixTextBinding.bind(headerSectionView);
                                i = 2131363371;
                                View footerSectionView = ViewBindings.findChildViewById(view, 2131363371);
                                if (footerSectionView != null) {
                                    // The footer view is bound at once in the same way, and only
                                    // its binding is passed on to the constructor.
                                    SingleTextBinding footerSection = SingleTextBinding.bind(footerSectionView);
                                    i = 2131363617;
                                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, 2131363617);
                                    if (errorView != null) {
                                        i = 2131363633;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363633);
                                        if (relativeLayout != null) {
                                            i = 2131364212;
                                            ShimmerView shimmerView = (ShimmerView) ViewBindings.findChildViewById(view, 2131364212);
                                            if (shimmerView != null) {
                                                i = 2131364339;
                                                DefaultTextView defaultTextView2 = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364339);
                                                if (defaultTextView2 != null) {
                                                    i = 2131364340;
                                                    DefaultButton defaultButton = (DefaultButton) ViewBindings.findChildViewById(view, 2131364340);
                                                    if (defaultButton != null) {
                                                        i = 2131364598;
                                                        ClickSpinner clickSpinner = (ClickSpinner) ViewBindings.findChildViewById(view, 2131364598);
                                                        if (clickSpinner != null) {
                                                            i = 2131364599;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131364599);
                                                            if (relativeLayout2 != null) {
                                                                i = 2131364635;
                                                                DefaultTextView defaultTextView3 = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364635);
                                                                if (defaultTextView3 != null) {
                                                                    i = 2131364808;
                                                                    ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, 2131364808);
                                                                    if (errorView2 != null) {
                                                                        // Reached only when all sixteen lookups succeed;
                                                                        // because the root is cast here, a non-ScrollView
                                                                        // root throws ClassCastException only after every
                                                                        // child was found.
                                                                        return new StatisticsScreenBinding((ScrollView) view, barChart, linearLayout, defaultTextView, recyclerView, appCompatImageView, headerSection, footerSection, errorView, relativeLayout, shimmerView, defaultTextView2, defaultButton, clickSpinner, relativeLayout2, defaultTextView3, errorView2);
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
        // Reached only after a lookup returned null, and since i is assigned before each of the
        // sixteen lookups, it holds the id of that failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then adds the view when attachToParent is
     * true. That case needs a non-null viewGroup.
     */
    public static StatisticsScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With a null viewGroup and attachToParent false the view is inflated with no parent at
        // all, and bind still runs on it.
        View inflate = layoutInflater.inflate(2131558608, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind, so the returned binding's root already has viewGroup
            // as its parent.
            viewGroup.addView(inflate);
        }
        // Any failure in bind surfaces from inflate unchanged.
        return bind(inflate);
    }

    public ScrollView getRoot() {
        return this.root;
    }

    /**
     * Final and set only by the constructor, from the view handed to bind.
     */
    public final ScrollView root;
}
