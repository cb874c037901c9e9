/*
 * Turns each dialog-open action into a list of pickup-method labels. For each action it fetches
 * the current provider's booking methods, saves them to the repository, and then labels them and
 * finds the preselected entry. The repository is shared state: its provider drives both the fetch
 * and the labels, and its selected method is read after the new list is saved.
 */
package app.booking.flow

import android.content.Context
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.shipping.booking.review.repository.ZalvoNorReviewRepository
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class BookingMethodsTransformer(
    private val context: Context,
    private val zalvoNorReviewRepository: ZalvoNorReviewRepository,
    val gson: Gson
) :
    ObservableTransformer<BookingAction.BookingMethodDialogAction.DialogInitial, ReviewState.PickupState.PickupMethodsList> {
    /**
     * The action's contents are ignored, and every upstream item triggers a new fetch. Saving runs
     * in doOnNext, so the stored list matches the labels emitted.
     */
    override fun apply(upstream: Observable<BookingAction.BookingMethodDialogAction.DialogInitial>): ObservableSource<ReviewState.PickupState.PickupMethodsList> {
        return upstream
            .map { fetchBookingMethods() }
            .doOnNext { bm -> saveBookingMethods(bm) }
            .map { bm -> toPickupMethodsList(bm) }
    }

    private fun saveBookingMethods(bookingMethods: List<String>) {
        zalvoNorReviewRepository.setBookingMethods(bookingMethods)
    }

    /**
     * Only a case-insensitive "pickup" gets the pickup label. Every other string gets the drop-off
     * label.
     */
    private fun methodLabel(method: String): String {
        val provider = zalvoNorReviewRepository.getProvider()
        val shippingMethod = ShippingProviderFactory(provider).get().getDisplayName(context)
        return if (method.lowercase() == "pickup")
            context.getString(R.string.label_pickup_from, shippingMethod)
        else
            context.getString(R.string.label_drop_off, shippingMethod)
    }

    private fun fetchBookingMethods(): List<String> {
        val provider = zalvoNorReviewRepository.getProvider()
        return ShippingProviderFactory(provider).get().getBookingMethods(gson)
    }

    /**
     * Matching is exact and case-sensitive, unlike methodLabel. A missing selection gives null,
     * and so does an unlisted one: selecting "dropoff" against ["pickup"] makes indexOfFirst
     * return -1, which becomes null.
     */
    private fun indexOfSelectedMethod(bookingMethods: List<String>): Int? {
        val selectedBookingMethod = zalvoNorReviewRepository.getSelectedBookingMethod()?.method ?: return null
        val indexOfSelected = bookingMethods.indexOfFirst { it == selectedBookingMethod }
        return if(indexOfSelected == -1) null else indexOfSelected
    }

    /**
     * Labels keep the order of bookingMethods so initialMethodPosition points at the right label.
     * enabledSelection is true only with two or more methods.
     */
    private fun toPickupMethodsList(bookingMethods: List<String>) =
        ReviewState.PickupState.PickupMethodsList(
            methods = bookingMethods.map { methodLabel(it) },
            enabledSelection = bookingMethods.size > 1,
            initialMethodPosition = indexOfSelectedMethod(bookingMethods))
}
