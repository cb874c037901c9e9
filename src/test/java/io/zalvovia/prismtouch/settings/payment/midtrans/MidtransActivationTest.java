package io.zalvovia.prismtouch.settings.payment.midtrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.CardListItemBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.onboarding.model.Storefront;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData;
import io.zalvovia.prismtouch.settings.shipping.model.ShippingOriginAddress;
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransBenefitActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment-gateway activation: the status check (opened as the settings hub opens it) routes by
 * the activation state the server keeps. Each test has its own store, so states don't mix.
 */
@RunWith(RobolectricTestRunner.class)
public class MidtransActivationTest {

    private static Activity checkStatus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MidtransStatusCheckerActivity.class)
                .putExtra("source", "Settings");
        return AppRunner.launch(intent, 1500);
    }

    private static int destination(Activity screen) {
        return ((MidtransActivationActivity) screen).getNavController().getCurrentDestination().getId();
    }

    @Test
    public void newStoreSeesBenefitsThenActivationSteps() throws Exception {
        AppRunner.logIn("81230000101");
        Activity benefits = checkStatus();
        assertEquals(MidtransBenefitActivity.class, benefits.getClass());

        CardListItemBinding.bind(((ViewGroup) benefits.findViewById(android.R.id.content)).getChildAt(0))
                .cardSecondaryButton.performClick();
        Intent next = shadowOf(benefits).getNextStartedActivity();
        assertEquals("activation_inactive", next.getStringExtra("activation_status"));
        Activity activation = AppRunner.launch(next, 1000);
        assertEquals(R.id.midtransStoreProfileFragment, destination(activation));
    }

    @Test
    public void approvedActivationOpensCompletedScreen() throws Exception {
        String userId = AppRunner.logIn("81230000102").getId();
        checkStatus();
        AppRunner.server().reviewMidtransActivation(userId, true);
        Activity screen = checkStatus();
        assertEquals(MidtransActivationActivity.class, screen.getClass());
        assertEquals(R.id.midtransCompletedFragment, destination(screen));
    }

    @Test
    public void kycRejectionOn417OpensRejectedScreen() throws Exception {
        String userId = AppRunner.logIn("81230000103").getId();
        checkStatus();
        AppRunner.server().reviewMidtransActivation(userId, false);
        Throwable error = AppRunner.component().getMidtransPaymentPresenter()
                .getMidtransOnboardingStatusObservable().materialize().blockingFirst().getError();
        assertTrue(String.valueOf(error), error instanceof KycRejectedError);
        assertTrue(AppRunner.component().getLocalDataRepository().isMidtransActivationSubmitted());

        Activity screen = checkStatus();
        assertEquals(R.id.midtransRejectedFragment, destination(screen));
    }

    /** Gives the logged-in store a name, category, URL and an origin picked on the map, as the profile step asks. */
    private static void completeStoreProfile() {
        app.server.ServerRequestManager server = AppRunner.component().getServerRequestManager();
        com.google.gson.Gson gson = AppRunner.component().getGson();
        com.google.gson.JsonObject storefront = gson.toJsonTree(
                AppRunner.component().getLocalDataRepository().getStorefront()).getAsJsonObject();
        storefront.addProperty("name", "Toko Kue Ani");
        storefront.addProperty("businessCategory", "Fashion");
        storefront.addProperty("url", "tokokueani");
        Storefront saved = server.saveStoreFront(gson.fromJson(storefront, Storefront.class)).blockingFirst().getData();
        AppRunner.component().getLocalDataRepository().saveStorefront(saved);
        server.submitShippingOrigin(saved.getId(), gson.fromJson("{\"address\":{\"id\":\"origin-1\","
                + "\"address\":\"Jl. Melati 1, Jakarta\",\"fromMap\":true,\"zipCode\":\"12345\","
                + "\"rawAddress\":\"Jl. Melati 1\"}}", ShippingOriginAddress.class)).blockingFirst();
    }

    /** The activation screen as the benefits screen opens it. */
    private static Activity openActivation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MidtransActivationActivity.class)
                .putExtra("activation_status", "activation_inactive");
        return AppRunner.launch(intent, 300);
    }

    /** Waits (bounded) until the screen shows that step; returns whether it did. */
    private static boolean reaches(Activity screen, int destinationId) throws Exception {
        for (int i = 0; i < 40 && destination(screen) != destinationId; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppRunner.idle(50);
        }
        return destination(screen) == destinationId;
    }

    @Test
    public void completeStoreProfileGoesOnFromEachSavedCheckpoint() throws Exception {
        AppRunner.logIn("81230000104");
        completeStoreProfile();
        app.server.ServerRequestManager server = AppRunner.component().getServerRequestManager();
        com.google.gson.Gson gson = AppRunner.component().getGson();

        // Payment methods: "Select" ticks the option, "Next" saves it and goes on to the IDs.
        Activity screen = openActivation();
        assertTrue(reaches(screen, R.id.midtransPaymentMethodsFragment));
        View next = screen.findViewById(R.id.payment_methods_next_button);
        for (int i = 0; i < 2 && destination(screen) == R.id.midtransPaymentMethodsFragment; i++) {
            next.performClick();
            reaches(screen, R.id.midtransUploadIdsFragment);
        }
        assertEquals(R.id.midtransUploadIdsFragment, destination(screen));
        assertEquals("UPLOAD_IDENTITY_CARD", server.getMidtransMerchantData().blockingFirst().getData().getLastCheckpoint());

        assertTrue(reaches(openActivation(), R.id.midtransUploadIdsFragment));
        server.saveMidtransActivationUploadIds(gson.fromJson(
                "{\"ktpName\":\"Ani Wijaya\",\"ktpNumber\":\"3171234567890001\"}", MidtransMerchantData.class)).blockingFirst();
        assertTrue(reaches(openActivation(), R.id.midtransBankAccountFragment));
    }
}
