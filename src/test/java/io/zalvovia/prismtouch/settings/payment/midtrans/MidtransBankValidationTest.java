/*
 * Runs one bank-selection event through PayoutBankAccountValidator and checks the last
 * payout-account state it emits. check logs in, saves an activation response that holds only
 * merchantData.ktpName, builds the validator from the app component's local repository, server
 * manager and analytics hub, and blocks until the stream completes. The three tests change only
 * the ktpName and account number, and each expects a different final state type: editing with the
 * invalid flag set, selected with a masked holder name, or deselected with no flags set.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity;
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse;
import java.util.List;
import midtrans.activation.ActivationState;
import midtrans.activation.PaymentState;
import midtrans.activation.PaymentState.PayoutMethodState.PayoutAccountState;
import midtrans.activation.PayoutBankAccountValidator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payout bank check of the gateway activation against the stand-in's bank check, which knows
 * BCA 1234567890 held by Budi Santoso: an unknown account is invalid, another holder's name asks
 * for the passbook (masked holder shown), the identity card's own name passes.
 */
@RunWith(RobolectricTestRunner.class)
public class MidtransBankValidationTest {

    /**
     * Logs in again on every call, so each test starts from the same store whatever ran before it.
     */
    private static PayoutAccountState check(String ktpName, String accountNumber) {
        AppRunner.logIn("81230000105");
        // The response is saved before the stream is built, so the repository handed to the
        // validator already holds the ktpName when the event arrives. The name is placed into the
        // JSON text as it is.
        AppRunner.component().getLocalDataRepository().saveMidtransActivationResponse(AppRunner.component().getGson()
                .fromJson("{\"merchantData\":{\"ktpName\":\"" + ktpName + "\"}}", MidtransActivationResponse.class));
        PayoutBankAccountValidator validator = new PayoutBankAccountValidator(
                AppRunner.component().getLocalDataRepository(), AppRunner.component().getServerRequestManager(),
                AppRunner.component().getAnalyticsHub());
        BankAccountViewEntity account = new BankAccountViewEntity("1", "bca", "BCA", accountNumber,
                "", "", false, false, false);
        // Observable.just emits its one event and then completes, so toList().blockingGet()
        // returns only after the validator has finished with that event.
        List<PayoutAccountState> states = Observable.<ActivationState.BankStep.BankSelectionChanged>just(
                new ActivationState.BankStep.BankSelectionChanged(1, 0, account))
                .compose(validator).toList().blockingGet();
        // Only the final state is checked, and any states emitted before it are ignored. If the
        // validator emitted nothing, get(-1) would throw an IndexOutOfBoundsException.
        return states.get(states.size() - 1);
    }

    @Test
    public void unknownAccountIsInvalid() {
        PayoutAccountState state = check("Budi Santoso", "5550001111");
        assertTrue(state instanceof PayoutAccountState.PayoutAccountEdit.PayoutAccountEditing);
        assertTrue(((PayoutAccountState.PayoutAccountEdit.PayoutAccountEditing) state)
                .getBankAccountViewEntity().getInvalidBankAccount());
    }

    @Test
    public void otherHoldersAccountShowsMaskedNameAndNeedsPassbook() {
        PayoutAccountState state = check("Ani Wijaya", "1234567890");
        assertTrue(state instanceof PayoutAccountState.PayoutAccountSelection.PayoutAccountSelected);
        BankAccountViewEntity account = ((PayoutAccountState.PayoutAccountSelection.PayoutAccountSelected) state)
                .getBankAccountViewEntity();
        assertTrue(account.getDifferentAccountName());
        // Each word keeps its first letter and its other letters become stars, so a four-letter
        // and a seven-letter word give "B***" and "S******".
        assertEquals("B*** S******", account.getMaskedAccountName());
    }

    @Test
    public void ownAccountPasses() {
        PayoutAccountState state = check("Budi Santoso", "1234567890");
        // A passing account ends as PayoutAccountDeselected rather than Selected, and both its
        // flags must be false.
        assertTrue(state instanceof PayoutAccountState.PayoutAccountSelection.PayoutAccountDeselected);
        BankAccountViewEntity account = ((PayoutAccountState.PayoutAccountSelection.PayoutAccountDeselected) state)
                .getBankAccountViewEntity();
        assertFalse(account.getDifferentAccountName());
        assertFalse(account.getInvalidBankAccount());
    }
}
