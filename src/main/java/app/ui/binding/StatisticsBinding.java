/*
 * Gives typed references to the views of one inflated layout whose root is a ScrollView, including
 * two nested bindings built from included sections. inflate builds the view tree and passes its
 * root to bind. bind looks up each child by id in a fixed order, and for the two sections it hands
 * the found view to that section's own bind. It either returns an instance whose fields all hold
 * found views or bindings, or throws naming the first id it could not find.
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
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ShimmerView;
import io.zalvovia.prismtouch.valvonex.view.ClickSpinner;

public final class StatisticsBinding {
	public final ScrollView root;

	public final BarChart chart;

	public final LinearLayout container;

	public final AppCompatImageView icon;

	/**
	 * A binding built from the view found under its id, not a view itself; its own fields come
	 * from that section's bind.
	 */
	public final RootLinearBinding filterSection;

	public final SingleTextBinding summarySection;

	/**
	 * emptyState, errorState and retryView share the ErrorView class but are three distinct views
	 * under three ids, so each must be present.
	 */
	public final ErrorView emptyState;

	public final ErrorView errorState;

	public final ShimmerView loadingView;

	public final LightTextView subtitle;

	public final BoldTextView heading;

	public final DefaultTextView dateLabel;

	public final DefaultTextView totalLabel;

	public final RecyclerView list;

	public final DefaultTextView footerText;

	public final ClickSpinner periodSpinner;

	public final RelativeLayout header;

	public final DefaultTextView valueLabel;

	public final ErrorView retryView;

	public final LightTextView note;

	/**
	 * Stores each reference exactly as passed and checks none for null; only bind guarantees that
	 * every view and section is present.
	 */
	public StatisticsBinding(
			ScrollView root,
			BarChart chart,
			LinearLayout container,
			AppCompatImageView icon,
			RootLinearBinding filterSection,
			SingleTextBinding summarySection,
			ErrorView emptyState,
			ErrorView errorState,
			ShimmerView loadingView,
			LightTextView subtitle,
			BoldTextView heading,
			DefaultTextView dateLabel,
			DefaultTextView totalLabel,
			RecyclerView list,
			DefaultTextView footerText,
			ClickSpinner periodSpinner,
			RelativeLayout header,
			DefaultTextView valueLabel,
			ErrorView retryView,
			LightTextView note) {
		this.root = root;
		this.chart = chart;
		this.container = container;
		this.icon = icon;
		this.filterSection = filterSection;
		this.summarySection = summarySection;
		this.emptyState = emptyState;
		this.errorState = errorState;
		this.loadingView = loadingView;
		this.subtitle = subtitle;
		this.heading = heading;
		this.dateLabel = dateLabel;
		this.totalLabel = totalLabel;
		this.list = list;
		this.footerText = footerText;
		this.periodSpinner = periodSpinner;
		this.header = header;
		this.valueLabel = valueLabel;
		this.retryView = retryView;
		this.note = note;
	}

	public ScrollView getRoot() {
		return root;
	}

	/**
	 * Callers must pass a parent and an attach flag; a null parent with false inflates without
	 * layout params from any parent. The inflater is never told to attach, so attaching happens
	 * only through addView, which throws a NullPointerException if attachToParent is true and
	 * parent is null.
	 */
	public static StatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(2131558642, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * A view found under an id but of another class fails with a ClassCastException at its cast,
	 * not with the missing-view message.
	 */
	public static StatisticsBinding bind(View rootView) {

		// The first missing view breaks out with its id for the error below.
		int id;
		// Each lookup either fills its local or breaks out, and the block ends in a return, so the
		// code after it runs only for a missing view, with id holding the one that failed.
		missingId:
		{
			id = 2131362035;
			BarChart chart = (BarChart) ViewBindings.findChildViewById(rootView, id);
			if (chart == null) {
				break missingId;
			}

			id = 2131362432;
			LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = 2131363083;
			AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			// The section's view is checked for null before its bind is called, so a missing
			// section reports this id rather than failing inside that bind.
			id = 2131363362;
			View filterSection_ = ViewBindings.findChildViewById(rootView, id);
			RootLinearBinding filterSection;
			if (filterSection_ != null) {
				filterSection = RootLinearBinding.bind(filterSection_);
			} else {
				break missingId;
			}

			id = 2131363371;
			View summarySection_ = ViewBindings.findChildViewById(rootView, id);
			SingleTextBinding summarySection;
			if (summarySection_ != null) {
				summarySection = SingleTextBinding.bind(summarySection_);
			} else {
				break missingId;
			}

			id = 2131363617;
			ErrorView emptyState = (ErrorView) ViewBindings.findChildViewById(rootView, id);
			if (emptyState == null) {
				break missingId;
			}

			id = 2131363643;
			ErrorView errorState = (ErrorView) ViewBindings.findChildViewById(rootView, id);
			if (errorState == null) {
				break missingId;
			}

			id = 2131364212;
			ShimmerView loadingView = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
			if (loadingView == null) {
				break missingId;
			}

			id = 2131364228;
			LightTextView subtitle = (LightTextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = 2131364229;
			BoldTextView heading = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (heading == null) {
				break missingId;
			}

			id = 2131364238;
			DefaultTextView dateLabel = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (dateLabel == null) {
				break missingId;
			}

			id = 2131364257;
			DefaultTextView totalLabel = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (totalLabel == null) {
				break missingId;
			}

			id = 2131364258;
			RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = 2131364343;
			DefaultTextView footerText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			id = 2131364598;
			ClickSpinner periodSpinner = (ClickSpinner) ViewBindings.findChildViewById(rootView, id);
			if (periodSpinner == null) {
				break missingId;
			}

			id = 2131364599;
			RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (header == null) {
				break missingId;
			}

			id = 2131364651;
			DefaultTextView valueLabel = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (valueLabel == null) {
				break missingId;
			}

			id = 2131364808;
			ErrorView retryView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
			if (retryView == null) {
				break missingId;
			}

			id = 2131364867;
			LightTextView note = (LightTextView) ViewBindings.findChildViewById(rootView, id);
			if (note == null) {
				break missingId;
			}

			// Reached only when all 19 lookups succeed; a root that is not a ScrollView makes this
			// cast throw a ClassCastException.
			return new StatisticsBinding(
					(ScrollView) rootView,
					chart,
					container,
					icon,
					filterSection,
					summarySection,
					emptyState,
					errorState,
					loadingView,
					subtitle,
					heading,
					dateLabel,
					totalLabel,
					list,
					footerText,
					periodSpinner,
					header,
					valueLabel,
					retryView,
					note);
		}
		// getResourceName turns the failed id into package:type/entry text, and throws
		// Resources.NotFoundException if these resources do not know it.
		String missingId = rootView.getResources().getResourceName(id);
		// Unchecked, and raised at the first gap only. For example, if chart is missing, none of
		// the 18 later lookups run and the message names chart's id.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
