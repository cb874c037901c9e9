/*
 * Binds a PIN entry screen whose CoordinatorLayout root holds a toolbar, two image buttons, an
 * icon, a message text and a PinInputField. inflate creates the tree from a layout resource and
 * passes it to bind. bind finds the six children by id in ascending order and builds the holder
 * only when all are present. A missing child raises a NullPointerException naming it. A root that
 * is not a CoordinatorLayout raises a ClassCastException at the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.PinInputField;

public final class PinEntryBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final PinInputField pinInput;

  @NonNull
  public final Toolbar toolbar;

  public PinEntryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton actionButton,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView messageText,
      @NonNull PinInputField pinInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.pinInput = pinInput;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558532, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it names the view just searched for.
    // The first missing view in the order below is the one reported.
    missingId: {
      id = 2131362083;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131363044;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363100;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363101;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363692;
      PinInputField pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      // This toolbar id constant is also searched by ContentBinding and MainBinding. Each of those
      // layouts needs a Toolbar under this id for its bind to succeed.
      id = 2131364617;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PinEntryBinding((CoordinatorLayout) rootView, backButton, actionButton, iconImage,
          messageText, pinInput, toolbar);
    }
    // The message carries the resource name from getResourceName, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
