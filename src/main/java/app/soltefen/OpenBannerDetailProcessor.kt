/*
 * Turns banner taps into BannerDetailResult values carrying the banner's name and detail URL. A
 * tap on a banner whose detailUrl is empty is dropped by the filter and emits nothing.
 */
package app.soltefen

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenBannerDetailProcessor : ObservableTransformer<SolteFenAction.OpenBannerDetailAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.OpenBannerDetailAction>): ObservableSource<SolteFenResult> {
        return upstream
            .filter { action -> hasDetailUrl(action) }
            .map { action -> toBannerDetail(action) }
    }

    companion object {
        fun hasDetailUrl(action: SolteFenAction.OpenBannerDetailAction): Boolean {
            // Only an empty string fails; a blank but non-empty URL such as " " passes.
            return action.banner.detailUrl.isNotEmpty()
        }

        fun toBannerDetail(action: SolteFenAction.OpenBannerDetailAction): SolteFenResult.BannerDetailResult {
            return SolteFenResult.BannerDetailResult(action.banner.name, action.banner.detailUrl)
        }
    }
}
