package io.zalvovia.prismtouch.settings.payment.midtrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.ui.binding.CardListItemBinding;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.MidtransActivationActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransBenefitActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.composer.MidtransStatusCheckerActivity;
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError;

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
}
