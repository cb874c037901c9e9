/*
 * Holds typed references to the views of one layout. An instance is made either by inflating that
 * layout or by binding a root that is already inflated. inflate passes the new root to bind, which
 * looks up each required descendant by resource id in a fixed order and then gives every reference
 * to the constructor, which only stores them in final fields. If any lookup returns null, bind
 * stops there and throws a NullPointerException naming the missing id, so a returned instance
 * never holds a null view. The root is stored twice, as rootView and as cardLayoutB, because bind
 * passes the same object for both.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LockableScrollView;
import io.zalvovia.prismtouch.base.view.SellyBottomNavigationView;

/**
 * Every field is public, final and assigned once in the constructor, so callers read views
 * directly. Adding or removing a view means changing the field, the constructor parameter, the
 * lookup in bind and the constructor call together, in matching positions.
 */
public final class HomeScreenBinding {
  /**
   * Root of the bound hierarchy, as returned by getRoot. When bind builds the instance this is the
   * same ConstraintLayout object as cardLayoutB, because bind casts the root once and passes that
   * one reference in both argument positions.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * First view that bind looks up. If the layout lacks it, the exception names this id before any
   * other lookup runs.
   */
  @NonNull
  public final SellyBottomNavigationView bottomNavigation;

  /**
   * Found second in bind. Like every text field here it is required, so a layout without it cannot
   * be bound at all; bind throws instead of leaving the field null.
   */
  @NonNull
  public final DefaultTextView textFirst;

  @NonNull
  public final RelativeLayout rowA;

  @NonNull
  public final DefaultTextView textSecond;

  @NonNull
  public final DefaultTextView textThird;

  @NonNull
  public final RelativeLayout rowB;

  @NonNull
  public final LinearLayout sectionA;

  @NonNull
  public final RelativeLayout rowC;

  @NonNull
  public final DefaultTextView textFourth;

  @NonNull
  public final RelativeLayout rowD;

  @NonNull
  public final LinearLayout sectionB;

  @NonNull
  public final DefaultTextView textFifth;

  @NonNull
  public final LinearLayout sectionC;

  @NonNull
  public final RelativeLayout rowJ;

  @NonNull
  public final DefaultTextView textSixth;

  @NonNull
  public final LinearLayout sectionD;

  /**
   * Found by its own id among the root's descendants, so it is a nested ConstraintLayout and a
   * different object from rootView, unlike cardLayoutB.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout sectionE;

  @NonNull
  public final DefaultTextView textSeventh;

  @NonNull
  public final DefaultTextView textEighth;

  @NonNull
  public final RelativeLayout rowE;

  /**
   * Not looked up by id. bind fills it by casting the root view itself, so it always refers to the
   * same object as rootView and as the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardLayoutB;

  @NonNull
  public final DefaultTextView textNinth;

  @NonNull
  public final DefaultTextView textTenth;

  @NonNull
  public final RelativeLayout rowF;

  @NonNull
  public final DefaultTextView textEleventh;

  @NonNull
  public final DefaultTextView textTwelfth;

  @NonNull
  public final DefaultTextView textThirteenth;

  @NonNull
  public final LinearLayout sectionF;

  /**
   * Typed as LockableScrollView rather than a platform ScrollView. If the layout declares a
   * different class under this id, the cast in bind throws ClassCastException instead of reaching
   * the null check.
   */
  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final DefaultTextView textFourteenth;

  @NonNull
  public final DefaultTextView textFifteenth;

  @NonNull
  public final DefaultTextView textSixteenth;

  @NonNull
  public final DefaultTextView textSeventeenth;

  @NonNull
  public final DefaultTextView textEighteenth;

  @NonNull
  public final DefaultTextView textNineteenth;

  @NonNull
  public final RelativeLayout rowG;

  @NonNull
  public final DefaultTextView textTwenty;

  @NonNull
  public final DefaultTextView textTwentyOne;

  @NonNull
  public final DefaultTextView textTwentyTwo;

  @NonNull
  public final DefaultTextView textTwentyThree;

  @NonNull
  public final DefaultTextView textTwentyFour;

  /**
   * rowH and rowI are adjacent RelativeLayout parameters in both the constructor and the call in
   * bind, so exchanging them in either place still compiles and binds each field to the other
   * view.
   */
  @NonNull
  public final RelativeLayout rowH;

  @NonNull
  public final RelativeLayout rowI;

  @NonNull
  public final DefaultTextView textTwentyFive;

  @NonNull
  public final DefaultTextView textTwentySix;

  @NonNull
  public final DefaultTextView textTwentySeven;

  @NonNull
  public final DefaultTextView textTwentyEight;

  @NonNull
  public final DefaultTextView textTwentyNine;

  @NonNull
  public final DefaultTextView textThirty;

  @NonNull
  public final DefaultTextView textThirtyOne;

  @NonNull
  public final DefaultTextView textThirtyTwo;

  @NonNull
  public final DefaultTextView textThirtyThree;

  @NonNull
  public final DefaultTextView textThirtyFour;

  @NonNull
  public final DefaultTextView textThirtyFive;

  @NonNull
  public final LinearLayout sectionG;

  @NonNull
  public final LinearLayout sectionH;

  @NonNull
  public final LinearLayout sectionI;

  /**
   * The declared type here must agree with both the cast in bind and the constructor parameter. A
   * mismatch either fails to compile or throws when bind runs against the real layout.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * labelOne through labelThree are AppCompatTextView, not DefaultTextView like the text fields
   * around them. Code that needs DefaultTextView behaviour on them cannot get it through these
   * fields without a cast.
   */
  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final DefaultTextView textThirtySix;

  /**
   * From this field to the last, bind resolves ids through named R.id constants, while the fields
   * above use numeric id literals. Both are plain int resource ids and are found and reported the
   * same way.
   */
  @NonNull
  public final DefaultTextView storeNameLabel;

  /**
   * Stored as a DefaultTextView like the surrounding entries. This class sets no listener or state
   * on it and only holds the reference.
   */
  @NonNull
  public final DefaultTextView logoutButton;

  @NonNull
  public final DefaultTextView settingsProducts;

  /**
   * Container looked up just before the text view that follows it. Each has its own id, so both
   * must exist in the layout, and a missing container is reported before its text view is searched
   * for.
   */
  @NonNull
  public final LinearLayout settingsSellyPaymentContainer;

  @NonNull
  public final DefaultTextView sellyPayment;

  @NonNull
  public final DefaultTextView settingsShippingTemplateGroup;

  @NonNull
  public final DefaultTextView settingsReminderTemplateGroup;

  @NonNull
  public final DefaultTextView settingsInvoiceTemplateGroup;

  /**
   * Container looked up separately from dropshipperTitle, which bind resolves right after it. The
   * layout must supply both ids for binding to succeed.
   */
  @NonNull
  public final LinearLayout dropshipperContainer;

  @NonNull
  public final DefaultTextView dropshipperTitle;

  /**
   * Container looked up separately from invoiceFormatTitle, which bind resolves right after it.
   * Both ids are required.
   */
  @NonNull
  public final LinearLayout invoiceFormatContainer;

  @NonNull
  public final DefaultTextView invoiceFormatTitle;

  @NonNull
  public final DefaultTextView settingsKeyboardPreferences;

  @NonNull
  public final DefaultTextView settingsKeyboard;

  @NonNull
  public final DefaultTextView settingsShippingProvider;

  @NonNull
  public final DefaultTextView settingsShippingOrigin;

  @NonNull
  public final DefaultTextView settingsShippingWeight;

  @NonNull
  public final DefaultTextView settingsShare;

  @NonNull
  public final DefaultTextView shareTitle;

  @NonNull
  public final DefaultTextView settingsSolteFen;

  /**
   * Container resolved before the text view declared after it. Each is a separate required lookup,
   * and a missing container is reported first.
   */
  @NonNull
  public final LinearLayout settingsMidtransLinkContainer;

  @NonNull
  public final DefaultTextView midtransLink;

  @NonNull
  public final DefaultTextView settingsBankTransfer;

  @NonNull
  public final DefaultTextView settingsCashPayment;

  @NonNull
  public final DefaultTextView settingsUserDetails;

  @NonNull
  public final DefaultTextView settingsStoreDetails;

  @NonNull
  public final DefaultTextView settingsDailyReminder;

  @NonNull
  public final DefaultTextView settingsAdmin;

  /**
   * Last field and last lookup in bind. A layout missing only this view fails after every other
   * lookup has succeeded.
   */
  @NonNull
  public final LinearLayout messageTemplateContainer;

  public HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellyBottomNavigationView bottomNavigation, @NonNull DefaultTextView textFirst,
      @NonNull RelativeLayout rowA, @NonNull DefaultTextView textSecond,
      @NonNull DefaultTextView textThird, @NonNull RelativeLayout rowB,
      @NonNull LinearLayout sectionA, @NonNull RelativeLayout rowC,
      @NonNull DefaultTextView textFourth, @NonNull RelativeLayout rowD,
      @NonNull LinearLayout sectionB, @NonNull DefaultTextView textFifth,
      @NonNull LinearLayout sectionC, @NonNull RelativeLayout rowJ,
      @NonNull DefaultTextView textSixth, @NonNull LinearLayout sectionD,
      @NonNull ConstraintLayout cardLayout, @NonNull LinearLayout sectionE,
      @NonNull DefaultTextView textSeventh, @NonNull DefaultTextView textEighth,
      @NonNull RelativeLayout rowE, @NonNull ConstraintLayout cardLayoutB,
      @NonNull DefaultTextView textNinth, @NonNull DefaultTextView textTenth,
      @NonNull RelativeLayout rowF, @NonNull DefaultTextView textEleventh,
      @NonNull DefaultTextView textTwelfth, @NonNull DefaultTextView textThirteenth,
      @NonNull LinearLayout sectionF, @NonNull LockableScrollView scrollView,
      @NonNull DefaultTextView textFourteenth, @NonNull DefaultTextView textFifteenth,
      @NonNull DefaultTextView textSixteenth, @NonNull DefaultTextView textSeventeenth,
      @NonNull DefaultTextView textEighteenth, @NonNull DefaultTextView textNineteenth,
      @NonNull RelativeLayout rowG, @NonNull DefaultTextView textTwenty,
      @NonNull DefaultTextView textTwentyOne, @NonNull DefaultTextView textTwentyTwo,
      @NonNull DefaultTextView textTwentyThree, @NonNull DefaultTextView textTwentyFour,
      @NonNull RelativeLayout rowH, @NonNull RelativeLayout rowI,
      @NonNull DefaultTextView textTwentyFive, @NonNull DefaultTextView textTwentySix,
      @NonNull DefaultTextView textTwentySeven, @NonNull DefaultTextView textTwentyEight,
      @NonNull DefaultTextView textTwentyNine, @NonNull DefaultTextView textThirty,
      @NonNull DefaultTextView textThirtyOne, @NonNull DefaultTextView textThirtyTwo,
      @NonNull DefaultTextView textThirtyThree, @NonNull DefaultTextView textThirtyFour,
      @NonNull DefaultTextView textThirtyFive, @NonNull LinearLayout sectionG,
      @NonNull LinearLayout sectionH, @NonNull LinearLayout sectionI,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull DefaultTextView textThirtySix,
      @NonNull DefaultTextView storeNameLabel,
      @NonNull DefaultTextView logoutButton,
      @NonNull DefaultTextView settingsProducts,
      @NonNull LinearLayout settingsSellyPaymentContainer,
      @NonNull DefaultTextView sellyPayment,
      @NonNull DefaultTextView settingsShippingTemplateGroup,
      @NonNull DefaultTextView settingsReminderTemplateGroup,
      @NonNull DefaultTextView settingsInvoiceTemplateGroup,
      @NonNull LinearLayout dropshipperContainer,
      @NonNull DefaultTextView dropshipperTitle,
      @NonNull LinearLayout invoiceFormatContainer,
      @NonNull DefaultTextView invoiceFormatTitle,
      @NonNull DefaultTextView settingsKeyboardPreferences,
      @NonNull DefaultTextView settingsKeyboard,
      @NonNull DefaultTextView settingsShippingProvider,
      @NonNull DefaultTextView settingsShippingOrigin,
      @NonNull DefaultTextView settingsShippingWeight,
      @NonNull DefaultTextView settingsShare,
      @NonNull DefaultTextView shareTitle,
      @NonNull DefaultTextView settingsSolteFen,
      @NonNull LinearLayout settingsMidtransLinkContainer,
      @NonNull DefaultTextView midtransLink,
      @NonNull DefaultTextView settingsBankTransfer,
      @NonNull DefaultTextView settingsCashPayment,
      @NonNull DefaultTextView settingsUserDetails,
      @NonNull DefaultTextView settingsStoreDetails,
      @NonNull DefaultTextView settingsDailyReminder,
      @NonNull DefaultTextView settingsAdmin,
      @NonNull LinearLayout messageTemplateContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.textFirst = textFirst;
    this.rowA = rowA;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.rowB = rowB;
    this.sectionA = sectionA;
    this.rowC = rowC;
    this.textFourth = textFourth;
    this.rowD = rowD;
    this.sectionB = sectionB;
    this.textFifth = textFifth;
    this.sectionC = sectionC;
    this.rowJ = rowJ;
    this.textSixth = textSixth;
    this.sectionD = sectionD;
    this.cardLayout = cardLayout;
    this.sectionE = sectionE;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.rowE = rowE;
    this.cardLayoutB = cardLayoutB;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.rowF = rowF;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.sectionF = sectionF;
    this.scrollView = scrollView;
    this.textFourteenth = textFourteenth;
    this.textFifteenth = textFifteenth;
    this.textSixteenth = textSixteenth;
    this.textSeventeenth = textSeventeenth;
    this.textEighteenth = textEighteenth;
    this.textNineteenth = textNineteenth;
    this.rowG = rowG;
    this.textTwenty = textTwenty;
    this.textTwentyOne = textTwentyOne;
    this.textTwentyTwo = textTwentyTwo;
    this.textTwentyThree = textTwentyThree;
    this.textTwentyFour = textTwentyFour;
    this.rowH = rowH;
    this.rowI = rowI;
    this.textTwentyFive = textTwentyFive;
    this.textTwentySix = textTwentySix;
    this.textTwentySeven = textTwentySeven;
    this.textTwentyEight = textTwentyEight;
    this.textTwentyNine = textTwentyNine;
    this.textThirty = textThirty;
    this.textThirtyOne = textThirtyOne;
    this.textThirtyTwo = textThirtyTwo;
    this.textThirtyThree = textThirtyThree;
    this.textThirtyFour = textThirtyFour;
    this.textThirtyFive = textThirtyFive;
    this.sectionG = sectionG;
    this.sectionH = sectionH;
    this.sectionI = sectionI;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.textThirtySix = textThirtySix;
    this.storeNameLabel = storeNameLabel;
    this.logoutButton = logoutButton;
    this.settingsProducts = settingsProducts;
    this.settingsSellyPaymentContainer = settingsSellyPaymentContainer;
    this.sellyPayment = sellyPayment;
    this.settingsShippingTemplateGroup = settingsShippingTemplateGroup;
    this.settingsReminderTemplateGroup = settingsReminderTemplateGroup;
    this.settingsInvoiceTemplateGroup = settingsInvoiceTemplateGroup;
    this.dropshipperContainer = dropshipperContainer;
    this.dropshipperTitle = dropshipperTitle;
    this.invoiceFormatContainer = invoiceFormatContainer;
    this.invoiceFormatTitle = invoiceFormatTitle;
    this.settingsKeyboardPreferences = settingsKeyboardPreferences;
    this.settingsKeyboard = settingsKeyboard;
    this.settingsShippingProvider = settingsShippingProvider;
    this.settingsShippingOrigin = settingsShippingOrigin;
    this.settingsShippingWeight = settingsShippingWeight;
    this.settingsShare = settingsShare;
    this.shareTitle = shareTitle;
    this.settingsSolteFen = settingsSolteFen;
    this.settingsMidtransLinkContainer = settingsMidtransLinkContainer;
    this.midtransLink = midtransLink;
    this.settingsBankTransfer = settingsBankTransfer;
    this.settingsCashPayment = settingsCashPayment;
    this.settingsUserDetails = settingsUserDetails;
    this.settingsStoreDetails = settingsStoreDetails;
    this.settingsDailyReminder = settingsDailyReminder;
    this.settingsAdmin = settingsAdmin;
    this.messageTemplateContainer = messageTemplateContainer;
  }

  /**
   * Returns the stored root without any lookup. Every looked-up field is a descendant of this
   * view, so this is the view a caller adds to the screen.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The new root is not attached anywhere, and its own layout_
   * attributes get no parent to produce layout parameters, so the caller must place it in a
   * hierarchy.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when attachToParent is true, adds the root to
   * parent here. Inflating with attachToRoot true would return parent instead of the layout root,
   * and bind needs the layout root. Passing parent still lets the inflater build layout parameters
   * that suit it.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558504, parent, false);
    // This is the only place the root joins parent. With attachToParent true, the caller must
    // supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach. When attachToParent is true and a view is missing, the root is
    // already inside parent by the time bind throws.
    return bind(root);
  }

  /**
   * Works on an existing root, including one inflated elsewhere. It walks a fixed list of ids in
   * order and keeps each found view in a local variable. On the first null it leaves the labelled
   * block with break. Only when every lookup succeeds does it reach the constructor call;
   * otherwise the code after the block runs with id still holding the failing lookup.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by its resource name.
    int id;
    // break exits this labelled block. The return at its end is the only way past the exception
    // below, so every new lookup needs its own null check and break inside this block.
    missingId: {
      id = 2131362203;
      // findChildViewById searches the root's children and everything below them, does not match
      // the root itself, and returns null when nothing has the id or the root is not a ViewGroup.
      // The cast assumes the found view has the declared class. For example, a plain FrameLayout
      // under this id makes the cast throw ClassCastException, and the null check is never
      // reached.
      SellyBottomNavigationView bottomNavigation = (SellyBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131362483;
      // Each step sets id first and then looks it up, so when the check fails id names the view
      // that was missing. Doing the lookup before the assignment would make the message name the
      // previous view.
      DefaultTextView textFirst = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131362632;
      // If two descendants share an id, the search returns the one under the earliest child of the
      // root, and this field holds only that one.
      RelativeLayout rowA = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }

      id = 2131362637;
      DefaultTextView textSecond = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131362639;
      DefaultTextView textThird = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131362640;
      RelativeLayout rowB = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowB == null) {
        break missingId;
      }

      id = 2131363195;
      LinearLayout sectionA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }

      id = 2131363197;
      RelativeLayout rowC = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowC == null) {
        break missingId;
      }

      id = 2131363198;
      DefaultTextView textFourth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131363199;
      RelativeLayout rowD = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowD == null) {
        break missingId;
      }

      id = 2131363310;
      LinearLayout sectionB = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionB == null) {
        break missingId;
      }

      id = 2131363436;
      DefaultTextView textFifth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = 2131363522;
      LinearLayout sectionC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionC == null) {
        break missingId;
      }

      id = 2131363550;
      RelativeLayout rowJ = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowJ == null) {
        break missingId;
      }

      id = 2131363551;
      DefaultTextView textSixth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = 2131363736;
      LinearLayout sectionD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionD == null) {
        break missingId;
      }

      // Looked up like any other view, so this ConstraintLayout must sit below the root. The root
      // itself, although also a ConstraintLayout, can never satisfy this search.
      id = 2131363892;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131363965;
      LinearLayout sectionE = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionE == null) {
        break missingId;
      }

      id = 2131363977;
      DefaultTextView textSeventh = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = 2131363978;
      DefaultTextView textEighth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = 2131363979;
      RelativeLayout rowE = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowE == null) {
        break missingId;
      }

      // No lookup and no null check: the root is taken as this view by a cast, because
      // findChildViewById only searches below the root. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException, and it does so only after every earlier lookup has
      // succeeded.
      ConstraintLayout cardLayoutB = (ConstraintLayout) rootView;

      // id was not reassigned for the root, so the id-then-lookup pattern resumes here, and a
      // failure below still reports its own id.
      id = 2131364117;
      DefaultTextView textNinth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = 2131364118;
      DefaultTextView textTenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      id = 2131364119;
      RelativeLayout rowF = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowF == null) {
        break missingId;
      }

      id = 2131364160;
      DefaultTextView textEleventh = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEleventh == null) {
        break missingId;
      }

      id = 2131364161;
      DefaultTextView textTwelfth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwelfth == null) {
        break missingId;
      }

      id = 2131364162;
      DefaultTextView textThirteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirteenth == null) {
        break missingId;
      }

      id = 2131364163;
      LinearLayout sectionF = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionF == null) {
        break missingId;
      }

      id = 2131364164;
      // A descendant like the rest. Views nested inside it are still found by the same root-level
      // search, because findViewById descends through every nested group.
      LockableScrollView scrollView = (LockableScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364165;
      DefaultTextView textFourteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourteenth == null) {
        break missingId;
      }

      id = 2131364166;
      DefaultTextView textFifteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFifteenth == null) {
        break missingId;
      }

      id = 2131364167;
      DefaultTextView textSixteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSixteenth == null) {
        break missingId;
      }

      id = 2131364168;
      DefaultTextView textSeventeenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeventeenth == null) {
        break missingId;
      }

      id = 2131364169;
      DefaultTextView textEighteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEighteenth == null) {
        break missingId;
      }

      id = 2131364170;
      DefaultTextView textNineteenth = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNineteenth == null) {
        break missingId;
      }

      id = 2131364171;
      RelativeLayout rowG = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowG == null) {
        break missingId;
      }

      id = 2131364172;
      DefaultTextView textTwenty = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwenty == null) {
        break missingId;
      }

      id = 2131364173;
      DefaultTextView textTwentyOne = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyOne == null) {
        break missingId;
      }

      id = 2131364174;
      DefaultTextView textTwentyTwo = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyTwo == null) {
        break missingId;
      }

      id = 2131364175;
      DefaultTextView textTwentyThree = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyThree == null) {
        break missingId;
      }

      id = 2131364176;
      DefaultTextView textTwentyFour = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFour == null) {
        break missingId;
      }

      id = 2131364177;
      RelativeLayout rowH = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowH == null) {
        break missingId;
      }

      id = 2131364178;
      RelativeLayout rowI = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowI == null) {
        break missingId;
      }

      id = 2131364179;
      DefaultTextView textTwentyFive = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyFive == null) {
        break missingId;
      }

      id = 2131364180;
      DefaultTextView textTwentySix = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentySix == null) {
        break missingId;
      }

      id = 2131364181;
      DefaultTextView textTwentySeven = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentySeven == null) {
        break missingId;
      }

      id = 2131364182;
      DefaultTextView textTwentyEight = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyEight == null) {
        break missingId;
      }

      id = 2131364183;
      DefaultTextView textTwentyNine = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwentyNine == null) {
        break missingId;
      }

      id = 2131364184;
      DefaultTextView textThirty = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirty == null) {
        break missingId;
      }

      id = 2131364185;
      DefaultTextView textThirtyOne = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtyOne == null) {
        break missingId;
      }

      id = 2131364186;
      DefaultTextView textThirtyTwo = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtyTwo == null) {
        break missingId;
      }

      id = 2131364188;
      DefaultTextView textThirtyThree = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtyThree == null) {
        break missingId;
      }

      id = 2131364189;
      DefaultTextView textThirtyFour = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFour == null) {
        break missingId;
      }

      id = 2131364191;
      DefaultTextView textThirtyFive = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtyFive == null) {
        break missingId;
      }

      id = 2131364193;
      LinearLayout sectionG = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionG == null) {
        break missingId;
      }

      id = 2131364225;
      LinearLayout sectionH = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionH == null) {
        break missingId;
      }

      id = 2131364444;
      LinearLayout sectionI = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionI == null) {
        break missingId;
      }

      id = 2131364446;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364448;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364829;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364830;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364836;
      DefaultTextView textThirtySix = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThirtySix == null) {
        break missingId;
      }

      // From here on, ids come from R.id constants. The failure report does not change, since
      // getResourceName resolves the int the same way either way.
      id = R.id.store_name_label;
      DefaultTextView storeNameLabel = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeNameLabel == null) {
        break missingId;
      }

      id = R.id.logout_button;
      DefaultTextView logoutButton = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.settings_products;
      DefaultTextView settingsProducts = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsProducts == null) {
        break missingId;
      }

      id = R.id.settings_selly_payment_container;
      LinearLayout settingsSellyPaymentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsSellyPaymentContainer == null) {
        break missingId;
      }

      id = R.id.selly_payment;
      DefaultTextView sellyPayment = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (sellyPayment == null) {
        break missingId;
      }

      id = R.id.settings_shipping_template_group;
      DefaultTextView settingsShippingTemplateGroup = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsShippingTemplateGroup == null) {
        break missingId;
      }

      id = R.id.settings_reminder_template_group;
      DefaultTextView settingsReminderTemplateGroup = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsReminderTemplateGroup == null) {
        break missingId;
      }

      id = R.id.settings_invoice_template_group;
      DefaultTextView settingsInvoiceTemplateGroup = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsInvoiceTemplateGroup == null) {
        break missingId;
      }

      id = R.id.dropshipper_container;
      LinearLayout dropshipperContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperContainer == null) {
        break missingId;
      }

      id = R.id.dropshipper_title;
      DefaultTextView dropshipperTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperTitle == null) {
        break missingId;
      }

      id = R.id.invoice_format_container;
      LinearLayout invoiceFormatContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (invoiceFormatContainer == null) {
        break missingId;
      }

      id = R.id.invoice_format_title;
      DefaultTextView invoiceFormatTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceFormatTitle == null) {
        break missingId;
      }

      id = R.id.settings_keyboard_preferences;
      DefaultTextView settingsKeyboardPreferences = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsKeyboardPreferences == null) {
        break missingId;
      }

      id = R.id.settings_keyboard;
      DefaultTextView settingsKeyboard = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsKeyboard == null) {
        break missingId;
      }

      id = R.id.settings_shipping_provider;
      DefaultTextView settingsShippingProvider = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsShippingProvider == null) {
        break missingId;
      }

      id = R.id.settings_shipping_origin;
      DefaultTextView settingsShippingOrigin = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsShippingOrigin == null) {
        break missingId;
      }

      id = R.id.settings_shipping_weight;
      DefaultTextView settingsShippingWeight = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsShippingWeight == null) {
        break missingId;
      }

      id = R.id.settings_share;
      DefaultTextView settingsShare = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsShare == null) {
        break missingId;
      }

      id = R.id.share_title;
      DefaultTextView shareTitle = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.settings_solte_fen;
      DefaultTextView settingsSolteFen = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSolteFen == null) {
        break missingId;
      }

      id = R.id.settings_midtrans_link_container;
      LinearLayout settingsMidtransLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsMidtransLinkContainer == null) {
        break missingId;
      }

      id = R.id.midtrans_link;
      DefaultTextView midtransLink = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (midtransLink == null) {
        break missingId;
      }

      id = R.id.settings_bank_transfer;
      DefaultTextView settingsBankTransfer = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsBankTransfer == null) {
        break missingId;
      }

      id = R.id.settings_cash_payment;
      DefaultTextView settingsCashPayment = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsCashPayment == null) {
        break missingId;
      }

      id = R.id.settings_user_details;
      DefaultTextView settingsUserDetails = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsUserDetails == null) {
        break missingId;
      }

      id = R.id.settings_store_details;
      DefaultTextView settingsStoreDetails = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsStoreDetails == null) {
        break missingId;
      }

      id = R.id.settings_daily_reminder;
      DefaultTextView settingsDailyReminder = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsDailyReminder == null) {
        break missingId;
      }

      id = R.id.settings_admin;
      DefaultTextView settingsAdmin = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsAdmin == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below means every required view was found.
      id = R.id.message_template_container;
      LinearLayout messageTemplateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageTemplateContainer == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and again in the cardLayoutB slot, so both
      // fields hold one object. The argument order must match the constructor's parameter list
      // exactly, and a reordering among the many DefaultTextView arguments would still compile.
      return new HomeScreenBinding(cardLayoutB, bottomNavigation, textFirst, rowA, textSecond,
          textThird, rowB, sectionA, rowC, textFourth, rowD, sectionB, textFifth, sectionC, rowJ,
          textSixth, sectionD, cardLayout, sectionE, textSeventh, textEighth, rowE, cardLayoutB,
          textNinth, textTenth, rowF, textEleventh, textTwelfth, textThirteenth, sectionF,
          scrollView, textFourteenth, textFifteenth, textSixteenth, textSeventeenth,
          textEighteenth, textNineteenth, rowG, textTwenty, textTwentyOne, textTwentyTwo,
          textTwentyThree, textTwentyFour, rowH, rowI, textTwentyFive, textTwentySix,
          textTwentySeven, textTwentyEight, textTwentyNine, textThirty, textThirtyOne,
          textThirtyTwo, textThirtyThree, textThirtyFour, textThirtyFive, sectionG, sectionH,
          sectionI, iconImage, labelOne, labelTwo, labelThree, textThirtySix,
          storeNameLabel, logoutButton, settingsProducts, settingsSellyPaymentContainer, sellyPayment, settingsShippingTemplateGroup, settingsReminderTemplateGroup, settingsInvoiceTemplateGroup, dropshipperContainer, dropshipperTitle, invoiceFormatContainer, invoiceFormatTitle, settingsKeyboardPreferences, settingsKeyboard, settingsShippingProvider, settingsShippingOrigin, settingsShippingWeight, settingsShare, shareTitle, settingsSolteFen, settingsMidtransLinkContainer, midtransLink, settingsBankTransfer, settingsCashPayment, settingsUserDetails, settingsStoreDetails, settingsDailyReminder, settingsAdmin, messageTemplateContainer);
    }
    // Reached only through a break, with id naming the first lookup that returned null. Example:
    // if every view up to rowB is present but sectionA is missing, the lookups stop there and the
    // message names sectionA's resource, even if later views are missing too. getResourceName
    // throws Resources.NotFoundException when the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix so the caller can see which required view
    // the layout lacks. Views after the failing one are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
