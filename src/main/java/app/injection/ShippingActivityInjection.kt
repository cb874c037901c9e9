/*
 * Builds the presenters of the shipping screens and assigns them to each activity's fields, taking
 * shared services from the application component. Every inject method calls injectBase with the
 * activity first, then sets the fields that belong to that screen. Most presenters and their
 * loaders are new objects built on each call. The label batch view model and prismTouchPresenter
 * are read from the component instead of being built here. The local data repository is read from
 * the component on each use, not held by this class.
 */
package app.injection

import app.data.LocalDataRepository
import app.util.AppProviders
import app.util.LocationSource
import costresult.ShippingCostResultActivityInjector
import dk.ShippingOriginInjector
import dk.ShippingProviderInjector
import dk.ShippingWeightInjector
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.products.list.data.ProductDataLoader
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingOriginActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingProviderActivity
import io.zalvovia.prismtouch.settings.shipping.composer.ShippingWeightActivity
import io.zalvovia.prismtouch.settings.shipping.data.ShippingOriginDataLoader
import io.zalvovia.prismtouch.shipping.booking.composer.PreBookingActivity
import io.zalvovia.prismtouch.shipping.booking.composer.ZalvoNorActivity
import io.zalvovia.prismtouch.shipping.booking.presenter.PreBookingPresenter
import io.zalvovia.prismtouch.shipping.booking.presenter.ZalvoNorPresenter
import io.zalvovia.prismtouch.shipping.cost.result.presentation.ShippingCostResultActivity
import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity
import shipping.providers.ShippingProviderManager
import shipping.settings.ShippingOriginViewModel
import shipping.settings.ShippingProvidersViewModel
import shipping.settings.ShippingWeightViewModel
import shippinglabel.MultipleShippingLabelActivityInjector
import wk.PreBookingInjector
import wk.ZalvoNorInjector

/** The injectors of the shipping screens that AppActivityComponent answers for. */
interface ShippingInjectors :
    PreBookingInjector,
    ZalvoNorInjector,
    ShippingCostResultActivityInjector,
    MultipleShippingLabelActivityInjector,
    ShippingWeightInjector,
    ShippingProviderInjector,
    ShippingOriginInjector,
    tracking.ShippingTrackingActivityInjector,
    costsearch.ShippingCostSearchActivityInjector,
    dk.ShippingLocationPickerInjector

/**
 * Sets the @Inject fields of the shipping screens. Each screen gets its own presenter; the label
 * batch is the application's one, which the transaction screens share.
 */
class ShippingActivityInjection(
    private val app: AppSingletonComponent,
    private val injectBase: (BaseActivity) -> Unit
) : ShippingInjectors {

    /**
     * A getter rather than a stored field, so each inject call reads the repository the component
     * holds at that moment.
     */
    private val localDataRepository: LocalDataRepository get() = app.localDataRepository

    override fun inject(preBookingActivity: PreBookingActivity) {
        // Base fields are set before the presenter in every method of this class, so the order is
        // the same for all screens.
        injectBase(preBookingActivity)
        preBookingActivity.preBookingPresenter = PreBookingPresenter(
            localDataRepository, app.shippingPromotionManager, app.analyticsHub, app.remoteConfig, app.gson
        )
    }

    override fun inject(zalvoNorActivity: ZalvoNorActivity) {
        injectBase(zalvoNorActivity)
        // The location source wraps a fused location client created with this activity, so each
        // screen instance gets its own client. The product loader is also built here, from the
        // same repository and request manager the presenter receives.
        zalvoNorActivity.zalvoNorPresenter = ZalvoNorPresenter(
            localDataRepository,
            app.serverRequestManager,
            app.analyticsHub,
            LocationSource(AppProviders().createFusedLocationClient(zalvoNorActivity)),
            app.remoteConfig,
            app.gson,
            ProductDataLoader(localDataRepository, app.serverRequestManager)
        )
    }

    override fun injectShippingCostResultActivity(shippingCostResultActivity: ShippingCostResultActivity) {
        // Only the base fields are set; nothing screen-specific is assigned to this activity here.
        injectBase(shippingCostResultActivity)
    }

    override fun injectMultipleShippingLabelActivity(multipleShippingLabelActivity: MultipleShippingLabelActivity) {
        injectBase(multipleShippingLabelActivity)
        // Takes the component's label batch view model as it is rather than building one, unlike
        // the other presenters in this class.
        multipleShippingLabelActivity.shippingLabelPresenter = app.shippingLabelBatchViewModel
    }

    override fun inject(shippingWeightActivity: ShippingWeightActivity) {
        injectBase(shippingWeightActivity)
        // A new view model per screen, built from the repository and analytics only.
        shippingWeightActivity.shippingWeightPresenter = ShippingWeightViewModel(localDataRepository, app.analyticsHub)
    }

    override fun inject(shippingProviderActivity: ShippingProviderActivity) {
        injectBase(shippingProviderActivity)
        // The provider manager is built for this screen and is given the same repository and
        // request manager that the view model also receives directly.
        shippingProviderActivity.shippingProviderPresenter = ShippingProvidersViewModel(
            ShippingProviderManager(localDataRepository, app.serverRequestManager),
            localDataRepository, app.serverRequestManager, app.analyticsHub
        )
    }

    override fun inject(shippingOriginActivity: ShippingOriginActivity) {
        injectBase(shippingOriginActivity)
        // The data loader and view model are new on every call.
        shippingOriginActivity.shippingPresenter = ShippingOriginViewModel(
            ShippingOriginDataLoader(localDataRepository, app.serverRequestManager),
            localDataRepository, app.serverRequestManager, app.analyticsHub
        )
    }

    override fun injectShippingTrackingActivity(shippingTrackingActivity: io.zalvovia.prismtouch.shipping.tracking.composer.ShippingTrackingActivity) {
        injectBase(shippingTrackingActivity)
        // The tracking presenter reuses the component's transactionPresenter and
        // prismTouchPresenter, so those two are not built here.
        shippingTrackingActivity.shippingTrackingPresenter = io.zalvovia.prismtouch.shipping.tracking.presenter.ShippingTrackingPresenter(
            app.serverRequestManager, localDataRepository, app.transactionPresenter, app.prismTouchPresenter, app.analyticsHub
        )
    }

    override fun injectShippingCostSearchActivity(shippingCostSearchActivity: io.zalvovia.prismtouch.shipping.cost.search.composer.ShippingCostSearchActivity) {
        injectBase(shippingCostSearchActivity)
        // Only prismTouchPresenter is set; this screen gets no presenter of its own from here.
        shippingCostSearchActivity.prismTouchPresenter = app.prismTouchPresenter
    }

    override fun inject(shippingLocationPickerActivity: io.zalvovia.prismtouch.settings.shipping.composer.ShippingLocationPickerActivity) {
        injectBase(shippingLocationPickerActivity)
        shippingLocationPickerActivity.prismTouchPresenter = app.prismTouchPresenter
        // A separate ShippingOriginViewModel instance with its own data loader, not the one
        // ShippingOriginActivity receives.
        shippingLocationPickerActivity.shippingPresenter = ShippingOriginViewModel(
            ShippingOriginDataLoader(localDataRepository, app.serverRequestManager),
            localDataRepository, app.serverRequestManager, app.analyticsHub
        )
    }
}
