/*
 * Holds the views of a form under a RelativeLayout root: a title, a search field, three rows, a
 * progress bar and a status text. It offers only bind, with no inflate or getRoot, so callers
 * supply an already inflated tree and read rootView directly. bind searches in field order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

public final class ProgressFormBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up through R.id.progressTitleText, not an id matching the field name, so a failed
   * lookup names progressTitleText in the message.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Likewise found through R.id.progressStatusText, and named that way when absent.
   */
  @NonNull
  public final AppCompatTextView statusText;

  public ProgressFormBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final EditText searchInput,
      @NonNull final LinearLayout firstRow, @NonNull final LinearLayout secondRow,
      @NonNull final LinearLayout thirdRow, @NonNull final ProgressBar progressBar,
      @NonNull final AppCompatTextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @NonNull
  public static ProgressFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order decides which view is reported: with both the title and a row absent,
      // only progressTitleText appears in the message.
      id = R.id.progressTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressStatusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found, so a wrong
      // root type shows up as ClassCastException only then.
      return new ProgressFormBinding((RelativeLayout) rootView, titleText, searchInput, firstRow, secondRow, thirdRow, progressBar, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
