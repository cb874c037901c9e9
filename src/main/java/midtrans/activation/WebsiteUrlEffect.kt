/*
 * Maps each SearchTextChanged event to an ActivationIntent that either prefills the website field
 * or does nothing.
 */
package midtrans.activation

import midtrans.activation.ActivationState.SearchStep.SearchTextChanged
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class WebsiteUrlEffect : ObservableTransformer<SearchTextChanged, ActivationIntent> {
    override fun apply(upstream: Observable<SearchTextChanged>): ObservableSource<ActivationIntent> {
        return upstream
            .map { it.asWebsiteValidity() }
            .map { it.asWebsiteUrl() }
    }

    // Prefills the website field with a URL prefix
    private fun Boolean.asWebsiteUrl(): ActivationIntent {
        return if (this) {
            ActivationIntent.ActivationUrlIntent("https://www.")
        } else {
            ActivationIntent.ActivationNoneIntent
        }
    }

    private fun SearchTextChanged.asWebsiteValidity(): Boolean {
        // Only a true result with a blank uri yields the prefill. For example, result true with
        // uri "abc" gives ActivationNoneIntent, so typed text is not replaced.
        return result && uri.isBlank()
    }
}
