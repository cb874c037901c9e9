/*
 * Holds the six child views of a list row under a ConstraintLayout root: name, date, amount,
 * status and detail texts plus an icon. Both inflate forms inflate R.layout.list_item and hand the
 * new root to bind. bind finds each child by id in the order the fields are declared and throws a
 * NullPointerException naming the first one absent. Attaching to a parent happens only in the
 * three-argument form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView detailText;

  public ListItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView nameText, @NonNull final AppCompatImageView iconImage,
      @NonNull final AppCompatTextView dateText, @NonNull final AppCompatTextView amountText,
      @NonNull final AppCompatTextView statusText, @NonNull final AppCompatTextView detailText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given layout params built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always false at this call and is done by the explicit addView below, so bind runs on the
    // same root in both cases.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amountText;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, nameText, iconImage, dateText, amountText, statusText, detailText);
    }
    // For example, when statusText is absent, id still holds R.id.statusText from its step, so the
    // message ends with that id's full resource name. detailText is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
