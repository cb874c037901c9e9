/*
 * Sends bank-transfer payment method add, update, delete and load requests to the server and
 * mirrors each result into the locally stored storefront. Each network method returns an
 * Observable whose local writes sit in doOnNext or doOnError, so local data changes only when a
 * subscriber drives the stream. Every local write reads the storefront afresh from the repository,
 * edits a copy of its payment method list and saves that copy back. After a successful add, update
 * or delete, a PaymentMethodsUpdatedEvent is posted on RxBus. The track methods send analytics
 * events and choose between "Add" and "Update" wording by whether the original id is blank.
 */
package io.zalvovia.prismtouch.settings.payment.banktransfer.presenter

import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.reactivex.Observable
import retrofit2.HttpException
import retrofit2.Response

class BankDetailPresenter(
  override val localRequestManager: LocalDataRepository,
  val serverRequestManager: ServerRequestManager,
  override val analyticsManager: AnalyticsHub
) : DashboardBase() {
  /**
   * Only an id equal to "" takes the add path; a null id does not equal "" and goes to update,
   * like any other value.
   */
  fun saveBankDetail(paymentMethod: PaymentMethod): Observable<PaymentMethod> {
    val originalPaymentMethodId = paymentMethod.id
    if (originalPaymentMethodId.equals("")) {
      return addBankObservable(paymentMethod)
    }
    return updateBankObservable(paymentMethod)
  }

  fun updateBankObservable(paymentMethod: PaymentMethod): Observable<PaymentMethod> {
    val storefrontId = localRequestManager.getStorefront().id
    // A storefront with a null id sends "" as the storefront id.
    return serverRequestManager.updateBankDetail(storefrontId ?: "", paymentMethod)
      .filterEmpty(
        content_data_checker@{
          return@content_data_checker it?.data?.isEmpty() ?: true
        }
      )
      .map {
          // Falls back to PaymentMethod.empty if the data is null.
          response ->
        response.data ?: PaymentMethod.empty
      }
      .doOnNext {
          _: PaymentMethod ->
        upsertLocalPaymentMethod(paymentMethod)
        publishPaymentMethodsUpdatedEvent()

      }
  }

  fun addBankObservable(paymentMethod: PaymentMethod): Observable<PaymentMethod> {
    return serverRequestManager.addBank(
      localRequestManager.getStorefront().id ?: "",
      paymentMethod
    )
      .filterEmpty(
        content_data_checker@{
          return@content_data_checker it?.data?.isEmpty() ?: true
        }
      )
      .map {
          response ->
        response.data ?: PaymentMethod.empty
      }
      .doOnNext {
          savedPaymentMethod: PaymentMethod ->
        upsertLocalPaymentMethod(savedPaymentMethod)
        publishPaymentMethodsUpdatedEvent()
      }
  }

  /**
   * An entry with the same id is replaced in its current position; otherwise the entry is
   * appended. If the storefront has no payment method list, a new list holding the entry is
   * stored.
   */
  fun upsertLocalPaymentMethod(paymentMethod: PaymentMethod) {
    val currentStorefront = localRequestManager.getStorefront()
    // A null list becomes an empty mutable list, so the entry is still saved.
    val currentPaymentMethods = currentStorefront.paymentMethods?.toMutableList() ?: mutableListOf()
    // Only the first entry with a matching id is found and replaced. For example, with [A(id 1),
    // B(id 2)], upserting B' with id 2 gives [A, B'], and one with id 3 gives [A, B, C].
    val existingPaymentMethod = currentPaymentMethods?.find { it.id == paymentMethod.id }
    if (existingPaymentMethod == null) {
      currentPaymentMethods?.add(paymentMethod)
    } else {
      currentPaymentMethods?.set(
        currentPaymentMethods.indexOf(existingPaymentMethod),
        paymentMethod
      )
    }
    // copy leaves the stored storefront untouched until saveStorefront writes the edited one.
    currentStorefront.copy(
      paymentMethods = currentPaymentMethods
    ).let {
        editedStorefront ->
      localRequestManager.saveStorefront(editedStorefront)
    }
  }

  fun deleteBankObservable(
    paymentMethod: PaymentMethod
  ): Observable<Boolean> {
    val currentStorefront = localRequestManager.getStorefront()
    // Missing storefront or payment method ids are sent as "".
    return serverRequestManager.deleteBank(
      currentStorefront.id ?: "",
      paymentMethod.id ?: ""
    )
      .map {
          response: Response<Unit> ->
        // A refused delete fails the stream, so the screen reports it and the entry stays.
        if (!response.isSuccessful) throw HttpException(response)
        true
      }
      .doOnNext {
          wasSuccessful: Boolean ->
        // Update local data here.
        deleteBankDetailInLocal(paymentMethod)
        publishPaymentMethodsUpdatedEvent()
      }
  }

  fun deleteBankDetailInLocal(paymentMethod: PaymentMethod) {
    val currentStorefront = localRequestManager.getStorefront()
    // If the storefront has no list, this stays null and the storefront is saved with a null list.
    val currentPaymentMethods = currentStorefront.paymentMethods
      ?.toMutableList()
    // Removes every entry sharing the id, not just the first.
    currentPaymentMethods?.removeAll {
      it.id == paymentMethod.id
    }
    currentStorefront.copy(
      paymentMethods = currentPaymentMethods
    ).let {
        editedStorefront: Storefront ->
      localRequestManager.saveStorefront(editedStorefront)
    }
  }

  fun loadBankDetailInformationObservable(): Observable<List<PaymentMethod>> {
    val storefrontId = localRequestManager.getStorefront().id
    return serverRequestManager
      .getBankDetailInformation(storefrontId ?: "")
      .filterEmpty(
        content_data_checker@{
          // A response with null data, null payment methods or an empty list counts as empty for
          // filterEmpty.
          return@content_data_checker it?.data?.paymentMethods?.isEmpty() ?: true
        }
      )
      .map { paymentMethodRequestResponse ->
        paymentMethodRequestResponse.data?.paymentMethods ?: listOf()
      }
      .doOnNext {
        // The server's list replaces all local bank-transfer entries, as described in
        // saveBankDetails.
        saveBankDetails(it)
      }
      .doOnError {
        // A ResultEmptyError clears the local bank-transfer entries by saving an empty list; the
        // error still reaches the subscriber.
        if (it is ResultEmptyError) {
          saveBankDetails(listOf())
        }
      }
  }

  fun saveBankDetails(
    paymentMethods: List<PaymentMethod>
  ) {
    localRequestManager.getStorefront().let { storefront ->
      // Keep the other payment types and replace every bank transfer entry
      val currentPaymentMethods = storefront.paymentMethods
        ?.filter { it.type != "bank_transfer" && !it.type.isNullOrBlank() }
        ?.toMutableList() ?: mutableListOf()
      // New entries are appended after the kept ones, so bank-transfer entries always end up at
      // the tail in the server's order.
      paymentMethods.forEach {
        currentPaymentMethods?.add(it)
      }
      storefront.copy(
        paymentMethods = currentPaymentMethods
      ).let {
        localRequestManager.saveStorefront(it)
      }
    }
  }

  /**
   * Posted after each local add, update or delete so other screens can reload payment methods.
   */
  fun publishPaymentMethodsUpdatedEvent() {
    RxBus.post(PaymentMethodsUpdatedEvent())
  }

  /**
   * The failure reason is the exception's simple class name, for example "HttpException" when a
   * delete is refused.
   */
  fun trackSaveBankFailed(
    throwable: Throwable,
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account failed"
      } else {
        "Update bank account failed"
      },
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to throwable.javaClass.simpleName,
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  /**
   * The next four methods report client-side validation failures. They share the event name and
   * bank name logic with trackSaveBankFailed and differ only in the fixed reason text.
   */
  fun trackSaveBankEmptyAccountNumberFailed(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account failed"
      } else {
        "Update bank account failed"
      },
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to "Empty account number",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  fun trackSaveBankEmptyAccountNameFailed(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account failed"
      } else {
        "Update bank account failed"
      },
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to "Empty account name",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  fun trackSaveBankEmptyBankNameFailed(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account failed"
      } else {
        "Update bank account failed"
      },
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to "Empty bank name",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  fun trackSaveBankDashedNameFailed(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account failed"
      } else {
        "Update bank account failed"
      },
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to "Dashed bank name",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  /**
   * A blank original id means the entry was being added. An empty bank name is sent when the
   * method has no information.
   */
  fun trackSaveBankSucceeded(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account succeeded"
      } else {
        "Update bank account succeeded"
      },
      mapOf(
        "Event category" to "Payment method",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  /**
   * The payment method may be null here, for example when nothing was entered, and the bank name
   * is then sent as "".
   */
  fun trackSaveBankCancelled(
    originalPaymentMethodId: String,
    paymentMethod: PaymentMethod?
  ) {
    analyticsManager.trackEvent(
      if (originalPaymentMethodId.isBlank()) {
        "Add bank account cancelled"
      } else {
        "Update bank account cancelled"
      },
      mapOf(
        "Event category" to "Payment method",
        "Bank name" to (paymentMethod?.information?.bankName ?: "")
      )
    )
  }

  /**
   * Same reason format as trackSaveBankFailed, but with a single event name because a delete has
   * no add or update variant.
   */
  fun trackDeleteBankFailed(
    throwable: Throwable,
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      "Delete bank account failed",
      mapOf(
        "Event category" to "Payment method",
        "Failed reason" to throwable.javaClass.simpleName,
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  /**
   * Carries only the category and bank name, with no failure reason.
   */
  fun trackDeleteBankSucceeded(
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      "Delete bank account succeeded",
      mapOf(
        "Event category" to "Payment method",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }

  /**
   * Sends the bank name of the entry whose delete was not carried out.
   */
  fun trackDeleteBankCancelled(
    paymentMethod: PaymentMethod
  ) {
    analyticsManager.trackEvent(
      "Delete bank account cancelled",
      mapOf(
        "Event category" to "Payment method",
        "Bank name" to (paymentMethod.information?.bankName ?: "")
      )
    )
  }
}
