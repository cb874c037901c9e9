/*
 * Exercises the courier settings screen against the server's enabled flags. couriers walks the
 * window's view tree to find every courier row, courier picks one row by code, and savedOnServer
 * reads one code's flag back through the server manager. After each test, restoreCouriers writes
 * the ten-courier list back with the first four on, so both tests start from that state. The tests
 * check that one switch-off is saved, and that the switch-off which would leave no courier enabled
 * is undone.
 */
package io.zalvovia.prismtouch.settings.shipping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity;
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvider;
import io.zalvovia.prismtouch.settings.view.ShippingProviderCheckView;
import java.util.ArrayList;
import java.util.List;

import io.zalvovia.prismtouch.settings.shipping.model.ShippingProviderRequestResponse;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping settings: the store's couriers, switched on and off on the server. */
@RunWith(RobolectricTestRunner.class)
public class ShippingProviderTest {

    private static List<ShippingProviderCheckView> couriers(ShippingProviderActivity screen) {
        List<ShippingProviderCheckView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first in child order. The search does not descend into a ShippingProviderCheckView, so
     * a row nested inside another row would not be found.
     */
    private static void collect(View view, List<ShippingProviderCheckView> views) {
        if (view instanceof ShippingProviderCheckView) {
            views.add((ShippingProviderCheckView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Returns a Boolean so that null can mean the code is missing from the server's list.
     * assertEquals(true, null) then fails instead of throwing a NullPointerException. The first
     * matching code wins.
     */
    private static Boolean savedOnServer(String code) {
        String storefrontId = AppRunner.component().getLocalDataRepository().getStorefront().getId();
        for (ShippingProvider provider : AppRunner.component().getServerRequestManager()
                .getShippingProvider(storefrontId).blockingFirst().getData().getShippingProviders()) {
            if (code.equals(provider.getCode())) {
                return provider.getEnabled();
            }
        }
        return null;
    }

    private static ShippingProviderCheckView courier(ShippingProviderActivity screen, String code) {
        for (ShippingProviderCheckView view : couriers(screen)) {
            if (code.equals(view.getCode())) {
                return view;
            }
        }
        // Fails with the missing code, so a lookup for a code that is not listed never returns
        // null.
        throw new AssertionError(code + " not listed");
    }

    /** Puts the store's couriers back as a new store has them (the first four on). */
    @After
    public void restoreCouriers() {
        // The ten codes, where i < 4 turns on jne, pos, tiki and jnt. The third constructor
        // argument repeats the code.
        String[] codes = {"jne", "pos", "tiki", "jnt", "sicepat", "wahana", "gosend", "paxel", "jx", "grab"};
        List<ShippingProvider> providers = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            providers.add(new ShippingProvider(codes[i], i < 4, codes[i]));
        }
        // The reset is written through the same server manager the assertions read, using the
        // storefront id from the local repository at teardown.
        AppRunner.component().getServerRequestManager().saveShippingProvider(
                AppRunner.component().getLocalDataRepository().getStorefront().getId(),
                new ShippingProviderRequestResponse(providers)).blockingFirst();
    }

    @Test
    public void switchingACourierOffIsSavedOnTheServer() throws Exception {
        ShippingProviderActivity screen = (ShippingProviderActivity) AppRunner.openByDeepLink(
                "selly://shipping_providers", ShippingProviderActivity.class);
        AppRunner.idle(300);
        // Expects all ten couriers that the reset list writes.
        assertEquals(10, couriers(screen).size());
        ShippingProviderCheckView jne = courier(screen, "jne");
        assertEquals(true, jne.getSwitchStatus().isChecked());
        jne.getSwitchStatus().performClick();
        // Waits for the save to reach the server before reading the flags. pos must stay on, so
        // the change touched only jne.
        AppRunner.idle(1500);
        assertEquals(false, savedOnServer("jne"));
        assertEquals(true, savedOnServer("pos"));
    }

    @Test
    public void theLastCourierCannotBeSwitchedOff() throws Exception {
        ShippingProviderActivity screen = (ShippingProviderActivity) AppRunner.openByDeepLink(
                "selly://shipping_providers", ShippingProviderActivity.class);
        AppRunner.idle(300);
        // Switching off jne, pos and tiki from the four-on start leaves jnt as the only courier
        // enabled. Idling after each click lets that save finish before the next one.
        for (String code : new String[]{"jne", "pos", "tiki"}) {
            courier(screen, code).getSwitchStatus().performClick();
            AppRunner.idle(1500);
        }
        ShippingProviderCheckView jnt = courier(screen, "jnt");
        // Turning jnt off would leave no courier enabled, so this is the switch-off the screen
        // refuses.
        jnt.getSwitchStatus().performClick();
        AppRunner.idle(1500);
        // The switch goes back on, the warning shows and the server keeps the courier on.
        assertEquals(true, jnt.getSwitchStatus().isChecked());
        assertEquals(true, savedOnServer("jnt"));
        // Checking tiki confirms that the third switch-off before this one was still saved.
        assertEquals(false, savedOnServer("tiki"));
        assertEquals(View.VISIBLE, screen.findViewById(
                io.zalvovia.prismtouch.R.id.bold_text_view2_2).getVisibility());
    }
}
