/*
 * Binds a LinearLayout that holds six included sections and a version text. bind finds each
 * section's root view by id and at once binds it with that section's own binding type, then finds
 * the version text and builds the binding. Sections are handled in the order profile, account,
 * notifications, privacy, language, support, so an exception from a nested bind propagates before
 * later sections are looked up. A missing section or version id ends the chain with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

import androidx.viewbinding.ViewBindings;

public final class SettingsSectionsBinding {
  @NonNull
  public final RelativeItemBinding supportSection;

  @NonNull
  public final ImageTextRowBinding notificationsSection;

  @NonNull
  public final DetailRowsBinding privacySection;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DefaultTextView versionText;

  @NonNull
  public final LanguageSectionBinding languageSection;

  /**
   * Of type PaymentMethodBinding2, not the PaymentMethodBinding class that binds a layout with a
   * RelativeLayout root.
   */
  @NonNull
  public final PaymentMethodBinding2 accountSection;

  @NonNull
  public final SummaryRowBinding profileSection;

  public SettingsSectionsBinding(@NonNull LinearLayout root, @NonNull SummaryRowBinding profileSection,
      @NonNull PaymentMethodBinding2 accountSection,
      @NonNull ImageTextRowBinding notificationsSection,
      @NonNull DetailRowsBinding privacySection,
      @NonNull LanguageSectionBinding languageSection,
      @NonNull RelativeItemBinding supportSection,
      @NonNull DefaultTextView versionText) {
    this.root = root;
    this.profileSection = profileSection;
    this.accountSection = accountSection;
    this.notificationsSection = notificationsSection;
    this.privacySection = privacySection;
    this.languageSection = languageSection;
    this.supportSection = supportSection;
    this.versionText = versionText;
  }

  @NonNull
  public static SettingsSectionsBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported if it is missing
    int i;

    // profile_section is searched before i is first set; its id is recorded in the else branch
    // below.
    View profileSection = ViewBindings.findChildViewById(rootView, R.id.profile_section);
    if (profileSection != null) {
      // Any exception thrown by SummaryRowBinding.bind leaves this method at once, before
      // account_section is searched, and i plays no part in its message.
      SummaryRowBinding beSummaryRow_profileSection = SummaryRowBinding.bind(profileSection);
      i = R.id.account_section;
      View accountSection = ViewBindings.findChildViewById(rootView, R.id.account_section);
      if (accountSection != null) {
        // accountSection is the located View; only the binding built from it, held in
        // bePaymentMethodBinding_accountSection, is stored.
        PaymentMethodBinding2 bePaymentMethodBinding_accountSection = PaymentMethodBinding2.bind(accountSection);
        i = R.id.notifications_section;
        View notificationsSection = ViewBindings.findChildViewById(rootView, R.id.notifications_section);
        if (notificationsSection != null) {
          ImageTextRowBinding beImageTextRowBinding_notificationsSection = ImageTextRowBinding.bind(notificationsSection);
          i = R.id.privacy_section;
          View privacySection = ViewBindings.findChildViewById(rootView, R.id.privacy_section);
          if (privacySection != null) {
            DetailRowsBinding beDetailRowsBinding_privacySection = DetailRowsBinding.bind(privacySection);
            i = R.id.language_section;
            View languageSection = ViewBindings.findChildViewById(rootView, R.id.language_section);
            if (languageSection != null) {
              LanguageSectionBinding beLanguageSectionBinding_languageSection = LanguageSectionBinding.bind(languageSection);
              i = R.id.support_section;
              View supportSection = ViewBindings.findChildViewById(rootView, R.id.support_section);
              if (supportSection != null) {
                RelativeItemBinding beRelativeItemBinding_supportSection = RelativeItemBinding.bind(supportSection);
                i = R.id.version_text;
                // version_text is the only view here not wrapped in a section binding; it is
                // checked only after all six sections bind without throwing.
                DefaultTextView versionText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.version_text);
                if (versionText != null) {
                  // The root cast to LinearLayout runs last, after all seven lookups and six
                  // nested binds.
                  return new SettingsSectionsBinding((LinearLayout) rootView, beSummaryRow_profileSection, bePaymentMethodBinding_accountSection, beImageTextRowBinding_notificationsSection, beDetailRowsBinding_privacySection, beLanguageSectionBinding_languageSection, beRelativeItemBinding_supportSection, versionText);
                }
              }
            }
          }
        }
      }
    }
    else {
      i = R.id.profile_section;
    }
    // E.g. if language_section is absent, the four earlier sections are found and bound, i holds
    // R.id.language_section, and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }
}
