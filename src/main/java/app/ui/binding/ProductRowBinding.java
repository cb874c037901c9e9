/*
 * Binds a row layout into final fields: five nested LinearLayouts, ten text views, three images
 * and a LinearLayoutCompat action container. bind takes an already inflated view and checks
 * nineteen ids one after another, each only if the previous view was found. It throws a
 * NullPointerException naming the first absent resource. The root view is cast to LinearLayout and
 * stored in both root and contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextView;

public final class ProductRowBinding {
	public final LinearLayoutCompat actionContainer;
	public final AppCompatTextView badgeText;
	public final LightTextView detailText;
	public final DefaultTextView descriptionText;
	public final AppCompatImageView leadingIcon;
	public final LightTextView priceText;
	/**
	 * Set by bind to the root view itself, so it is the same object as root.
	 */
	public final LinearLayout contentLayout;
	public final AppCompatImageView statusIcon;
	public final LightTextView subtitleText;
	public final LightTextView titleText;
	public final AppCompatImageView trailingIcon;
	public final LightTextView valueText;
	public final BoldTextView emphasisText;
	public final LinearLayout firstLayout;
	public final LinearLayout fifthLayout;

	public final LightTextView footerText;

	public final LightTextView labelText;
	public final LinearLayout secondLayout;

	public final LinearLayout fourthLayout;
	public final LinearLayout root;
	public final LinearLayout thirdLayout;

	/**
	 * Stores the arguments without checks; bind is the path that verifies every looked-up view
	 * exists first.
	 */
	public ProductRowBinding(LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, LightTextView titleText, LightTextView subtitleText, LightTextView priceText, AppCompatImageView leadingIcon, AppCompatImageView trailingIcon, AppCompatTextView badgeText, LinearLayoutCompat actionContainer, LightTextView detailText, AppCompatImageView statusIcon, LightTextView labelText, LightTextView valueText, DefaultTextView descriptionText, LinearLayout contentLayout, LightTextView footerText, BoldTextView emphasisText) {
		this.root = root;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.thirdLayout = thirdLayout;
		this.fourthLayout = fourthLayout;
		this.fifthLayout = fifthLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.leadingIcon = leadingIcon;
		this.trailingIcon = trailingIcon;
		this.badgeText = badgeText;
		this.actionContainer = actionContainer;
		this.detailText = detailText;
		this.statusIcon = statusIcon;
		this.labelText = labelText;
		this.valueText = valueText;
		this.descriptionText = descriptionText;
		this.contentLayout = contentLayout;
		this.footerText = footerText;
		this.emphasisText = emphasisText;
	}

	/**
	 * The ids are checked in the order written, and i is updated just before each lookup. If the
	 * price text at 2131362684 is missing, the seven lookups before it have succeeded and i was
	 * last set to 2131362684, so that name appears in the error.
	 */
	public static ProductRowBinding bind(View view) {
		// i holds the id being looked up, so a missing view can be named in the error
		int i = 2131362393;
		LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362393);
		if (firstLayout != null) {
			i = 2131362416;
			LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362416);
			if (secondLayout != null) {
				i = 2131362421;
				LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362421);
				if (thirdLayout != null) {
					i = 2131362422;
					LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362422);
					if (fourthLayout != null) {
						i = 2131362424;
						LinearLayout fifthLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362424);
						if (fifthLayout != null) {
							i = 2131362554;
							LightTextView titleText = (LightTextView) ViewBindings.findChildViewById(view, 2131362554);
							if (titleText != null) {
								i = 2131362555;
								LightTextView subtitleText = (LightTextView) ViewBindings.findChildViewById(view, 2131362555);
								if (subtitleText != null) {
									i = 2131362684;
									LightTextView priceText = (LightTextView) ViewBindings.findChildViewById(view, 2131362684);
									if (priceText != null) {
										i = 2131363095;
										AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363095);
										if (leadingIcon != null) {
											i = 2131363911;
											AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363911);
											if (trailingIcon != null) {
												i = 2131364272;
												// badgeText is an AppCompatTextView and
												// actionContainer a LinearLayoutCompat, unlike the
												// LightTextView fields; a view of another class at
												// these ids fails with ClassCastException, not the
												// missing-view error.
												AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364272);
												if (badgeText != null) {
													i = 2131364273;
													LinearLayoutCompat actionContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131364273);
													if (actionContainer != null) {
														i = 2131364282;
														LightTextView detailText = (LightTextView) ViewBindings.findChildViewById(view, 2131364282);
														if (detailText != null) {
															i = 2131364283;
															AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131364283);
															if (statusIcon != null) {
																i = 2131364299;
																LightTextView labelText = (LightTextView) ViewBindings.findChildViewById(view, 2131364299);
																if (labelText != null) {
																	i = 2131364304;
																	LightTextView valueText = (LightTextView) ViewBindings.findChildViewById(view, 2131364304);
																	if (valueText != null) {
																		i = 2131364715;
																		DefaultTextView descriptionText = (DefaultTextView) ViewBindings.findChildViewById(view, 2131364715);
																		if (descriptionText != null) {
																			// The root cast sits after the seventeenth lookup,
																			// so a root that is not a LinearLayout throws
																			// ClassCastException only once the first seventeen
																			// views are found.
																			LinearLayout root = (LinearLayout) view;
																			i = 2131364735;
																			LightTextView footerText = (LightTextView) ViewBindings.findChildViewById(view, 2131364735);
																			if (footerText != null) {
																				i = 2131364763;
																				BoldTextView emphasisText = (BoldTextView) ViewBindings.findChildViewById(view, 2131364763);
																				// All nineteen lookups succeeded; root fills both
																				// the root and contentLayout arguments.
																				if (emphasisText != null)
																					return new ProductRowBinding(root, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, titleText, subtitleText, priceText, leadingIcon, trailingIcon, badgeText, actionContainer, detailText, statusIcon, labelText, valueText, descriptionText, root, footerText, emphasisText);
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
			}
		}
		// Reached from whichever check failed first, with i naming that id.
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
