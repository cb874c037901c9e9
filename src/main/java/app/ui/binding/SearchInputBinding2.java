package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;

/**
 * Every field is non-null once bind returns. root and container are the same RelativeLayout.
 */
public final class SearchInputBinding2 {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LightEditText input;

  @NonNull
  public final DefaultTextView label;

  @NonNull
  public final AppCompatImageView icon;

  public SearchInputBinding2(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull LightEditText input, @NonNull DefaultTextView label,
      @NonNull AppCompatImageView icon) {
    this.root = root;
    this.container = container;
    this.input = input;
    this.label = label;
    this.icon = icon;
  }

  @NonNull
  public static SearchInputBinding2 bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of the wrong type fails with
    // ClassCastException before any missing child can be reported.
    RelativeLayout container = (RelativeLayout) rootView;

    // id holds the last looked-up view id, so a missing view can be reported by name
    int id;
    missingId: {
      id = 2131362552;
      LightEditText input = (LightEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131362553;
      DefaultTextView label = (DefaultTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363085;
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SearchInputBinding2((RelativeLayout) rootView, container, input, label, icon);
    }
    // Reached only through a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** {@code container} under the name the invoice editor reads. */
  public RelativeLayout getContainerDetailsDropshipperPhone() {
    return container;
  }

  /** {@code input} under the name the invoice editor reads. */
  public LightEditText getDropshipperPhoneInput() {
    return input;
  }

  /** {@code input} under the name the invoice editor reads. */
  public LightEditText getDropshipperPhone() {
    return input;
  }

  /** {@code input} under the name the invoice editor reads. */
  public LightEditText getDetailsDropshipperPhone() {
    return input;
  }

  /** {@code label} under the name the invoice editor reads. */
  public DefaultTextView getDropshipperPhoneError() {
    return label;
  }
}
