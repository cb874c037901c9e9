/*
 * Binds a RelativeLayout root holding a LinearLayout, a LightEditText, a LightTextView and an
 * image. bind casts the root first, then resolves the four children by id, naming the first
 * missing one in a NullPointerException. Four getters return the edit text and label under other
 * names. Three of them return the same edit text, so a change made through any one is seen through
 * the others.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import androidx.viewbinding.ViewBindings;

/** Root: RelativeLayout. */
public final class SearchBarBinding {
  @NonNull public final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both parameters.
   */
  @NonNull public final RelativeLayout root;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final LightEditText searchInput;

  @NonNull public final LightTextView textLabel;

  @NonNull public final AppCompatImageView icon;

  public SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull LinearLayout linearLayout, @NonNull LightEditText searchInput,
      @NonNull LightTextView textLabel, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.root = root;
    this.linearLayout = linearLayout;
    this.searchInput = searchInput;
    this.textLabel = textLabel;
    this.icon = icon;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = 2131362401;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362548;
      LightEditText searchInput = (LightEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362549;
      LightTextView textLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = 2131363091;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // root is passed twice, once as rootView and once as root, so both fields hold the same
      // RelativeLayout.
      return new SearchBarBinding(root, root, linearLayout, searchInput, textLabel, icon);
    }
    // Reached only through a break. id holds the lookup that returned null, and getResourceName
    // turns it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getDetailsCustomerNotesField() {
    return searchInput;
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getCustomerNotesField() {
    return searchInput;
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getNoteField() {
    return searchInput;
  }

  /** {@code textLabel} under the name the invoice editor reads. */
  public LightTextView getDetailsCustomerNotesLabel() {
    return textLabel;
  }
}
