/*
 * Gives typed access to a RelativeLayout holding a LightEditText, a DefaultTextView and an image
 * view, bound from an existing view tree because there is no inflate method. bind uses the root
 * itself as the container and searches the three children by id. It fails with a
 * NullPointerException that names the first one missing. The getters below return the same
 * container, input and label objects under other names, so every reader shares the views held in
 * the public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;

public final class SearchFieldBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LightEditText searchInput;

  @NonNull
  public final DefaultTextView inputLabel;

  @NonNull
  public final AppCompatImageView searchIcon;

  public SearchFieldBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull LightEditText searchInput, @NonNull DefaultTextView inputLabel,
      @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.inputLabel = inputLabel;
    this.searchIcon = searchIcon;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, not a lookup, so it can never be reported missing. A
      // root that is not a RelativeLayout throws ClassCastException here, before any search runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131362550;
      LightEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131362551;
      DefaultTextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = 2131363096;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // rootView and container end up referring to the same object.
      return new SearchFieldBinding((RelativeLayout) rootView, container, searchInput, inputLabel,
          searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** {@code container} under the name the invoice editor reads. */
  public RelativeLayout getContainerDetailsDropshipperName() {
    return container;
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getDropshipperNameInput() {
    // getDropshipperNameInput, getDropshipperName and getDetailsDropshipperName all return this
    // one searchInput. Text set or read through any of them concerns the same field.
    return searchInput;
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getDropshipperName() {
    return searchInput;
  }

  /** {@code searchInput} under the name the invoice editor reads. */
  public LightEditText getDetailsDropshipperName() {
    return searchInput;
  }

  /** {@code inputLabel} under the name the invoice editor reads. */
  public DefaultTextView getDropshipperNameError() {
    return inputLabel;
  }
}
