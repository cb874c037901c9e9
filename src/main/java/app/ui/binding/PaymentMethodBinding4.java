/*
 * Binds a RelativeLayout-rooted payment method form to typed references. These include several
 * LightTextViews, a PaymentProviderView, three edit texts each with its own TextInputLayout, a
 * RadioGroup, five RadioButtons, a continue button and a toolbar with icons and a title. inflate
 * builds the view tree from a layout resource, can add it to a parent, and passes the root to
 * bind, which resolves every child by id in a fixed order. Either every lookup succeeds and one
 * instance holds all the references, or the first failed lookup ends bind with a
 * NullPointerException naming that id. The root is held twice, as rootView and as topRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.BoldTextView;
import io.zalvovia.prismtouch.base.view.DefaultButton;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.LightTextInputEditText;
import io.zalvovia.prismtouch.base.view.LightTextView;
import io.zalvovia.prismtouch.base.view.PaymentProviderView;
import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding4 {
    /**
     * The view bind was given, cast to RelativeLayout; topRoot refers to this very same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LightTextView cardOneLabel;

    @NonNull
    public final LightTextView cardThreeDescription;

    @NonNull
    public final LightTextView cardTwoLabel;

    @NonNull
    public final LightTextView cardTwoSubLabel;

    @NonNull
    public final RelativeLayout cardsContainer;

    @NonNull
    public final PaymentProviderView cardsProvider;

    @NonNull
    public final LightTextView cardsTitle;

    @NonNull
    public final DefaultButton continueOne;

    /**
     * Each edit text and the TextInputLayout beside it have separate ids and separate lookups, so
     * either one missing fails bind on its own.
     */
    @NonNull
    public final LightTextInputEditText editTextOne;

    @NonNull
    public final TextInputLayout editTextOneHint;

    @NonNull
    public final LightTextInputEditText editTextTwo;

    @NonNull
    public final TextInputLayout editTextTwoHint;

    @NonNull
    public final ScrollView formContent;

    @NonNull
    public final LightTextInputEditText formThreeEditText;

    @NonNull
    public final TextInputLayout formThreeHint;

    @NonNull
    public final LightTextView infoLabel;

    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioThree;

    @NonNull
    public final RadioButton radioTwo;

    @NonNull
    public final RadioButton radioZero;

    /**
     * Found by its own id from the root, like the radio buttons. Each button reference therefore
     * holds whatever the nesting between the group and the buttons.
     */
    @NonNull
    public final RadioGroup radios;

    @NonNull
    public final RadioButton radiosLabelSix;

    @NonNull
    public final DefaultTextView smallLabel;

    /**
     * Not found by id: bind fills it by casting the root, so it always equals rootView and can
     * never cause the missing-view exception.
     */
    @NonNull
    public final RelativeLayout topRoot;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatImageView toolbarButtonLeft;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final AppCompatImageView toolbarSmallIconOne;

    @NonNull
    public final AppCompatImageView toolbarSmallIconTwo;

    @NonNull
    public final BoldTextView toolbarTitle;

    public PaymentMethodBinding4(@NonNull RelativeLayout rootView, @NonNull LightTextView cardOneLabel,
            @NonNull LightTextView cardThreeDescription, @NonNull LightTextView cardTwoLabel,
            @NonNull LightTextView cardTwoSubLabel, @NonNull RelativeLayout cardsContainer,
            @NonNull PaymentProviderView cardsProvider, @NonNull LightTextView cardsTitle,
            @NonNull DefaultButton continueOne, @NonNull LightTextInputEditText editTextOne,
            @NonNull TextInputLayout editTextOneHint, @NonNull LightTextInputEditText editTextTwo,
            @NonNull TextInputLayout editTextTwoHint, @NonNull ScrollView formContent,
            @NonNull LightTextInputEditText formThreeEditText, @NonNull TextInputLayout formThreeHint,
            @NonNull LightTextView infoLabel, @NonNull RadioButton radioOne, @NonNull RadioButton radioThree,
            @NonNull RadioButton radioTwo, @NonNull RadioButton radioZero, @NonNull RadioGroup radios,
            @NonNull RadioButton radiosLabelSix, @NonNull DefaultTextView smallLabel,
            @NonNull RelativeLayout topRoot, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarButtonLeft, @NonNull AppBarLayout toolbarLayout,
            @NonNull AppCompatImageView toolbarSmallIconOne, @NonNull AppCompatImageView toolbarSmallIconTwo,
            @NonNull BoldTextView toolbarTitle) {
        this.rootView = rootView;
        this.cardOneLabel = cardOneLabel;
        this.cardThreeDescription = cardThreeDescription;
        this.cardTwoLabel = cardTwoLabel;
        this.cardTwoSubLabel = cardTwoSubLabel;
        this.cardsContainer = cardsContainer;
        this.cardsProvider = cardsProvider;
        this.cardsTitle = cardsTitle;
        this.continueOne = continueOne;
        this.editTextOne = editTextOne;
        this.editTextOneHint = editTextOneHint;
        this.editTextTwo = editTextTwo;
        this.editTextTwoHint = editTextTwoHint;
        this.formContent = formContent;
        this.formThreeEditText = formThreeEditText;
        this.formThreeHint = formThreeHint;
        this.infoLabel = infoLabel;
        this.radioOne = radioOne;
        this.radioThree = radioThree;
        this.radioTwo = radioTwo;
        this.radioZero = radioZero;
        this.radios = radios;
        this.radiosLabelSix = radiosLabelSix;
        this.smallLabel = smallLabel;
        this.topRoot = topRoot;
        this.toolbar = toolbar;
        this.toolbarButtonLeft = toolbarButtonLeft;
        this.toolbarLayout = toolbarLayout;
        this.toolbarSmallIconOne = toolbarSmallIconOne;
        this.toolbarSmallIconTwo = toolbarSmallIconTwo;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns rootView, the same object as topRoot.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater builds no parent layout params for the layout root, and
     * nothing is attached.
     */
    @NonNull
    public static PaymentMethodBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentMethodBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately below, so the
        // inflater returns the inflated root rather than the parent.
        View root = inflater.inflate(2131558439, parent, false);
        if (attachToParent) {
            // The add happens before bind, so a later bind failure leaves the view already in the
            // parent.
            parent.addView(root);
        }
        // Returns the finished binding or throws from bind if any required child is absent.
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout and is cast twice, once for topRoot partway through the
     * lookups and once in the return. If the root is some other type, the topRoot cast throws
     * ClassCastException after the lookups up to small_label have run and before any toolbar
     * lookup.
     */
    @NonNull
    public static PaymentMethodBinding4 bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // A labeled block gives a single exit: a break skips the return and goes straight to the
        // throw, with id left on the lookup that failed.
        missingId: {
            id = R.id.card_one_label;
            // ViewBindings.findChildViewById searches descendants of the root, not the root
            // itself, returning null when none has the id; a match of another class fails with
            // ClassCastException at this assignment.
            LightTextView cardOneLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardOneLabel == null) {
                break missingId;
            }

            id = R.id.card_three_description;
            LightTextView cardThreeDescription = ViewBindings.findChildViewById(rootView, id);
            if (cardThreeDescription == null) {
                break missingId;
            }

            id = R.id.card_two_label;
            LightTextView cardTwoLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardTwoLabel == null) {
                break missingId;
            }

            id = R.id.card_two_sub_label;
            LightTextView cardTwoSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardTwoSubLabel == null) {
                break missingId;
            }

            id = R.id.cards_container;
            RelativeLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardsContainer == null) {
                break missingId;
            }

            id = R.id.cards_provider;
            PaymentProviderView cardsProvider = ViewBindings.findChildViewById(rootView, id);
            if (cardsProvider == null) {
                break missingId;
            }

            id = R.id.cards_title;
            LightTextView cardsTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardsTitle == null) {
                break missingId;
            }

            id = R.id.continue_one;
            DefaultButton continueOne = ViewBindings.findChildViewById(rootView, id);
            if (continueOne == null) {
                break missingId;
            }

            id = R.id.editTextOne;
            LightTextInputEditText editTextOne = ViewBindings.findChildViewById(rootView, id);
            if (editTextOne == null) {
                break missingId;
            }

            id = R.id.editTextOneHint;
            TextInputLayout editTextOneHint = ViewBindings.findChildViewById(rootView, id);
            if (editTextOneHint == null) {
                break missingId;
            }

            id = R.id.editTextTwo;
            LightTextInputEditText editTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (editTextTwo == null) {
                break missingId;
            }

            id = R.id.editTextTwoHint;
            TextInputLayout editTextTwoHint = ViewBindings.findChildViewById(rootView, id);
            if (editTextTwoHint == null) {
                break missingId;
            }

            id = R.id.form_content;
            ScrollView formContent = ViewBindings.findChildViewById(rootView, id);
            if (formContent == null) {
                break missingId;
            }

            id = R.id.formThreeEditText;
            LightTextInputEditText formThreeEditText = ViewBindings.findChildViewById(rootView, id);
            if (formThreeEditText == null) {
                break missingId;
            }

            id = R.id.formThreeHint;
            TextInputLayout formThreeHint = ViewBindings.findChildViewById(rootView, id);
            if (formThreeHint == null) {
                break missingId;
            }

            id = R.id.info_label;
            LightTextView infoLabel = ViewBindings.findChildViewById(rootView, id);
            if (infoLabel == null) {
                break missingId;
            }

            id = R.id.radioOne;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radioThree;
            RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.radioZero;
            RadioButton radioZero = ViewBindings.findChildViewById(rootView, id);
            if (radioZero == null) {
                break missingId;
            }

            // The group comes after its buttons in the order. The order never changes a successful
            // result, only which id is reported when several are absent.
            id = R.id.radios;
            RadioGroup radios = ViewBindings.findChildViewById(rootView, id);
            if (radios == null) {
                break missingId;
            }

            id = R.id.radios_label_six;
            RadioButton radiosLabelSix = ViewBindings.findChildViewById(rootView, id);
            if (radiosLabelSix == null) {
                break missingId;
            }

            id = R.id.small_label;
            DefaultTextView smallLabel = ViewBindings.findChildViewById(rootView, id);
            if (smallLabel == null) {
                break missingId;
            }

            // Cast rather than looked up because findChildViewById never matches the root itself;
            // a root that is not a RelativeLayout fails here with ClassCastException, not with the
            // missing-view message.
            RelativeLayout topRoot = (RelativeLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_button_left;
            AppCompatImageView toolbarButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButtonLeft == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_small_icon_one;
            AppCompatImageView toolbarSmallIconOne = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSmallIconOne == null) {
                break missingId;
            }

            id = R.id.toolbar_small_icon_two;
            AppCompatImageView toolbarSmallIconTwo = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSmallIconTwo == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            BoldTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when every lookup passed; rootView and topRoot get the same object.
            return new PaymentMethodBinding4((RelativeLayout) rootView, cardOneLabel, cardThreeDescription,
                    cardTwoLabel, cardTwoSubLabel, cardsContainer, cardsProvider, cardsTitle, continueOne,
                    editTextOne, editTextOneHint, editTextTwo, editTextTwoHint, formContent, formThreeEditText,
                    formThreeHint, infoLabel, radioOne, radioThree, radioTwo, radioZero, radios, radiosLabelSix,
                    smallLabel, topRoot, toolbar, toolbarButtonLeft, toolbarLayout, toolbarSmallIconOne,
                    toolbarSmallIconTwo, toolbarTitle);
        }
        // Reached only through a break. For example, if only editTextTwoHint and toolbar are
        // absent, the break happens at editTextTwoHint with id set to R.id.editTextTwoHint. Only
        // that resource name appears in the message; toolbar is never looked up and goes
        // unreported.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause; the message ends with the
        // package:type/entry name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
