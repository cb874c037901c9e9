/*
 * Holds the views of a main screen under a ConstraintLayout root. These are an app bar with
 * toolbar, tabs, header, title, search and menu images; a ViewPager and a fragment container; a
 * bottom navigation bar and an extended floating action button. inflate inflates
 * R.layout.activity_main_screen and passes the root to bind. bind looks up thirteen children by id
 * in a fixed order and throws a NullPointerException naming the first one absent. contentLayout is
 * not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CustomTabLayout;
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set to the root in bind, so contentLayout and rootView are the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ExtendedFloatingActionButton actionButton;

  @NonNull
  public final SellyBottomNavigationView bottomNavigation;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters do not follow the field order: container comes second and contentLayout
   * seventh, after titleText. Several neighbours share a type, such as headerImage, searchImage
   * and menuImage, so a swapped argument in a direct call still compiles.
   */
  public MainScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout container,
      @NonNull final ExtendedFloatingActionButton actionButton,
      @NonNull final SellyBottomNavigationView bottomNavigation,
      @NonNull final AppCompatImageView headerImage, @NonNull final BoldTextView titleText,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final AppCompatImageView searchImage, @NonNull final FrameLayout fragmentContainer,
      @NonNull final AppCompatImageView menuImage, @NonNull final View divider,
      @NonNull final CustomTabLayout tabLayout, @NonNull final Toolbar toolbar,
      @NonNull final AppBarLayout appBar, @NonNull final ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.container = container;
    this.actionButton = actionButton;
    this.bottomNavigation = bottomNavigation;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.searchImage = searchImage;
    this.fragmentContainer = fragmentContainer;
    this.menuImage = menuImage;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the addView below does the attaching when asked,
    // and bind then runs on the same root.
    View root = inflater.inflate(R.layout.activity_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ExtendedFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      SellyBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.headerImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      BoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A cast rather than a lookup. It runs after the titleText check, so a root that is not a
      // ConstraintLayout throws ClassCastException only once the first five lookups pass.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.searchImage;
      AppCompatImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.menuImage;
      AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so any widget carrying the divider id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order, which is why
      // contentLayout sits after titleText.
      return new MainScreenBinding((ConstraintLayout) rootView, container, actionButton, bottomNavigation, headerImage, titleText, contentLayout, searchImage, fragmentContainer, menuImage, divider, tabLayout, toolbar, appBar, viewPager);
    }
    // For example, if tabLayout is absent after the nine earlier lookups succeed, id holds
    // R.id.tabLayout and the message names it; toolbar, appBar and viewPager are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
