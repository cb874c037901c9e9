/*
 * Gives typed access to eighteen child views of a screen rooted in a ScrollView, plus the root
 * itself. The summary block is held as its own nested binding rather than as a view. inflate
 * builds the layout without attaching it, optionally adds it to the parent, and hands the new root
 * to bind. bind resolves the ids in a fixed order, throws naming the first one that is absent, and
 * only then casts the root to ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ShimmerView;
import io.zalvovia.prismtouch.valvonex.view.ClickSpinner;

public final class ScrollContentBinding2 {
  /**
   * Typed ScrollView, so bind fails with ClassCastException for a root of any other class.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LightTextView headerText;

  @NonNull
  public final BoldTextView boldHeader;

  @NonNull
  public final DefaultTextView subtitleText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DefaultTextView emptyText;

  @NonNull
  public final LightTextView footerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * A nested binding created from the view with id summary_block, so its own fields come from that
   * subtree.
   */
  @NonNull
  public final SingleTextBinding summaryBlock;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ShimmerView shimmerView;

  @NonNull
  public final DefaultTextView priceText;

  @NonNull
  public final DefaultButton actionButton;

  @NonNull
  public final ClickSpinner spinner;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ErrorView retryErrorView;

  @NonNull
  public final LightTextView lastText;

  public ScrollContentBinding2(@NonNull ScrollView rootView, @NonNull LightTextView headerText,
      @NonNull BoldTextView boldHeader, @NonNull DefaultTextView subtitleText,
      @NonNull RecyclerView list, @NonNull DefaultTextView emptyText,
      @NonNull LightTextView footerText, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageView iconImage, @NonNull SingleTextBinding summaryBlock,
      @NonNull ErrorView errorView, @NonNull RelativeLayout loadingLayout,
      @NonNull ShimmerView shimmerView, @NonNull DefaultTextView priceText,
      @NonNull DefaultButton actionButton, @NonNull ClickSpinner spinner,
      @NonNull RelativeLayout overlayLayout, @NonNull ErrorView retryErrorView,
      @NonNull LightTextView lastText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.boldHeader = boldHeader;
    this.subtitleText = subtitleText;
    this.list = list;
    this.emptyText = emptyText;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.summaryBlock = summaryBlock;
    this.errorView = errorView;
    this.loadingLayout = loadingLayout;
    this.shimmerView = shimmerView;
    this.priceText = priceText;
    this.actionButton = actionButton;
    this.spinner = spinner;
    this.overlayLayout = overlayLayout;
    this.retryErrorView = retryErrorView;
    this.lastText = lastText;
  }

  /**
   * Returns the ScrollView the binding was built on; nothing is looked up again.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because with true the addView call below
   * needs a parent.
   */
  @NonNull
  public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root. When a parent is
    // given, it still supplies the layout parameters.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      // Added by hand after inflating, which keeps root as the value bound below whichever way the
      // flag is set.
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so the lookups see only this layout's views.
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding2 bind(@NonNull View rootView) {
    int id;
    // Every lookup sits in this labelled block. A break leaves id at the failing entry, so if list
    // is missing the message names list and no later lookup runs.
    missingId: {
      id = R.id.header_text;
      LightTextView headerText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.boldHeader;
      BoldTextView boldHeader = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (boldHeader == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.empty_text;
      DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      LightTextView footerText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.summary_block;
      // Found as a plain View first, because the nested binding needs that view as its own root.
      View summaryBlock = ViewBindings.findChildViewById(rootView, id);
      if (summaryBlock == null) {
        break missingId;
      }
      // Runs only after summary_block has been found. Whatever SingleTextBinding.bind throws for
      // its own views propagates out of this method unchanged.
      SingleTextBinding binding_summaryBlock = SingleTextBinding.bind(summaryBlock);

      id = R.id.error_view;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerView shimmerView = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.price_text;
      DefaultTextView priceText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.action_button;
      DefaultButton actionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ClickSpinner spinner = (ClickSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // A second ErrorView with its own id and field, separate from error_view above.
      id = R.id.retry_error_view;
      ErrorView retryErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (retryErrorView == null) {
        break missingId;
      }

      id = R.id.last_text;
      LightTextView lastText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lastText == null) {
        break missingId;
      }

      // Reached once all eighteen lookups succeed. The root cast to ScrollView is the last check.
      return new ScrollContentBinding2((ScrollView) rootView, headerText, boldHeader, subtitleText,
          list, emptyText, footerText, contentLayout, iconImage, binding_summaryBlock, errorView,
          loadingLayout, shimmerView, priceText, actionButton, spinner, overlayLayout,
          retryErrorView, lastText);
    }
    // Only the break path reaches here, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
