/*
 * Binds a search layout's two text inputs, input layout, scroll view, result list and three text
 * views into final fields. inflate builds layout resource 2131558577 and hands its root to bind.
 * bind checks eight ids in order and throws a NullPointerException with the first missing resource
 * name. The views at 2131362142 and 2131362144 must be a LoadingClearableDefaultTextInputEditText
 * and a MaxHeightRecyclerView or subclasses of them, since the casts fail otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import io.zalvovia.prismtouch.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.ClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.LoadingClearableDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;

public final class SearchScreenBinding {
	public final ClearableDefaultTextInputEditText searchInput;
	public final TextInputLayout searchInputLayout;
	public final NestedScrollView scrollView;
	public final AppCompatTextView emptyTextView;

	public final ConstraintLayout root;
	public final LoadingClearableDefaultTextInputEditText loadingSearchInput;
	public final MaxHeightRecyclerView resultsRecyclerView;
	public final AppCompatTextView resultCountText;
	public final AppCompatTextView titleText;

	/**
	 * Plain assignment without checks; bind is what guarantees each view was found.
	 */
	public SearchScreenBinding(ConstraintLayout root, ClearableDefaultTextInputEditText searchInput, TextInputLayout searchInputLayout, NestedScrollView scrollView, AppCompatTextView emptyTextView, LoadingClearableDefaultTextInputEditText loadingSearchInput, MaxHeightRecyclerView resultsRecyclerView, AppCompatTextView resultCountText, AppCompatTextView titleText) {
		this.root = root;
		this.searchInput = searchInput;
		this.searchInputLayout = searchInputLayout;
		this.scrollView = scrollView;
		this.emptyTextView = emptyTextView;
		this.loadingSearchInput = loadingSearchInput;
		this.resultsRecyclerView = resultsRecyclerView;
		this.resultCountText = resultCountText;
		this.titleText = titleText;
	}

	/**
	 * i is set before each lookup, so when a check fails the fall-through reports that id; a
	 * missing scroll view, for example, leaves i at 2131361971 after the first two lookups
	 * succeed.
	 */
	public static SearchScreenBinding bind(View view) {
		// i holds the id being looked up, so a missing view can be named in the error
		int i = 2131361914;
		ClearableDefaultTextInputEditText searchInput = (ClearableDefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131361914);
		if (searchInput != null) {
			i = 2131361915;
			TextInputLayout searchInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131361915);
			if (searchInputLayout != null) {
				i = 2131361971;
				NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131361971);
				if (scrollView != null) {
					i = 2131361982;
					AppCompatTextView emptyTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131361982);
					if (emptyTextView != null) {
						i = 2131362142;
						LoadingClearableDefaultTextInputEditText loadingClearableDefaultTextInputEditText = (LoadingClearableDefaultTextInputEditText) ViewBindings.findChildViewById(view, 2131362142);
						if (loadingClearableDefaultTextInputEditText != null) {
							i = 2131362144;
							MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(view, 2131362144);
							if (maxHeightRecyclerView != null) {
								i = 2131362266;
								AppCompatTextView resultCountText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362266);
								if (resultCountText != null) {
									// Uses the R.id.title constant rather than a literal; i is set
									// first and then passed to the lookup, so the lookup and the
									// error message refer to the same id.
									i = R.id.title;
									AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
									// The root is cast to ConstraintLayout only after all eight
									// lookups succeed.
									if (titleText != null)
										return new SearchScreenBinding((ConstraintLayout)view, searchInput, searchInputLayout, scrollView, emptyTextView, loadingClearableDefaultTextInputEditText, maxHeightRecyclerView, resultCountText, titleText);
								}
							}
						}
					}
				}
			}
		}
		// Converts the failed id into its full resource name for the exception message.
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static SearchScreenBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflating with attachToRoot false returns the layout root rather than parent; parent still
	 * supplies layout params, and the view is added to it afterwards only on request.
	 */
	public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(2131558577, parent, false);
		if (attachToParent)
			parent.addView(view);
		return bind(view);
	}

	/**
	 * Returns the view that bind was given.
	 */
	public ConstraintLayout getRoot() {
		return this.root;
	}
}
