/*
 * Gives typed references to the views of one inflated layout with a CoordinatorLayout root.
 * inflate builds the view tree and passes its root to bind. bind looks up nine child views by id
 * in a fixed order and either returns an instance holding all of them or throws naming the first
 * id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultSwitchView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class SwitchSettingsBinding {
	public final CoordinatorLayout root;

	public final RelativeLayout container;

	public final DefaultTextView titleText;

	public final DefaultTextView subtitleText;

	public final DefaultTextView descriptionText;

	public final LightTextView labelText;

	public final DefaultSwitchView switchView;

	public final Toolbar toolbar;

	public final AppBarLayout appBar;

	public final BoldTextView headingText;

	/**
	 * Stores each reference as passed without null checks; bind is the path that ensures all are
	 * present.
	 */
	public SwitchSettingsBinding(
			CoordinatorLayout root,
			RelativeLayout container,
			DefaultTextView titleText,
			DefaultTextView subtitleText,
			DefaultTextView descriptionText,
			LightTextView labelText,
			DefaultSwitchView switchView,
			Toolbar toolbar,
			AppBarLayout appBar,
			BoldTextView headingText) {
		this.root = root;
		this.container = container;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.descriptionText = descriptionText;
		this.labelText = labelText;
		this.switchView = switchView;
		this.toolbar = toolbar;
		this.appBar = appBar;
		this.headingText = headingText;
	}

	public CoordinatorLayout getRoot() {
		return root;
	}

	/**
	 * Same as the three-argument form with no parent and no attach.
	 */
	public static SwitchSettingsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToParent set to true needs a non-null parent, since addView is called on it. The
	 * inflater itself never attaches the view.
	 */
	public static SwitchSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(2131558498, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * A view of the wrong class under a listed id throws a ClassCastException at its cast instead
	 * of the missing-view error.
	 */
	public static SwitchSettingsBinding bind(View rootView) {

		// The first missing view breaks out with its id for the error below.
		int id;
		// Each lookup fills its local or breaks out, so the code after this block runs only when a
		// view is missing, with id set to the first absent one.
		missingId:
		{
			id = 2131362418;
			RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = 2131362501;
			DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = 2131364158;
			DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = 2131364159;
			DefaultTextView descriptionText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
			if (descriptionText == null) {
				break missingId;
			}

			id = 2131364461;
			LightTextView labelText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
			if (labelText == null) {
				break missingId;
			}

			id = 2131364480;
			DefaultSwitchView switchView = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, id);
			if (switchView == null) {
				break missingId;
			}

			id = 2131364617;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = 2131364619;
			AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = 2131364627;
			BoldTextView headingText = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
			if (headingText == null) {
				break missingId;
			}

			// Reached only when all nine lookups succeed; a root that is not a CoordinatorLayout
			// makes this cast throw a ClassCastException.
			return new SwitchSettingsBinding(
					(CoordinatorLayout) rootView,
					container,
					titleText,
					subtitleText,
					descriptionText,
					labelText,
					switchView,
					toolbar,
					appBar,
					headingText);
		}
		// getResourceName gives package:type/entry text for the failed id, and throws
		// Resources.NotFoundException for an id these resources do not know.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
