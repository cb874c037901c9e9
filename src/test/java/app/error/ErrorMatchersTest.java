/*
 * Checks the matchers that classify an HttpException by its status code together with the server
 * message passed to them alongside it.
 */
package app.error;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

/** The server's refusals when staff is added by email, told apart by status and message. */
public class ErrorMatchersTest {

    /**
     * Builds an exception with the given status and an empty JSON body; each matcher receives the
     * message under test as a separate argument.
     */
    private static HttpException error(int code) {
        return new HttpException(Response.error(code,
                ResponseBody.create("{}", MediaType.get("application/json"))));
    }

    @Test
    public void anAdminOfThisStoreOrAnotherIsA409WithItsMessage() {
        HttpException conflict = error(409);
        String here = "{\"message\":\"The email is already an existing admin in this storefront\"}";
        String elsewhere = "{\"message\":\"The email is already an existing admin in another storefront\"}";

        // The same 409 status matches only the matcher whose message it carries.
        assertTrue(ErrorMatchersKt.isAdminExistsInStorefront(conflict, here));
        assertFalse(ErrorMatchersKt.isAdminExistsInOtherStorefront(conflict, here));
        assertTrue(ErrorMatchersKt.isAdminExistsInOtherStorefront(conflict, elsewhere));
        assertFalse(ErrorMatchersKt.isAdminExistsInStorefront(conflict, elsewhere));
    }

    @Test
    public void anInactiveRecipientIsA400WithItsMessage() {
        String inactive = "tried to send to a recipient that has been marked as inactive";
        assertTrue(ErrorMatchersKt.isRecipientInactive(error(400), inactive));
        // The inactive-recipient message needs status 400, so under 409 it gives false, and a null
        // message also gives false.
        assertFalse(ErrorMatchersKt.isRecipientInactive(error(409), inactive));
        assertFalse(ErrorMatchersKt.isRecipientInactive(error(400), null));
    }
}
