/*
 * Holds a direct reference to each view of one form layout, so that calling code reads fields
 * instead of looking views up again. inflate adds the layout to a given parent and passes that
 * same parent to bind. bind finds each view by id beneath the root, casts it to the field's type,
 * and passes them all, in a fixed order, to the constructor, which only stores them. A binding is
 * only built when each lookup finds a view; the first id that finds nothing ends bind with a
 * NullPointerException that names that id's resource. The fields are final, and the object keeps
 * no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.base.view.BoldButton;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.CurrencyLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightEditText;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.ProgressButton;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingProviderImageView;

import java.util.Objects;
import io.zalvovia.prismtouch.R;

public final class FormBinding6 {
  /**
   * The view given to bind, which is also the view searched beneath. When the binding comes from
   * inflate, this is the caller's parent container rather than a view created from the layout, so
   * it can hold other children besides the form.
   */
  public final View rootView;

  /**
   * The fields from here through boldTextView2 are found by numeric id literals in bind. The
   * fields from addCustomerButton onward are found by named R.id constants. Each field is assigned
   * once in the constructor and, being final, is never reassigned.
   */
  public final DefaultButton defaultButton;

  public final LightTextInputEditText lightTextInput;

  public final TextInputLayout inputLayout;

  /**
   * bind looks this field up with the same numeric id it later uses for amountContainer, so both
   * fields hold one LinearLayout. A change to visibility or children made through either field
   * shows through the other.
   */
  public final LinearLayout linearLayout;

  public final CurrencyLightTextInputEditText currencyTextInput;

  public final TextInputLayout currencyInputLayout;

  public final AppCompatTextView appCompatTextView;

  public final ScrollView scrollView;

  /**
   * Declared as plain View, as are divider2, divider3, divider4 and several named fields further
   * down. bind applies no cast to these, so a view of any class at that id binds without error.
   */
  public final View divider;

  public final RelativeLayout relativeLayout;

  public final RelativeLayout relativeLayout2;

  public final LightTextView lightTextView;

  public final LightTextView lightTextView2;

  public final LinearLayoutCompat linearLayoutCompat;

  public final View divider2;

  public final AppCompatImageView appCompatImageView;

  public final LinearLayout linearLayout2;

  public final RelativeLayout relativeLayout3;

  public final LightTextInputEditText lightTextInput2;

  public final TextInputLayout inputLayout2;

  public final LightEditText lightEditText;

  public final TextInputLayout inputLayout3;

  public final RelativeLayout relativeLayout4;

  public final View divider3;

  public final LightTextView lightTextView3;

  public final LinearLayout linearLayout3;

  public final LightTextInputEditText lightTextInput3;

  public final TextInputLayout inputLayout4;

  public final LightTextInputEditText lightTextInput4;

  public final TextInputLayout inputLayout5;

  public final AppCompatCheckBox appCompatCheckBox;

  public final ConstraintLayout constraintLayout;

  public final RelativeLayout relativeLayout5;

  public final AppCompatImageView appCompatImageView2;

  public final AppCompatImageView appCompatImageView3;

  public final AppCompatImageView appCompatImageView4;

  public final DefaultButton defaultButton2;

  public final DefaultTextView defaultTextView;

  public final ScrollView scrollView2;

  public final ConstraintLayout constraintLayout2;

  public final LightTextInputEditText lightTextInput5;

  public final TextInputLayout inputLayout6;

  public final BoldTextView boldTextView;

  public final LightTextInputEditText lightTextInput6;

  public final TextInputLayout inputLayout7;

  public final LinearLayout linearLayout4;

  public final AppCompatImageView appCompatImageView5;

  public final ConstraintLayout constraintLayout3;

  public final AppCompatTextView appCompatTextView2;

  public final DefaultTextView defaultTextView2;

  public final LightTextView lightTextView4;

  /**
   * The only HorizontalScrollView found by a numeric id. It is typed separately from the four
   * ScrollView fields, so a vertical ScrollView at this id would fail the cast in bind.
   */
  public final HorizontalScrollView horizontalScrollView;

  public final RadioGroup radioGroup;

  public final BoldButton boldButton;

  public final RelativeLayout relativeLayout6;

  public final ProgressButton progressButton;

  public final RelativeLayout relativeLayout7;

  public final LinearLayout linearLayout5;

  public final ConstraintLayout constraintLayout4;

  public final TextInputLayout inputLayout8;

  public final CurrencyLightTextInputEditText currencyTextInput2;

  public final AppCompatTextView appCompatTextView3;

  public final LinearLayoutCompat linearLayoutCompat2;

  public final LightTextView lightTextView5;

  public final ShippingProviderImageView shippingProviderImageView;

  public final RelativeLayout relativeLayout8;

  public final LightTextView lightTextView6;

  public final AppCompatImageView appCompatImageView6;

  public final RelativeLayout relativeLayout9;

  public final AppCompatImageView appCompatImageView7;

  public final AppCompatImageView appCompatImageView8;

  public final AppCompatImageView appCompatImageView9;

  public final BoldButton boldButton2;

  public final LightTextView lightTextView7;

  public final View divider4;

  public final AppCompatTextView appCompatTextView4;

  public final AppCompatTextView appCompatTextView5;

  public final BoldTextView boldTextView2;

  public final AppCompatImageView addCustomerButton;

  public final LightTextInputEditText addressField;

  public final TextInputLayout addressLayout;

  public final LinearLayout amountContainer;

  /**
   * Found by the currency_text_input id, not by an id named after the amount. Anyone renaming ids
   * in the layout must keep that id on the currency input this field expects.
   */
  public final CurrencyLightTextInputEditText amountField;

  public final TextInputLayout amountFieldContainer;

  public final LightTextView amountFormula;

  public final LightTextView amountFormulaField;

  public final LinearLayout amountRowContainer;

  public final LinearLayout autoFillConfirmation;

  public final LinearLayout autoFillTutorialConfirmation;

  public final DefaultButton autofillCancelButton;

  public final DefaultButton autofillConfirmButton;

  public final View buttonActionDivider;

  public final DefaultButton cancelAutofillButton;

  public final LightEditText channelEditText;

  public final LinearLayout channelGroupContainer;

  public final AppCompatImageView channelIcon;

  public final LinearLayout channelSelectionContainer;

  public final AppCompatImageView chooseCustomerButton;

  public final DefaultButton confirmAutofillButton;

  public final ConstraintLayout contactContainer;

  public final LightTextInputEditText contactField;

  public final LightTextView customerName;

  public final LightTextInputEditText discountField;

  /**
   * A TextInputLayout found by its own id, distinct from discountedAmountField below, which is the
   * edit text found by discounted_amount_field. discountField is a third, separate input.
   */
  public final TextInputLayout discountedAmountFieldContainer;

  public final LinearLayout dropshipCheckBoxContainer;

  public final AppCompatCheckBox dropshipCheckbox;

  public final View dropshipDivider;

  public final LinearLayout dropshipperContainer;

  public final LightTextInputEditText dropshipperNameField;

  public final LightTextInputEditText dropshipperPhoneField;

  public final TextInputLayout dropshipperPhoneLayout;

  /**
   * dropshipperSwitch and dropshipperToggle are both SwitchCompat, but each is found by its own
   * id, so they are two separate views.
   */
  public final SwitchCompat dropshipperSwitch;

  public final SwitchCompat dropshipperToggle;

  public final LinearLayout fieldContainer;

  /**
   * Typed as LinearLayout even though the id it is found by is scroll_view. It is not the same
   * view as scrollView, scrollView2, invoiceScrollContainer or mainScrollView, which are
   * ScrollView fields found by other ids.
   */
  public final LinearLayout fieldTextContainer;

  /**
   * Found by the progress_button_7 id rather than by an id named after the invoice. It is one of
   * four ProgressButton fields: progressButton, generateInvoiceButton, sendButton and
   * submitButton.
   */
  public final ProgressButton generateInvoiceButton;

  public final LightTextInputEditText identifier;

  public final AppCompatImageView importContactButton;

  public final LightTextView invoiceGeneratorGoToSettings;

  /**
   * invoiceScrollContainer and mainScrollView are separate ScrollViews, each found by its own
   * named id and each cast to ScrollView in bind.
   */
  public final ScrollView invoiceScrollContainer;

  public final LinearLayout lightGroupView;

  public final ScrollView mainScrollView;

  public final LinearLayout mideZaBannerContainer;

  public final LightTextView mideZaBannerText;

  public final View modeOptionsContainer;

  public final ConstraintLayout nameContainer;

  public final LightTextInputEditText nameField;

  /**
   * Found by the name_field_container id. The field names and the ids differ in this group:
   * nameLayout is name_field_container, noteContainer is notes_container_wrapper, noteField is
   * notes, and noteLayout is notes_container.
   */
  public final TextInputLayout nameLayout;

  public final LinearLayout noteContainer;

  public final LightTextInputEditText noteField;

  public final TextInputLayout noteLayout;

  public final LightTextView payText;

  public final DefaultTextView paymentMethodError;

  public final LightTextView paymentMethodLabel;

  public final HorizontalScrollView paymentMethodsContainer;

  public final RadioGroup paymentMethodsRadioGroup;

  /**
   * pos, relativeLayoutOverlayParent, spinnerSelect9, stackedPayments, titleTextInput,
   * modeOptionsContainer, suggestionAnchor and transfer are typed as plain View. Their lookups
   * have no cast, so the layout may use any view class for them.
   */
  public final View pos;

  public final View relativeLayoutOverlayParent;

  public final ProgressButton sendButton;

  public final RelativeLayout sendInvoiceButtonContainer;

  public final LinearLayout shippingAddressContainer;

  public final LinearLayout shippingCostContainer;

  public final CurrencyLightTextInputEditText shippingCostField;

  public final AppCompatImageView shippingOptionsButton;

  public final LinearLayout shippingPromoBannerContainer;

  public final LightTextView shippingPromoBannerText;

  public final LightTextView shippingProviderDefault;

  public final ShippingProviderImageView shippingProviderIcon;

  public final RelativeLayout shippingProviderSelection;

  public final RelativeLayout shippingProviderSelector;

  public final LightTextInputEditText shippingProviderTextInput;

  public final LightTextView shippingService;

  public final RelativeLayout shippingServiceSelection;

  public final RelativeLayout shippingServiceSelector;

  public final AppCompatImageView singleFieldBackButton;

  public final View spinnerSelect9;

  public final View stackedPayments;

  public final ProgressButton submitButton;

  public final SwitchCompat taxSwitch;

  public final View titleTextInput;

  public final AppCompatImageView toggleIcon;

  public final AppCompatImageView toolbarActionButton;

  public final View transfer;
  /**
   * suggestionAnchor and discountedAmountField come last in both the field list and the
   * constructor parameters, so any new view must be added in the same spot in all three places:
   * field, parameter and the argument list in bind.
   */
  public final View suggestionAnchor;
  public final LightTextInputEditText discountedAmountField;

  /**
   * Views are passed by position. Many parameters share a type (AppCompatImageView,
   * TextInputLayout), so the compiler will not catch swapped same-typed arguments. The argument
   * list in bind must stay in step with this parameter order.
   */
  public FormBinding6(View rootView, DefaultButton defaultButton,
      LightTextInputEditText lightTextInput,
      TextInputLayout inputLayout, LinearLayout linearLayout,
      CurrencyLightTextInputEditText currencyTextInput,
      TextInputLayout currencyInputLayout,
      AppCompatTextView appCompatTextView, ScrollView scrollView,
      View divider, RelativeLayout relativeLayout,
      RelativeLayout relativeLayout2, LightTextView lightTextView,
      LightTextView lightTextView2, LinearLayoutCompat linearLayoutCompat,
      View divider2, AppCompatImageView appCompatImageView,
      LinearLayout linearLayout2, RelativeLayout relativeLayout3,
      LightTextInputEditText lightTextInput2, TextInputLayout inputLayout2,
      LightEditText lightEditText, TextInputLayout inputLayout3,
      RelativeLayout relativeLayout4, View divider3,
      LightTextView lightTextView3, LinearLayout linearLayout3,
      LightTextInputEditText lightTextInput3, TextInputLayout inputLayout4,
      LightTextInputEditText lightTextInput4, TextInputLayout inputLayout5,
      AppCompatCheckBox appCompatCheckBox, ConstraintLayout constraintLayout,
      RelativeLayout relativeLayout5, AppCompatImageView appCompatImageView2,
      AppCompatImageView appCompatImageView3,
      AppCompatImageView appCompatImageView4, DefaultButton defaultButton2,
      DefaultTextView defaultTextView, ScrollView scrollView2,
      ConstraintLayout constraintLayout2,
      LightTextInputEditText lightTextInput5, TextInputLayout inputLayout6,
      BoldTextView boldTextView, LightTextInputEditText lightTextInput6,
      TextInputLayout inputLayout7, LinearLayout linearLayout4,
      AppCompatImageView appCompatImageView5,
      ConstraintLayout constraintLayout3,
      AppCompatTextView appCompatTextView2,
      DefaultTextView defaultTextView2, LightTextView lightTextView4,
      HorizontalScrollView horizontalScrollView, RadioGroup radioGroup,
      BoldButton boldButton, RelativeLayout relativeLayout6,
      ProgressButton progressButton, RelativeLayout relativeLayout7,
      LinearLayout linearLayout5, ConstraintLayout constraintLayout4,
      TextInputLayout inputLayout8,
      CurrencyLightTextInputEditText currencyTextInput2,
      AppCompatTextView appCompatTextView3,
      LinearLayoutCompat linearLayoutCompat2, LightTextView lightTextView5,
      ShippingProviderImageView shippingProviderImageView,
      RelativeLayout relativeLayout8, LightTextView lightTextView6,
      AppCompatImageView appCompatImageView6, RelativeLayout relativeLayout9,
      AppCompatImageView appCompatImageView7,
      AppCompatImageView appCompatImageView8,
      AppCompatImageView appCompatImageView9, BoldButton boldButton2,
      LightTextView lightTextView7, View divider4,
      AppCompatTextView appCompatTextView4,
      AppCompatTextView appCompatTextView5, BoldTextView boldTextView2,
      AppCompatImageView addCustomerButton,
      LightTextInputEditText addressField,
      TextInputLayout addressLayout,
      LinearLayout amountContainer,
      CurrencyLightTextInputEditText amountField,
      TextInputLayout amountFieldContainer,
      LightTextView amountFormula,
      LightTextView amountFormulaField,
      LinearLayout amountRowContainer,
      LinearLayout autoFillConfirmation,
      LinearLayout autoFillTutorialConfirmation,
      DefaultButton autofillCancelButton,
      DefaultButton autofillConfirmButton,
      View buttonActionDivider,
      DefaultButton cancelAutofillButton,
      LightEditText channelEditText,
      LinearLayout channelGroupContainer,
      AppCompatImageView channelIcon,
      LinearLayout channelSelectionContainer,
      AppCompatImageView chooseCustomerButton,
      DefaultButton confirmAutofillButton,
      ConstraintLayout contactContainer,
      LightTextInputEditText contactField,
      LightTextView customerName,
      LightTextInputEditText discountField,
      TextInputLayout discountedAmountFieldContainer,
      LinearLayout dropshipCheckBoxContainer,
      AppCompatCheckBox dropshipCheckbox,
      View dropshipDivider,
      LinearLayout dropshipperContainer,
      LightTextInputEditText dropshipperNameField,
      LightTextInputEditText dropshipperPhoneField,
      TextInputLayout dropshipperPhoneLayout,
      SwitchCompat dropshipperSwitch,
      SwitchCompat dropshipperToggle,
      LinearLayout fieldContainer,
      LinearLayout fieldTextContainer,
      ProgressButton generateInvoiceButton,
      LightTextInputEditText identifier,
      AppCompatImageView importContactButton,
      LightTextView invoiceGeneratorGoToSettings,
      ScrollView invoiceScrollContainer,
      LinearLayout lightGroupView,
      ScrollView mainScrollView,
      LinearLayout mideZaBannerContainer,
      LightTextView mideZaBannerText,
      View modeOptionsContainer,
      ConstraintLayout nameContainer,
      LightTextInputEditText nameField,
      TextInputLayout nameLayout,
      LinearLayout noteContainer,
      LightTextInputEditText noteField,
      TextInputLayout noteLayout,
      LightTextView payText,
      DefaultTextView paymentMethodError,
      LightTextView paymentMethodLabel,
      HorizontalScrollView paymentMethodsContainer,
      RadioGroup paymentMethodsRadioGroup,
      View pos,
      View relativeLayoutOverlayParent,
      ProgressButton sendButton,
      RelativeLayout sendInvoiceButtonContainer,
      LinearLayout shippingAddressContainer,
      LinearLayout shippingCostContainer,
      CurrencyLightTextInputEditText shippingCostField,
      AppCompatImageView shippingOptionsButton,
      LinearLayout shippingPromoBannerContainer,
      LightTextView shippingPromoBannerText,
      LightTextView shippingProviderDefault,
      ShippingProviderImageView shippingProviderIcon,
      RelativeLayout shippingProviderSelection,
      RelativeLayout shippingProviderSelector,
      LightTextInputEditText shippingProviderTextInput,
      LightTextView shippingService,
      RelativeLayout shippingServiceSelection,
      RelativeLayout shippingServiceSelector,
      AppCompatImageView singleFieldBackButton,
      View spinnerSelect9,
      View stackedPayments,
      ProgressButton submitButton,
      SwitchCompat taxSwitch,
      View titleTextInput,
      AppCompatImageView toggleIcon,
      AppCompatImageView toolbarActionButton,
      View transfer,
      View suggestionAnchor,
      LightTextInputEditText discountedAmountField) {
    // The constructor only assigns and does no checks of its own. The non-null guarantee for each
    // field comes from bind, which reaches this constructor only after every lookup has returned a
    // view.
    this.rootView = rootView;
    this.defaultButton = defaultButton;
    this.lightTextInput = lightTextInput;
    this.inputLayout = inputLayout;
    this.linearLayout = linearLayout;
    this.currencyTextInput = currencyTextInput;
    this.currencyInputLayout = currencyInputLayout;
    this.appCompatTextView = appCompatTextView;
    this.scrollView = scrollView;
    this.divider = divider;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.lightTextView = lightTextView;
    this.lightTextView2 = lightTextView2;
    this.linearLayoutCompat = linearLayoutCompat;
    this.divider2 = divider2;
    this.appCompatImageView = appCompatImageView;
    this.linearLayout2 = linearLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.lightTextInput2 = lightTextInput2;
    this.inputLayout2 = inputLayout2;
    this.lightEditText = lightEditText;
    this.inputLayout3 = inputLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.divider3 = divider3;
    this.lightTextView3 = lightTextView3;
    this.linearLayout3 = linearLayout3;
    this.lightTextInput3 = lightTextInput3;
    this.inputLayout4 = inputLayout4;
    this.lightTextInput4 = lightTextInput4;
    this.inputLayout5 = inputLayout5;
    this.appCompatCheckBox = appCompatCheckBox;
    this.constraintLayout = constraintLayout;
    this.relativeLayout5 = relativeLayout5;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.defaultButton2 = defaultButton2;
    this.defaultTextView = defaultTextView;
    this.scrollView2 = scrollView2;
    this.constraintLayout2 = constraintLayout2;
    this.lightTextInput5 = lightTextInput5;
    this.inputLayout6 = inputLayout6;
    this.boldTextView = boldTextView;
    this.lightTextInput6 = lightTextInput6;
    this.inputLayout7 = inputLayout7;
    this.linearLayout4 = linearLayout4;
    this.appCompatImageView5 = appCompatImageView5;
    this.constraintLayout3 = constraintLayout3;
    this.appCompatTextView2 = appCompatTextView2;
    this.defaultTextView2 = defaultTextView2;
    this.lightTextView4 = lightTextView4;
    this.horizontalScrollView = horizontalScrollView;
    this.radioGroup = radioGroup;
    this.boldButton = boldButton;
    this.relativeLayout6 = relativeLayout6;
    this.progressButton = progressButton;
    this.relativeLayout7 = relativeLayout7;
    this.linearLayout5 = linearLayout5;
    this.constraintLayout4 = constraintLayout4;
    this.inputLayout8 = inputLayout8;
    this.currencyTextInput2 = currencyTextInput2;
    this.appCompatTextView3 = appCompatTextView3;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.lightTextView5 = lightTextView5;
    this.shippingProviderImageView = shippingProviderImageView;
    this.relativeLayout8 = relativeLayout8;
    this.lightTextView6 = lightTextView6;
    this.appCompatImageView6 = appCompatImageView6;
    this.relativeLayout9 = relativeLayout9;
    this.appCompatImageView7 = appCompatImageView7;
    this.appCompatImageView8 = appCompatImageView8;
    this.appCompatImageView9 = appCompatImageView9;
    this.boldButton2 = boldButton2;
    this.lightTextView7 = lightTextView7;
    this.divider4 = divider4;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.boldTextView2 = boldTextView2;
    this.addCustomerButton = addCustomerButton;
    this.addressField = addressField;
    this.addressLayout = addressLayout;
    this.amountContainer = amountContainer;
    this.amountField = amountField;
    this.amountFieldContainer = amountFieldContainer;
    this.amountFormula = amountFormula;
    this.amountFormulaField = amountFormulaField;
    this.amountRowContainer = amountRowContainer;
    this.autoFillConfirmation = autoFillConfirmation;
    this.autoFillTutorialConfirmation = autoFillTutorialConfirmation;
    this.autofillCancelButton = autofillCancelButton;
    this.autofillConfirmButton = autofillConfirmButton;
    this.buttonActionDivider = buttonActionDivider;
    this.cancelAutofillButton = cancelAutofillButton;
    this.channelEditText = channelEditText;
    this.channelGroupContainer = channelGroupContainer;
    this.channelIcon = channelIcon;
    this.channelSelectionContainer = channelSelectionContainer;
    this.chooseCustomerButton = chooseCustomerButton;
    this.confirmAutofillButton = confirmAutofillButton;
    this.contactContainer = contactContainer;
    this.contactField = contactField;
    this.customerName = customerName;
    this.discountField = discountField;
    this.discountedAmountFieldContainer = discountedAmountFieldContainer;
    this.dropshipCheckBoxContainer = dropshipCheckBoxContainer;
    this.dropshipCheckbox = dropshipCheckbox;
    this.dropshipDivider = dropshipDivider;
    this.dropshipperContainer = dropshipperContainer;
    this.dropshipperNameField = dropshipperNameField;
    this.dropshipperPhoneField = dropshipperPhoneField;
    this.dropshipperPhoneLayout = dropshipperPhoneLayout;
    this.dropshipperSwitch = dropshipperSwitch;
    this.dropshipperToggle = dropshipperToggle;
    this.fieldContainer = fieldContainer;
    this.fieldTextContainer = fieldTextContainer;
    this.generateInvoiceButton = generateInvoiceButton;
    this.identifier = identifier;
    this.importContactButton = importContactButton;
    this.invoiceGeneratorGoToSettings = invoiceGeneratorGoToSettings;
    this.invoiceScrollContainer = invoiceScrollContainer;
    this.lightGroupView = lightGroupView;
    this.mainScrollView = mainScrollView;
    this.mideZaBannerContainer = mideZaBannerContainer;
    this.mideZaBannerText = mideZaBannerText;
    this.modeOptionsContainer = modeOptionsContainer;
    this.nameContainer = nameContainer;
    this.nameField = nameField;
    this.nameLayout = nameLayout;
    this.noteContainer = noteContainer;
    this.noteField = noteField;
    this.noteLayout = noteLayout;
    this.payText = payText;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodsContainer = paymentMethodsContainer;
    this.paymentMethodsRadioGroup = paymentMethodsRadioGroup;
    this.pos = pos;
    this.relativeLayoutOverlayParent = relativeLayoutOverlayParent;
    this.sendButton = sendButton;
    this.sendInvoiceButtonContainer = sendInvoiceButtonContainer;
    this.shippingAddressContainer = shippingAddressContainer;
    this.shippingCostContainer = shippingCostContainer;
    this.shippingCostField = shippingCostField;
    this.shippingOptionsButton = shippingOptionsButton;
    this.shippingPromoBannerContainer = shippingPromoBannerContainer;
    this.shippingPromoBannerText = shippingPromoBannerText;
    this.shippingProviderDefault = shippingProviderDefault;
    this.shippingProviderIcon = shippingProviderIcon;
    this.shippingProviderSelection = shippingProviderSelection;
    this.shippingProviderSelector = shippingProviderSelector;
    this.shippingProviderTextInput = shippingProviderTextInput;
    this.shippingService = shippingService;
    this.shippingServiceSelection = shippingServiceSelection;
    this.shippingServiceSelector = shippingServiceSelector;
    this.singleFieldBackButton = singleFieldBackButton;
    this.spinnerSelect9 = spinnerSelect9;
    this.stackedPayments = stackedPayments;
    this.submitButton = submitButton;
    this.taxSwitch = taxSwitch;
    this.titleTextInput = titleTextInput;
    this.toggleIcon = toggleIcon;
    this.toolbarActionButton = toolbarActionButton;
    this.transfer = transfer;
    this.suggestionAnchor = suggestionAnchor;
    this.discountedAmountField = discountedAmountField;
  }

  /**
   * Adds the layout to parent and binds it. With a non-null root, the two-argument
   * LayoutInflater.inflate attaches the inflated views to that root. The binding therefore treats
   * parent as its rootView. If parent already holds views with the same ids, the lookups in bind
   * may return those views instead of the newly inflated ones.
   */
  public static FormBinding6 inflate(LayoutInflater inflater, ViewGroup parent) {
    // Fails at once with the message parent when no container is given. Without a container, the
    // inflated views would not be attached to anything, and bind(parent) would have nothing to
    // search.
    Objects.requireNonNull(parent, "parent");
    // The View this call returns is ignored. bind searches from parent, which already holds the
    // inflated views after this call.
    inflater.inflate(2131559081, parent);
    // Any required view missing from the layout surfaces here as the NullPointerException thrown
    // by bind, after the views have already been added to parent.
    return FormBinding6.bind(parent);
  }

  /**
   * Looks up each required view beneath rootView with ViewBindings.findChildViewById, which
   * searches the children of rootView, and casts the result to the field's type. A view of the
   * wrong class at an id throws ClassCastException right there, not the missing-view exception
   * below. For example, a TextView at the id for defaultButton fails on the cast.
   */
  public static FormBinding6 bind(View rootView) {
    // Every child view is required; the first one missing ends up in the exception below.
    int id;
    // A labeled block lets each failed check jump straight to the error code with one break
    // instead of nesting 170-odd ifs. The only normal exit is the return at its end, so the code
    // after the block runs only on a miss.
    missingId: {
      // Lookups run in this fixed source order. The first null stops the search, so later ids are
      // never tried, and only the first missing one is reported even if several are absent.
      id = 2131361994;
      DefaultButton defaultButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = 2131361998;
      LightTextInputEditText lightTextInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput == null) {
        break missingId;
      }

      id = 2131361999;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362031;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362032;
      CurrencyLightTextInputEditText currencyTextInput = (CurrencyLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currencyTextInput == null) {
        break missingId;
      }

      id = 2131362033;
      TextInputLayout currencyInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (currencyInputLayout == null) {
        break missingId;
      }

      id = 2131362034;
      AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = 2131362050;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362051;
      // No cast, because the field is a plain View. This lookup fails only when nothing has the
      // id, never because of the view's class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362052;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131362053;
      RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131362054;
      LightTextView lightTextView = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView == null) {
        break missingId;
      }

      id = 2131362055;
      LightTextView lightTextView2 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView2 == null) {
        break missingId;
      }

      id = 2131362056;
      LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = 2131362228;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131362302;
      AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = 2131362314;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131362371;
      RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131362372;
      LightTextInputEditText lightTextInput2 = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput2 == null) {
        break missingId;
      }

      id = 2131362373;
      TextInputLayout inputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = 2131362599;
      LightEditText lightEditText = (LightEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightEditText == null) {
        break missingId;
      }

      id = 2131362600;
      TextInputLayout inputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = 2131362628;
      RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = 2131362629;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = 2131362630;
      LightTextView lightTextView3 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView3 == null) {
        break missingId;
      }

      id = 2131362632;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131362633;
      LightTextInputEditText lightTextInput3 = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput3 == null) {
        break missingId;
      }

      id = 2131362634;
      TextInputLayout inputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = 2131362635;
      LightTextInputEditText lightTextInput4 = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput4 == null) {
        break missingId;
      }

      id = 2131362636;
      TextInputLayout inputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = 2131362638;
      AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (appCompatCheckBox == null) {
        break missingId;
      }

      id = 2131362789;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362794;
      RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = 2131363073;
      AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      // This id comes from an R class outside the app's own package rather than from a literal or
      // the app's R. So the layout must put a view with that library id beneath the root, and it
      // must be an AppCompatImageView.
      id = com.appsflyer.R.id.icon;
      AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = 2131363082;
      AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = 2131363137;
      DefaultButton defaultButton2 = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (defaultButton2 == null) {
        break missingId;
      }

      id = 2131363200;
      DefaultTextView defaultTextView = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView == null) {
        break missingId;
      }

      id = 2131363215;
      ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = 2131363603;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131363604;
      LightTextInputEditText lightTextInput5 = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput5 == null) {
        break missingId;
      }

      id = 2131363605;
      TextInputLayout inputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = 2131363632;
      BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (boldTextView == null) {
        break missingId;
      }

      id = 2131363653;
      LightTextInputEditText lightTextInput6 = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lightTextInput6 == null) {
        break missingId;
      }

      id = 2131363654;
      TextInputLayout inputLayout7 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = 2131363655;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131363684;
      AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView5 == null) {
        break missingId;
      }

      id = 2131363685;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = 2131363686;
      AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = 2131363753;
      DefaultTextView defaultTextView2 = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView2 == null) {
        break missingId;
      }

      id = 2131363755;
      LightTextView lightTextView4 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView4 == null) {
        break missingId;
      }

      id = 2131363759;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = 2131363761;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131364084;
      BoldButton boldButton = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = 2131364108;
      RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = 2131364124;
      ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = 2131364125;
      RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = 2131364214;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131364225;
      ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = 2131364233;
      TextInputLayout inputLayout8 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = 2131364237;
      CurrencyLightTextInputEditText currencyTextInput2 = (CurrencyLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currencyTextInput2 == null) {
        break missingId;
      }

      id = 2131364272;
      AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = 2131364273;
      LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = 2131364277;
      LightTextView lightTextView5 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView5 == null) {
        break missingId;
      }

      id = 2131364283;
      ShippingProviderImageView shippingProviderImageView = (ShippingProviderImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderImageView == null) {
        break missingId;
      }

      id = 2131364287;
      RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout8 == null) {
        break missingId;
      }

      id = 2131364299;
      LightTextView lightTextView6 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView6 == null) {
        break missingId;
      }

      id = 2131364303;
      AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = 2131364305;
      RelativeLayout relativeLayout9 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = 2131364347;
      AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView7 == null) {
        break missingId;
      }

      id = 2131364348;
      AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView8 == null) {
        break missingId;
      }

      id = 2131364359;
      AppCompatImageView appCompatImageView9 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView9 == null) {
        break missingId;
      }

      id = 2131364362;
      BoldButton boldButton2 = (BoldButton) ViewBindings.findChildViewById(rootView, id);
      if (boldButton2 == null) {
        break missingId;
      }

      id = 2131364565;
      LightTextView lightTextView7 = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (lightTextView7 == null) {
        break missingId;
      }

      id = 2131364639;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = 2131364795;
      AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = 2131364796;
      AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = 2131364896;
      BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (boldTextView2 == null) {
        break missingId;
      }

      // From here on, ids come from named R.id constants instead of numeric literals. Both are
      // plain int values, so the lookup and the error path treat them the same way.
      id = R.id.add_customer_button;
      AppCompatImageView addCustomerButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addCustomerButton == null) {
        break missingId;
      }

      id = R.id.address_field;
      LightTextInputEditText addressField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      // The amount group: InvoiceGeneratorView touches it as amountContainer and tells it apart as
      // linearLayout (the group that shows the amount formula), so both are the one view.
      id = 2131362031;
      // This lookup repeats the one for linearLayout with the same id, cast and root. Nothing
      // changes the tree between them, so if the first succeeded, this one returns the same view
      // and cannot fail.
      LinearLayout amountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.currency_text_input;
      // The id used here is currency_text_input, while the field is named amountField. To move
      // this field to another view, the id must change here, not only the name.
      CurrencyLightTextInputEditText amountField = (CurrencyLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.amount_field_container;
      TextInputLayout amountFieldContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountFieldContainer == null) {
        break missingId;
      }

      id = R.id.amount_formula;
      LightTextView amountFormula = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountFormula == null) {
        break missingId;
      }

      id = R.id.amount_formula_field;
      LightTextView amountFormulaField = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountFormulaField == null) {
        break missingId;
      }

      id = R.id.amount_row_container;
      LinearLayout amountRowContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountRowContainer == null) {
        break missingId;
      }

      id = R.id.auto_fill_confirmation;
      LinearLayout autoFillConfirmation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoFillConfirmation == null) {
        break missingId;
      }

      id = R.id.auto_fill_tutorial_confirmation;
      LinearLayout autoFillTutorialConfirmation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoFillTutorialConfirmation == null) {
        break missingId;
      }

      id = R.id.autofill_cancel_button;
      DefaultButton autofillCancelButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (autofillCancelButton == null) {
        break missingId;
      }

      id = R.id.autofill_confirm_button;
      DefaultButton autofillConfirmButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (autofillConfirmButton == null) {
        break missingId;
      }

      id = R.id.button_action_divider;
      View buttonActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionDivider == null) {
        break missingId;
      }

      id = R.id.cancel_autofill_button;
      DefaultButton cancelAutofillButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelAutofillButton == null) {
        break missingId;
      }

      id = R.id.channel_edit_text;
      LightEditText channelEditText = (LightEditText) ViewBindings.findChildViewById(rootView, id);
      if (channelEditText == null) {
        break missingId;
      }

      id = R.id.channel_group_container;
      LinearLayout channelGroupContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelGroupContainer == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      AppCompatImageView channelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_selection_container;
      LinearLayout channelSelectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelSelectionContainer == null) {
        break missingId;
      }

      id = R.id.choose_customer_button;
      AppCompatImageView chooseCustomerButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseCustomerButton == null) {
        break missingId;
      }

      id = R.id.confirm_autofill_button;
      DefaultButton confirmAutofillButton = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmAutofillButton == null) {
        break missingId;
      }

      id = R.id.contact_container;
      ConstraintLayout contactContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_field;
      LightTextInputEditText contactField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (contactField == null) {
        break missingId;
      }

      id = R.id.customer_name;
      LightTextView customerName = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.discount_field;
      LightTextInputEditText discountField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (discountField == null) {
        break missingId;
      }

      id = R.id.discounted_amount_field_container;
      TextInputLayout discountedAmountFieldContainer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (discountedAmountFieldContainer == null) {
        break missingId;
      }

      id = R.id.dropship_check_box_container;
      LinearLayout dropshipCheckBoxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshipCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.dropship_checkbox;
      AppCompatCheckBox dropshipCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dropshipCheckbox == null) {
        break missingId;
      }

      id = R.id.dropship_divider;
      View dropshipDivider = ViewBindings.findChildViewById(rootView, id);
      if (dropshipDivider == null) {
        break missingId;
      }

      id = R.id.dropshipper_container;
      LinearLayout dropshipperContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperContainer == null) {
        break missingId;
      }

      id = R.id.dropshipper_name_field;
      LightTextInputEditText dropshipperNameField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperNameField == null) {
        break missingId;
      }

      id = R.id.dropshipper_phone_field;
      LightTextInputEditText dropshipperPhoneField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperPhoneField == null) {
        break missingId;
      }

      id = R.id.dropshipper_phone_layout;
      TextInputLayout dropshipperPhoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperPhoneLayout == null) {
        break missingId;
      }

      id = R.id.dropshipper_switch;
      SwitchCompat dropshipperSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperSwitch == null) {
        break missingId;
      }

      id = R.id.dropshipper_toggle;
      SwitchCompat dropshipperToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dropshipperToggle == null) {
        break missingId;
      }

      id = R.id.field_container;
      LinearLayout fieldContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      // The parent of the field groups, which InvoiceGeneratorView.findFieldGroupForEditText finds as scroll_view.
      id = R.id.scroll_view;
      // The cast requires the view at scroll_view to be a LinearLayout. If it is a ScrollView,
      // bind throws ClassCastException here instead of the missing-view NullPointerException.
      LinearLayout fieldTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldTextContainer == null) {
        break missingId;
      }

      id = R.id.progress_button_7;
      // This lookup uses the progress_button_7 id. Removing or renaming that id in the layout
      // makes bind fail at this point, and the message names progress_button_7, not
      // generateInvoiceButton.
      ProgressButton generateInvoiceButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (generateInvoiceButton == null) {
        break missingId;
      }

      id = R.id.identifier;
      LightTextInputEditText identifier = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (identifier == null) {
        break missingId;
      }

      id = R.id.import_contact_button;
      AppCompatImageView importContactButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (importContactButton == null) {
        break missingId;
      }

      id = R.id.invoice_generator_go_to_settings;
      LightTextView invoiceGeneratorGoToSettings = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceGeneratorGoToSettings == null) {
        break missingId;
      }

      id = R.id.invoice_scroll_container;
      ScrollView invoiceScrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceScrollContainer == null) {
        break missingId;
      }

      id = R.id.light_group_view;
      LinearLayout lightGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lightGroupView == null) {
        break missingId;
      }

      id = R.id.main_scroll_view;
      ScrollView mainScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.mide_za_banner_container;
      LinearLayout mideZaBannerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mideZaBannerContainer == null) {
        break missingId;
      }

      id = R.id.mide_za_banner_text;
      LightTextView mideZaBannerText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (mideZaBannerText == null) {
        break missingId;
      }

      id = R.id.mode_options_container;
      View modeOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeOptionsContainer == null) {
        break missingId;
      }

      id = R.id.name_container;
      ConstraintLayout nameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.name_field;
      LightTextInputEditText nameField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.name_field_container;
      // The container id name_field_container differs from the field name nameLayout. The same
      // holds for the three notes ids that follow, so search the layout by id, not by field name.
      TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.notes_container_wrapper;
      LinearLayout noteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.notes;
      LightTextInputEditText noteField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (noteField == null) {
        break missingId;
      }

      id = R.id.notes_container;
      TextInputLayout noteLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.pay_text;
      LightTextView payText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.payment_method_error;
      DefaultTextView paymentMethodError = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.payment_method_label;
      LightTextView paymentMethodLabel = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.payment_methods_container;
      HorizontalScrollView paymentMethodsContainer = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsContainer == null) {
        break missingId;
      }

      id = R.id.payment_methods_radio_group;
      RadioGroup paymentMethodsRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRadioGroup == null) {
        break missingId;
      }

      id = R.id.pos;
      View pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = R.id.relative_layout_overlay_parent;
      View relativeLayoutOverlayParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutOverlayParent == null) {
        break missingId;
      }

      id = R.id.send_button;
      ProgressButton sendButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_invoice_button_container;
      RelativeLayout sendInvoiceButtonContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendInvoiceButtonContainer == null) {
        break missingId;
      }

      id = R.id.shipping_address_container;
      LinearLayout shippingAddressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressContainer == null) {
        break missingId;
      }

      id = R.id.shipping_cost_container;
      LinearLayout shippingCostContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostContainer == null) {
        break missingId;
      }

      id = R.id.shipping_cost_field;
      CurrencyLightTextInputEditText shippingCostField = (CurrencyLightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostField == null) {
        break missingId;
      }

      id = R.id.shipping_options_button;
      AppCompatImageView shippingOptionsButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionsButton == null) {
        break missingId;
      }

      id = R.id.shipping_promo_banner_container;
      LinearLayout shippingPromoBannerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingPromoBannerContainer == null) {
        break missingId;
      }

      id = R.id.shipping_promo_banner_text;
      LightTextView shippingPromoBannerText = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingPromoBannerText == null) {
        break missingId;
      }

      id = R.id.shipping_provider_default;
      LightTextView shippingProviderDefault = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderDefault == null) {
        break missingId;
      }

      id = R.id.shipping_provider_icon;
      ShippingProviderImageView shippingProviderIcon = (ShippingProviderImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderIcon == null) {
        break missingId;
      }

      id = R.id.shipping_provider_selection;
      RelativeLayout shippingProviderSelection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderSelection == null) {
        break missingId;
      }

      id = R.id.shipping_provider_selector;
      RelativeLayout shippingProviderSelector = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderSelector == null) {
        break missingId;
      }

      id = R.id.shipping_provider_text_input;
      LightTextInputEditText shippingProviderTextInput = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (shippingProviderTextInput == null) {
        break missingId;
      }

      id = R.id.shipping_service;
      LightTextView shippingService = (LightTextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingService == null) {
        break missingId;
      }

      id = R.id.shipping_service_selection;
      RelativeLayout shippingServiceSelection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingServiceSelection == null) {
        break missingId;
      }

      id = R.id.shipping_service_selector;
      RelativeLayout shippingServiceSelector = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingServiceSelector == null) {
        break missingId;
      }

      id = R.id.single_field_back_button;
      AppCompatImageView singleFieldBackButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (singleFieldBackButton == null) {
        break missingId;
      }

      id = R.id.spinner_select9;
      // Plain View with no cast, so only the presence of spinner_select9 is checked, not its
      // class.
      View spinnerSelect9 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelect9 == null) {
        break missingId;
      }

      id = R.id.stacked_payments;
      View stackedPayments = ViewBindings.findChildViewById(rootView, id);
      if (stackedPayments == null) {
        break missingId;
      }

      id = R.id.submit_button;
      ProgressButton submitButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tax_switch;
      SwitchCompat taxSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (taxSwitch == null) {
        break missingId;
      }

      id = R.id.title_text_input;
      View titleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (titleTextInput == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      AppCompatImageView toggleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_action_button;
      AppCompatImageView toolbarActionButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionButton == null) {
        break missingId;
      }

      id = R.id.transfer;
      View transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.suggestion_anchor;
      View suggestionAnchor = ViewBindings.findChildViewById(rootView, id);
      if (suggestionAnchor == null) {
        break missingId;
      }

      id = R.id.discounted_amount_field;
      // The last lookup. Reaching the return below means every id above found a view beneath
      // rootView.
      LightTextInputEditText discountedAmountField = (LightTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (discountedAmountField == null) {
        break missingId;
      }

      // Arguments are matched to parameters by position only. Swapping two of the same type, such
      // as appCompatImageView7 and appCompatImageView8, still compiles but puts each view in the
      // other's field. linearLayout and amountContainer both pass the same view, found by the
      // shared id.
      return new FormBinding6(rootView, defaultButton, lightTextInput, inputLayout, linearLayout,
          currencyTextInput, currencyInputLayout, appCompatTextView, scrollView, divider,
          relativeLayout, relativeLayout2, lightTextView, lightTextView2, linearLayoutCompat,
          divider2, appCompatImageView, linearLayout2, relativeLayout3, lightTextInput2,
          inputLayout2, lightEditText, inputLayout3, relativeLayout4, divider3, lightTextView3,
          linearLayout3, lightTextInput3, inputLayout4, lightTextInput4, inputLayout5,
          appCompatCheckBox, constraintLayout, relativeLayout5, appCompatImageView2,
          appCompatImageView3, appCompatImageView4, defaultButton2, defaultTextView, scrollView2,
          constraintLayout2, lightTextInput5, inputLayout6, boldTextView, lightTextInput6,
          inputLayout7, linearLayout4, appCompatImageView5, constraintLayout3, appCompatTextView2,
          defaultTextView2, lightTextView4, horizontalScrollView, radioGroup, boldButton,
          relativeLayout6, progressButton, relativeLayout7, linearLayout5, constraintLayout4,
          inputLayout8, currencyTextInput2, appCompatTextView3, linearLayoutCompat2,
          lightTextView5, shippingProviderImageView, relativeLayout8, lightTextView6,
          appCompatImageView6, relativeLayout9, appCompatImageView7, appCompatImageView8,
          appCompatImageView9, boldButton2, lightTextView7, divider4, appCompatTextView4,
          appCompatTextView5, boldTextView2,
          addCustomerButton, addressField, addressLayout, amountContainer, amountField,
          amountFieldContainer, amountFormula, amountFormulaField, amountRowContainer,
          autoFillConfirmation, autoFillTutorialConfirmation, autofillCancelButton,
          autofillConfirmButton, buttonActionDivider, cancelAutofillButton,
          channelEditText, channelGroupContainer, channelIcon,
          channelSelectionContainer, chooseCustomerButton, confirmAutofillButton,
          contactContainer, contactField, customerName, discountField,
          discountedAmountFieldContainer, dropshipCheckBoxContainer, dropshipCheckbox,
          dropshipDivider, dropshipperContainer, dropshipperNameField,
          dropshipperPhoneField, dropshipperPhoneLayout, dropshipperSwitch,
          dropshipperToggle, fieldContainer, fieldTextContainer, generateInvoiceButton,
          identifier, importContactButton, invoiceGeneratorGoToSettings,
          invoiceScrollContainer, lightGroupView, mainScrollView, mideZaBannerContainer,
          mideZaBannerText, modeOptionsContainer, nameContainer, nameField, nameLayout,
          noteContainer, noteField, noteLayout, payText, paymentMethodError,
          paymentMethodLabel, paymentMethodsContainer, paymentMethodsRadioGroup, pos,
          relativeLayoutOverlayParent, sendButton, sendInvoiceButtonContainer,
          shippingAddressContainer, shippingCostContainer, shippingCostField,
          shippingOptionsButton, shippingPromoBannerContainer, shippingPromoBannerText,
          shippingProviderDefault, shippingProviderIcon, shippingProviderSelection,
          shippingProviderSelector, shippingProviderTextInput, shippingService,
          shippingServiceSelection, shippingServiceSelector, singleFieldBackButton,
          spinnerSelect9, stackedPayments, submitButton, taxSwitch, titleTextInput,
          toggleIcon, toolbarActionButton, transfer, suggestionAnchor, discountedAmountField);
    }
    // Reached only through a break, so id holds the first id that found nothing. getResourceName
    // turns it into the package:type/entry form. For example, if pay_text is absent, id is
    // R.id.pay_text, and the message ends with the app package followed by :id/pay_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a checked exception, so
    // callers of bind and inflate get no compile-time notice of this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
