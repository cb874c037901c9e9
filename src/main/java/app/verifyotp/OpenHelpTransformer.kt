/*
 * Turns each help action into FAQ options for the help screen and keeps no state between actions.
 * The action's title travels with the options into the result.
 */
package app.verifyotp

import com.freshchat.consumer.sdk.FaqOptions
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenHelpTransformer : ObservableTransformer<VerifyOtpAction.OpenHelp, VerifyOtpResult.OpenHelp> {

    companion object {

    }

    override fun apply(upstream: Observable<VerifyOtpAction.OpenHelp>): ObservableSource<VerifyOtpResult.OpenHelp> {
        return upstream.map { action ->
            val faqOptions = buildFaqOptions(action.title)

            VerifyOtpResult.OpenHelp(faqOptions)
        }
    }

    /**
     * Shows FAQ categories as a list and puts contact in the app bar. It limits articles to the
     * otp tag and passes the given title with that filter.
     */
    private fun buildFaqOptions(title: String): FaqOptions {
        return FaqOptions()
                .showFaqCategoriesAsGrid(false)
                .showContactUsOnAppBar(true)
                .filterByTags(listOf("otp"), title, FaqOptions.FilterType.ARTICLE)
    }
}
