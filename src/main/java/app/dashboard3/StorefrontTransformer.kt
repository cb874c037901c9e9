/*
 * Builds the store header for each refresh from the storefront's title and logo URL. The
 * storefront is read synchronously on the upstream's thread, since no scheduler is set, and a null
 * logo becomes an empty string.
 */
package app.dashboard3

import android.content.Context
import dashboard.DashboardRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class StorefrontTransformer(
    private val dashboardRepository: DashboardRepository,
    private val context: Context
) : ObservableTransformer<DashboardAction.RefreshDashboard, DashboardState.StoreInfo> {

    override fun apply(upstream: Observable<DashboardAction.RefreshDashboard>): ObservableSource<DashboardState.StoreInfo> {
        return upstream
            .map { fetchStorefront(it) }
            .map { toStorefrontResult(it) }
    }

    private fun fetchStorefront(
        action: DashboardAction.RefreshDashboard
    ) = dashboardRepository.storefront

    private fun toStorefrontResult(
        storefront: Storefront
    ) = DashboardState.StoreInfo(
        storeName = getStorefrontTitle(storefront.name),
        storePictureUrl = storefront.logo ?: ""
    )

    /**
     * A null or blank name falls back to the app name; otherwise the name is placed into the
     * general_storefront_title format string.
     */
    private fun getStorefrontTitle(name: String?): String = if (name.isNullOrBlank()) {
        context.getString(R.string.app_name)
    } else {
        context.getString(
            R.string.general_storefront_title,
            name
        )
    }
}
