/*
 * Checks PaymentMethodFilter's rules as plain JUnit without Robolectric: who may see, use and
 * activate the in-house payment method, and how it and vt_web are filtered out of a method list.
 * Users and storefronts are parsed from JSON with Gson, setting only the field each rule reads.
 */
package io.zalvovia.prismtouch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.zalvovia.prismtouch.onboarding.model.PaymentMethod;
import io.zalvovia.prismtouch.onboarding.model.Storefront;
import io.zalvovia.prismtouch.onboarding.model.User;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import settings.payment.PaymentMethodFilter;

/** Eligibility and list rules of the in-house payment method. */
public class PaymentMethodFilterTest {

    private static final Gson GSON = new Gson();
    /**
     * Role 0 is the user the availability test lets through, and role 1 is one it refuses.
     */
    private static final User OWNER = GSON.fromJson("{\"role\":0}", User.class);
    private static final User ADMIN = GSON.fromJson("{\"role\":1}", User.class);
    private static final Storefront ALLOWED = GSON.fromJson("{\"allowPaymentAggregator\":true}", Storefront.class);
    /**
     * Leaves allowPaymentAggregator unset, and the test expects that to count as not allowed.
     */
    private static final Storefront UNSET = GSON.fromJson("{}", Storefront.class);

    /**
     * The type doubles as the first argument; the list assertions compare freshly built methods,
     * so they depend on PaymentMethod comparing by value.
     */
    private static PaymentMethod method(String type) {
        return new PaymentMethod(type, type, null);
    }

    @Test
    public void availableOnlyToOwnerOfAllowedStoreWithOnboardingOn() {
        assertTrue(PaymentMethodFilter.INSTANCE.isSellyPaymentAvailable(OWNER, ALLOWED, true));
        // Each refused case changes one input from the passing call above: first the role, then
        // the store's flag, then the onboarding flag.
        assertFalse(PaymentMethodFilter.INSTANCE.isSellyPaymentAvailable(ADMIN, ALLOWED, true));
        assertFalse(PaymentMethodFilter.INSTANCE.isSellyPaymentAvailable(OWNER, UNSET, true));
        assertFalse(PaymentMethodFilter.INSTANCE.isSellyPaymentAvailable(OWNER, ALLOWED, false));
    }

    @Test
    public void bannedCannotUseAndOnlyInactiveCanActivate() {
        assertTrue(PaymentMethodFilter.INSTANCE.canUseSellyPayment(Status.IN_PROGRESS, OWNER, ALLOWED, true));
        assertFalse(PaymentMethodFilter.INSTANCE.canUseSellyPayment(Status.BANNED, OWNER, ALLOWED, true));
        assertTrue(PaymentMethodFilter.INSTANCE.canActivateSellyPayment(Status.INACTIVE, OWNER, ALLOWED, true));
        assertFalse(PaymentMethodFilter.INSTANCE.canActivateSellyPayment(Status.APPROVED, OWNER, ALLOWED, true));
    }

    @Test
    public void sellyPaymentReplacesVtWebWhenEnabled() {
        List<PaymentMethod> all = Arrays.asList(method("selly_payment"), method("vt_web"), method("cash"));
        // Turned on, vt_web is dropped; turned off, selly_payment is dropped; cash and the order
        // of the rest stay as given.
        assertEquals(Arrays.asList(method("selly_payment"), method("cash")),
                PaymentMethodFilter.INSTANCE.applySellyAndVtWebFilters(all, true));
        assertEquals(Arrays.asList(method("vt_web"), method("cash")),
                PaymentMethodFilter.INSTANCE.applySellyAndVtWebFilters(all, false));
    }
}
