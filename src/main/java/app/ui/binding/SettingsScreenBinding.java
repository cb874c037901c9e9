/*
 * Binds the settings screen, whose CoordinatorLayout root holds thirty-two required child views.
 * These are twelve DefaultTextView, four BoldTextView, six RelativeLayout, one LinearLayout, one
 * plain View, five DefaultSwitchView, an image, a toolbar and an app bar. inflate creates the
 * layout and passes its root to bind. bind checks the ids one after another, each nested inside
 * the success of the one before, and builds the binding only when all are found. The first missing
 * id aborts with a NullPointerException naming it. The root is stored twice, as root and
 * coordinatorRoot, so both fields refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultSwitchView;
import io.zalvovia.prismtouch.base.view.DefaultTextView;

import androidx.viewbinding.ViewBindings;

public final class SettingsScreenBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not found by id but cast from the view
   * passed to bind.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final DefaultTextView accountText;

  @NonNull
  public final RelativeLayout securityLayout;

  @NonNull
  public final DefaultTextView summaryValue;

  @NonNull
  public final DefaultSwitchView notifySwitch;

  @NonNull
  public final BoldTextView billingTitle;

  @NonNull
  public final DefaultSwitchView emailSwitch;

  @NonNull
  public final DefaultTextView footerNote;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A child RelativeLayout found under footer_layout, distinct from root.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout billingLayout;

  @NonNull
  public final DefaultTextView historyDate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DefaultSwitchView marketingSwitch;

  @NonNull
  public final DefaultTextView footerText;

  @NonNull
  public final LinearLayout billingContent;

  @NonNull
  public final DefaultSwitchView twoFactorSwitch;

  @NonNull
  public final DefaultTextView phoneText;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final RelativeLayout historyLayout;

  /**
   * Declared as plain View, so bind needs no cast for it and only View methods are available
   * without one.
   */
  @NonNull
  public final View summaryDivider;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final DefaultTextView cityText;

  @NonNull
  public final DefaultTextView addressText;

  @NonNull
  public final BoldTextView screenTitle;

  @NonNull
  public final DefaultSwitchView pushSwitch;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final DefaultTextView summaryText;

  @NonNull
  public final BoldTextView billingValue;

  @NonNull
  public final BoldTextView billingNote;

  @NonNull
  public final DefaultTextView emailText;

  /**
   * Same instance as root; bind casts rootView once and passes it for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final DefaultTextView nameText;

  @NonNull
  public final DefaultTextView historyText;

  /**
   * Takes 34 views positionally, in the same order bind looks them up, with root first and
   * coordinatorRoot between historyDate and summaryText. Many parameters share a type: twelve
   * DefaultTextView, four BoldTextView, six RelativeLayout and five DefaultSwitchView. A reordered
   * argument therefore compiles but silently binds the wrong view, so this list, the call in bind
   * and the layout must stay in step.
   */
  public SettingsScreenBinding(@NonNull CoordinatorLayout root, @NonNull DefaultTextView accountText,
      @NonNull DefaultTextView emailText, @NonNull DefaultTextView nameText,
      @NonNull DefaultTextView phoneText, @NonNull RelativeLayout profileLayout,
      @NonNull DefaultTextView addressText, @NonNull DefaultTextView cityText,
      @NonNull RelativeLayout securityLayout, @NonNull RelativeLayout billingLayout,
      @NonNull BoldTextView billingTitle, @NonNull LinearLayout billingContent,
      @NonNull BoldTextView billingValue, @NonNull BoldTextView billingNote,
      @NonNull RelativeLayout historyLayout, @NonNull DefaultTextView historyText,
      @NonNull DefaultTextView historyDate, @NonNull CoordinatorLayout coordinatorRoot,
      @NonNull DefaultTextView summaryText, @NonNull RelativeLayout summaryLayout,
      @NonNull View summaryDivider, @NonNull DefaultTextView summaryValue,
      @NonNull DefaultSwitchView notifySwitch, @NonNull DefaultSwitchView emailSwitch,
      @NonNull DefaultSwitchView pushSwitch, @NonNull DefaultSwitchView marketingSwitch,
      @NonNull AppCompatImageView avatarImage, @NonNull DefaultSwitchView twoFactorSwitch,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar, @NonNull BoldTextView screenTitle,
      @NonNull RelativeLayout footerLayout, @NonNull DefaultTextView footerText,
      @NonNull DefaultTextView footerNote) {
    this.root = root;
    this.accountText = accountText;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.profileLayout = profileLayout;
    this.addressText = addressText;
    this.cityText = cityText;
    this.securityLayout = securityLayout;
    this.billingLayout = billingLayout;
    this.billingTitle = billingTitle;
    this.billingContent = billingContent;
    this.billingValue = billingValue;
    this.billingNote = billingNote;
    this.historyLayout = historyLayout;
    this.historyText = historyText;
    this.historyDate = historyDate;
    this.coordinatorRoot = coordinatorRoot;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
    this.summaryDivider = summaryDivider;
    this.summaryValue = summaryValue;
    this.notifySwitch = notifySwitch;
    this.emailSwitch = emailSwitch;
    this.pushSwitch = pushSwitch;
    this.marketingSwitch = marketingSwitch;
    this.avatarImage = avatarImage;
    this.twoFactorSwitch = twoFactorSwitch;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.screenTitle = screenTitle;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.footerNote = footerNote;
  }

  /**
   * Callers can use this or coordinatorRoot interchangeably, since bind sets both to the same
   * view.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the top of the settings layout: all 32 ids are searched beneath it, and it is
   * cast to CoordinatorLayout. A binding is returned only when every id resolves. Otherwise bind
   * throws NullPointerException, or ClassCastException if the root or a found view has an
   * unexpected type.
   */
  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Id of the view currently looked up, reported if it is missing
    int i;

    // account_text is searched before i is first assigned, so its id is recorded only in the else
    // branch near the end; every later step sets i before its search.
    DefaultTextView accountText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.account_text);
    if (accountText != null) {
      i = R.id.email_text;
      DefaultTextView emailText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText != null) {
        i = R.id.name_text;
        DefaultTextView nameText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.name_text);
        if (nameText != null) {
          i = R.id.phone_text;
          DefaultTextView phoneText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.phone_text);
          if (phoneText != null) {
            // Containers such as profile_layout are searched by id like any leaf view. The lookup
            // searches everything below rootView, so moving a view into or out of such a container
            // does not change how it is found.
            i = R.id.profile_layout;
            RelativeLayout profileLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.profile_layout);
            if (profileLayout != null) {
              i = R.id.address_text;
              DefaultTextView addressText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.address_text);
              if (addressText != null) {
                i = R.id.city_text;
                DefaultTextView cityText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.city_text);
                if (cityText != null) {
                  i = R.id.security_layout;
                  RelativeLayout securityLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.security_layout);
                  if (securityLayout != null) {
                    i = R.id.billing_layout;
                    RelativeLayout billingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.billing_layout);
                    if (billingLayout != null) {
                      i = R.id.billing_title;
                      // billing_title, billing_value and billing_note are cast to BoldTextView
                      // while their neighbours are DefaultTextView. Changing one of them in the
                      // layout to another text view type makes its cast throw ClassCastException
                      // rather than return null.
                      BoldTextView billingTitle = (BoldTextView) ViewBindings.findChildViewById(rootView, R.id.billing_title);
                      if (billingTitle != null) {
                        i = R.id.billing_content;
                        // billing_content is the only LinearLayout among the children; the other
                        // five containers are cast to RelativeLayout, and each cast must match the
                        // layout's tag.
                        LinearLayout billingContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.billing_content);
                        if (billingContent != null) {
                          i = R.id.billing_value;
                          BoldTextView billingValue = (BoldTextView) ViewBindings.findChildViewById(rootView, R.id.billing_value);
                          if (billingValue != null) {
                            i = R.id.billing_note;
                            BoldTextView billingNote = (BoldTextView) ViewBindings.findChildViewById(rootView, R.id.billing_note);
                            if (billingNote != null) {
                              i = R.id.history_layout;
                              RelativeLayout historyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.history_layout);
                              if (historyLayout != null) {
                                i = R.id.history_text;
                                DefaultTextView historyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.history_text);
                                if (historyText != null) {
                                  i = R.id.history_date;
                                  DefaultTextView historyDate = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.history_date);
                                  // The root cast below happens only after the first sixteen
                                  // lookups succeed, so a root that is not a CoordinatorLayout
                                  // throws ClassCastException only when those views are all
                                  // present.
                                  if (historyDate != null) {
                                    // The root view is also exposed as coordinatorRoot
                                    CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;
                                    i = R.id.summary_text;
                                    DefaultTextView summaryText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.summary_text);
                                    if (summaryText != null) {
                                      i = R.id.summary_layout;
                                      RelativeLayout summaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.summary_layout);
                                      if (summaryLayout != null) {
                                        i = R.id.summary_divider;
                                        // Kept as a plain View, so this lookup has no cast and
                                        // cannot throw ClassCastException.
                                        View summaryDivider = ViewBindings.findChildViewById(rootView, R.id.summary_divider);
                                        if (summaryDivider != null) {
                                          i = R.id.summary_value;
                                          DefaultTextView summaryValue = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.summary_value);
                                          if (summaryValue != null) {
                                            i = R.id.notify_switch;
                                            // Only the first missing id is ever reported. E.g. if
                                            // notify_switch and push_switch are both absent, the
                                            // chain stops here with i holding R.id.notify_switch.
                                            // push_switch is named only once notify_switch is
                                            // restored.
                                            DefaultSwitchView notifySwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, R.id.notify_switch);
                                            if (notifySwitch != null) {
                                              i = R.id.email_switch;
                                              DefaultSwitchView emailSwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, R.id.email_switch);
                                              if (emailSwitch != null) {
                                                i = R.id.push_switch;
                                                DefaultSwitchView pushSwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, R.id.push_switch);
                                                if (pushSwitch != null) {
                                                  i = R.id.marketing_switch;
                                                  DefaultSwitchView marketingSwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, R.id.marketing_switch);
                                                  if (marketingSwitch != null) {
                                                    i = R.id.avatar_image;
                                                    // avatar_image sits between the marketing and
                                                    // two-factor switch lookups, so with both
                                                    // avatar_image and two_factor_switch missing,
                                                    // avatar_image is the id reported.
                                                    AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_image);
                                                    if (avatarImage != null) {
                                                      i = R.id.two_factor_switch;
                                                      DefaultSwitchView twoFactorSwitch = (DefaultSwitchView) ViewBindings.findChildViewById(rootView, R.id.two_factor_switch);
                                                      if (twoFactorSwitch != null) {
                                                        i = R.id.toolbar;
                                                        // toolbar, appBar and screen_title use the same ids
                                                        // as in the login form binding. Each binding
                                                        // searches only beneath its own rootView, so the
                                                        // shared ids resolve within each layout separately.
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                        if (toolbar != null) {
                                                          i = R.id.appBar;
                                                          AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
                                                          if (appBar != null) {
                                                            i = R.id.screen_title;
                                                            BoldTextView screenTitle = (BoldTextView) ViewBindings.findChildViewById(rootView, R.id.screen_title);
                                                            if (screenTitle != null) {
                                                              i = R.id.footer_layout;
                                                              // footer_layout is looked up here as a child, unlike
                                                              // the payment method binding, where the root itself
                                                              // fills footerLayout.
                                                              RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                                              if (footerLayout != null) {
                                                                i = R.id.footer_text;
                                                                DefaultTextView footerText = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
                                                                if (footerText != null) {
                                                                  i = R.id.footer_note;
                                                                  DefaultTextView footerNote = (DefaultTextView) ViewBindings.findChildViewById(rootView, R.id.footer_note);
                                                                  if (footerNote != null) {
                                                                    // coordinatorRoot is passed as both the first and
                                                                    // the eighteenth argument, filling root and
                                                                    // coordinatorRoot; every other argument is a view
                                                                    // just found, in lookup order.
                                                                    return new SettingsScreenBinding(coordinatorRoot, accountText, emailText, nameText, phoneText, profileLayout, addressText, cityText, securityLayout, billingLayout, billingTitle, billingContent, billingValue, billingNote, historyLayout, historyText, historyDate, coordinatorRoot, summaryText, summaryLayout, summaryDivider, summaryValue, notifySwitch, emailSwitch, pushSwitch, marketingSwitch, avatarImage, twoFactorSwitch, toolbar, appBar, screenTitle, footerLayout, footerText, footerNote);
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
              }
            }
          }
        }
      }
    }
    else {
      // Only a missing account_text reaches this branch; failures deeper in the chain fall out of
      // their if with i already set.
      i = R.id.account_text;
    }
    // E.g. if footer_note is absent after the other 31 lookups and the cast succeed, i is
    // R.id.footer_note, and the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until
    // the view is added somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // parent is passed only so the inflater can build LayoutParams from it. Attaching is left to
    // addView so that root stays the inflated CoordinatorLayout, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing child, the view has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }
}
