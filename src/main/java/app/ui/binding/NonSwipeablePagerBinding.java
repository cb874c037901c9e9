/*
 * Binds a FrameLayout that hosts a NonSwipeableViewPager. The one-argument inflate delegates with
 * no parent and no attach. The three-argument form inflates R.layout.non_swipable_pager and passes
 * the result to bind, which checks the pager id and either returns an instance or throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.NonSwipeableViewPager;
import androidx.viewbinding.ViewBindings;

/**
 * This class contains references to each of the components specified in the view so that proper
 * binding with views can be achieved
 *
 */
public final class NonSwipeablePagerBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it for both.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final NonSwipeableViewPager pager;

  public NonSwipeablePagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull NonSwipeableViewPager pager) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.pager = pager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonSwipeablePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes do not yet become params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonSwipeablePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.non_swipable_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonSwipeablePagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The root is cast before the pager lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the id check.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.nonSwipeablePager;
      NonSwipeableViewPager pager =
          (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new NonSwipeablePagerBinding((FrameLayout) rootView, frameContainer, pager);
    }
    // Only one lookup can break here, so the message can only name R.id.nonSwipeablePager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
