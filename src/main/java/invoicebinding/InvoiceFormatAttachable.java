/*
 * Contract for objects that are given an InvoiceFormatSettingsActivity through bindInvoiceFormat.
 */
package invoicebinding;

import io.zalvovia.prismtouch.settings.invoice.composer.InvoiceFormatSettingsActivity;

public interface InvoiceFormatAttachable {
    void bindInvoiceFormat(InvoiceFormatSettingsActivity invoiceFormatSettingsActivity);
}
