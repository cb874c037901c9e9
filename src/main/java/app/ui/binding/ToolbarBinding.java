/*
 * Holds typed references to a ConstraintLayout-rooted tree with an app bar and toolbar, a bold
 * title, a progress bar, an image, a divider and many DefaultTextView labels. inflate and
 * inflateAndAttach build the tree from one fixed layout and pass it to bind, which can also wrap a
 * tree the caller already has. bind looks up twenty-two children in a fixed order, advancing
 * missingId before each, and throws a NullPointerException naming the first absent one, so a
 * returned binding has every field set. root and topFrame are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.R;

public final class ToolbarBinding {

    public final ConstraintLayout root;

    /**
     * Every field below except topFrame is a descendant found by ID in bind; all are final and
     * assigned once in the constructor.
     */
    public final DefaultTextView customTextView;
    public final DefaultTextView plainTextView;
    public final DefaultTextView extraTextView;
    public final AppCompatImageView primaryImage;
    public final DefaultTextView textField;
    /**
     * boldTextView and titleText are both BoldTextView but have different IDs, so changing one
     * leaves the other unchanged.
     */
    public final BoldTextView boldTextView;
    /**
     * The view under this ID must be a ProgressBar or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    public final ProgressBar progressBar;
    public final DefaultTextView infoText;
    /**
     * Never looked up: bind sets it to the root view, so it is the same object as root.
     */
    public final ConstraintLayout topFrame;
    /**
     * Typed as plain View, so any view type with this ID is accepted and no cast can fail for it.
     */
    public final View dividerLine;
    public final DefaultTextView bottomTextView;
    public final DefaultTextView secondaryTextView;
    /**
     * toolbar, appBar and titleText use the same IDs as the fields of those names in
     * ErrorScreenBinding.
     */
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final BoldTextView titleText;
    public final DefaultTextView descriptionText;
    public final DefaultTextView actionText;
    public final DefaultTextView detailText;
    public final DefaultTextView footerText;
    public final DefaultTextView statusText;
    public final DefaultTextView subtitleText;
    /**
     * Typed as DefaultTextView, so its ID must belong to a DefaultTextView or subclass in the
     * layout, or bind's cast throws ClassCastException.
     */
    public final DefaultTextView upgradePaymentMethodMenu;
    public final DefaultTextView valueText;

    /**
     * Stores each argument as given without checks; only bind guarantees that no view is null.
     */
    public ToolbarBinding(ConstraintLayout root,
                                    DefaultTextView customTextView,
                                    DefaultTextView plainTextView,
                                    DefaultTextView extraTextView,
                                    AppCompatImageView primaryImage,
                                    DefaultTextView textField,
                                    BoldTextView boldTextView,
                                    ProgressBar progressBar,
                                    DefaultTextView infoText,
                                    ConstraintLayout topFrame,
                                    View dividerLine,
                                    DefaultTextView bottomTextView,
                                    DefaultTextView secondaryTextView,
                                    Toolbar toolbar,
                                    AppBarLayout appBar,
                                    BoldTextView titleText,
                                    DefaultTextView descriptionText,
                                    DefaultTextView actionText,
                                    DefaultTextView detailText,
                                    DefaultTextView footerText,
                                    DefaultTextView statusText,
                                    DefaultTextView subtitleText,
                                    DefaultTextView upgradePaymentMethodMenu,
                                    DefaultTextView valueText) {
        this.root = root;
        this.customTextView = customTextView;
        this.plainTextView = plainTextView;
        this.extraTextView = extraTextView;
        this.primaryImage = primaryImage;
        this.textField = textField;
        this.boldTextView = boldTextView;
        this.progressBar = progressBar;
        this.infoText = infoText;
        this.topFrame = topFrame;
        this.dividerLine = dividerLine;
        this.bottomTextView = bottomTextView;
        this.secondaryTextView = secondaryTextView;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.upgradePaymentMethodMenu = upgradePaymentMethodMenu;
        this.valueText = valueText;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached; the caller must add getRoot() to a hierarchy itself.
        return inflateAndAttach(inflater, (ViewGroup)null, false);
    }

    public static ToolbarBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root, which bind casts
        // to ConstraintLayout; a given parent still supplies the root's layout params.
        View view = inflater.inflate(2131558465, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the inflated root as the value passed to bind; with
            // attachToParent true the parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(view);
        }

        return bind(view);
    }

    public static ToolbarBinding bind(View rootView) {
        // missingId is advanced just before each lookup so the throw can name the view that was
        // absent; if customTextView exists but plainTextView does not, the message names resource
        // 2131362468.
        int missingId = 2131362100;
        DefaultTextView customTextView = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131362100);
        if (customTextView != null) {
            missingId = 2131362468;
            DefaultTextView plainTextView = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131362468);
            if (plainTextView != null) {
                missingId = 2131362673;
                DefaultTextView extraTextView = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131362673);
                if (extraTextView != null) {
                    missingId = 2131362981;
                    AppCompatImageView primaryImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, 2131362981);
                    if (primaryImage != null) {
                        missingId = 2131362986;
                        DefaultTextView textField = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131362986);
                        if (textField != null) {
                            missingId = 2131362988;
                            BoldTextView boldTextView = (BoldTextView)ViewBindings.findChildViewById(rootView, 2131362988);
                            if (boldTextView != null) {
                                missingId = 2131362989;
                                // The progress bar is checked before the info text, so when both
                                // are absent the message names the progress bar.
                                ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, 2131362989);
                                if (progressBar != null) {
                                    missingId = 2131363303;
                                    DefaultTextView infoText = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131363303);
                                    if (infoText != null) {
                                        // The root cast happens here, partway through the lookups
                                        // and without advancing missingId; a root that is not a
                                        // ConstraintLayout throws ClassCastException before
                                        // dividerLine and every later view are checked.
                                        ConstraintLayout topFrame = (ConstraintLayout)rootView;
                                        missingId = 2131364151;
                                        View dividerLine = ViewBindings.findChildViewById(rootView, 2131364151);
                                        if (dividerLine != null) {
                                            missingId = 2131364269;
                                            DefaultTextView bottomTextView = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131364269);
                                            if (bottomTextView != null) {
                                                missingId = 2131364453;
                                                DefaultTextView secondaryTextView = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131364453);
                                                if (secondaryTextView != null) {
                                                    missingId = 2131364617;
                                                    // Shares this ID with ErrorScreenBinding's toolbar,
                                                    // so a change to the ID in one layout must be
                                                    // matched in the other for both bindings to keep
                                                    // finding it.
                                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, 2131364617);
                                                    if (toolbar != null) {
                                                        missingId = 2131364619;
                                                        AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, 2131364619);
                                                        if (appBar != null) {
                                                            missingId = 2131364627;
                                                            BoldTextView titleText = (BoldTextView)ViewBindings.findChildViewById(rootView, 2131364627);
                                                            if (titleText != null) {
                                                                missingId = 2131364817;
                                                                DefaultTextView descriptionText = (DefaultTextView)ViewBindings.findChildViewById(rootView, 2131364817);
                                                                if (descriptionText != null) {
                                                                    // From here the IDs come from R.id constants rather
                                                                    // than numeric literals; missingId tracking is the
                                                                    // same, so a failure still names the right resource.
                                                                    missingId = R.id.action_text;
                                                                    DefaultTextView actionText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.action_text);
                                                                    if (actionText != null) {
                                                                        missingId = R.id.detail_text;
                                                                        DefaultTextView detailText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.detail_text);
                                                                        if (detailText != null) {
                                                                            missingId = R.id.footer_text;
                                                                            DefaultTextView footerText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.footer_text);
                                                                            if (footerText != null) {
                                                                                missingId = R.id.status_text;
                                                                                // statusText and subtitleText are separate
                                                                                // DefaultTextView instances, each under its own ID.
                                                                                DefaultTextView statusText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.status_text);
                                                                                if (statusText != null) {
                                                                                    missingId = R.id.subtitle_text;
                                                                                    DefaultTextView subtitleText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
                                                                                    if (subtitleText != null) {
                                                                                        missingId = R.id.upgrade_payment_method_menu;
                                                                                        // Looked up and cast like the other labels, so it
                                                                                        // must be a DefaultTextView in the layout.
                                                                                        DefaultTextView upgradePaymentMethodMenu = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.upgrade_payment_method_menu);
                                                                                        if (upgradePaymentMethodMenu != null) {
                                                                                            missingId = R.id.value_text;
                                                                                            DefaultTextView valueText = (DefaultTextView)ViewBindings.findChildViewById(rootView, R.id.value_text);
                                                                                            if (valueText != null) {
                                                                                                // topFrame is passed twice, once as root and once as
                                                                                                // the topFrame field.
                                                                                                return new ToolbarBinding(topFrame, customTextView, plainTextView, extraTextView, primaryImage, textField, boldTextView, progressBar, infoText, topFrame, dividerLine, bottomTextView, secondaryTextView, toolbar, appBar, titleText, descriptionText, actionText, detailText, footerText, statusText, subtitleText, upgradePaymentMethodMenu, valueText);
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
                    }
                }
            }
        }

        // Reached only after a null lookup; for example, if every view but valueText is found,
        // missingId equals R.id.value_text and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
