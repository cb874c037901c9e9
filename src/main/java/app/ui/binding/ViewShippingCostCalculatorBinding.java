/*
 * Gathers the 25 child views of the shipping-cost calculator layout into final fields, each looked
 * up once by id so callers can reach them without further lookups. inflate merges the layout's
 * children into a caller-supplied parent and passes that parent to bind. bind can also be called
 * directly on any view that already holds those ids. bind looks up each id in turn and calls the
 * private constructor only when every lookup has succeeded. On the first id that is not found, it
 * throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.MapLightTextInputEditText;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;
import io.zalvovia.prismtouch.base.view.MaxHeightScrollView;
import io.zalvovia.prismtouch.base.view.ProgressButton;

/**
 * Binds the shipping-cost calculator panel: origin, destination and weight fields with their
 * search results, the cost results and the action buttons.
 */
public final class ViewShippingCostCalculatorBinding {
    /**
     * Holds the view that was passed to bind, not a child looked up by id. It is never cast, so
     * bind works for any View that contains the ids, and it is reachable only through getRoot.
     */
    @NonNull
    private final android.view.View rootView;

    /**
     * Every view field is final and set once by the private constructor. The non-null promise
     * comes from bind's lookups, because the annotations are not checked at run time.
     */
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView singleFieldBackButton;

    @NonNull
    public final AppCompatTextView shippingCostTittle;

    @NonNull
    public final MaxHeightScrollView shippingCostScrollContainer;

    @NonNull
    public final LinearLayout shippingCostCalculatorContainer;

    @NonNull
    public final LinearLayout shippingOriginContainer;

    @NonNull
    public final MapLightTextInputEditText shippingOrigin;

    @NonNull
    public final AppCompatTextView shippingOriginError;

    @NonNull
    public final MaxHeightRecyclerView shippingOriginResults;

    @NonNull
    public final LinearLayout shippingDestinationContainer;

    @NonNull
    public final MapLightTextInputEditText shippingDestination;

    @NonNull
    public final MaxHeightRecyclerView shippingDestinationResults;

    @NonNull
    public final LinearLayout weightContainer;

    @NonNull
    public final TextInputLayout weightInputLayout;

    @NonNull
    public final TextInputEditText weight;

    @NonNull
    public final LinearLayout zalvoNorTutorialConfirmation;

    @NonNull
    public final AppCompatTextView tutorialConfirmationYesButton;

    @NonNull
    public final AppCompatTextView tutorialConfirmationNoButton;

    @NonNull
    public final AppCompatTextView shippingCostError;

    @NonNull
    public final AppCompatTextView selectAllShippingCostButton;

    @NonNull
    public final RecyclerView shippingCostResults;

    /**
     * The container and the button inside it are separate lookups, so both ids must exist in the
     * layout even if a caller uses only one of them.
     */
    @NonNull
    public final LinearLayout calculateShippingCostButtonContainer;

    @NonNull
    public final ProgressButton calculateShippingCostButton;

    @NonNull
    public final ProgressButton copyShippingCostButton;

    @NonNull
    public final ProgressButton directShippingButton;

    /**
     * Parameters are positional, and several share a type: six are AppCompatTextView and six are
     * LinearLayout. Swapping two of the same type in bind's call still compiles but wires a field
     * to the wrong view, so keep this order, the field order and bind's argument list in step.
     */
    private ViewShippingCostCalculatorBinding(@NonNull android.view.View rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView singleFieldBackButton, @NonNull AppCompatTextView shippingCostTittle, @NonNull MaxHeightScrollView shippingCostScrollContainer, @NonNull LinearLayout shippingCostCalculatorContainer, @NonNull LinearLayout shippingOriginContainer, @NonNull MapLightTextInputEditText shippingOrigin, @NonNull AppCompatTextView shippingOriginError, @NonNull MaxHeightRecyclerView shippingOriginResults, @NonNull LinearLayout shippingDestinationContainer, @NonNull MapLightTextInputEditText shippingDestination, @NonNull MaxHeightRecyclerView shippingDestinationResults, @NonNull LinearLayout weightContainer, @NonNull TextInputLayout weightInputLayout, @NonNull TextInputEditText weight, @NonNull LinearLayout zalvoNorTutorialConfirmation, @NonNull AppCompatTextView tutorialConfirmationYesButton, @NonNull AppCompatTextView tutorialConfirmationNoButton, @NonNull AppCompatTextView shippingCostError, @NonNull AppCompatTextView selectAllShippingCostButton, @NonNull RecyclerView shippingCostResults, @NonNull LinearLayout calculateShippingCostButtonContainer, @NonNull ProgressButton calculateShippingCostButton, @NonNull ProgressButton copyShippingCostButton, @NonNull ProgressButton directShippingButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.singleFieldBackButton = singleFieldBackButton;
        this.shippingCostTittle = shippingCostTittle;
        this.shippingCostScrollContainer = shippingCostScrollContainer;
        this.shippingCostCalculatorContainer = shippingCostCalculatorContainer;
        this.shippingOriginContainer = shippingOriginContainer;
        this.shippingOrigin = shippingOrigin;
        this.shippingOriginError = shippingOriginError;
        this.shippingOriginResults = shippingOriginResults;
        this.shippingDestinationContainer = shippingDestinationContainer;
        this.shippingDestination = shippingDestination;
        this.shippingDestinationResults = shippingDestinationResults;
        this.weightContainer = weightContainer;
        this.weightInputLayout = weightInputLayout;
        this.weight = weight;
        this.zalvoNorTutorialConfirmation = zalvoNorTutorialConfirmation;
        this.tutorialConfirmationYesButton = tutorialConfirmationYesButton;
        this.tutorialConfirmationNoButton = tutorialConfirmationNoButton;
        this.shippingCostError = shippingCostError;
        this.selectAllShippingCostButton = selectAllShippingCostButton;
        this.shippingCostResults = shippingCostResults;
        this.calculateShippingCostButtonContainer = calculateShippingCostButtonContainer;
        this.calculateShippingCostButton = calculateShippingCostButton;
        this.copyShippingCostButton = copyShippingCostButton;
        this.directShippingButton = directShippingButton;
    }

    /**
     * The ShippingCostCalculatorView the layout was inflated into.
     */
    @NonNull
    public android.view.View getRoot() {
        // Through inflate this is the caller's own parent, so the binding has no root of its own.
        // Detaching it detaches the parent together with every merged child.
        return rootView;
    }

    /**
     * The layout's root is a merge tag, so its children are added to parent, which must not be
     * null; parent then becomes the root.
     */
    @NonNull
    public static ViewShippingCostCalculatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so a null parent is rejected here,
        // before any inflation, with a NullPointerException that names it. A merge layout cannot
        // be inflated without a parent anyway.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no third argument, the inflater attaches the result to parent,
        // which a merge root requires. The children land directly in parent, and the returned view
        // (parent itself) is not needed.
        inflater.inflate(R.layout.view_shipping_cost_calculator, parent);
        // bind searches under parent because that is where the merged children now sit. Calling
        // inflate twice on one parent adds a second set of children with the same ids.
        return bind(parent);
    }

    /**
     * Lookups follow the field order; the first absent view stops the bind with its id in the
     * message.
     */
    @NonNull
    public static ViewShippingCostCalculatorBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Labeled block: a break skips the return and falls through to the error path below. The
        // block cannot end normally, because its last statement is a return.
        missingId:
        {
            // findChildViewById returns null when no view under rootView has the id. A view with
            // the id but of another class is not caught here: it fails with a ClassCastException
            // at the assignment, because the generic result is cast to the declared type.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.single_field_back_button;
            AppCompatImageView singleFieldBackButton = ViewBindings.findChildViewById(rootView, id);
            if (singleFieldBackButton == null) {
                break missingId;
            }

            id = R.id.shipping_cost_tittle;
            AppCompatTextView shippingCostTittle = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostTittle == null) {
                break missingId;
            }

            id = R.id.shipping_cost_scroll_container;
            MaxHeightScrollView shippingCostScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostScrollContainer == null) {
                break missingId;
            }

            id = R.id.shipping_cost_calculator_container;
            LinearLayout shippingCostCalculatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostCalculatorContainer == null) {
                break missingId;
            }

            id = R.id.shipping_origin_container;
            LinearLayout shippingOriginContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingOriginContainer == null) {
                break missingId;
            }

            id = R.id.shipping_origin;
            MapLightTextInputEditText shippingOrigin = ViewBindings.findChildViewById(rootView, id);
            if (shippingOrigin == null) {
                break missingId;
            }

            id = R.id.shipping_origin_error;
            AppCompatTextView shippingOriginError = ViewBindings.findChildViewById(rootView, id);
            if (shippingOriginError == null) {
                break missingId;
            }

            id = R.id.shipping_origin_results;
            MaxHeightRecyclerView shippingOriginResults = ViewBindings.findChildViewById(rootView, id);
            if (shippingOriginResults == null) {
                break missingId;
            }

            id = R.id.shipping_destination_container;
            LinearLayout shippingDestinationContainer = ViewBindings.findChildViewById(rootView, id);
            if (shippingDestinationContainer == null) {
                break missingId;
            }

            id = R.id.shipping_destination;
            MapLightTextInputEditText shippingDestination = ViewBindings.findChildViewById(rootView, id);
            if (shippingDestination == null) {
                break missingId;
            }

            id = R.id.shipping_destination_results;
            MaxHeightRecyclerView shippingDestinationResults = ViewBindings.findChildViewById(rootView, id);
            if (shippingDestinationResults == null) {
                break missingId;
            }

            id = R.id.weight_container;
            LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
            if (weightContainer == null) {
                break missingId;
            }

            id = R.id.weight_input_layout;
            TextInputLayout weightInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (weightInputLayout == null) {
                break missingId;
            }

            // Example: if only weight is absent, fourteen lookups succeed, id is left at
            // R.id.weight, and the remaining ten are never tried.
            id = R.id.weight;
            TextInputEditText weight = ViewBindings.findChildViewById(rootView, id);
            if (weight == null) {
                break missingId;
            }

            id = R.id.zalvo_nor_tutorial_confirmation;
            LinearLayout zalvoNorTutorialConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (zalvoNorTutorialConfirmation == null) {
                break missingId;
            }

            id = R.id.tutorial_confirmation_yes_button;
            AppCompatTextView tutorialConfirmationYesButton = ViewBindings.findChildViewById(rootView, id);
            if (tutorialConfirmationYesButton == null) {
                break missingId;
            }

            id = R.id.tutorial_confirmation_no_button;
            AppCompatTextView tutorialConfirmationNoButton = ViewBindings.findChildViewById(rootView, id);
            if (tutorialConfirmationNoButton == null) {
                break missingId;
            }

            id = R.id.shipping_cost_error;
            AppCompatTextView shippingCostError = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostError == null) {
                break missingId;
            }

            id = R.id.select_all_shipping_cost_button;
            AppCompatTextView selectAllShippingCostButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAllShippingCostButton == null) {
                break missingId;
            }

            id = R.id.shipping_cost_results;
            RecyclerView shippingCostResults = ViewBindings.findChildViewById(rootView, id);
            if (shippingCostResults == null) {
                break missingId;
            }

            id = R.id.calculate_shipping_cost_button_container;
            LinearLayout calculateShippingCostButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (calculateShippingCostButtonContainer == null) {
                break missingId;
            }

            id = R.id.calculate_shipping_cost_button;
            ProgressButton calculateShippingCostButton = ViewBindings.findChildViewById(rootView, id);
            if (calculateShippingCostButton == null) {
                break missingId;
            }

            id = R.id.copy_shipping_cost_button;
            ProgressButton copyShippingCostButton = ViewBindings.findChildViewById(rootView, id);
            if (copyShippingCostButton == null) {
                break missingId;
            }

            // Last of the 25 lookups; only past this check are all the locals known to be
            // non-null.
            id = R.id.direct_shipping_button;
            ProgressButton directShippingButton = ViewBindings.findChildViewById(rootView, id);
            if (directShippingButton == null) {
                break missingId;
            }

            // Reached only when all 25 lookups have succeeded, so an instance never holds a null
            // field. Each call builds a new instance; nothing is cached on the view.
            return new ViewShippingCostCalculatorBinding(rootView, backButton, singleFieldBackButton, shippingCostTittle, shippingCostScrollContainer, shippingCostCalculatorContainer, shippingOriginContainer, shippingOrigin, shippingOriginError, shippingOriginResults, shippingDestinationContainer, shippingDestination, shippingDestinationResults, weightContainer, weightInputLayout, weight, zalvoNorTutorialConfirmation, tutorialConfirmationYesButton, tutorialConfirmationNoButton, shippingCostError, selectAllShippingCostButton, shippingCostResults, calculateShippingCostButtonContainer, calculateShippingCostButton, copyShippingCostButton, directShippingButton);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the missing layout id rather than a bare number. An id unknown to the resources would
        // throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate see a missing view
        // only at run time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
