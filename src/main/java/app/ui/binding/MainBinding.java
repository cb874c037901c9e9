/*
 * Binds the main screen layout: a ConstraintLayout root holding a toolbar and app bar, a bottom
 * navigation view, a scroll view, tabs with a ViewPager2, several icons and text views, and six
 * included sub-layouts. inflate creates the tree from a layout resource and hands it to bind,
 * which searches twenty-one children by id in a fixed order. For each included sub-layout, the
 * view found is passed to that sub-layout's own bind. The returned MainBinding therefore nests
 * LoadingLayoutBinding, CounterBinding, ShimmerLoadingBinding, ShimmerStateBinding,
 * OrderDetailsBinding and ShimmerLayoutBinding holders rather than raw views. A lookup that fails
 * in this method aborts with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView;

public final class MainBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final SellyBottomNavigationView bottomNavigation;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field and the other Binding-typed fields are not views but holders for included
   * sub-layouts. Each is built by its class's bind on the view found under the matching id.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final CounterBinding counter;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView centerIcon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ShimmerLoadingBinding shimmerLoading;

  @NonNull
  public final ShimmerStateBinding shimmerState;

  @NonNull
  public final OrderDetailsBinding orderDetails;

  /**
   * Kept as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ShimmerLayoutBinding shimmerLayout;

  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView headerText,
      @NonNull SellyBottomNavigationView bottomNavigation, @NonNull NestedScrollView scrollView,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull CounterBinding counter,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView centerIcon,
      @NonNull FrameLayout iconContainer, @NonNull AppCompatImageView endIcon,
      @NonNull AppCompatTextView infoText, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull ShimmerLoadingBinding shimmerLoading, @NonNull ShimmerStateBinding shimmerState,
      @NonNull OrderDetailsBinding orderDetails, @NonNull View divider, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatTextView toolbarTitle,
      @NonNull ShimmerLayoutBinding shimmerLayout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.bottomNavigation = bottomNavigation;
    this.scrollView = scrollView;
    this.loadingLayout = loadingLayout;
    this.counter = counter;
    this.startIcon = startIcon;
    this.centerIcon = centerIcon;
    this.iconContainer = iconContainer;
    this.endIcon = endIcon;
    this.infoText = infoText;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.shimmerLoading = shimmerLoading;
    this.shimmerState = shimmerState;
    this.orderDetails = orderDetails;
    this.divider = divider;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.toolbarTitle = toolbarTitle;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent gives the root layout params, but attachment happens only through
    // addView. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362179;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131362203;
      SellyBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131362504;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362985;
      // Looked up as a plain View, then handed to LoadingLayoutBinding.bind. Nothing here catches
      // exceptions, so anything that nested bind throws passes straight out of this method, and
      // the remaining lookups never run.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding loadingLayoutBinding = LoadingLayoutBinding.bind(loadingLayout);

      id = 2131363441;
      View counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }
      CounterBinding counterBinding = CounterBinding.bind(counter);

      id = 2131363511;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = 2131363513;
      AppCompatImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = 2131363514;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = 2131363515;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = 2131363657;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131363855;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363904;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363905;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363991;
      View shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }
      ShimmerLoadingBinding shimmerLoadingBinding = ShimmerLoadingBinding.bind(shimmerLoading);

      // ShimmerStateBinding.bind requires the found view to be a ConstraintLayout with ten
      // children of its own. It throws its own NullPointerException naming whichever of those
      // children it cannot find.
      id = 2131364114;
      View shimmerState = ViewBindings.findChildViewById(rootView, id);
      if (shimmerState == null) {
        break missingId;
      }
      ShimmerStateBinding shimmerStateBinding = ShimmerStateBinding.bind(shimmerState);

      id = 2131364205;
      View orderDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderDetails == null) {
        break missingId;
      }
      OrderDetailsBinding orderDetailsBinding = OrderDetailsBinding.bind(orderDetails);

      // No specific type is needed for divider, so its lookup cannot fail on a type mismatch.
      id = 2131364377;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // These three ids are the same constants ContentBinding searches. Here, though, the title is
      // bound as an AppCompatTextView rather than a BoldTextView.
      id = 2131364617;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131364619;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131364627;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = 2131364683;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      ShimmerLayoutBinding shimmerLayoutBinding = ShimmerLayoutBinding.bind(shimmerLayout);

      // Reached only when all twenty-one lookups and six nested binds succeed. The root cast then
      // still requires a ConstraintLayout.
      return new MainBinding((ConstraintLayout) rootView, headerText, bottomNavigation, scrollView,
          loadingLayoutBinding, counterBinding, startIcon, centerIcon, iconContainer, endIcon,
          infoText, contentLayout, tabLayout, viewPager, shimmerLoadingBinding, shimmerStateBinding,
          orderDetailsBinding, divider, toolbar, appBarLayout, toolbarTitle, shimmerLayoutBinding);
    }
    // Only failures from this method's own lookups arrive here, and id is the one searched last.
    // Errors from the nested binds have already left through their own exceptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
