/*
 * Runs against the app's server layer: it logs in, saves a message template for one payment type,
 * generates an invoice transaction, and compares the keyboard presenter's message with the
 * expected text. The template placeholders are replaced with transaction fields, amounts are shown
 * in rupiah with dot grouping, and a blank line and footer are added at the end.
 */
package app.keyboard.presenter;

import static org.junit.Assert.assertEquals;

import app.server.ServerRequestManager;
import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.dashboard.model.Discount;
import io.zalvovia.prismtouch.dashboard.model.Dropshipper;
import io.zalvovia.prismtouch.dashboard.model.Shipping;
import io.zalvovia.prismtouch.dashboard.model.Transaction;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest;
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest;
import io.zalvovia.prismtouch.login.model.LoginResponse;
import io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invoice text the keyboard types: the store's template for the payment type, filled from the transaction. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceMessageTest {

    @Test
    public void cashInvoiceFillsTheStoreTemplateAndEndsWithTheFooter() {
        LoginResponse login = AppRunner.logIn("81234567890");
        ServerRequestManager server = AppRunner.component().getServerRequestManager();
        // Saves the cash template before the invoice exists, and the second login comes after this
        // save.
        server.updateMessageTemplate(login.getStorefront().getId(), "payment_cash", new MessageTemplateRequest(
                "Hi #customer-name , #amount plus #shipping-cost shipping")).blockingFirst();
        AppRunner.logIn("81234567890");
        List<InvoiceItemRequest> items = new ArrayList<>();
        // Two items at 25000 make 50000, which #amount shows as "Rp 50.000".
        items.add(new InvoiceItemRequest("Tea", "25000", 2, new Discount(null, null, null, null, null)));
        // The total of 55000 includes the shipping cost of 5000. #shipping-cost shows that 5000,
        // while #amount shows 55000 − 5000 = 50000.
        Transaction transaction = server.generateInvoice(new InvoiceGeneratorRequest("55000", "", "Jl. Mawar 1",
                "Budi", "081234500000", new Dropshipper(null, null), "5000", new Shipping(null, null, null, null),
                "cash", "none", items)).blockingFirst().getData();

        assertEquals("Hi Budi , Rp 50.000 plus Rp 5.000 shipping\n\nSent with PrismTouch",
                AppRunner.component().keyInvoicePresenter().buildInvoiceMessage(transaction));
    }

    @Test
    public void bankTransferInvoiceWithTheBankOnlyKeepsTheCustomersDollarSign() {
        LoginResponse login = AppRunner.logIn("81234567890");
        ServerRequestManager server = AppRunner.component().getServerRequestManager();
        // Saves the template under the bank transfer key, which is used for the payment type
        // "bank_transfer-bca".
        server.updateMessageTemplate(login.getStorefront().getId(), "payment_bank_transfer",
                new MessageTemplateRequest("Hi #customer-name , pay #amount")).blockingFirst();
        AppRunner.logIn("81234567890");
        List<InvoiceItemRequest> items = new ArrayList<>();
        items.add(new InvoiceItemRequest("Cap", "20", 1, new Discount(null, null, null, null, null)));
        // The customer name contains "$", which must reach the message unchanged. An amount of 20
        // is below a thousand, so it shows without a grouping mark as "Rp 20".
        Transaction transaction = server.generateInvoice(new InvoiceGeneratorRequest("20", "", "", "Ann US$",
                "081234500001", new Dropshipper(null, null), "0", new Shipping(null, null, null, null),
                "bank_transfer-bca", "none", items)).blockingFirst().getData();

        assertEquals("Hi Ann US$ , pay Rp 20\n\nSent with PrismTouch",
                AppRunner.component().keyInvoicePresenter().buildInvoiceMessage(transaction));
    }
}
