/*
 * Drives the shipping cost check from its deep link. pickAddress fills each address field by
 * typing a query and tapping the server's matching suggestion. The weight is then set, and submit
 * starts the result screen, which AppRunner launches. searchTebetToCoblong is package-visible, and
 * the booking tests reuse it to reach the rates. The search screen's binding is private, so
 * binding() reads it by reflection. The checks cover rejecting an address that was typed but not
 * picked, one rate group per enabled courier, single selection of a rate, range text, and the
 * loading and empty states.
 */
package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.FormScreenBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel;
import io.zalvovia.prismtouch.keyboard.prismtouch.view.ShippingCostAdapter;
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider;
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity;
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultViewModel;
import app.shipping4.ShippingCostState;
import shippingcost.EmptyResult;
import shippingcost.ShippingCostResult;
import io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping cost check: search from the cost search deep link to the rates. */
@RunWith(RobolectricTestRunner.class)
public class ShippingCostSearchTest {

    private static FormScreenBinding binding(ShippingCostSearchActivity screen) throws Exception {
        // The class literal is used instead of screen.getClass(), because getDeclaredField finds
        // only fields declared on that exact class.
        java.lang.reflect.Field field = ShippingCostSearchActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (FormScreenBinding) field.get(screen);
    }

    @Test
    public void typedAddressWithoutSuggestionIsRejected() throws Exception {
        ShippingCostSearchActivity screen = (ShippingCostSearchActivity) AppRunner.openByDeepLink(
                "selly://dashboard_cek_ongkir", ShippingCostSearchActivity.class);
        // The plain squares beside the fields open the picker; the fields' own "Open map" buttons, which nothing here listens to, stay hidden.
        assertEquals(View.GONE, binding(screen).inputText.getOpenMapButton().getVisibility());
        assertEquals(View.GONE, binding(screen).inputText2.getOpenMapButton().getVisibility());
        // Text is typed, but no suggestion is picked, so the destination has no chosen area.
        binding(screen).inputText.getEditText().setText("Jakarta");
        binding(screen).lightInput.setText("1");
        // Typed text alone does not satisfy validation.
        assertFalse(screen.validateDestination());
        binding(screen).submitButton.performClick();
        AppRunner.idle(200);
        // The rejected submit starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Types into an address field and picks the suggestion the server gives for it. */
    static void pickAddress(EditText field, RecyclerView suggestions, String query) throws Exception {
        field.requestFocus();
        field.setText(query);
        // Gives the server's suggestion lookup time to fill the list before it is searched.
        AppRunner.idle(1800);
        // findText returns the matching text view, and its parent row takes the click. A query
        // with no matching suggestion leaves row null and fails on the next line.
        View row = AppRunner.findText(suggestions, query);
        ((View) row.getParent()).performClick();
        AppRunner.idle(200);
    }

    /** Searches Tebet (Jakarta) to Coblong (Bandung), 2 kg, and opens the results. */
    static ShippingCostResultActivity searchTebetToCoblong() throws Exception {
        ShippingCostSearchActivity screen = (ShippingCostSearchActivity) AppRunner.openByDeepLink(
                "selly://dashboard_cek_ongkir", ShippingCostSearchActivity.class);
        pickAddress(binding(screen).inputText.getEditText(), binding(screen).suggestionList, "Tebet");
        pickAddress(binding(screen).inputText2.getEditText(), binding(screen).list2, "Coblong");
        // Weight is 2 kg; the booking test's expected total depends on it.
        binding(screen).lightInput.setText("2");
        binding(screen).submitButton.performClick();
        // Waits up to 1000 ms for the started intent, then launches it as a real activity.
        return (ShippingCostResultActivity) AppRunner.launch(AppRunner.awaitStarted(screen, 1000), 3000);
    }

    @Test
    public void searchShowsTheRatesOfTheStoresCouriers() throws Exception {
        ShippingCostResultActivity result = searchTebetToCoblong();
        List<ShippingCostViewModel> rates = ((ShippingCostAdapter) result.binding.recyclerView.getAdapter()).getData();
        List<String> couriers = new ArrayList<>();
        for (ShippingCostViewModel rate : rates) {
            // Codes are collected once each, in first-seen order, so a courier with several
            // services counts once.
            if (!couriers.contains(rate.getCode())) {
                couriers.add(rate.getCode());
            }
            // Every listed rate must have a positive cost; the message names the failing courier
            // and service.
            assertTrue(rate.getCode() + " " + rate.getServiceName(), Double.parseDouble(rate.getCost()) > 0);
        }
        // One group of rates for each courier the store has on, as the server keeps them.
        List<String> enabled = new ArrayList<>();
        // The store's providers come from the server request manager for the current storefront
        // id. blockingFirst waits for the first emission.
        for (ShippingProvider provider : AppRunner.component().getServerRequestManager().getShippingProvider(
                AppRunner.component().getLocalDataRepository().getStorefront().getId())
                .blockingFirst().getData().getShippingProviders()) {
            // A null enabled flag counts as off.
            if (Boolean.TRUE.equals(provider.getEnabled())) {
                enabled.add(provider.getCode());
            }
        }
        // Both lists are sorted, so only membership matters, not the order rates are shown in.
        java.util.Collections.sort(couriers);
        java.util.Collections.sort(enabled);
        assertEquals(enabled, couriers);
        assertEquals(View.VISIBLE, result.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, result.binding.submitButton.getVisibility());
        // No rate starts chosen; a tap on a bookable rate (JNE's YES) chooses it alone.
        int yes = 0;
        while (!"jne".equals(rates.get(yes).getCode()) || !"Yes".equals(rates.get(yes).getServiceName())) yes++;
        // Taps the row at JNE Yes's adapter position. The loop above fails by index overflow if
        // that rate is absent.
        result.binding.recyclerView.findViewHolderForAdapterPosition(yes).itemView.performClick();
        AppRunner.idle(300);
        for (int i = 0; i < rates.size(); i++) {
            // Only the tapped index may report selected; every other rate must stay unselected.
            assertEquals(rates.get(i).getServiceName(), i == yes, rates.get(i).getSelected());
        }
    }

    @Test
    public void aRateRangeWithoutServiceOrEtaShowsTheWholeRange() {
        // A rate with a lower and an upper cost, no service name and an empty ETA.
        ShippingCostViewModel rate = new ShippingCostViewModel("jne", null, "10000", "15000", "", null, null,
                false, null, false, null, null, null, false);
        String text = app.util.SpanTextHelper.INSTANCE.buildShippingCostText(
                org.robolectric.RuntimeEnvironment.getApplication(), rate).toString();
        // Each bound is formatted with dot thousands separators, so 10000 shows as "10.000" and
        // 15000 as "15.000", joined by " - ".
        assertTrue(text, text.contains("10.000 - ") && text.contains("15.000"));
    }

    @Test
    public void loadingShowsTheSpinnerAndNoRatesTheEmptyView() throws Exception {
        ShippingCostResultActivity result = searchTebetToCoblong();
        // The states the result screen's model makes of a search still loading and of one with no rates.
        ShippingCostResultViewModel model = (ShippingCostResultViewModel) result.getPresenter();
        // The model's reduce turns Idle plus Loading into a state, and render applies it to the
        // screen. The spinner shows and the empty view hides.
        result.render(model.reduce(ShippingCostState.Idle.INSTANCE, ShippingCostResult.LoadResult.Loading.INSTANCE));
        assertEquals(View.VISIBLE, result.binding.loadingView.getVisibility());
        assertEquals(View.GONE, result.binding.emptyErrorView.getVisibility());
        // Idle plus EmptyResult swaps them: the empty view shows and the spinner hides.
        result.render(model.reduce(ShippingCostState.Idle.INSTANCE, EmptyResult.INSTANCE));
        assertEquals(View.VISIBLE, result.binding.emptyErrorView.getVisibility());
        assertEquals(View.GONE, result.binding.loadingView.getVisibility());
    }
}
