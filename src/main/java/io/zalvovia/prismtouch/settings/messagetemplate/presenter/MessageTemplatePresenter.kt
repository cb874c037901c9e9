/*
 * Backs the message template settings by keeping ten text templates inside the storefront cached
 * by LocalDataRepository, fetching and pushing them through ServerRequestManager, and filling
 * template hashtags with order data or sample values. A type string such as "Cash invoice" is the
 * shared key: getHashtagsForType, getTemplateForType, getTemplateKey and buildTemplatesForType
 * each switch on the same ten strings, and a type missing from one of them falls into that
 * method's else branch. Reads go to the cached storefront on every call, while writes save a copy
 * of it with only messageTemplates changed. Editor colouring works on a Spannable: the whole text
 * gets a base colour, then every occurrence of the type's hashtags gets a second colour.
 */
package io.zalvovia.prismtouch.settings.messagetemplate.presenter

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager

import analytics3.AnalyticsHub

import androidx.core.content.ContextCompat

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.onboarding.model.MessageTemplates
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.messagetemplate.model.MessageTemplateRequest

import io.reactivex.Observable

/**
 * analyticsManager and localRequestManager override properties declared by DashboardBase. The
 * constructor context is used only to resolve the two highlight colours, while the methods that
 * build defaults take their own Context argument.
 */
class MessageTemplatePresenter(
  private val context: Context,
  override val analyticsManager: AnalyticsHub,
  override val localRequestManager: LocalDataRepository,
  private val serverRequestManager: ServerRequestManager
) : DashboardBase() {

  /**
   * Hashtag colour, resolved once when the presenter is created and shared by every highlight call
   * through CharacterStyle.wrap.
   */
  private val hashtagColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.hibernian_two))
  /**
   * Base colour that highlightFullText lays over the whole editor text before any hashtag span is
   * added.
   */
  private val fullTextColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.grayish_brown_two))

  /**
   * Returns the same repository that every getter and save in this class reads and writes.
   */
  fun getRequestManager(): LocalDataRepository {
    return localRequestManager
  }

  /**
   * Logs a success event tagged with the template type string, for example "Cash reminder".
   */
  fun trackUpdateSucceeded(messageTemplateType: String) {
    analyticsManager.trackEvent(
        "Update message template succeeded",
        mapOf(
            "Event category" to "Message template",
            "Message template type" to messageTemplateType
        )
    )
  }

  fun trackUpdateFailed(
    throwable: Throwable,
    messageTemplateType: String
  ) {
    // Only the exception's simple class name is sent, never its message. An anonymous exception
    // class yields an empty name.
    analyticsManager.trackEvent(
        "Update message template failed",
        mapOf(
            "Event category" to "Message template",
            "Failed reason" to throwable.javaClass.simpleName,
            "Message template type" to messageTemplateType
        )
    )
  }

  fun trackUpdateCancelled(messageTemplateType: String?) {
    // A null type is sent as an empty string, so every value in the event map is a non-null
    // String.
    analyticsManager.trackEvent(
        "Update message template cancelled",
        mapOf(
            "Event category" to "Message template",
            "Message template type" to (messageTemplateType ?: "")
        )
    )
  }

  /**
   * Refreshes the cached storefront from the server and emits true for each storefront that
   * arrives with data. The id falls back to "" when the cached storefront has none.
   */
  fun loadMessageTemplateObservable(): Observable<Boolean> {
    // `isEmpty() != false` below is true for a null wrapper, null data and empty data alike,
    // because the safe calls yield null and null != false.
    return serverRequestManager
        .loadStoreFront(localRequestManager.getStorefront().id ?: "")
        .filterEmpty { storefrontWrapper ->
          // A missing or empty storefront counts as an empty result
          return@filterEmpty storefrontWrapper?.data?.isEmpty() != false
        }
        .map { it.data!! }
        .doOnNext {
          // Each non-empty result replaces the whole cached storefront, message templates
          // included.
          localRequestManager.saveStorefront(it)
        }
        .doOnError {
          // Only an empty result clears the cache by saving null; any other error leaves the
          // cached storefront as it was. doOnError does not consume the error, so the subscriber
          // still receives it.
          if (it is ResultEmptyError) {
            localRequestManager.saveStorefront(null)
          }
        }
        .map { true }
  }

  /**
   * Writes the default templates only when the cached storefront has none or they are empty;
   * otherwise nothing is saved.
   */
  fun ensureMessageTemplates(context: Context) {
    val currentStoreFront = localRequestManager.getStorefront()
    if (currentStoreFront.messageTemplates == null || currentStoreFront.messageTemplates.isEmpty()) {
      // copy keeps every other storefront field exactly as cached.
      val updatedStoreFront = currentStoreFront.copy(
          messageTemplates = defaultMessageTemplates(context)
      )
      localRequestManager.saveStorefront(updatedStoreFront)
    }
  }

  /**
   * Builds all ten templates from string resources, so the text follows the given Context's
   * locale. buildTemplatesForType also returns this set for an unknown type.
   */
  fun defaultMessageTemplates(context: Context): MessageTemplates {
    return MessageTemplates(paymentLink = context.getString(R.string.default_message_template_payment_link),
        paymentSellyPayment = context.getString(R.string.default_message_template_payment_selly_payment),
        paymentBankTransfer = context.getString(R.string.default_message_template_payment_banktransfer),
        paymentCash = context.getString(R.string.default_message_template_payment_cash),
        reminderLink = context.getString(R.string.default_message_template_reminder_link),
        reminderSellyPayment = context.getString(R.string.default_message_template_reminder_selly_payment),
        reminderBankTransfer = context.getString(R.string.default_message_template_reminder_banktransfer),
        reminderCash = context.getString(R.string.default_message_template_reminder_cash),
        sendResi = context.getString(R.string.default_message_template_send_resi),
        sendDriverInfo = context.getString(R.string.default_message_template_send_driver_info))
  }

  /**
   * Fills a template with order data. All 22 hashtags are replaced in a fixed order whatever the
   * template type, so a tag that the type does not list is still filled when present. Each value
   * passes through Regex.escapeReplacement, so a "$" or "\" in user data is inserted literally
   * instead of being read as a group reference.
   */
  fun buildMessageFromTemplate(
    messageTemplate: String,
    invoiceId: String,
    storeName: String,
    customerName: String,
    customerContact: String,
    customerAddress: String,
    notes: String,
    amount: String,
    shippingCost: String,
    totalAmount: String,
    midtransLink: String,
    paymentLink: String,
    bankName: String,
    accountName: String,
    accountNumber: String,
    shippingProvider: String,
    shippingService: String,
    resiNumber: String,
    driverName: String,
    driverPhoneNumber: String,
    items: String,
    dropshipperName: String,
    dropshipperPhone: String
  ): String {
    // A tag is replaced only where it stands alone between whitespace or text ends: in "Halo
    // #customer-name," the comma blocks the match and the tag stays. Because the steps run in
    // sequence, text inserted by an earlier step is scanned by the later patterns, so a store name
    // containing " #notes " would have that part replaced by the notes value.
    return messageTemplate
        .replace("#store-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(storeName))
        .replace("#customer-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(customerName))
        .replace("#customer-contact".buildTemplateItem().toRegex(), Regex.escapeReplacement(customerContact))
        .replace("#customer-address".buildTemplateItem().toRegex(), Regex.escapeReplacement(customerAddress))
        .replace("#notes".buildTemplateItem().toRegex(), Regex.escapeReplacement(notes))
        .replace("#amount".buildTemplateItem().toRegex(), Regex.escapeReplacement(amount))
        .replace("#shipping-cost".buildTemplateItem().toRegex(), Regex.escapeReplacement(shippingCost))
        .replace("#total-amount".buildTemplateItem().toRegex(), Regex.escapeReplacement(totalAmount))
        .replace("#midtrans-link".buildTemplateItem().toRegex(), Regex.escapeReplacement(midtransLink))
        .replace("#payment-link".buildTemplateItem().toRegex(), Regex.escapeReplacement(paymentLink))
        .replace("#bank-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(bankName))
        .replace("#account-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(accountName))
        .replace("#account-number".buildTemplateItem().toRegex(), Regex.escapeReplacement(accountNumber))
        .replace("#shipping-provider".buildTemplateItem().toRegex(), Regex.escapeReplacement(shippingProvider))
        .replace("#shipping-service".buildTemplateItem().toRegex(), Regex.escapeReplacement(shippingService))
        .replace("#resi-number".buildTemplateItem().toRegex(), Regex.escapeReplacement(resiNumber))
        .replace("#invoice-id".buildTemplateItem().toRegex(), Regex.escapeReplacement(invoiceId))
        .replace("#driver-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(driverName))
        .replace("#driver-phone".buildTemplateItem().toRegex(), Regex.escapeReplacement(driverPhoneNumber))
        .replace("#product-list".buildTemplateItem().toRegex(), Regex.escapeReplacement(items))
        .replace("#dropshipper-name".buildTemplateItem().toRegex(), Regex.escapeReplacement(dropshipperName))
        .replace("#dropshipper-phone".buildTemplateItem().toRegex(), Regex.escapeReplacement(dropshipperPhone))
  }

  /**
   * Every list holds the same 12 shared tags (invoice, store, customer, notes, products, amounts,
   * dropshipper) plus the tags specific to its type. "Cash reminder" and the else branch therefore
   * return exactly those 12, while "Bank transfer invoice" returns 17.
   */
  fun getHashtagsForType(type: String?): List<String> {
    return when (type) {
      "Midtrans link invoice" -> {
        // Link invoices add the link tag plus shipping provider and service, giving 15 tags.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#midtrans-link",
            "#shipping-provider",
            "#shipping-service",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Selly payment invoice" -> {
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#payment-link",
            "#shipping-provider",
            "#shipping-service",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Bank transfer invoice" -> {
        // Bank transfer invoices add the three bank account tags on top of the shipping tags.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#bank-name",
            "#account-name",
            "#account-number",
            "#shipping-provider",
            "#shipping-service",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Cash invoice" -> {
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#shipping-provider",
            "#shipping-service",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Midtrans link reminder" -> {
        // Reminders keep the payment-specific tags but drop both shipping tags.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#midtrans-link",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Selly payment reminder" -> {
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#payment-link",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Bank transfer reminder" -> {
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#bank-name",
            "#account-name",
            "#account-number",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Cash reminder" -> {
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Send resi" -> {
        // Send resi adds the provider and resi number, but not the shipping service.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#shipping-provider",
            "#resi-number",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      "Send driver info" -> {
        // Driver info adds the provider plus driver name and phone.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#shipping-provider",
            "#driver-name",
            "#driver-phone",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
      else -> {
        // Any other type, null included, gets only the shared tags.
        listOf(
            "#invoice-id",
            "#store-name",
            "#customer-name",
            "#customer-contact",
            "#customer-address",
            "#notes",
            "#product-list",
            "#amount",
            "#shipping-cost",
            "#total-amount",
            "#dropshipper-name",
            "#dropshipper-phone"
        )
      }
    }
  }

  /**
   * Looks up the stored template text for a type. A known type yields null when the cached
   * storefront has no templates, while an unknown or null type yields "" instead.
   */
  fun getTemplateForType(type: String?): String? {
    return when (type) {
      "Midtrans link invoice" -> getPaymentLinkTemplate()
      "Selly payment invoice" -> getPaymentSellyPaymentTemplate()
      "Bank transfer invoice" -> getPaymentBankTransferTemplate()
      "Cash invoice" -> getPaymentCashTemplate()
      "Midtrans link reminder" -> getReminderLinkTemplate()
      "Selly payment reminder" -> getReminderSellyPaymentTemplate()
      "Bank transfer reminder" -> getReminderBankTransferTemplate()
      "Cash reminder" -> getReminderCashTemplate()
      "Send resi" -> getSendResiTemplate()
      "Send driver info" -> getSendDriverInfoTemplate()
      else -> ""
    }
  }

  /**
   * Maps a type to the key sent to the server. An unknown type is passed through unchanged and
   * null stays null, which updateMessageTemplate then sends as "".
   */
  fun getTemplateKey(type: String?): String? {
    return when (type) {
      "Midtrans link invoice" -> "payment_link"
      "Selly payment invoice" -> "payment_selly_payment"
      "Bank transfer invoice" -> "payment_bank_transfer"
      "Cash invoice" -> "payment_cash"
      "Midtrans link reminder" -> "reminder_link"
      "Selly payment reminder" -> "reminder_selly_payment"
      "Bank transfer reminder" -> "reminder_bank_transfer"
      "Cash reminder" -> "reminder_cash"
      "Send resi" -> "send_resi"
      "Send driver info" -> "send_driver_info"
      else -> type
    }
  }

  /**
   * The Spannable must be at least fullText.length long, or setSpan throws.
   * SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either end of the range does not take this
   * colour.
   */
  fun highlightFullText(fullText: String, messageEditorSpannable: Spannable) {
    messageEditorSpannable.setSpan(CharacterStyle.wrap(fullTextColorSpan), 0, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  fun highlightHashtags(
    fullText: String,
    messageEditorSpannable: Spannable,
    type: String?
  ) {
    // The base colour goes on first and the hashtag spans are added after it, so where they
    // overlap the later hashtag colour is the one drawn.
    highlightFullText(fullText, messageEditorSpannable)
    // Only hashtags listed for the type are coloured. A tag that belongs to another type stays in
    // the base colour.
    getHashtagsForType(type).forEach { highlightOccurrences(fullText, messageEditorSpannable, it) }
  }

  /**
   * Marks every occurrence by plain substring search, not by the whitespace-bounded pattern used
   * for replacement, so "#notes," is coloured even though buildMessageFromTemplate would leave it.
   * For "#notes a #notes" the loop finds index 0, then 9, then -1 and stops.
   */
  fun highlightOccurrences(fullText: String, messageEditorSpannable: Spannable, occurrencesOf: String) {
    var occurrenceIndex = fullText.indexOf(occurrencesOf)
    while (occurrenceIndex != -1) {
      // A fresh wrapper for each occurrence lets one colour span appear at many ranges. Setting
      // the same span object again would move it instead.
      messageEditorSpannable.setSpan(
          CharacterStyle.wrap(hashtagColorSpan),
          occurrenceIndex,
          occurrenceIndex + occurrencesOf.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      // Each search starts one character past the previous match start, so the loop always ends.
      // Since every tag starts with "#", two matches can never overlap.
      occurrenceIndex = fullText.indexOf(occurrencesOf, occurrenceIndex + 1)
    }
  }

  /**
   * Builds a preview by putting fixed sample values in place of the type's hashtags, using the
   * same whitespace bounds as buildMessageFromTemplate. Tags that the type does not list stay in
   * the preview as literal text.
   */
  fun replaceHashtagsWithSample(type: String, hashtagTemplate: String): String {
    var preview = hashtagTemplate
    getHashtagsForType(type).forEach {
      val sample: String
      when (it) {
        "#dropshipper-name" -> {
          sample = "Reseller Contoh"
        }
        "#dropshipper-phone" -> {
          sample = "081200001111"
        }
        "#store-name" -> {
          sample = "Toko Contoh"
        }
        "#customer-contact" -> {
          sample = "081200001111"
        }
        "#customer-name" -> {
          sample = "Ronaldinho"
        }
        "#customer-address" -> {
          sample = "Jalan Baru No 20"
        }
        "#invoice-id" -> {
          sample = "pTo5758"
        }
        "#midtrans-link" -> {
          sample = "https://checkout.example/QdupRP1H2e"
        }
        "#payment-link" -> {
          sample = "https://paylink.example/QdupRP1H2e"
        }
        "#account-number" -> {
          sample = "1234567890"
        }
        "#resi-number" -> {
          sample = "abcde-123"
        }
        "#driver-name" -> {
          sample = "Kurir Contoh"
        }
        "#driver-phone" -> {
          sample = "081200001111"
        }
        "#account-name" -> {
          sample = "Ronaldo"
        }
        "#shipping-provider" -> {
          sample = "JNE"
        }
        "#shipping-service" -> {
          sample = "REG"
        }
        "#bank-name" -> {
          sample = "BCA"
        }
        "#amount" -> {
          // The sample figures agree: the two products in the #product-list sample, 160.000 +
          // 150.000, give the 310.000 amount, and adding the 70.000 shipping cost gives the
          // 380.000 total.
          sample = "Rp 310.000"
        }
        "#shipping-cost" -> {
          sample = "Rp 70.000"
        }
        "#total-amount" -> {
          sample = "Rp 380.000"
        }
        "#notes" -> {
          sample = "Sepatu Nike"
        }
        "#product-list" -> {
          // The product sample spans two lines, so the preview shows a multi-line list.
          sample = "1x Atasan hijau Rp 160.000\n" +
              "1x Bawahan merah Rp 150.000"
        }
        else -> {
          // Acts as continue: a listed tag without a sample is skipped and left as it is. Every
          // tag in the current lists has a sample, so this branch is reached only if a list gains
          // a new tag.
          return@forEach
        }
      }
      // Samples are not passed through escapeReplacement. None of them contains "$" or "\", so
      // they go in literally; a sample with either character would need escaping as in
      // buildMessageFromTemplate.
      preview = preview.replace(it.buildTemplateItem().toRegex(), sample)
    }

    return preview
  }

  /**
   * Each of these getters re-reads the cached storefront on every call, so it reflects the latest
   * saveStorefront. Each returns null when the storefront has no templates.
   */
  fun getReminderLinkTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.reminderLink
  }

  fun getReminderSellyPaymentTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.reminderSellyPayment
  }

  fun getReminderBankTransferTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.reminderBankTransfer
  }

  fun getReminderCashTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.reminderCash
  }

  /**
   * paymentLink holds the "Midtrans link invoice" template, as getTemplateForType maps it.
   */
  fun getPaymentLinkTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.paymentLink
  }

  fun getPaymentSellyPaymentTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.paymentSellyPayment
  }

  fun getPaymentBankTransferTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.paymentBankTransfer
  }

  fun getPaymentCashTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.paymentCash
  }

  fun getSendResiTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.sendResi
  }

  fun getSendDriverInfoTemplate(): String? {
    return localRequestManager.getStorefront().messageTemplates?.sendDriverInfo
  }

  /**
   * Returns the full set of ten templates with only the field for type replaced by template. The
   * context is used only for an unknown type: then all ten defaults are returned and the given
   * template text is dropped.
   */
  fun buildTemplatesForType(context: Context, type: String?, template: String?): MessageTemplates {
    return when (type) {
      "Selly payment invoice" -> {
        buildSellyPaymentInvoiceTemplates(template)
      }
      "Midtrans link invoice" -> {
        buildMidtransLinkInvoiceTemplates(template)
      }
      "Bank transfer invoice" -> {
        buildBankTransferInvoiceTemplates(template)
      }
      "Cash invoice" -> {
        buildCashInvoiceTemplates(template)
      }
      "Midtrans link reminder" -> {
        buildMidtransLinkReminderTemplates(template)
      }
      "Selly payment reminder" -> {
        buildSellyPaymentReminderTemplates(template)
      }
      "Bank transfer reminder" -> {
        buildBankTransferReminderTemplates(template)
      }
      "Cash reminder" -> {
        buildCashReminderTemplates(template)
      }
      "Send resi" -> {
        buildSendResiTemplates(template)
      }
      "Send driver info" -> {
        buildSendDriverInfoTemplates(template)
      }

      else -> defaultMessageTemplates(context)
    }
  }

  /**
   * Sends one template to the server and, after the server emits, stores the updated set locally.
   * An error reaches the subscriber and skips the local save. Emits true for each server emission,
   * and the response itself is not read.
   */
  fun updateMessageTemplate(context: Context, type: String?, messageTemplate: String?): Observable<Boolean> {
    // The storefront is read only once here. The local save copies this snapshot, so any
    // storefront change cached while the request is in flight is replaced by it.
    val currentStoreFront = localRequestManager.getStorefront()
    // The new set is built before the request from the same cache, so an unknown type here already
    // means the defaults will be saved.
    val updatedMessageTemplates = buildTemplatesForType(context, type, messageTemplate)

    // A null template is sent as "" but stored locally as null, and a null key is sent as "".
    return serverRequestManager.updateMessageTemplate(
        currentStoreFront.id ?: "",
        getTemplateKey(type) ?: "",
        MessageTemplateRequest(messageTemplate ?: "")
    ).doOnNext { storeFrontWrapper ->
      saveMessageTemplates(currentStoreFront, updatedMessageTemplates)
    }.map { true }
  }

  /**
   * Puts the templates into a copy of the given storefront and saves the whole copy, replacing the
   * cached one.
   */
  fun saveMessageTemplates(currentStoreFront: Storefront, updatedMessageTemplates: MessageTemplates) {
    val updatedStoreFront = currentStoreFront.copy(messageTemplates = updatedMessageTemplates)
    localRequestManager.saveStorefront(updatedStoreFront)
  }

  /**
   * Copies the ten cached templates and replaces paymentSellyPayment, the "Selly payment invoice"
   * slot. When the cache has no templates, every other field becomes null. The nine builders below
   * follow the same pattern, each replacing one field.
   */
  fun buildSellyPaymentInvoiceTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = templateContents,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces paymentLink, the slot for "Midtrans link invoice".
   */
  fun buildMidtransLinkInvoiceTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = templateContents,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces paymentCash, the slot for "Cash invoice".
   */
  fun buildCashInvoiceTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = templateContents,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces paymentBankTransfer, the slot for "Bank transfer invoice".
   */
  fun buildBankTransferInvoiceTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = templateContents,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces reminderLink, the slot for "Midtrans link reminder".
   */
  fun buildMidtransLinkReminderTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = templateContents,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces reminderSellyPayment, the slot for "Selly payment reminder".
   */
  fun buildSellyPaymentReminderTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = templateContents,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces reminderBankTransfer, the slot for "Bank transfer reminder".
   */
  fun buildBankTransferReminderTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = templateContents,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces reminderCash, the slot for "Cash reminder".
   */
  fun buildCashReminderTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = templateContents,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces sendResi, the slot for "Send resi".
   */
  fun buildSendResiTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = templateContents,
        sendDriverInfo = currentStoreFront.messageTemplates?.sendDriverInfo
    )
    return updatedMessageTemplates
  }

  /**
   * Replaces sendDriverInfo, the slot for "Send driver info".
   */
  fun buildSendDriverInfoTemplates(templateContents: String?): MessageTemplates {
    val currentStoreFront = localRequestManager.getStorefront()

    val updatedMessageTemplates = MessageTemplates(
        paymentLink = currentStoreFront.messageTemplates?.paymentLink,
        paymentSellyPayment = currentStoreFront.messageTemplates?.paymentSellyPayment,
        paymentBankTransfer = currentStoreFront.messageTemplates?.paymentBankTransfer,
        paymentCash = currentStoreFront.messageTemplates?.paymentCash,
        reminderLink = currentStoreFront.messageTemplates?.reminderLink,
        reminderSellyPayment = currentStoreFront.messageTemplates?.reminderSellyPayment,
        reminderBankTransfer = currentStoreFront.messageTemplates?.reminderBankTransfer,
        reminderCash = currentStoreFront.messageTemplates?.reminderCash,
        sendResi = currentStoreFront.messageTemplates?.sendResi,
        sendDriverInfo = templateContents
    )
    return updatedMessageTemplates
  }

  // Pattern that matches the hashtag only where it stands between whitespace or text bounds
  private fun String.buildTemplateItem(): String = "(?<!\\S)%s(?!\\S)".format(this)

  companion object
}
