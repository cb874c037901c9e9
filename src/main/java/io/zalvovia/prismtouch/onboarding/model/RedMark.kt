/*
 * Holds one mutable boolean flag per named navigation item, menu or settings entry, each off by
 * default, and offers a shared preset with almost every flag on. Since it is a data class,
 * equality, copy() and toString cover all 48 flags, and implementing java.io.Serializable lets
 * Java object serialization write and read the whole set.
 */
package io.zalvovia.prismtouch.onboarding.model

import java.io.Serializable

/**
 * A no-argument RedMark() has every flag false, and named arguments switch on only the flags
 * given, for example RedMark(searchDashboard = true) leaves the other 47 false. Because the
 * properties are var, a holder can change flags in place after construction.
 */
data class RedMark(
    var searchDashboard: Boolean = false,
    var shippingNavigation: Boolean = false,
    var transactionReportNavigation: Boolean = false,
    var customerNavigation: Boolean = false,
    var archivedNavigation: Boolean = false,
    var supportNavigation: Boolean = false,
    var settingsNavigation: Boolean = false,
    var transactionsNavigation: Boolean = false,
    var dashboardNavigation: Boolean = false,
    var storeDetailsSettings: Boolean = false,
    var userDetailsSettings: Boolean = false,
    var adminSettings: Boolean = false,
    var mideZaSettings: Boolean = false,
    var midtransLinkSettings: Boolean = false,
    var manualBankSettings: Boolean = false,
    var cashPaymentSettings: Boolean = false,
    var midtransTemplateSettings: Boolean = false,
    var sellyPaymentTemplateSettings: Boolean = false,
    var manualBankTemplateSettings: Boolean = false,
    var cashTemplateSettings: Boolean = false,
    var midtransReminderSettings: Boolean = false,
    var sellyPaymentReminderSettings: Boolean = false,
    var manualBankReminderSettings: Boolean = false,
    var cashReminderSettings: Boolean = false,
    var receiptSettings: Boolean = false,
    var gosendTemplateSettings: Boolean = false,
    var autoTextSettings: Boolean = false,
    var shippingOriginSettings: Boolean = false,
    var shippingProviderSettings: Boolean = false,
    var shippingWeightSettings: Boolean = false,
    var sellyKeyboardSettings: Boolean = false,
    var keyboardPreferenceSettings: Boolean = false,
    var invoiceFormatSettings: Boolean = false,
    var dailyReminderSettings: Boolean = false,
    var printShippingLabel: Boolean = false,
    var shareNavigation: Boolean = false,
    var notificationNavigation: Boolean = false,
    var productListNavigation: Boolean = false,
    var midtransBenefitNavigation: Boolean = false,
    var invoiceTemplateGroupSettings: Boolean = false,
    var reminderTemplateGroupSettings: Boolean = false,
    var shippingTemplateGroupSettings: Boolean = false,
    var sellyPremiumMenu: Boolean = false,
    var leaderBoardMenu: Boolean = false,
    var statisticMenu: Boolean = false,
    var dropshipSettings: Boolean = false,
    var gettingStartedNavigation: Boolean = false,
    var solteFenNavigation: Boolean = false
) : Serializable{
    // The preset passes all 48 values by position, so each value lines up with a field only by
    // order. Adding, removing or reordering a constructor parameter therefore shifts which flag
    // gets the false. The preset is one shared mutable instance, so setting a flag on it changes
    // it for every reader, whereas enabled.copy() yields an independent object.
    companion object {
        // Everything on except sellyPaymentReminderSettings
        val enabled = RedMark(
            true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true, true,
            true, false, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true
        )
    }
}
