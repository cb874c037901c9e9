/*
 * Gives typed references to the views of one inflated layout, so callers reach them without their
 * own lookups. The inflate methods build the view tree and pass its root to bind. bind looks up
 * each required child by id in a fixed order and either returns an instance whose fields all hold
 * found views, or throws naming the first id it could not find. Every field is final and set once
 * by the constructor, so an instance never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zalvovia.prismtouch.R;

import androidx.viewbinding.ViewBindings;

public final class FilterFormBinding {
	/**
	 * The view that bind received, cast to RelativeLayout; every other field was found by id
	 * beneath it, and getRoot returns it.
	 */
	public final RelativeLayout root;

	public final LinearLayoutCompat filterBar;

	public final AppCompatTextView label;

	public final LinearLayout row1;

	public final AppCompatImageView icon1;

	public final AppCompatTextView value1;

	public final AppCompatTextView detail1;

	public final AppCompatSpinner category;

	public final LinearLayout row2;

	public final LinearLayout row3;

	public final AppCompatImageView icon2;

	public final AppCompatTextView value2;

	public final AppCompatTextView detail2;

	public final AppCompatSpinner sort;

	public final LinearLayout row4;

	public final AppCompatImageView icon3;

	public final AppCompatTextView value3;

	public final AppCompatTextView detail3;

	public final AppCompatTextView caption;

	public final AppCompatSpinner region;

	public final ProgressBar progressBar;

	public final AppCompatTextView status;

	public final AppCompatTextView message;

	public final AppCompatTextView title;

	/**
	 * Stores each reference exactly as passed and checks none for null; bind is the path that
	 * guarantees every view is present, so a direct caller takes on that check.
	 */
	public FilterFormBinding(
			RelativeLayout root,
			LinearLayoutCompat filterBar,
			AppCompatTextView label,
			LinearLayout row1,
			AppCompatImageView icon1,
			AppCompatTextView value1,
			AppCompatTextView detail1,
			AppCompatSpinner category,
			LinearLayout row2,
			LinearLayout row3,
			AppCompatImageView icon2,
			AppCompatTextView value2,
			AppCompatTextView detail2,
			AppCompatSpinner sort,
			LinearLayout row4,
			AppCompatImageView icon3,
			AppCompatTextView value3,
			AppCompatTextView detail3,
			AppCompatTextView caption,
			AppCompatSpinner region,
			ProgressBar progressBar,
			AppCompatTextView status,
			AppCompatTextView message,
			AppCompatTextView title) {
		this.root = root;
		this.filterBar = filterBar;
		this.label = label;
		this.row1 = row1;
		this.icon1 = icon1;
		this.value1 = value1;
		this.detail1 = detail1;
		this.category = category;
		this.row2 = row2;
		this.row3 = row3;
		this.icon2 = icon2;
		this.value2 = value2;
		this.detail2 = detail2;
		this.sort = sort;
		this.row4 = row4;
		this.icon3 = icon3;
		this.value3 = value3;
		this.detail3 = detail3;
		this.caption = caption;
		this.region = region;
		this.progressBar = progressBar;
		this.status = status;
		this.message = message;
		this.title = title;
	}

	public RelativeLayout getRoot() {
		return root;
	}

	/**
	 * Same as the three-argument form with a null parent and no attach, so the inflated root gets
	 * no layout params from any parent.
	 */
	public static FilterFormBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater is always told not to attach, and attaching is done by addView as a separate
	 * step. A parent must be given when attachToParent is true, or addView throws a
	 * NullPointerException. A parent with false is still passed to the inflater, which can use it
	 * for layout params without adding the view.
	 */
	public static FilterFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(2131558585, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * A view that exists under an id but is of another class fails with a ClassCastException at
	 * its cast, not with the missing-view message.
	 */
	public static FilterFormBinding bind(View rootView) {

		// The first missing view breaks out with its id for the error below.
		int id;
		// Each lookup either fills its local or breaks out of this block, and the block ends in a
		// return, so the code after it runs only when a view was missing, with id holding the one
		// that failed.
		missingId:
		{
			id = 2131362232;
			LinearLayoutCompat filterBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
			if (filterBar == null) {
				break missingId;
			}

			id = 2131362264;
			AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = 2131363531;
			LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (row1 == null) {
				break missingId;
			}

			id = 2131363532;
			AppCompatImageView icon1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon1 == null) {
				break missingId;
			}

			id = 2131363533;
			AppCompatTextView value1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (value1 == null) {
				break missingId;
			}

			id = 2131363534;
			AppCompatTextView detail1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (detail1 == null) {
				break missingId;
			}

			id = 2131363535;
			AppCompatSpinner category = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
			if (category == null) {
				break missingId;
			}

			id = 2131363815;
			LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (row2 == null) {
				break missingId;
			}

			id = 2131363816;
			LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (row3 == null) {
				break missingId;
			}

			id = 2131363817;
			AppCompatImageView icon2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon2 == null) {
				break missingId;
			}

			id = 2131363818;
			AppCompatTextView value2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (value2 == null) {
				break missingId;
			}

			id = 2131363819;
			AppCompatTextView detail2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (detail2 == null) {
				break missingId;
			}

			id = 2131363820;
			AppCompatSpinner sort = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
			if (sort == null) {
				break missingId;
			}

			id = 2131363821;
			LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (row4 == null) {
				break missingId;
			}

			id = 2131363822;
			AppCompatImageView icon3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon3 == null) {
				break missingId;
			}

			id = 2131363823;
			AppCompatTextView value3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (value3 == null) {
				break missingId;
			}

			id = 2131363824;
			AppCompatTextView detail3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (detail3 == null) {
				break missingId;
			}

			id = 2131363825;
			AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (caption == null) {
				break missingId;
			}

			id = 2131363826;
			AppCompatSpinner region = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
			if (region == null) {
				break missingId;
			}

			id = 2131363827;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = 2131363828;
			AppCompatTextView status = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (status == null) {
				break missingId;
			}

			id = 2131364020;
			AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (message == null) {
				break missingId;
			}

			// title is looked up through its R constant rather than a literal, but it is required
			// like every other view.
			id = R.id.title;
			AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// Reached only after all 23 lookups succeed; a root that is not a RelativeLayout makes
			// this cast throw a ClassCastException.
			return new FilterFormBinding(
					(RelativeLayout) rootView,
					filterBar,
					label,
					row1,
					icon1,
					value1,
					detail1,
					category,
					row2,
					row3,
					icon2,
					value2,
					detail2,
					sort,
					row4,
					icon3,
					value3,
					detail3,
					caption,
					region,
					progressBar,
					status,
					message,
					title);
		}
		// getResourceName turns the int into package:type/entry text for the message, and throws
		// Resources.NotFoundException if the id is unknown to these resources.
		String missingId = rootView.getResources().getResourceName(id);
		// Unchecked, so callers need no throws clause. For example, if filterBar is absent, the
		// error names its id and none of the 22 later lookups run.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
