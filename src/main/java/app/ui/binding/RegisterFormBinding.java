/*
 * Binds R.layout.activity_register_register_form, whose root is a CoordinatorLayout, into one
 * final field per view. inflate builds the tree unattached, adds it to parent when asked, and
 * hands it to bind. bind is the only place that looks views up, and it runs its lookups in a fixed
 * nested sequence through a single shared id variable. The nesting order therefore decides which
 * absent view gets reported. getRootLayout and getRoot return the same stored root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.PasswordDefaultTextInputEditText;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/**
 * Typed references to the views in R.layout.activity_register_register_form. bind throws before
 * constructing anything if any of its 56 child views is absent. So every instance made by bind or
 * inflate has all 57 fields set.
 */
public final class RegisterFormBinding {

    /**
     * The inflated root itself. bind casts it to CoordinatorLayout only after all child lookups
     * pass; every other field is a view found below it.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * Filled from the child under R.id.caption, which bind checks first. When that child is
     * absent, the exception names R.id.caption however many later views are also absent.
     */
    @NonNull
    public final DefaultTextView headerText;

    /**
     * Filled from R.id.closeButton, the second lookup. Like every typed lookup, a view of another
     * class under this id throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * A LinearLayout found under the app's R.id.content. It is checked third, so an absent content
     * child is reported only when R.id.caption and R.id.closeButton are both present.
     */
    @NonNull
    public final LinearLayout formContainer;

    /**
     * Comes from R.id.description and is a DefaultTextView, separate from headerText, which comes
     * from R.id.caption.
     */
    @NonNull
    public final DefaultTextView subtitleText;

    /**
     * An AppCompatSpinner found under R.id.codeCountryPref. bind checks it before
     * countryCodePicker, so when both are absent the spinner is the one reported.
     */
    @NonNull
    public final AppCompatSpinner countrySpinner;

    /**
     * Comes from R.id.right. hintText comes from R.id.left, and bind checks right several steps
     * before left.
     */
    @NonNull
    public final DefaultTextView captionText;

    /**
     * Comes from R.id.phoneNumber and is paired in lookup order with phoneLayout from
     * R.id.phoneLayout, the edit text being checked first.
     */
    @NonNull
    public final DefaultTextInputEditText phoneInput;

    /**
     * A TextInputLayout from R.id.phoneLayout, checked directly after phoneInput and before
     * passwordInput.
     */
    @NonNull
    public final TextInputLayout phoneLayout;

    /**
     * Found under R.id.password and typed PasswordDefaultTextInputEditText. The view there must be
     * of that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final PasswordDefaultTextInputEditText passwordInput;

    /**
     * A TextInputLayout from R.id.passwordLayout, checked directly after passwordInput and before
     * hintText.
     */
    @NonNull
    public final TextInputLayout passwordLayout;

    /**
     * Comes from R.id.left, checked after passwordLayout and before countryCodePicker.
     */
    @NonNull
    public final DefaultTextView hintText;

    /**
     * The only field typed from the com.hbb20 library, found under R.id.ccp. A spinner or text
     * view with that id fails the cast in bind.
     */
    @NonNull
    public final CountryCodePicker countryCodePicker;

    /**
     * Comes from R.id.email, with emailLayout from R.id.emailLayout. These are distinct from
     * emailField and emailFieldContainer, which bind looks up later under R.id.email_field and
     * R.id.email_field_container, so a layout must carry both pairs.
     */
    @NonNull
    public final DefaultTextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * An AppCompatTextView found under R.id.forgotPinButton. The declared type, not the id,
     * decides the cast that bind applies.
     */
    @NonNull
    public final AppCompatTextView forgotText;

    /**
     * From R.id.backButton and typed AppCompatImageButton like closeButton. The two are checked at
     * different points: closeButton second, backButton right after forgotText.
     */
    @NonNull
    public final AppCompatImageButton backButton;

    /**
     * Comes from R.id.entryMethod and is checked right after backButton, before nameInput.
     */
    @NonNull
    public final DefaultTextView infoText;

    /**
     * From R.id.name, with nameLayout from R.id.nameLayout. The later nameField and
     * nameFieldContainer come from R.id.name_field and R.id.name_field_container, so both pairs
     * must exist.
     */
    @NonNull
    public final DefaultTextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    /**
     * From R.id.surname, with surnameLayout from R.id.surnameLayout looked up right after it.
     */
    @NonNull
    public final DefaultTextInputEditText surnameInput;

    @NonNull
    public final TextInputLayout surnameLayout;

    /**
     * From R.id.repeatPassword and typed PasswordDefaultTextInputEditText like passwordInput. Its
     * layout comes from R.id.repeatPasswordLayout, looked up directly after it.
     */
    @NonNull
    public final PasswordDefaultTextInputEditText confirmPasswordInput;

    @NonNull
    public final TextInputLayout confirmPasswordLayout;

    /**
     * An AppCompatTextView from R.id.textView19, checked after the repeat-password pair and before
     * bannerLayout.
     */
    @NonNull
    public final AppCompatTextView termsText;

    /**
     * The only RelativeLayout field, found under R.id.bannerContainer. Any other layout class
     * there fails the cast.
     */
    @NonNull
    public final RelativeLayout bannerLayout;

    /**
     * From R.id.promotionalCode, with promoLayout from R.id.promotionalCodeLayout checked next.
     */
    @NonNull
    public final DefaultTextInputEditText promoInput;

    @NonNull
    public final TextInputLayout promoLayout;

    /**
     * A ProgressButton found under R.id.nextButton. The view there must be a ProgressButton or a
     * subclass.
     */
    @NonNull
    public final ProgressButton submitButton;

    /**
     * A ScrollView from R.id.scrollView, checked right after submitButton and before footerText.
     */
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Comes from R.id.bottomDescription and is checked right before divider.
     */
    @NonNull
    public final DefaultTextView footerText;

    /**
     * Typed as plain View from R.id.separaterView. Unlike its neighbours, any view class passes
     * this lookup; it fails only when nothing carries that id.
     */
    @NonNull
    public final View divider;

    /**
     * From R.id.count, with codeLayout from R.id.countLayout checked directly after it.
     */
    @NonNull
    public final DefaultTextInputEditText codeInput;

    @NonNull
    public final TextInputLayout codeLayout;

    /**
     * The androidx.appcompat Toolbar from R.id.toolbar, the last view before the register-form
     * group. An android.widget.Toolbar under this id would fail the cast, since that class is not
     * an androidx Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The register form's own fields, looked up by bind after the views above; each text field
     * comes with its TextInputLayout.
     */
    @NonNull
    public final DefaultTextInputEditText checkedField;

    /**
     * TextInputLayout from R.id.checked_field_container, looked up directly after checkedField
     * from R.id.checked_field.
     */
    @NonNull
    public final TextInputLayout checkedFieldContainer;

    @NonNull
    public final DefaultTextInputEditText nameField;

    /**
     * TextInputLayout from R.id.name_field_container, following nameField from R.id.name_field in
     * bind.
     */
    @NonNull
    public final TextInputLayout nameFieldContainer;

    /**
     * From R.id.store_name_field, with its TextInputLayout from R.id.store_name_field_container
     * looked up next.
     */
    @NonNull
    public final DefaultTextInputEditText storeNameField;

    @NonNull
    public final TextInputLayout storeNameFieldContainer;

    @NonNull
    public final DefaultTextInputEditText emailField;

    /**
     * TextInputLayout from R.id.email_field_container, following emailField from R.id.email_field.
     */
    @NonNull
    public final TextInputLayout emailFieldContainer;

    /**
     * From R.id.phone_field. Unlike the other pairs, bind looks up phoneEditContainer between this
     * field and phoneFieldContainer.
     */
    @NonNull
    public final DefaultTextInputEditText phoneField;

    /**
     * A LinearLayout from R.id.phone_edit_container, checked after phoneField and before
     * phoneFieldContainer.
     */
    @NonNull
    public final LinearLayout phoneEditContainer;

    /**
     * The TextInputLayout from R.id.phone_field_container, looked up after phoneEditContainer
     * rather than right after phoneField.
     */
    @NonNull
    public final TextInputLayout phoneFieldContainer;

    /**
     * From R.id.password_field and typed PasswordDefaultTextInputEditText, as is
     * confirmPasswordField from R.id.confirm_password_field.
     */
    @NonNull
    public final PasswordDefaultTextInputEditText passwordField;

    /**
     * TextInputLayout from R.id.password_field_container, checked right after passwordField.
     */
    @NonNull
    public final TextInputLayout passwordFieldContainer;

    /**
     * From R.id.confirm_password_field. Its container from R.id.confirm_password_field_container
     * follows it in bind.
     */
    @NonNull
    public final PasswordDefaultTextInputEditText confirmPasswordField;

    @NonNull
    public final TextInputLayout confirmPasswordFieldContainer;

    /**
     * A LinearLayout from R.id.business_categories_container. In bind it is followed by the
     * category spinner and the category error text.
     */
    @NonNull
    public final LinearLayout businessCategoriesContainer;

    /**
     * An AppCompatSpinner from R.id.business_category_spinner, separate from countrySpinner under
     * R.id.codeCountryPref.
     */
    @NonNull
    public final AppCompatSpinner businessCategorySpinner;

    /**
     * A DefaultTextView from R.id.business_category_error, checked before otherCategoryField.
     */
    @NonNull
    public final DefaultTextView businessCategoryError;

    /**
     * From R.id.other_category_field, with its TextInputLayout from
     * R.id.other_category_field_container looked up next.
     */
    @NonNull
    public final DefaultTextInputEditText otherCategoryField;

    @NonNull
    public final TextInputLayout otherCategoryFieldContainer;

    /**
     * From R.id.password_info. This and emailInfo are the last two lookups, so an absence here is
     * reported only when every earlier view is present.
     */
    @NonNull
    public final DefaultTextView passwordInfo;

    /**
     * From R.id.email_info, the final lookup in bind. It is reached only after every other child
     * has been found.
     */
    @NonNull
    public final DefaultTextView emailInfo;

    /**
     * Only stores its arguments and checks none of them. The order must match the call in bind
     * exactly: many neighbouring parameters share a type, such as the repeated
     * DefaultTextInputEditText and TextInputLayout pairs, so a swap would still compile while
     * binding the wrong views.
     */
    public RegisterFormBinding(@NonNull CoordinatorLayout rootLayout, @NonNull DefaultTextView headerText,
                                @NonNull AppCompatImageButton closeButton, @NonNull LinearLayout formContainer,
                                @NonNull DefaultTextView subtitleText, @NonNull AppCompatSpinner countrySpinner,
                                @NonNull DefaultTextView captionText, @NonNull DefaultTextInputEditText phoneInput,
                                @NonNull TextInputLayout phoneLayout, @NonNull PasswordDefaultTextInputEditText passwordInput,
                                @NonNull TextInputLayout passwordLayout, @NonNull DefaultTextView hintText,
                                @NonNull CountryCodePicker countryCodePicker, @NonNull DefaultTextInputEditText emailInput,
                                @NonNull TextInputLayout emailLayout, @NonNull AppCompatTextView forgotText,
                                @NonNull AppCompatImageButton backButton, @NonNull DefaultTextView infoText,
                                @NonNull DefaultTextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
                                @NonNull DefaultTextInputEditText surnameInput, @NonNull TextInputLayout surnameLayout,
                                @NonNull PasswordDefaultTextInputEditText confirmPasswordInput, @NonNull TextInputLayout confirmPasswordLayout,
                                @NonNull AppCompatTextView termsText, @NonNull RelativeLayout bannerLayout,
                                @NonNull DefaultTextInputEditText promoInput, @NonNull TextInputLayout promoLayout,
                                @NonNull ProgressButton submitButton, @NonNull ScrollView scrollContainer,
                                @NonNull DefaultTextView footerText, @NonNull View divider,
                                @NonNull DefaultTextInputEditText codeInput, @NonNull TextInputLayout codeLayout,
                                @NonNull Toolbar toolbar,
                                @NonNull DefaultTextInputEditText checkedField,
                                @NonNull TextInputLayout checkedFieldContainer,
                                @NonNull DefaultTextInputEditText nameField,
                                @NonNull TextInputLayout nameFieldContainer,
                                @NonNull DefaultTextInputEditText storeNameField,
                                @NonNull TextInputLayout storeNameFieldContainer,
                                @NonNull DefaultTextInputEditText emailField,
                                @NonNull TextInputLayout emailFieldContainer,
                                @NonNull DefaultTextInputEditText phoneField,
                                @NonNull LinearLayout phoneEditContainer,
                                @NonNull TextInputLayout phoneFieldContainer,
                                @NonNull PasswordDefaultTextInputEditText passwordField,
                                @NonNull TextInputLayout passwordFieldContainer,
                                @NonNull PasswordDefaultTextInputEditText confirmPasswordField,
                                @NonNull TextInputLayout confirmPasswordFieldContainer,
                                @NonNull LinearLayout businessCategoriesContainer,
                                @NonNull AppCompatSpinner businessCategorySpinner,
                                @NonNull DefaultTextView businessCategoryError,
                                @NonNull DefaultTextInputEditText otherCategoryField,
                                @NonNull TextInputLayout otherCategoryFieldContainer,
                                @NonNull DefaultTextView passwordInfo,
                                @NonNull DefaultTextView emailInfo) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.closeButton = closeButton;
        this.formContainer = formContainer;
        this.subtitleText = subtitleText;
        this.countrySpinner = countrySpinner;
        this.captionText = captionText;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.hintText = hintText;
        this.countryCodePicker = countryCodePicker;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.forgotText = forgotText;
        this.backButton = backButton;
        this.infoText = infoText;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.surnameInput = surnameInput;
        this.surnameLayout = surnameLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.termsText = termsText;
        this.bannerLayout = bannerLayout;
        this.promoInput = promoInput;
        this.promoLayout = promoLayout;
        this.submitButton = submitButton;
        this.scrollContainer = scrollContainer;
        this.footerText = footerText;
        this.divider = divider;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.toolbar = toolbar;
        this.checkedField = checkedField;
        this.checkedFieldContainer = checkedFieldContainer;
        this.nameField = nameField;
        this.nameFieldContainer = nameFieldContainer;
        this.storeNameField = storeNameField;
        this.storeNameFieldContainer = storeNameFieldContainer;
        this.emailField = emailField;
        this.emailFieldContainer = emailFieldContainer;
        this.phoneField = phoneField;
        this.phoneEditContainer = phoneEditContainer;
        this.phoneFieldContainer = phoneFieldContainer;
        this.passwordField = passwordField;
        this.passwordFieldContainer = passwordFieldContainer;
        this.confirmPasswordField = confirmPasswordField;
        this.confirmPasswordFieldContainer = confirmPasswordFieldContainer;
        this.businessCategoriesContainer = businessCategoriesContainer;
        this.businessCategorySpinner = businessCategorySpinner;
        this.businessCategoryError = businessCategoryError;
        this.otherCategoryField = otherCategoryField;
        this.otherCategoryFieldContainer = otherCategoryFieldContainer;
        this.passwordInfo = passwordInfo;
        this.emailInfo = emailInfo;
    }

    /**
     * Each lookup is nested inside the test of the one before, so lookups stop at the first null
     * and the nesting order is the reporting order. Trace: with R.id.surname and R.id.email_info
     * both absent, the first call throws naming R.id.surname. Once surname exists, the next call
     * throws naming R.id.email_info, so each attempt reports one absent view.
     */
    @NonNull
    public static RegisterFormBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read only by the final throw. When a test fails, it
        // still holds the id of the lookup that returned null.
        int id = R.id.caption;
        // findChildViewById searches the views below rootView, not rootView itself, and returns
        // null when nothing matches. If rootView is not a ViewGroup, every lookup returns null and
        // the throw names R.id.caption.
        DefaultTextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = R.id.closeButton;
            AppCompatImageButton closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.content;
                LinearLayout formContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (formContainer != null) {
                    id = R.id.description;
                    DefaultTextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.codeCountryPref;
                        AppCompatSpinner countrySpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (countrySpinner != null) {
                            id = R.id.right;
                            DefaultTextView captionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = R.id.phoneNumber;
                                // phoneInput is checked before phoneLayout. If the layout lacks
                                // both, the message names R.id.phoneNumber.
                                DefaultTextInputEditText phoneInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (phoneInput != null) {
                                    id = R.id.phoneLayout;
                                    TextInputLayout phoneLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (phoneLayout != null) {
                                        id = R.id.password;
                                        PasswordDefaultTextInputEditText passwordInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (passwordInput != null) {
                                            id = R.id.passwordLayout;
                                            TextInputLayout passwordLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (passwordLayout != null) {
                                                id = R.id.left;
                                                DefaultTextView hintText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (hintText != null) {
                                                    id = R.id.ccp;
                                                    // The CountryCodePicker cast happens here,
                                                    // mid-chain. A view of the wrong class at R.id.ccp
                                                    // throws ClassCastException and ends bind before
                                                    // email and the later views are checked.
                                                    CountryCodePicker countryCodePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (countryCodePicker != null) {
                                                        id = R.id.email;
                                                        DefaultTextInputEditText emailInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (emailInput != null) {
                                                            id = R.id.emailLayout;
                                                            TextInputLayout emailLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (emailLayout != null) {
                                                                id = R.id.forgotPinButton;
                                                                AppCompatTextView forgotText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (forgotText != null) {
                                                                    id = R.id.backButton;
                                                                    AppCompatImageButton backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (backButton != null) {
                                                                        id = R.id.entryMethod;
                                                                        DefaultTextView infoText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (infoText != null) {
                                                                            id = R.id.name;
                                                                            DefaultTextInputEditText nameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (nameInput != null) {
                                                                                id = R.id.nameLayout;
                                                                                TextInputLayout nameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (nameLayout != null) {
                                                                                    id = R.id.surname;
                                                                                    DefaultTextInputEditText surnameInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (surnameInput != null) {
                                                                                        id = R.id.surnameLayout;
                                                                                        TextInputLayout surnameLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                        if (surnameLayout != null) {
                                                                                            id = R.id.repeatPassword;
                                                                                            // Cast to PasswordDefaultTextInputEditText. As with
                                                                                            // R.id.password, a view of another class here throws
                                                                                            // ClassCastException, which escapes bind in place of
                                                                                            // the missing-view exception.
                                                                                            PasswordDefaultTextInputEditText confirmPasswordInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                            if (confirmPasswordInput != null) {
                                                                                                id = R.id.repeatPasswordLayout;
                                                                                                TextInputLayout confirmPasswordLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                if (confirmPasswordLayout != null) {
                                                                                                    id = R.id.textView19;
                                                                                                    AppCompatTextView termsText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (termsText != null) {
                                                                                                        id = R.id.bannerContainer;
                                                                                                        RelativeLayout bannerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (bannerLayout != null) {
                                                                                                            id = R.id.promotionalCode;
                                                                                                            DefaultTextInputEditText promoInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (promoInput != null) {
                                                                                                                id = R.id.promotionalCodeLayout;
                                                                                                                TextInputLayout promoLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (promoLayout != null) {
                                                                                                                    id = R.id.nextButton;
                                                                                                                    ProgressButton submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (submitButton != null) {
                                                                                                                        id = R.id.scrollView;
                                                                                                                        ScrollView scrollContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (scrollContainer != null) {
                                                                                                                            id = R.id.bottomDescription;
                                                                                                                            DefaultTextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (footerText != null) {
                                                                                                                                id = R.id.separaterView;
                                                                                                                                // Declared View, so this step fails only when no
                                                                                                                                // child carries R.id.separaterView.
                                                                                                                                View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (divider != null) {
                                                                                                                                    id = R.id.count;
                                                                                                                                    DefaultTextInputEditText codeInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (codeInput != null) {
                                                                                                                                        id = R.id.countLayout;
                                                                                                                                        TextInputLayout codeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (codeLayout != null) {
                                                                                                                                            id = R.id.toolbar;
                                                                                                                                            // The last lookup before the register-form group.
                                                                                                                                            // Absences in that group are reported only once
                                                                                                                                            // every view up to here exists.
                                                                                                                                            Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (toolbar != null) {
                                                                                                                                                id = R.id.checked_field;
                                                                                                                                                // With R.id.checked_field absent and R.id.toolbar
                                                                                                                                                // present, the chain stops here and the message
                                                                                                                                                // names R.id.checked_field.
                                                                                                                                                DefaultTextInputEditText checkedField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (checkedField != null) {
                                                                                                                                                    id = R.id.checked_field_container;
                                                                                                                                                    TextInputLayout checkedFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (checkedFieldContainer != null) {
                                                                                                                                                        id = R.id.name_field;
                                                                                                                                                        DefaultTextInputEditText nameField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (nameField != null) {
                                                                                                                                                            id = R.id.name_field_container;
                                                                                                                                                            TextInputLayout nameFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (nameFieldContainer != null) {
                                                                                                                                                                id = R.id.store_name_field;
                                                                                                                                                                DefaultTextInputEditText storeNameField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (storeNameField != null) {
                                                                                                                                                                    id = R.id.store_name_field_container;
                                                                                                                                                                    TextInputLayout storeNameFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (storeNameFieldContainer != null) {
                                                                                                                                                                        id = R.id.email_field;
                                                                                                                                                                        DefaultTextInputEditText emailField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (emailField != null) {
                                                                                                                                                                            id = R.id.email_field_container;
                                                                                                                                                                            TextInputLayout emailFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (emailFieldContainer != null) {
                                                                                                                                                                                id = R.id.phone_field;
                                                                                                                                                                                DefaultTextInputEditText phoneField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (phoneField != null) {
                                                                                                                                                                                    id = R.id.phone_edit_container;
                                                                                                                                                                                    // This LinearLayout lookup sits between the phone
                                                                                                                                                                                    // field and its TextInputLayout. With both
                                                                                                                                                                                    // R.id.phone_edit_container and
                                                                                                                                                                                    // R.id.phone_field_container absent, the message
                                                                                                                                                                                    // names R.id.phone_edit_container.
                                                                                                                                                                                    LinearLayout phoneEditContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (phoneEditContainer != null) {
                                                                                                                                                                                        id = R.id.phone_field_container;
                                                                                                                                                                                        TextInputLayout phoneFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (phoneFieldContainer != null) {
                                                                                                                                                                                            id = R.id.password_field;
                                                                                                                                                                                            PasswordDefaultTextInputEditText passwordField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (passwordField != null) {
                                                                                                                                                                                                id = R.id.password_field_container;
                                                                                                                                                                                                TextInputLayout passwordFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (passwordFieldContainer != null) {
                                                                                                                                                                                                    id = R.id.confirm_password_field;
                                                                                                                                                                                                    PasswordDefaultTextInputEditText confirmPasswordField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (confirmPasswordField != null) {
                                                                                                                                                                                                        id = R.id.confirm_password_field_container;
                                                                                                                                                                                                        TextInputLayout confirmPasswordFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (confirmPasswordFieldContainer != null) {
                                                                                                                                                                                                            id = R.id.business_categories_container;
                                                                                                                                                                                                            LinearLayout businessCategoriesContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (businessCategoriesContainer != null) {
                                                                                                                                                                                                                id = R.id.business_category_spinner;
                                                                                                                                                                                                                // The second AppCompatSpinner lookup. Like
                                                                                                                                                                                                                // R.id.codeCountryPref, it must hold a spinner of
                                                                                                                                                                                                                // that class or the cast throws.
                                                                                                                                                                                                                AppCompatSpinner businessCategorySpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (businessCategorySpinner != null) {
                                                                                                                                                                                                                    id = R.id.business_category_error;
                                                                                                                                                                                                                    DefaultTextView businessCategoryError = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (businessCategoryError != null) {
                                                                                                                                                                                                                        id = R.id.other_category_field;
                                                                                                                                                                                                                        DefaultTextInputEditText otherCategoryField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (otherCategoryField != null) {
                                                                                                                                                                                                                            id = R.id.other_category_field_container;
                                                                                                                                                                                                                            TextInputLayout otherCategoryFieldContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (otherCategoryFieldContainer != null) {
                                                                                                                                                                                                                                id = R.id.password_info;
                                                                                                                                                                                                                                DefaultTextView passwordInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (passwordInfo != null) {
                                                                                                                                                                                                                                    id = R.id.email_info;
                                                                                                                                                                                                                                    // Success here is the only way to reach the
                                                                                                                                                                                                                                    // constructor, so an instance from bind had every
                                                                                                                                                                                                                                    // lookup succeed.
                                                                                                                                                                                                                                    DefaultTextView emailInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (emailInfo != null) {
                                                                                                                                                                                                                                        // The cast runs only after all lookups succeed. So a layout with a wrong root type
                                                                                                                                                                                                                                        // and a missing child reports the missing child, not the cast.
                                                                                                                                                                                                                                        return new RegisterFormBinding((CoordinatorLayout)rootView, headerText,
                                                                                                                                                                                                                                                closeButton, formContainer, subtitleText,
                                                                                                                                                                                                                                                countrySpinner, captionText, phoneInput,
                                                                                                                                                                                                                                                phoneLayout, passwordInput, passwordLayout,
                                                                                                                                                                                                                                                hintText, countryCodePicker, emailInput,
                                                                                                                                                                                                                                                emailLayout, forgotText, backButton,
                                                                                                                                                                                                                                                infoText, nameInput, nameLayout,
                                                                                                                                                                                                                                                surnameInput, surnameLayout, confirmPasswordInput,
                                                                                                                                                                                                                                                confirmPasswordLayout, termsText, bannerLayout,
                                                                                                                                                                                                                                                promoInput, promoLayout, submitButton,
                                                                                                                                                                                                                                                scrollContainer, footerText, divider,
                                                                                                                                                                                                                                                codeInput, codeLayout, toolbar,
                                                                                                                                                                                                                                                checkedField, checkedFieldContainer, nameField,
                                                                                                                                                                                                                                                nameFieldContainer, storeNameField, storeNameFieldContainer,
                                                                                                                                                                                                                                                emailField, emailFieldContainer, phoneField,
                                                                                                                                                                                                                                                phoneEditContainer, phoneFieldContainer, passwordField,
                                                                                                                                                                                                                                                passwordFieldContainer, confirmPasswordField, confirmPasswordFieldContainer,
                                                                                                                                                                                                                                                businessCategoriesContainer, businessCategorySpinner, businessCategoryError,
                                                                                                                                                                                                                                                otherCategoryField, otherCategoryFieldContainer, passwordInfo,
                                                                                                                                                                                                                                                emailInfo);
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
        // The message is a fixed prefix plus getResourceName for id, in package:type/entry form.
        // getResourceName itself throws Resources.NotFoundException if id names no resource, and
        // that replaces this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attachment, so the root is built without layout params from any
     * parent. The caller must attach it.
     */
    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so parent only supplies layout params.
        // Attaching is left to addView below, and bind then runs on the same root.
        View rootView = inflater.inflate(R.layout.activity_register_register_form, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException before any binding.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * getRootLayout and getRoot return the same reference, and neither creates or looks up
     * anything.
     */
    @NonNull
    public CoordinatorLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }
}
