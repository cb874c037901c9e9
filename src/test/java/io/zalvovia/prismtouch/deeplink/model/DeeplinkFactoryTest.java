/*
 * Checks the rules DeeplinkFactory.resolve applies to a parsed Uri, judged by the class of handler
 * it returns. The activation path is tested before the host, and the shipping booking rule needs
 * both of its path segments. The scheme matches as a substring and the host exactly, and links
 * that match nothing get NoOpHandler. A final pass over the deeplink_ string resources checks that
 * each host reaches a handler object of its own.
 */
package io.zalvovia.prismtouch.deeplink.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import deeplink.DeeplinkHandler;
import deeplink.MidtransStatusHandler;
import deeplink.NoOpHandler;
import deeplink.SupportDeeplinkHandler;
import deeplink.ZalvoNorPaymentDeeplinkHandler;
import io.zalvovia.prismtouch.R;

/** The order and the matching rules DeeplinkFactory.resolve applies. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkFactoryTest {

    /**
     * The Robolectric application, handed to resolve and used to read the host strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private DeeplinkHandler resolve(String link) {
        return new DeeplinkFactory().resolve(context, Uri.parse(link));
    }

    @Test
    public void activationWebPathWinsOverAnyHost() {
        assertTrue(resolve("selly://faq/midtrans_activation") instanceof MidtransStatusHandler);
        // An https link with the same path still gets the activation handler, whatever its host.
        assertTrue(resolve("https://example.com/midtrans_activation") instanceof MidtransStatusHandler);
    }

    @Test
    public void shippingBookingNeedsBothPathSegments() {
        assertTrue(resolve("selly://activation/shippings/booking") instanceof ZalvoNorPaymentDeeplinkHandler);
        // Without the booking segment, no rule matches.
        assertTrue(resolve("selly://activation/shippings") instanceof NoOpHandler);
    }

    @Test
    public void schemeIsMatchedAsSubstringAndHostExactly() {
        assertTrue(resolve("xsellyx://faq") instanceof SupportDeeplinkHandler);
        assertTrue(resolve("https://faq") instanceof NoOpHandler);
        assertTrue(resolve("selly://faqs") instanceof NoOpHandler);
    }

    @Test
    public void activationWebPathIsCheckedBeforeTheShippingBookingRule() {
        // This link satisfies both rules and goes to the activation handler, which shows that rule
        // is tried first.
        assertTrue(resolve("selly://activation/shippings/booking/midtrans_activation") instanceof MidtransStatusHandler);
    }

    @Test
    public void eachLinkHostReachesItsOwnHandler() throws Exception {
        DeeplinkFactory factory = new DeeplinkFactory();
        Set<DeeplinkHandler> handlers = Collections.newSetFromMap(new IdentityHashMap<>());
        int hosts = 0;
        for (Field field : R.string.class.getFields()) {
            // deeplink_activation_path holds a path rather than a host, so it is skipped.
            if (!field.getName().startsWith("deeplink_") || field.getName().equals("deeplink_activation_path")) {
                continue;
            }
            hosts++;
            // Each host string is read through its resource id and placed after the app's scheme.
            DeeplinkHandler handler = factory.resolve(context, Uri.parse("selly://" + context.getString(field.getInt(null))));
            assertFalse(field.getName(), handler instanceof NoOpHandler);
            // The identity-based set fails the test when two hosts resolve to the same handler
            // object.
            assertTrue(field.getName() + " shares a handler", handlers.add(handler));
        }
        // Pins the number of host strings, so adding or removing one means updating this count.
        assertEquals(49, hosts);
    }
}
