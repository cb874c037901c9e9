/*
 * Binds a payment method layout whose root is a RelativeLayout. bind looks up thirteen children by
 * id in a fixed order and casts the root once. It then passes that one root object for both the
 * root and footerLayout fields. Each step records its id before searching, so the
 * NullPointerException thrown at the end names the first id that was not found. The caller
 * inflates the layout itself and must keep its root a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;

import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final PaymentProviderView primaryProviderView;

  @NonNull
  public final PaymentProviderView secondaryProviderView;

  @NonNull
  public final AppCompatImageView providerIcon;

  @NonNull
  public final RelativeLayout root;

  /**
   * Always the same object as root, because bind passes the cast root view for both fields.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final DefaultTextView subtitleText;

  @NonNull
  public final DefaultTextView amountText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final DefaultTextView footerText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final DefaultTextView statusText;

  @NonNull
  public final DefaultTextView titleText;

  @NonNull
  public final AppCompatImageView statusIcon;

  /**
   * Arguments are positional. titleText, subtitleText, amountText, statusText and footerText are
   * all DefaultTextView, and the two provider views share a type, so a swapped argument compiles
   * but binds the wrong view.
   */
  public PaymentMethodBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout headerLayout,
      @NonNull DefaultTextView titleText, @NonNull PaymentProviderView primaryProviderView,
      @NonNull DefaultTextView subtitleText, @NonNull DefaultTextView amountText,
      @NonNull LinearLayout detailsLayout, @NonNull AppCompatImageView providerIcon,
      @NonNull LinearLayoutCompat actionBar, @NonNull PaymentProviderView secondaryProviderView,
      @NonNull DefaultTextView statusText, @NonNull AppCompatImageView statusIcon,
      @NonNull RelativeLayout footerLayout, @NonNull DefaultTextView footerText,
      @NonNull LinearLayout bottomLayout) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.primaryProviderView = primaryProviderView;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.detailsLayout = detailsLayout;
    this.providerIcon = providerIcon;
    this.actionBar = actionBar;
    this.secondaryProviderView = secondaryProviderView;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported if it is missing
    int i;

    // header_layout is searched before i is first assigned; its id is set in the else branch
    // instead.
    RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.header_layout);
    if (headerLayout != null) {
      i = R.id.method_title_text;
      DefaultTextView titleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.method_title_text);
      if (titleText != null) {
        i = R.id.primary_provider_view;
        PaymentProviderView primaryProviderView = (PaymentProviderView) ViewBindings.findChildViewById(rootView, R.id.primary_provider_view);
        if (primaryProviderView != null) {
          i = R.id.subtitle_text;
          DefaultTextView subtitleText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
          if (subtitleText != null) {
            i = R.id.amount_text;
            DefaultTextView amountText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.amount_text);
            if (amountText != null) {
              i = R.id.details_layout;
              LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.details_layout);
              if (detailsLayout != null) {
                i = R.id.provider_icon;
                AppCompatImageView providerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.provider_icon);
                if (providerIcon != null) {
                  i = R.id.action_bar;
                  LinearLayoutCompat actionBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.action_bar);
                  if (actionBar != null) {
                    i = R.id.secondary_provider_view;
                    PaymentProviderView secondaryProviderView = (PaymentProviderView) ViewBindings.findChildViewById(rootView, R.id.secondary_provider_view);
                    if (secondaryProviderView != null) {
                      i = R.id.status_text;
                      DefaultTextView statusText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.status_text);
                      if (statusText != null) {
                        i = R.id.status_icon;
                        AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.status_icon);
                        // The root cast below runs only once eleven lookups have succeeded, so a
                        // root of the wrong type surfaces as ClassCastException only for an
                        // otherwise complete layout.
                        if (statusIcon != null) {
                          // The root view also serves as the footer layout
                          RelativeLayout root = (RelativeLayout) rootView;
                          i = R.id.bottom_text;
                          // Field names and ids differ here: footerText is read from bottom_text,
                          // just as titleText was read from method_title_text. Renaming an id in
                          // the layout must be matched in these lookups.
                          DefaultTextView footerText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.bottom_text);
                          if (footerText != null) {
                            i = R.id.bottom_layout;
                            // The last lookup; e.g. if only bottom_layout is missing, the twelve
                            // earlier lookups and the cast succeed. i then holds
                            // R.id.bottom_layout, and control falls out of all thirteen nested ifs
                            // to the throw.
                            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
                            if (bottomLayout != null) {
                              return new PaymentMethodBinding(root, headerLayout, titleText, primaryProviderView, subtitleText, amountText, detailsLayout, providerIcon, actionBar, secondaryProviderView, statusText, statusIcon, root, footerText, bottomLayout);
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
    else {
      i = R.id.header_layout;
    }
    // getResourceName turns the integer id into its full package:type/name form for the message,
    // so rootView's resources must contain that id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }
}
