/*
 * Collects the views of a scrolling statistics layout into one holder. These include a bar chart
 * and its container, a filter spinner, date, value, label and footer texts, a list, a shimmer
 * placeholder, two error views and an included header. inflate builds the tree from a layout
 * resource and calls bind. bind looks up each child by id in a fixed order, wraps the included
 * header in its own binding, and builds the holder, or throws a NullPointerException naming the
 * first view it could not find. The root is cast to ScrollView rather than searched for.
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

import com.github.mikephil.charting.charts.BarChart;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ShimmerView;
import io.zalvovia.prismtouch.valvonex.view.ClickSpinner;
import androidx.viewbinding.ViewBindings;

public final class StoreStatisticsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ClickSpinner spinner;

  @NonNull
  public final DefaultButton actionButton;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final DefaultTextView dateText;

  /**
   * errorOverlay and errorView are both ErrorView and differ only by id; errorView uses the id
   * that SearchResultsBinding exposes as noResultsView.
   */
  @NonNull
  public final ErrorView errorOverlay;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final LightTextView footerValue;

  @NonNull
  public final DefaultTextView footerText;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * A binding object for the included header subtree rather than a plain view, built by
   * SingleTextBinding.bind inside this class's bind.
   */
  @NonNull
  public final SingleTextBinding headerInclude;

  @NonNull
  public final BoldTextView labelText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerView shimmerView;

  @NonNull
  public final DefaultTextView subtitleText;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final LightTextView valueText;

  /**
   * Parameter order differs from field order, and types repeat: four DefaultTextView, two
   * LightTextView, two ErrorView and two RelativeLayout. Swapping titleText and subtitleText, for
   * example, still compiles but shows text in the wrong view, so bind's argument list must track
   * this one.
   */
  public StoreStatisticsBinding(@NonNull final ScrollView rootView,
      @NonNull final BarChart chart, @NonNull final LinearLayout chartContainer,
      @NonNull final AppCompatImageView iconView, @NonNull final SingleTextBinding headerInclude,
      @NonNull final ErrorView errorOverlay, @NonNull final RelativeLayout contentLayout,
      @NonNull final DefaultTextView dateText, @NonNull final RecyclerView recyclerView,
      @NonNull final ShimmerView shimmerView, @NonNull final DefaultTextView subtitleText,
      @NonNull final DefaultButton actionButton, @NonNull final ClickSpinner spinner,
      @NonNull final RelativeLayout filterLayout, @NonNull final DefaultTextView titleText,
      @NonNull final LightTextView valueText, @NonNull final BoldTextView labelText,
      @NonNull final DefaultTextView footerText, @NonNull final ErrorView errorView,
      @NonNull final LightTextView footerValue) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.actionButton = actionButton;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.errorOverlay = errorOverlay;
    this.errorView = errorView;
    this.filterLayout = filterLayout;
    this.footerValue = footerValue;
    this.footerText = footerText;
    this.iconView = iconView;
    this.headerInclude = headerInclude;
    this.labelText = labelText;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Callers give parent and attachToParent explicitly, and null with false yields a detached tree;
   * with attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static StoreStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558636, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a holder only when every lookup succeeds; otherwise the first id in lookup order whose
   * view is missing is reported.
   */
  @NonNull
  public static StoreStatisticsBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so that a missing view can be reported by name.
    int id;
    // Each break carries control past the return to the throw below, with id naming the lookup
    // that failed.
    missingId: {
      id = 2131362035;
      BarChart chart = (BarChart) ViewBindings.findChildViewById(rootView, 2131362035);
      if (chart == null) {
        break missingId;
      }

      id = 2131362432;
      LinearLayout chartContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362432);
      if (chartContainer == null) {
        break missingId;
      }

      id = 2131363083;
      AppCompatImageView iconView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363083);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363371;
      // Looked up as a plain View because only its subtree is needed; the nested binding then
      // resolves the header's own children.
      View headerInclude = ViewBindings.findChildViewById(rootView, 2131363371);
      if (headerInclude == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged, without the
      // missing-view message built below.
      SingleTextBinding binding_headerInclude = SingleTextBinding.bind(headerInclude);

      // Same id as errorOverlay in SearchResultsBinding.
      id = 2131363617;
      ErrorView errorOverlay = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
      if (errorOverlay == null) {
        break missingId;
      }

      id = 2131363640;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363640);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363880;
      DefaultTextView dateText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131363880);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363882;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363882);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364212;
      ShimmerView shimmerView = (ShimmerView) ViewBindings.findChildViewById(rootView, 2131364212);
      if (shimmerView == null) {
        break missingId;
      }

      id = 2131364341;
      DefaultTextView subtitleText =
          (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364341);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364342;
      DefaultButton actionButton = (DefaultButton) ViewBindings.findChildViewById(rootView, 2131364342);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364598;
      ClickSpinner spinner = (ClickSpinner) ViewBindings.findChildViewById(rootView, 2131364598);
      if (spinner == null) {
        break missingId;
      }

      id = 2131364599;
      RelativeLayout filterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364599);
      if (filterLayout == null) {
        break missingId;
      }

      id = 2131364649;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364649);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364660;
      LightTextView valueText = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364660);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364661;
      BoldTextView labelText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364661);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364662;
      DefaultTextView footerText = (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364662);
      if (footerText == null) {
        break missingId;
      }

      id = 2131364808;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
      if (errorView == null) {
        break missingId;
      }

      id = 2131364868;
      LightTextView footerValue = (LightTextView) ViewBindings.findChildViewById(rootView, 2131364868);
      if (footerValue == null) {
        break missingId;
      }

      // rootView is cast to ScrollView here, so a root of another type throws ClassCastException
      // at this point even after every lookup succeeded.
      return new StoreStatisticsBinding((ScrollView) rootView, chart, chartContainer, iconView,
          binding_headerInclude, errorOverlay, contentLayout, dateText, recyclerView, shimmerView,
          subtitleText, actionButton, spinner, filterLayout, titleText, valueText, labelText,
          footerText, errorView, footerValue);
    }
    // getResourceName maps the id left in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
