/*
 * Injects InvoiceFormatSettings into an InvoiceFormatSettingsActivity by assigning its public
 * invoiceFormSettingsPresenter field; each call replaces the previous value without any checks.
 */
package invoicebinding;

import app.settings.InvoiceFormatSettings;

import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity;

public final class InvoiceFormatSettingsBinder {
    public static void setInvoiceFormatComposer(InvoiceFormatSettingsActivity invoiceFormatSettingsActivity, InvoiceFormatSettings invoiceFormatSettings){
        invoiceFormatSettingsActivity.invoiceFormSettingsPresenter = invoiceFormatSettings;
    }
}
