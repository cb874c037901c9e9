/*
 * Binds the views of a screen layout to final fields: a toolbar, an app bar, three bold text
 * views, an image, a guideline, a nested ConstraintLayout and a FragmentContainerView. inflate
 * builds layout resource 2131558485 and passes its root to bind. bind looks up nine children by id
 * in a fixed order and throws a NullPointerException naming the first one missing. The root itself
 * is cast to ConstraintLayout, stored in root and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;

public final class FragmentHostBinding {
	public final AppBarLayout appBarLayout;
	public final BoldTextView actionText;
	public final ConstraintLayout contentLayout;
	public final FragmentContainerView fragmentContainer;
	public final AppCompatImageView iconView;
	public final Guideline guideline;
	public final BoldTextView subtitleText;
	public final ConstraintLayout root;
	public final Toolbar toolbar;
	public final BoldTextView titleText;

	/**
	 * Plain assignment with no null checks; only bind guarantees the views were found.
	 */
	public FragmentHostBinding(ConstraintLayout root, Guideline guideline, FragmentContainerView fragmentContainer, BoldTextView titleText, BoldTextView subtitleText, ConstraintLayout contentLayout, Toolbar toolbar, AppBarLayout appBarLayout, AppCompatImageView iconView, BoldTextView actionText) {
		this.root = root;
		this.guideline = guideline;
		this.fragmentContainer = fragmentContainer;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.contentLayout = contentLayout;
		this.toolbar = toolbar;
		this.appBarLayout = appBarLayout;
		this.iconView = iconView;
		this.actionText = actionText;
	}

	/**
	 * Nested checks mean each id is looked up only after the previous view was found, and i trails
	 * the current id so the error names the first gap; a missing toolbar, for example, leaves i at
	 * 2131364617.
	 */
	public static FragmentHostBinding bind(View view) {
		// i holds the id being looked up, so a missing view can be named in the error
		int i = 2131363058;
		Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131363058);
		if (guideline != null) {
			i = 2131363549;
			FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131363549);
			if (fragmentContainerView != null) {
				i = 2131364080;
				BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364080);
				if (titleText != null) {
					i = 2131364081;
					BoldTextView subtitleText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364081);
					if (subtitleText != null) {
						i = 2131364082;
						// This content layout is a child found by id, so unlike in the other
						// screen bindings it is a different view from root.
						ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131364082);
						if (contentLayout != null) {
							i = 2131364617;
							Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
							if (toolbar != null) {
								i = 2131364619;
								AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
								if (appBarLayout != null) {
									i = 2131364622;
									AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364622);
									if (appCompatImageView != null) {
										i = 2131364627;
										BoldTextView actionText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364627);
										// The cast of view to ConstraintLayout happens only here,
										// after all nine lookups succeed, so a root of another
										// type gives ClassCastException rather than the
										// missing-view error.
										if (actionText != null)
											return new FragmentHostBinding((ConstraintLayout)view, guideline, fragmentContainerView, titleText, subtitleText, contentLayout, toolbar, appBarLayout, appCompatImageView, actionText);
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName converts the failed id into its full resource name for the message.
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static FragmentHostBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToRoot is false so the returned view is the layout root, not parent; parent still
	 * shapes the layout params, and the view is added afterwards only when attachToParent is true.
	 */
	public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(2131558485, parent, false);
		if (attachToParent)
			parent.addView(view);
		return bind(view);
	}

	/**
	 * Same object that bind received as view.
	 */
	public ConstraintLayout getRoot() {
		return this.root;
	}
}
