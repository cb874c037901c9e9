/*
 * Collects the views of a toolbar layout into final fields: a Toolbar, an AppBarLayout, a title
 * text and four further text views. inflate creates the tree from a layout resource, optionally
 * attaches it to a parent, and then calls bind. bind casts the root to CoordinatorLayout and looks
 * up each child in a fixed order, throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a toolbar screen with five text views.
 */
public final class ToolbarTextBinding {
  /**
   * The root given to bind. It is the same object as coordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  public final AppBarLayout appBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subText1;

  public final AppCompatTextView subText2;

  public final AppCompatTextView subText3;

  public final AppCompatTextView subText4;

  /**
   * Stores each reference unchanged. bind supplies the root twice, once for rootView and once for
   * coordinatorLayout.
   */
  public ToolbarTextBinding(CoordinatorLayout rootView,
      CoordinatorLayout coordinatorLayout, Toolbar toolbar,
      AppBarLayout appBar, AppCompatTextView titleText,
      AppCompatTextView subText1, AppCompatTextView subText2,
      AppCompatTextView subText3, AppCompatTextView subText4) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.titleText = titleText;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.subText3 = subText3;
    this.subText4 = subText4;
  }

  /**
   * Each child lookup runs only after the previous one succeeds, and id is set to the child's
   * resource just before its lookup. For example, if the toolbar, app bar, title and first sub
   * text are found but the lookup for 2131364788 returns null, the exception names 2131364788.
   */
  public static ToolbarTextBinding bind(View view) {
    // The root is cast before any lookup, so a root of the wrong type fails with
    // ClassCastException even when children are missing.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
    int id = 2131364617;
    {
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131364617);
      if (toolbar != null) {
        id = 2131364619;
        {
          AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, 2131364619);
          if (appBar != null) {
            id = 2131364627;
            {
              AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364627);
              if (titleText != null) {
                id = 2131364787;
                {
                  AppCompatTextView subText1 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364787);
                  if (subText1 != null) {
                    id = 2131364788;
                    {
                      AppCompatTextView subText2 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364788);
                      if (subText2 != null) {
                        id = 2131364790;
                        {
                          AppCompatTextView subText3 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364790);
                          if (subText3 != null) {
                            id = 2131364791;
                            {
                              AppCompatTextView subText4 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131364791);
                              if (subText4 != null) {
                                // Built only after all seven lookups return non-null views.
                                return new ToolbarTextBinding(
                                    coordinatorLayout,
                                    coordinatorLayout,
                                    toolbar,
                                    appBar,
                                    titleText,
                                    subText1,
                                    subText2,
                                    subText3,
                                    subText4);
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
    // Reached only when a lookup returned null. getResourceName turns id into its resource name
    // for the message.
    final String missingId = view.getResources()
        .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching, then binds the new root.
   */
  public static ToolbarTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the view to parent itself after inflating with attachToRoot set to false, so bind
   * receives the inflated root. parent must be non-null whenever attachToParent is true.
   */
  public static ToolbarTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(2131558522, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the CoordinatorLayout that bind cast from its argument.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
