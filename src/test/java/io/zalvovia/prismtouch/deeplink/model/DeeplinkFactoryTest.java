package io.zalvovia.prismtouch.deeplink.model;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import deeplink.DeeplinkHandler;
import deeplink.MidtransStatusHandler;
import deeplink.NoOpHandler;
import deeplink.SupportDeeplinkHandler;
import deeplink.ZalvoNorPaymentDeeplinkHandler;

/** The order and the matching rules DeeplinkFactory.resolve applies. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DeeplinkHandler resolve(String link) {
        return new DeeplinkFactory().resolve(context, Uri.parse(link));
    }

    @Test
    public void activationWebPathWinsOverAnyHost() {
        assertTrue(resolve("selly://faq/midtrans_activation") instanceof MidtransStatusHandler);
        assertTrue(resolve("https://example.com/midtrans_activation") instanceof MidtransStatusHandler);
    }

    @Test
    public void shippingBookingNeedsBothPathSegments() {
        assertTrue(resolve("selly://activation/shippings/booking") instanceof ZalvoNorPaymentDeeplinkHandler);
        assertTrue(resolve("selly://activation/shippings") instanceof NoOpHandler);
    }

    @Test
    public void schemeIsMatchedAsSubstringAndHostExactly() {
        assertTrue(resolve("xsellyx://faq") instanceof SupportDeeplinkHandler);
        assertTrue(resolve("https://faq") instanceof NoOpHandler);
        assertTrue(resolve("selly://faqs") instanceof NoOpHandler);
    }
}
