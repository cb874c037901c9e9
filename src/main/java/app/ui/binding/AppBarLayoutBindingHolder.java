/*
 * Binds the five required child views of an app bar layout to final fields and casts the root to
 * AppBarLayout. There is no inflate method: bind takes a root inflated elsewhere, and on the first
 * missing child it throws NullPointerException with that view's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultEditText;

/**
 * The product list's app bar (included in its layout): the title toolbar over its background, and
 * the search toolbar with its box, revealed from the search button.
 */
public final class AppBarLayoutBindingHolder {
  public final AppBarLayout rootView;

  public final Toolbar toolbarProductList;

  public final View toolbarBackground;

  public final Toolbar toolbarSearch;

  public final DefaultEditText searchBox;

  public final AppCompatImageView searchButton;

  public AppBarLayoutBindingHolder(AppBarLayout rootView, Toolbar toolbarProductList, View toolbarBackground,
      Toolbar toolbarSearch, DefaultEditText searchBox, AppCompatImageView searchButton) {
    this.rootView = rootView;
    this.toolbarProductList = toolbarProductList;
    this.toolbarBackground = toolbarBackground;
    this.toolbarSearch = toolbarSearch;
    this.searchBox = searchBox;
    this.searchButton = searchButton;
  }

  public static AppBarLayoutBindingHolder bind(View rootView) {
    // Holds the ID of the current lookup, so the exception names the first missing view.
    int id;
    // A labeled block replaces deep nesting: each failed lookup breaks out to the throw with id
    // still set, and only a run in which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.toolbar_product_list;
      Toolbar toolbarProductList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProductList == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      Toolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.search_box;
      DefaultEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root cast comes after every child is found, so a root that is not an AppBarLayout
      // throws ClassCastException rather than naming a missing view.
      return new AppBarLayoutBindingHolder((AppBarLayout) rootView, toolbarProductList, toolbarBackground,
          toolbarSearch, searchBox, searchButton);
    }
    // If toolbar_search is absent, the first two lookups pass, id holds R.id.toolbar_search, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
