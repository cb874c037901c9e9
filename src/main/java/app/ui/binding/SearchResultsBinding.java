/*
 * Gathers the views of a search results screen into one holder built once per inflation. These
 * include a search input and button, a result list with pull-to-refresh, loading, error, empty and
 * no-results states, two toolbars, bottom navigation and a floating action button. inflate builds
 * the tree and calls bind, which looks each child up by id and builds the holder, or throws a
 * NullPointerException naming the first missing view. The root CoordinatorLayout is cast rather
 * than looked up, and that same object is stored as both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.zalvovia.prismtouch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.ErrorView;
import io.zalvovia.prismtouch.base.view.LoadingView;
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SellyBottomNavigationView bottomNavigation;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * errorOverlay, errorView and noResultsView share the ErrorView type and are told apart only by
   * the id each was found under.
   */
  @NonNull
  public final ErrorView errorOverlay;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ErrorView noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView searchButton;

  @NonNull
  public final DefaultEditText searchInput;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final DefaultTextView resultCountText;

  @NonNull
  public final DefaultTextView resultLabelText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoldTextView titleText;

  /**
   * Several parameter types repeat: three ErrorView, two Toolbar, two RelativeLayout, two
   * DefaultTextView and two CoordinatorLayout. A swapped argument of the same type still compiles
   * but wires the wrong view, so bind's call must follow this exact order.
   */
  public SearchResultsBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ExtendedFloatingActionButton fab, @NonNull final RecyclerView recyclerView,
      @NonNull final ErrorView errorView, @NonNull final SwipeRefreshLayout swipeRefresh,
      @NonNull final DefaultEditText searchInput,
      @NonNull final SellyBottomNavigationView bottomNavigation,
      @NonNull final LoadingView loadingView, @NonNull final ErrorView errorOverlay,
      @NonNull final CoordinatorLayout contentLayout,
      @NonNull final AppCompatImageView searchButton,
      @NonNull final DefaultTextView resultCountText,
      @NonNull final RelativeLayout contentContainer,
      @NonNull final DefaultTextView resultLabelText, @NonNull final RelativeLayout emptyLayout,
      @NonNull final Toolbar toolbar, @NonNull final AppBarLayout appBar,
      @NonNull final Toolbar secondaryToolbar, @NonNull final BoldTextView titleText,
      @NonNull final ErrorView noResultsView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fab = fab;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.contentContainer = contentContainer;
    this.emptyLayout = emptyLayout;
    this.errorOverlay = errorOverlay;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.secondaryToolbar = secondaryToolbar;
    this.resultCountText = resultCountText;
    this.resultLabelText = resultLabelText;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, with parent supplying only layout parameters, and then adds the view itself
   * on request; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null ends binding; views found before it are
   * discarded, and no partly filled holder is ever returned.
   */
  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so that a missing view can be reported by name.
    int id;
    // A break leaves this block and falls to the error path after it; a pass with no missing view
    // returns from inside the block.
    missingId: {
      id = 2131361973;
      // Casting the lookup result before the null check works because null casts to null; a view
      // of a different class would throw ClassCastException instead.
      ExtendedFloatingActionButton fab =
          (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, 2131361973);
      if (fab == null) {
        break missingId;
      }

      id = 2131362069;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131362069);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362071;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131362071);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362072;
      SwipeRefreshLayout swipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131362072);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131362076;
      DefaultEditText searchInput =
          (DefaultEditText) ViewBindings.findChildViewById(rootView, 2131362076);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362203;
      SellyBottomNavigationView bottomNavigation =
          (SellyBottomNavigationView) ViewBindings.findChildViewById(rootView, 2131362203);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131363429;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, 2131363429);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363617;
      ErrorView errorOverlay = (ErrorView) ViewBindings.findChildViewById(rootView, 2131363617);
      if (errorOverlay == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because findChildViewById only examines
      // views below rootView. id is not updated at this step, so a root of the wrong type throws
      // ClassCastException rather than the missing-view message.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // This id comes from the R class instead of a literal, but it is still assigned to id first
      // so the error path can name it.
      id = R.id.search_button;
      AppCompatImageView searchButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.search_button);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131364063;
      DefaultTextView resultCountText =
          (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364063);
      if (resultCountText == null) {
        break missingId;
      }

      id = 2131364064;
      RelativeLayout contentContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364064);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131364066;
      DefaultTextView resultLabelText =
          (DefaultTextView) ViewBindings.findChildViewById(rootView, 2131364066);
      if (resultLabelText == null) {
        break missingId;
      }

      id = 2131364070;
      RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131364070);
      if (emptyLayout == null) {
        break missingId;
      }

      // The toolbar, app bar and title ids here are the same values used in OnboardingBinding and
      // TextInputBinding, so those layouts share these resource names.
      id = 2131364617;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364617);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131364619);
      if (appBar == null) {
        break missingId;
      }

      id = 2131364625;
      Toolbar secondaryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131364625);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = 2131364627;
      BoldTextView titleText = (BoldTextView) ViewBindings.findChildViewById(rootView, 2131364627);
      if (titleText == null) {
        break missingId;
      }

      // StoreStatisticsBinding binds this same id as errorView; here the resource is exposed as
      // noResultsView.
      id = 2131364808;
      ErrorView noResultsView = (ErrorView) ViewBindings.findChildViewById(rootView, 2131364808);
      if (noResultsView == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both the rootView and the contentLayout parameters.
      return new SearchResultsBinding(contentLayout, fab, recyclerView, errorView, swipeRefresh,
          searchInput, bottomNavigation, loadingView, errorOverlay, contentLayout, searchButton,
          resultCountText, contentContainer, resultLabelText, emptyLayout, toolbar, appBar,
          secondaryToolbar, titleText, noResultsView);
    }
    // The name comes from whichever id was last assigned before the break, which is the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
