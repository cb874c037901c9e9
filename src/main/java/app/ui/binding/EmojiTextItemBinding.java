/*
 * Binds an already inflated RelativeLayout item holding an emoji text view and an icon image.
 * There is no inflate method, so callers pass the view in, and bind looks up both children by id,
 * throwing with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.emoji.widget.EmojiTextView;

import androidx.viewbinding.ViewBindings;

public final class EmojiTextItemBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView emojiText;

  @NonNull
  public final AppCompatImageView iconImage;

  public EmojiTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView emojiText, @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.emojiText = emojiText;
    this.iconImage = iconImage;
  }

  @NonNull
  public static EmojiTextItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131362680;
      // The cast assumes the view under this id is an EmojiTextView; a view of another type throws
      // ClassCastException instead of reaching the missing-id path.
      EmojiTextView emojiText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = 2131362681;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new EmojiTextItemBinding((RelativeLayout) rootView, emojiText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
