/*
 * Robolectric tests that drive the in-house payment activation flow through its navigation host
 * and check where the server-held activation state sends it. Each test first calls allowedOwner
 * with a phone number no other test uses, so the store is allowed to take aggregator payments
 * before any screen opens. The helpers launch the activation activity with the extra the settings
 * row sends. They then poll the nav controller's current destination, or a view's readiness,
 * moving the main looper forward 100 ms per step up to a fixed bound. Some tests also prepare
 * server state directly through the component's repositories and then reopen the flow to see which
 * step it resumes at.
 */
package io.zalvovia.prismtouch.settings.payment.mideza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.LoginFormBinding3;
import com.yalantis.ucrop.UCropActivity;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.settings.composer.SettingsActivity;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaBenefitFragment;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.LoadMideZaOnboardingWorker;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivationRequest;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlRequest;
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlResponse;
import mideza.MideZaActivationRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-house payment activation, opened from the settings hub: the benefit screen routes by the
 * activation the server keeps. Each test has its own store, allowed to take aggregator payments.
 */
@RunWith(RobolectricTestRunner.class)
public class MideZaActivationTest {

    /** Logs in as the phone's owner, whose store may take aggregator payments; returns the user id. */
    private static String allowedOwner(String phone) {
        // The user id is only known after this first login. The second login comes after the
        // grant, so the app's session is taken once the store is already allowed.
        String userId = AppRunner.logIn(phone).getId();
        AppRunner.server().allowPaymentAggregator(userId);
        AppRunner.logIn(phone);
        return userId;
    }

    /** The activation screen as the settings hub opens it. */
    private static Activity openActivation() throws Exception {
        // The "Event source" extra set to "Settings" matches what the settings row puts on its own
        // intent, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MideZaActivationActivity.class)
                .putExtra("Event source", "Settings");
        return AppRunner.launch(intent, 500);
    }

    private static NavHostFragment host(Activity screen) {
        // The cast assumes the screen is a FragmentActivity. The nav host is looked up by its
        // container id, so this must run after the activity has created its views.
        return (NavHostFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.mideZaNavHost);
    }

    /** Lets 100 ms pass on the main looper's clock (the steps post their first event with a delay). */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRunner.idle(50);
    }

    /** Waits (bounded) until the flow shows that step; returns whether it did. */
    private static boolean reaches(Activity screen, int destinationId) throws InterruptedException {
        // Fifty steps give at least 5 s of looper time. The method returns false rather than
        // throwing, so each caller reports the failure with its own assertion.
        for (int i = 0; i < 50; i++) {
            NavDestination current = host(screen).getNavController().getCurrentDestination();
            // The current destination is null until the navigation graph is set, so null only
            // means "not there yet".
            if (current != null && current.getId() == destinationId) {
                return true;
            }
            step();
        }
        return false;
    }

    /** The benefit screen's button, once the activation state has given it its action. */
    private static View benefitButton(Activity screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            // The primary navigation fragment is the step on show. Its binding is null before its
            // view exists, so both conditions are checked before the button is touched.
            Object shown = host(screen).getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MideZaBenefitFragment && ((MideZaBenefitFragment) shown).getBinding() != null) {
                View button = ((MideZaBenefitFragment) shown).getBinding().nextButton;
                // The button gets its click listener only once the activation state has arrived.
                // Clicking it earlier would do nothing and the later reaches check would fail.
                if (button.hasOnClickListeners()) {
                    return button;
                }
            }
            step();
        }
        // The method throws here instead of returning null, so a missing action fails at this
        // point with a clear message.
        throw new AssertionError("the benefit screen gave its button no action");
    }

    /** Sends an identity card under the name the stand-in's bank check gives BCA 1234567890. */
    private static void sendIdentityCard() {
        MideZaActivationRepository repository = AppRunner.component().getMideZaActivationRepository();
        // The flow is moved past the ID step without any UI: an upload URL is asked for a "ktp"
        // JPEG of size 3, which matches the three bytes uploaded next.
        RequestUploadUrlResponse upload = repository.requestUploadUrl(
                new RequestUploadUrlRequest("ktp", "image/jpeg", 3)).blockingFirst().getData();
        repository.uploadFile(upload.getUploadUrl(), okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("image/jpeg"), new byte[] {1, 2, 3})).blockingFirst();
        // The submission names the file returned with the upload URL. The three null arguments
        // leave the remaining fields unset.
        repository.submitActivation(new MideZaActivationRequest("3171234567890001", "Budi Santoso",
                upload.getFilename(), null, null, null)).blockingFirst();
    }

    @Test
    public void settingsRowOpensActivationAndAgreeingLeadsToUploadIds() throws Exception {
        allowedOwner("81230000201");
        Activity hub = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class), 500);
        AppRunner.idle(1000);
        // This drains any activity the hub started while it loaded. The next
        // getNextStartedActivity call then returns only the one the payment row's click starts.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.settings_selly_payment_container).performClick();
        AppRunner.idle(200);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MideZaActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Settings", next.getStringExtra("Event source"));

        // Robolectric records started activities instead of running them, so the captured intent
        // is launched by hand.
        Activity activation = AppRunner.launch(next, 500);
        assertTrue(reaches(activation, R.id.mideZaBenefitFragment));
        benefitButton(activation).performClick();
        assertTrue(reaches(activation, R.id.mideZaUploadIdsFragment));
    }

    @Test
    public void benefitScreenReturnedToFromTheBackStackStillLeadsOn() throws Exception {
        allowedOwner("81230000291");
        Activity screen = openActivation();
        uploadIdsForm(screen);
        // Popping back from the upload step re-shows the benefit screen. The test then checks that
        // its button gets an action again after the return.
        host(screen).getNavController().popBackStack();
        assertTrue(reaches(screen, R.id.mideZaBenefitFragment));
        benefitButton(screen).performClick();
        assertTrue(reaches(screen, R.id.mideZaUploadIdsFragment));
    }

    /** The upload-IDs step, reached from the benefit screen, and its form once it is bound. */
    private static LoginFormBinding3 uploadIdsForm(Activity screen) throws Exception {
        benefitButton(screen).performClick();
        assertTrue(reaches(screen, R.id.mideZaUploadIdsFragment));
        // This reads the shown fragment's field named "binding" directly.
        LoginFormBinding3 form = AppRunner.field(
                host(screen).getChildFragmentManager().getPrimaryNavigationFragment(), "binding");
        // The photo box's listener is wired only once the fragment has bound its state. The loop
        // waits up to 30 steps for it.
        for (int i = 0; i < 30 && !form.closeIcon.hasOnClickListeners(); i++) {
            step();
        }
        return form;
    }

    /** Types the name and NIK, ticks the terms and presses next. */
    private static void submitIds(LoginFormBinding3 form) throws InterruptedException {
        // On this form emailInput takes the name and passwordInput takes the NIK.
        form.emailInput.setText("Budi Santoso");
        form.passwordInput.setText("3171234567890001");
        form.rememberCheckBox.performClick();
        // The next button is enabled only once the form is accepted. The loop waits up to 30 steps
        // before pressing it.
        for (int i = 0; i < 30 && !form.loginButton.isEnabled(); i++) {
            step();
        }
        form.loginButton.performClick();
    }

    @Test
    public void idCardPhotoPickedCroppedAndUploadedLeadsToBankAccount() throws Exception {
        // The user id is kept to fetch the uploaded bytes from the server at the end.
        String userId = allowedOwner("81230000204");
        Activity screen = openActivation();
        LoginFormBinding3 form = uploadIdsForm(screen);

        // The photo box offers camera or gallery; the gallery answers with a photo of the card.
        form.closeIcon.performClick();
        step();
        // The option clicked here must be the gallery one, as the ACTION_PICK check on the next
        // started activity shows.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.app_compat_text_view2).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), "ktp.jpg");
        // The card is 600×300, a 2:1 photo. Cutting it to 3:2 at the same 300 px height gives 300
        // × 3 / 2 = 450 px wide, which is the size checked after upload.
        Bitmap card = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick result carries a file URI to the JPEG just written to the cache directory.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop screen cuts it to 3:2 and hands back its output, which is uploaded and shown.
        Intent crop = null;
        // The crop screen starts only after the pick result has been handled on the looper, so the
        // loop polls for the started activity.
        for (int i = 0; i < 30 && crop == null; i++) {
            step();
            crop = shadowOf(screen).getNextStartedActivity();
        }
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The cropper's recorded result code and intent are passed back unchanged, as the system
        // would pass them.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The form's eyeIcon gets a tag once the cropped photo is in place. Submitting before that
        // would count as having no photo.
        for (int i = 0; i < 50 && form.eyeIcon.getTag() == null; i++) {
            step();
        }

        submitIds(form);
        assertTrue(reaches(screen, R.id.mideZaBankAccountFragment));
        // The cached activation gives the file name the app uploaded under. The server returns the
        // bytes it received under that name, and they are decoded to check the crop.
        String fileName = AppRunner.component().getMideZaActivationRepository().getCachedActivation().getKtp().getFileName();
        byte[] sent = AppRunner.server().uploadedFile(userId, fileName);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(450, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
    }

    @Test
    public void idsWithoutUploadedPhotoStayOnTheStepWithThePhotoError() throws Exception {
        allowedOwner("81230000205");
        Activity screen = openActivation();
        LoginFormBinding3 form = uploadIdsForm(screen);
        submitIds(form);
        // The photo error appears asynchronously, so the loop waits up to 30 steps before the
        // checks.
        for (int i = 0; i < 30 && form.photoErrorText.getVisibility() != View.VISIBLE; i++) {
            step();
        }
        assertEquals(View.VISIBLE, form.photoErrorText.getVisibility());
        assertEquals("Add a photo of your KTP", form.photoErrorText.getText().toString());
        assertTrue(AppRunner.texts(screen).containsAll(java.util.List.of("Your ID", "Step 1: upload your identity card")));
        assertEquals(R.id.mideZaUploadIdsFragment, host(screen).getNavController().getCurrentDestination().getId());
        // The server still reports INACTIVE, so submitting without a photo sent nothing to it.
        assertEquals(io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status.INACTIVE,
                AppRunner.component().getMideZaActivationRepository().fetchActivation().blockingFirst().getStatus());
    }

    @Test
    public void activationResumesAtItsCheckpoint() throws Exception {
        String userId = allowedOwner("81230000202");
        // With the identity card sent, the server's checkpoint is the bank account step.
        sendIdentityCard();

        // The identity card was accepted: the flow resumes at the bank account step.
        assertTrue(reaches(openActivation(), R.id.mideZaBankAccountFragment));

        // After an approved review, reopening the flow goes straight to the completed step.
        AppRunner.server().reviewKyc(userId, "approved");
        assertTrue(reaches(openActivation(), R.id.mideZaCompletedFragment));

        // After a banned review, the flow still shows the benefit screen first, and its button
        // leads to the rejected step.
        AppRunner.server().reviewKyc(userId, "banned");
        Activity banned = openActivation();
        benefitButton(banned).performClick();
        assertTrue(reaches(banned, R.id.mideZaRejectedFragment));
    }

    @Test
    public void confirmedBankAccountCompletesActivation() throws Exception {
        allowedOwner("81230000203");
        sendIdentityCard();
        String storefrontId = AppRunner.component().getLocalDataRepository().getStorefront().getId();
        // The account holder name and number are the ones the identity card sent above is matched
        // against.
        AppRunner.component().getServerRequestManager().addBank(storefrontId, AppRunner.component().getGson().fromJson(
                "{\"type\":\"bank_transfer\",\"information\":{\"bankName\":\"BCA\",\"bankAccountName\":\"Budi Santoso\","
                + "\"bankAccountNumber\":\"1234567890\",\"bankId\":\"1\","
                + "\"bankDetail\":{\"code\":\"bca\",\"fullName\":\"Bank Central Asia\"}}}",
                io.zalvovia.prismtouch.onboarding.model.PaymentMethod.class)).blockingFirst();
        // The owner logs in again once the bank is added, as allowedOwner does after its grant.
        AppRunner.logIn("81230000203");

        Activity screen = openActivation();
        assertTrue(reaches(screen, R.id.mideZaBankAccountFragment));
        androidx.recyclerview.widget.RecyclerView accounts = screen.findViewById(R.id.recyclerView);
        // The account list fills asynchronously, so the loop waits for at least one row.
        for (int i = 0; i < 30 && accounts.getChildCount() == 0; i++) {
            step();
        }
        // Selecting the first listed account is what enables the submit button.
        accounts.getChildAt(0).performClick();
        View submit = screen.findViewById(R.id.action_button);
        for (int i = 0; i < 30 && !submit.isEnabled(); i++) {
            step();
        }
        submit.performClick();
        // Ten steps give 1 s of looper time for the confirmation dialog to appear.
        for (int i = 0; i < 10; i++) {
            step();
        }
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // getLatestDialog returns a plain Dialog, so both AlertDialog classes are handled. Each
        // one exposes its positive button.
        if (confirm instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(reaches(screen, R.id.mideZaCompletedFragment));
        // The server now reports APPROVED, so confirming the account completed the activation
        // there and not only in the UI.
        assertEquals(io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status.APPROVED,
                AppRunner.component().getMideZaActivationRepository().fetchActivation().blockingFirst().getStatus());
        // The completed step queues the onboarding load; its run, as WorkManager starts it, asks the
        // app's component for the repository.
        java.util.List<androidx.work.WorkInfo> queued = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(LoadMideZaOnboardingWorker.Companion.getTag()).get();
        // Exactly one work item is queued under the worker's unique-work name.
        assertEquals(1, queued.size());
        // The worker is built by hand from the queued item's id and tags with empty input. Its
        // createWork result is awaited and must be success.
        assertEquals(androidx.work.ListenableWorker.Result.success(), new LoadMideZaOnboardingWorker(
                RuntimeEnvironment.getApplication(), new androidx.work.WorkerParameters(queued.get(0).getId(),
                androidx.work.Data.EMPTY, queued.get(0).getTags(), new androidx.work.WorkerParameters.RuntimeExtras(), 0, 0,
                java.util.concurrent.Executors.newSingleThreadExecutor(), null, null, null, null)).createWork().blockingGet());
    }
}
