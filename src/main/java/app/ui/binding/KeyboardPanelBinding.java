/*
 * Binds the keyboard panel layout, whose LinearLayout root holds several panel views: suggestion,
 * calculator, discount, invoice, price and shipping, plus more. It also holds a Latin keyboard
 * view, a toast, four navigation icons, image and text views, and three included sub-layouts.
 * inflate builds the tree from a fixed layout id and calls bind. bind resolves twenty-four
 * children in a fixed order and hands each included view to its own binding class. The first
 * absent id stops the search and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zalvovia.prismtouch.base.view.KeyboardToast;
import io.zalvovia.prismtouch.keyboard.calculator.view.CalculatorView;
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.LatinKeyboardView;
import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.AddAutoTextView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.AutotextSuggestionView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceGeneratorView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemsSelectionView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.KeyNotificationView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.KeyboardNavigationIcon;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.MoreView;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostCalculatorView;
import androidx.viewbinding.ViewBindings;

public final class KeyboardPanelBinding {
    /**
     * The root passed to bind; getRoot returns this same reference.
     */
    public final LinearLayout rootLayout;

    public final AutotextSuggestionView autotextSuggestionView;

    public final CalculatorView calculatorView;

    public final DiscountView discountView;

    public final InvoiceGeneratorView invoiceGeneratorView;

    public final InvoiceItemsSelectionView invoiceItemsSelectionView;

    public final KeyNotificationView keyNotificationView;

    public final ConstraintLayout constraintContainer;

    public final AppCompatImageView backImage;

    public final LinearLayout innerLayout;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView titleText;

    public final KeyboardToast toast;

    public final LatinKeyboardView latinKeyboardView;

    public final MoreView moreView;

    public final PriceKeyboardView priceKeyboardView;

    public final ShippingCostCalculatorView shippingCostCalculatorView;

    public final KeyboardNavigationIcon navIconOne;

    public final KeyboardNavigationIcon navIconTwo;

    public final KeyboardNavigationIcon navIconThree;

    public final KeyboardNavigationIcon navIconFour;

    public final AddAutoTextView addAutoTextView;

    /**
     * Nested binding built by passing the view found under its id to ListScreenBinding8.bind,
     * rather than held as a raw View.
     */
    public final ListScreenBinding8 keypadSection;

    /**
     * Like keypadSection, a nested binding, built by passing the found view to
     * HeaderListBinding.bind.
     */
    public final HeaderListBinding toolbarSection;

    /**
     * Nested binding built by passing the found view to ContentLoadingBinding.bind; it is the last
     * child bind resolves.
     */
    public final ContentLoadingBinding footerSection;

    /**
     * Takes the root plus the twenty-four resolved children in field order and stores them
     * unchecked. Several parameters share a type, so a misordered call would still compile and
     * silently swap fields.
     */
    public KeyboardPanelBinding(
            LinearLayout rootLayout,
            AutotextSuggestionView autotextSuggestionView,
            CalculatorView calculatorView,
            DiscountView discountView,
            InvoiceGeneratorView invoiceGeneratorView,
            InvoiceItemsSelectionView invoiceItemsSelectionView,
            KeyNotificationView keyNotificationView,
            ConstraintLayout constraintContainer,
            AppCompatImageView backImage,
            LinearLayout innerLayout,
            AppCompatImageView closeImage,
            AppCompatTextView titleText,
            KeyboardToast toast,
            LatinKeyboardView latinKeyboardView,
            MoreView moreView,
            PriceKeyboardView priceKeyboardView,
            ShippingCostCalculatorView shippingCostCalculatorView,
            KeyboardNavigationIcon navIconOne,
            KeyboardNavigationIcon navIconTwo,
            KeyboardNavigationIcon navIconThree,
            KeyboardNavigationIcon navIconFour,
            AddAutoTextView addAutoTextView,
            ListScreenBinding8 keypadSection,
            HeaderListBinding toolbarSection,
            ContentLoadingBinding footerSection) {
        this.rootLayout = rootLayout;
        this.autotextSuggestionView = autotextSuggestionView;
        this.calculatorView = calculatorView;
        this.discountView = discountView;
        this.invoiceGeneratorView = invoiceGeneratorView;
        this.invoiceItemsSelectionView = invoiceItemsSelectionView;
        this.keyNotificationView = keyNotificationView;
        this.constraintContainer = constraintContainer;
        this.backImage = backImage;
        this.innerLayout = innerLayout;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.toast = toast;
        this.latinKeyboardView = latinKeyboardView;
        this.moreView = moreView;
        this.priceKeyboardView = priceKeyboardView;
        this.shippingCostCalculatorView = shippingCostCalculatorView;
        this.navIconOne = navIconOne;
        this.navIconTwo = navIconTwo;
        this.navIconThree = navIconThree;
        this.navIconFour = navIconFour;
        this.addAutoTextView = addAutoTextView;
        this.keypadSection = keypadSection;
        this.toolbarSection = toolbarSection;
        this.footerSection = footerSection;
    }

    /**
     * Each child is looked up with ViewBindings.findChildViewById, which searches the subtrees
     * below rootView and never returns rootView itself, and is then cast to its field type. A view
     * of another type under an id raises ClassCastException at that cast, not the
     * NullPointerException at the end.
     */
    public static KeyboardPanelBinding bind(View rootView) {
        int id;
        // A missing child leaves the block with its id kept for the error message.
        missingId:

        {
            // Each step sets id before its lookup. The value left in id when the block is exited
            // is the one reported, so moving an assignment after its lookup would name the wrong
            // view.
            id = 2131362080;
            AutotextSuggestionView autotextSuggestionView = (AutotextSuggestionView) ViewBindings.findChildViewById(rootView, 2131362080);
            if (autotextSuggestionView == null) {
                break missingId;
            }

            id = 2131362261;
            CalculatorView calculatorView = (CalculatorView) ViewBindings.findChildViewById(rootView, 2131362261);
            if (calculatorView == null) {
                break missingId;
            }

            id = 2131363196;
            DiscountView discountView = (DiscountView) ViewBindings.findChildViewById(rootView, 2131363196);
            if (discountView == null) {
                break missingId;
            }

            id = 2131363201;
            InvoiceGeneratorView invoiceGeneratorView = (InvoiceGeneratorView) ViewBindings.findChildViewById(rootView, 2131363201);
            if (invoiceGeneratorView == null) {
                break missingId;
            }

            id = 2131363210;
            InvoiceItemsSelectionView invoiceItemsSelectionView = (InvoiceItemsSelectionView) ViewBindings.findChildViewById(rootView, 2131363210);
            if (invoiceItemsSelectionView == null) {
                break missingId;
            }

            id = 2131363300;
            KeyNotificationView keyNotificationView = (KeyNotificationView) ViewBindings.findChildViewById(rootView, 2131363300);
            if (keyNotificationView == null) {
                break missingId;
            }

            id = 2131363304;
            // From here on, lookups target plain platform and compat views; they are required
            // exactly like the custom panels above, so a layout lacking any of them fails binding
            // as a whole.
            ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363304);
            if (constraintContainer == null) {
                break missingId;
            }

            id = 2131363305;
            AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363305);
            if (backImage == null) {
                break missingId;
            }

            id = 2131363306;
            LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363306);
            if (innerLayout == null) {
                break missingId;
            }

            id = 2131363307;
            AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363307);
            if (closeImage == null) {
                break missingId;
            }

            id = 2131363308;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363308);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363309;
            KeyboardToast toast = (KeyboardToast) ViewBindings.findChildViewById(rootView, 2131363309);
            if (toast == null) {
                break missingId;
            }

            // Every child in this layout is required; there is no optional lookup, so no field of
            // a returned binding is ever null.
            id = 2131363340;
            LatinKeyboardView latinKeyboardView = (LatinKeyboardView) ViewBindings.findChildViewById(rootView, 2131363340);
            if (latinKeyboardView == null) {
                break missingId;
            }

            id = 2131363575;
            MoreView moreView = (MoreView) ViewBindings.findChildViewById(rootView, 2131363575);
            if (moreView == null) {
                break missingId;
            }

            id = 2131363854;
            PriceKeyboardView priceKeyboardView = (PriceKeyboardView) ViewBindings.findChildViewById(rootView, 2131363854);
            if (priceKeyboardView == null) {
                break missingId;
            }

            id = 2131364231;
            ShippingCostCalculatorView shippingCostCalculatorView = (ShippingCostCalculatorView) ViewBindings.findChildViewById(rootView, 2131364231);
            if (shippingCostCalculatorView == null) {
                break missingId;
            }

            // The four navigation icons share one type and are told apart only by their ids, so
            // swapping two ids would swap the fields instead of failing.
            id = 2131364344;
            KeyboardNavigationIcon navIconOne = (KeyboardNavigationIcon) ViewBindings.findChildViewById(rootView, 2131364344);
            if (navIconOne == null) {
                break missingId;
            }

            id = 2131364346;
            KeyboardNavigationIcon navIconTwo = (KeyboardNavigationIcon) ViewBindings.findChildViewById(rootView, 2131364346);
            if (navIconTwo == null) {
                break missingId;
            }

            id = 2131364349;
            KeyboardNavigationIcon navIconThree = (KeyboardNavigationIcon) ViewBindings.findChildViewById(rootView, 2131364349);
            if (navIconThree == null) {
                break missingId;
            }

            id = 2131364350;
            KeyboardNavigationIcon navIconFour = (KeyboardNavigationIcon) ViewBindings.findChildViewById(rootView, 2131364350);
            if (navIconFour == null) {
                break missingId;
            }

            id = 2131364848;
            AddAutoTextView addAutoTextView = (AddAutoTextView) ViewBindings.findChildViewById(rootView, 2131364848);
            if (addAutoTextView == null) {
                break missingId;
            }

            id = 2131364849;
            // Included sub-layouts are first found as plain View, so a missing include is caught
            // by the null check before the nested bind runs.
            View keypadSectionView = ViewBindings.findChildViewById(rootView, 2131364849);
            if (keypadSectionView == null) {
                break missingId;
            }
            // Any exception thrown by ListScreenBinding8.bind is not caught here and goes straight
            // to the caller; id still holds the include's id, but the message below is not built
            // for that case.
            ListScreenBinding8 keypadSection = ListScreenBinding8.bind(keypadSectionView);

            id = 2131364850;
            View toolbarSectionView = ViewBindings.findChildViewById(rootView, 2131364850);
            if (toolbarSectionView == null) {
                break missingId;
            }
            // Same pattern as keypadSection: the null check above runs before
            // HeaderListBinding.bind receives the view.
            HeaderListBinding toolbarSection = HeaderListBinding.bind(toolbarSectionView);

            id = 2131364855;
            View footerSectionView = ViewBindings.findChildViewById(rootView, 2131364855);
            if (footerSectionView == null) {
                break missingId;
            }
            // Last lookup; once it succeeds, every required view is present and the block ends in
            // a return rather than falling through to the error path.
            ContentLoadingBinding footerSection = ContentLoadingBinding.bind(footerSectionView);

            // Arguments follow the constructor's parameter order exactly, with the root cast to
            // LinearLayout only now.
            return new KeyboardPanelBinding(
                    (LinearLayout) rootView,
                    autotextSuggestionView,
                    calculatorView,
                    discountView,
                    invoiceGeneratorView,
                    invoiceItemsSelectionView,
                    keyNotificationView,
                    constraintContainer,
                    backImage,
                    innerLayout,
                    closeImage,
                    titleText,
                    toast,
                    latinKeyboardView,
                    moreView,
                    priceKeyboardView,
                    shippingCostCalculatorView,
                    navIconOne,
                    navIconTwo,
                    navIconThree,
                    navIconFour,
                    addAutoTextView,
                    keypadSection,
                    toolbarSection,
                    footerSection
            );
        }

        // Reached only through a break, with id holding the first child that was not found. For
        // example, if the calculator view is absent, the suggestion view is found, id is then set
        // to the calculator's id, the check breaks out, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static KeyboardPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params. Attaching,
        // when asked, is done by addView before binding, so bind sees the same tree either way.
        View rootView = inflater.inflate(2131559109, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Returns the same LinearLayout that bind received as rootView.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
