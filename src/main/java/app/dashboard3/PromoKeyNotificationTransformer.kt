/*
 * Builds the promo list state for each LoadPromo from the repository's key notification config.
 * Each request reads the config in its own inner stream and falls back to an empty config on
 * error. The promo contents are then filtered and flattened, and the list state is picked by size.
 */
package app.dashboard3

import dashboard.DashboardRepository
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.keyboard.prismtouch.notification.data.KeyNotificationConfig
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Builds the promo list state from the key notification config on each LoadPromo.
 */
class PromoKeyNotificationTransformer(
    private val dashboardRepository: DashboardRepository
) : ObservableTransformer<DashboardAction.LoadPromo, DashboardState.ListState> {

    override fun apply(upstream: Observable<DashboardAction.LoadPromo>): ObservableSource<DashboardState.ListState> {
        // fromCallable turns a throwing config read into onError, which the fallback replaces with
        // an empty config, giving EmptyContent; the later map steps sit outside that handler.
        return upstream
            .flatMap { action ->
                Observable.fromCallable { fetchKeyNotificationConfig(action) }
                    .onErrorResumeNext { _: Throwable -> fallbackKeyNotificationConfig() }
            }
            .map { toPromoContentEntities(it) }
            .map { toLoadPromoResult(it) }
    }

    private fun fetchKeyNotificationConfig(
        action: DashboardAction.LoadPromo
    ) = dashboardRepository.keyboardNotificationsConfig

    private fun fallbackKeyNotificationConfig() = Observable.just(
        KeyNotificationConfig(
            emptyList()
        )
    )

    /**
     * Only notifications with id promo-key-notif count; their contents are flattened in order, so
     * matches with two and one contents yield three entities, each flagged by isScreenIndicated.
     */
    private fun toPromoContentEntities(
        config: KeyNotificationConfig
    ) = config.keyNotifications
        .filter { it.id == "promo-key-notif" }
        .flatMap { it.contents }
        .map {
            KeyNotificationContentViewEntity(
                it.id,
                it.title,
                it.subtitle,
                it.imageUrl,
                it.detailUrl,
                dashboardRepository.isScreenIndicated(it.id)
            )
        }

    private fun toLoadPromoResult(
        list: List<KeyNotificationContentViewEntity>
    ) = list.mapToLoadPromoResult()
}
