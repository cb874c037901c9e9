package io.zalvovia.prismtouch.settings.payment.midtrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BankAccountRequest;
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

        // The balance stays blurred until its terms are accepted in their dialog.
        assertEquals(View.GONE, acceptBalanceTerms(screen).blurView.getVisibility());
    }

    /** The view of the step the activation screen shows. */
    private static View step(Activity screen) {
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    /** On the completed step: the balance terms opened from their footnote and accepted in their dialog. */
    private static app.ui.binding.BlurCardBinding acceptBalanceTerms(Activity screen) throws Exception {
        settle(1000);
        app.ui.binding.BlurCardBinding completed = app.ui.binding.BlurCardBinding.bind(step(screen));
        completed.footnote.performClick();
        settle(300);
        app.ui.binding.ListItemBinding.bind(((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).statusText.performClick();
        settle(1500);
        return completed;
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

    @Test
    public void promoWithStyledTermsSurvivesSerialization() throws Exception {
        AppRunner.logIn("81230000109");
        java.util.Map<String, String> config = AppRunner.field(
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(), "activeValues");
        config.put("prod_midtrans_activation_promos", "{\"promos\":[{\"id\":\"p1\",\"title\":\"Free shipping\","
                + "\"subtitle\":\"This month\",\"detailUrl\":\"https://example.com/promo\","
                + "\"tncList\":[\"Orders over <b>50,000</b>\"]}]}");
        try {
            io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity promo =
                    io.reactivex.Observable.wrap(new midtrans.activation.MidtransActivationPromoProcessor(
                            AppRunner.component().getMidtransPaymentPresenter(), AppRunner.component().getAnalyticsHub(),
                            AppRunner.component().getGson()).apply(io.reactivex.Observable.just(
                            midtrans.activation.ActivationState.TermsStep.TermsDeclined.INSTANCE)))
                    .blockingFirst().getPromos().get(0);
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            new java.io.ObjectOutputStream(bytes).writeObject(promo);
            assertEquals(promo, new java.io.ObjectInputStream(
                    new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject());
        } finally {
            config.remove("prod_midtrans_activation_promos");
        }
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

    /** Lays the list out at its row at that position and returns the row. */
    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out and clicks its row at that position. */
    private static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        settle(300);
    }

    /** Runs the main looper's clock forward (posted and delayed work) while the io threads answer. */
    private static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppRunner.idle(50);
        }
    }

    /** Waits (bounded) until the list holds rows. */
    private static boolean filled(androidx.recyclerview.widget.RecyclerView list) throws Exception {
        for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(50);
        }
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /** The title's "add" opens the add-account dialog: BCA searched and picked, the number typed and added. */
    private static void addBcaAccount(app.ui.binding.DetailScreenBinding step, String number) throws Exception {
        step.titleText.performClick();
        settle(500);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        app.ui.binding.AddBankDialogBinding form = app.ui.binding.AddBankDialogBinding.bind(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        form.bankName.setText("BCA");
        assertTrue(filled(form.bankNameResults));
        clickRow(form.bankNameResults, 0);
        form.accountNumber.setText(number);
        form.submitButton.performClick();
        settle(1000);
    }

    @Test
    public void bankAccountFormSubmitsTheActivationForReview() throws Exception {
        String userId = AppRunner.logIn("81230000106").getId();
        sendStepsBeforeBankAccount();
        app.server.ServerRequestManager server = AppRunner.component().getServerRequestManager();
        // From the benefits link, its activation button; the activation resumes at the bank account.
        Activity benefits = AppRunner.openByDeepLink("81230000106", "selly://midtrans_benefit", MidtransBenefitActivity.class);
        CardListItemBinding.bind(((ViewGroup) benefits.findViewById(android.R.id.content)).getChildAt(0))
                .cardSecondaryButton.performClick();
        Activity screen = AppRunner.launch(shadowOf(benefits).getNextStartedActivity(), 300);
        assertTrue(reaches(screen, R.id.midtransBankAccountFragment));
        settle(500);

        app.ui.binding.DetailScreenBinding step = app.ui.binding.DetailScreenBinding.bind(step(screen));

        // An account the bank check doesn't know: chosen, it is refused with its notice, and the
        // form can't be sent with it.
        addBcaAccount(step, "5550001111");
        assertTrue(filled(step.bankAccountsContainer));
        clickRow(step.bankAccountsContainer, 0);
        settle(1000);
        app.ui.binding.OptionRowBinding refused = app.ui.binding.OptionRowBinding.bind(row(step.bankAccountsContainer, 0));
        assertEquals(View.VISIBLE, refused.invalidBankAccount.getVisibility());
        assertEquals(screen.getString(R.string.midtrans_activation_bank_account_invalid_bank_account),
                refused.invalidBankAccount.getText().toString());
        step.checkBoxTwo.setChecked(true);
        settle(500);
        assertFalse(step.actionButton.isEnabled());
        step.checkBoxTwo.setChecked(false);

        addBcaAccount(step, "1234567890");

        // The account the bank knows is chosen (the identity card's own name needs no passbook),
        // the terms ticked and the form confirmed in its dialog.
        clickRow(step.bankAccountsContainer, 1);
        settle(1000);
        step.checkBoxTwo.setChecked(true);
        settle(500);
        assertTrue(step.actionButton.isEnabled());
        step.actionButton.performClick();
        settle(500);
        android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) sure).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);

        // Sent for review with the chosen account; once approved the status check opens the completed step.
        assertEquals("bca", server.getMidtransMerchantData().blockingFirst().getData().getMerchantData().getBankCode().toLowerCase(java.util.Locale.ROOT));
        AppRunner.server().reviewMidtransActivation(userId, true);
        assertEquals(R.id.midtransCompletedFragment, destination(checkStatus()));
    }

    /** The store profile, payment method and identity card (Budi Santoso) sent, as the steps before the bank account send them. */
    private static void sendStepsBeforeBankAccount() {
        completeStoreProfile();
        app.server.ServerRequestManager server = AppRunner.component().getServerRequestManager();
        com.google.gson.Gson gson = AppRunner.component().getGson();
        server.saveMidtransActivationPaymentMethod(gson.fromJson("{}", MidtransMerchantData.class)).blockingFirst();
        server.saveMidtransActivationUploadIds(gson.fromJson(
                "{\"ktpName\":\"Budi Santoso\",\"ktpNumber\":\"3171234567890002\"}", MidtransMerchantData.class)).blockingFirst();
    }

    /**
     * A store approved with Budi's BCA account (sent as the bank step sends it) and one order of
     * 125,000 paid online and done; returns the payout request opened from the completed step's
     * payout action once its balance terms are accepted.
     */
    private static Activity payoutRequestOfStoreWithBalance(String phone) throws Exception {
        String userId = AppRunner.logIn(phone).getId();
        sendStepsBeforeBankAccount();
        AppRunner.component().getServerRequestManager().saveMidtransActivationComplete(
                new BankAccountRequest("Budi Santoso", "1234567890", "bca", "BCA", null)).blockingFirst();
        AppRunner.server().reviewMidtransActivation(userId, true);
        io.zalvovia.stubserver.StubServer s = AppRunner.server();
        com.google.gson.JsonArray status = new com.google.gson.JsonArray();
        status.add(s.obj("status", "done", "createdAt", java.time.OffsetDateTime.now().minusDays(1).toString()));
        s.addOrder(userId, s.obj("status", status, "totalAmount", "125000", "paymentType", "vt_web",
                "customer", s.obj("name", "Sari", "contact", "6281299990001", "channel", "whatsapp")));

        Activity screen = checkStatus();
        app.ui.binding.BlurCardBinding completed = acceptBalanceTerms(screen);
        assertEquals("125000", completed.balance.getText().toString().replaceAll("\\D", ""));
        assertTrue(completed.label1.isEnabled());
        completed.label1.performClick();
        assertTrue(reaches(screen, R.id.midtransPayoutRequestFragment));
        settle(500);
        return screen;
    }

    @Test
    public void balanceOfDoneOnlineOrderIsPaidOutFromCompletedStep() throws Exception {
        Activity screen = payoutRequestOfStoreWithBalance("81230000107");
        app.ui.binding.MeowViewListScreenLayoutBinding request = app.ui.binding.MeowViewListScreenLayoutBinding.bind(step(screen));
        assertTrue(AppRunner.texts(screen).contains("Request payout"));
        assertEquals("BCA", request.primaryText.getText().toString());
        assertEquals("1234567890", request.footerText.getText().toString());

        // Sent: the server keeps the payout, the balance is gone, and the screen goes on to the history.
        request.submitButton.performClick();
        assertTrue(reaches(screen, R.id.midtransWalletHistoryFragment));
        BalanceInfoResponse after = AppRunner.component().getServerRequestManager().getBalanceInfo().blockingFirst().getData();
        assertEquals(Boolean.FALSE, after.getPayoutAllowed());

        // Opened again a second on (the history lists what came before the second it is asked in):
        // no payout offered, and the history lists the payout.
        AppRunner.idle(1000);
        screen = checkStatus();
        app.ui.binding.BlurCardBinding completed = app.ui.binding.BlurCardBinding.bind(step(screen));
        settle(1500);
        assertEquals("0", completed.balance.getText().toString().replaceAll("\\D", ""));
        assertFalse(completed.label1.isEnabled());
        assertEquals(View.VISIBLE, completed.requestPayoutInfo.getVisibility());
        completed.heat.performClick();
        assertTrue(reaches(screen, R.id.midtransWalletHistoryFragment));
        androidx.recyclerview.widget.RecyclerView history =
                app.ui.binding.LoadingErrorListBinding.bind(step(screen)).recyclerView;
        assertTrue(filled(history));
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 1080, history.getMeasuredHeight());
        assertTrue(AppRunner.findText(history, "Payout to BCA") != null);
    }

    @Test
    public void payoutRefusedByServerShowsItsReasonAndStays() throws Exception {
        Activity screen = payoutRequestOfStoreWithBalance("81230000108");
        // The balance is paid out elsewhere (another device) while this request is open.
        AppRunner.component().getServerRequestManager().requestPayout().blockingFirst();
        app.ui.binding.MeowViewListScreenLayoutBinding.bind(step(screen)).submitButton.performClick();
        settle(1500);
        assertEquals(R.id.midtransPayoutRequestFragment, destination(screen));
        assertTrue(AppRunner.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "No balance to pay out") != null);
    }
}
