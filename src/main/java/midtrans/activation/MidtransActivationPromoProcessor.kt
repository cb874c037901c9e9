/*
 * Turns each declined-terms activation event into a list of promotions to show. For each event it
 * first starts the presenter's activation job and logs an analytics event. It then reads a JSON
 * promo config from Firebase Remote Config, parses it with the injected Gson, and wraps every
 * promo in a view entity inside one RewardsPromoList state.
 */
package midtrans.activation

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.PromoViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationPromo
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationPromosConfig
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MidtransActivationPromoProcessor(
  val midtransPaymentPresenter: MidtransPaymentPresenter,
  val analyticsManager: AnalyticsHub,
  val gson: Gson
) : ObservableTransformer<ActivationState.TermsStep.TermsDeclined, PaymentState.RewardsState.RewardsPromoList> {

  override fun apply(upstream: Observable<ActivationState.TermsStep.TermsDeclined>): ObservableSource<PaymentState.RewardsState.RewardsPromoList> {
    // For each event the side effects run first, then loading. subscribeOn moves the subscription
    // onto the IO scheduler, and observeOn hands each loaded list to the computation scheduler, so
    // the entity mapping runs there.
    return upstream
        .doOnNext { trackActivationOpened(it) }
        .map { loadPromos(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.computation())
        .map { toPromoEntities(it) }
  }

  private fun trackActivationOpened(it: ActivationState.TermsStep.TermsDeclined) {
    midtransPaymentPresenter.startActivateMidtransPaymentJob()
    // The event goes out with two fixed string properties, so changing the name or keys changes
    // what analytics receives.
    analyticsManager.trackEvent(
        "Open midtrans payment activation screen succeeded",
        mapOf(
            Pair("Event category", "Payment method"),
            Pair("Screen name", "Activation completed")
        )
    )
  }

  private fun loadPromos(it: ActivationState.TermsStep.TermsDeclined): List<MidtransActivationPromo> {
    return fetchPromosFromConfig()
  }

  /**
   * Keeps the list order and copies five promo fields one to one. An empty list yields a
   * RewardsPromoList with no entries.
   */
  private fun toPromoEntities(list: List<MidtransActivationPromo>): PaymentState.RewardsState.RewardsPromoList {
    val promoEntities = ArrayList<PromoViewEntity>()
    for (promo in list) {
      promoEntities.add(
          PromoViewEntity(
              promo.id,
              promo.title,
              promo.subtitle,
              promo.detailUrl,
              promo.tncList
          ))
    }
    return PaymentState.RewardsState.RewardsPromoList(promoEntities)
  }

  fun fetchPromosFromConfig(): List<MidtransActivationPromo> {
    val midtransPromoConfig = FirebaseRemoteConfig.getInstance().getString("prod_midtrans_activation_promos")
    // If parsing throws, the exception is raised inside the map in apply and reaches subscribers
    // as an error on this stream.
    return gson.fromJson<MidtransActivationPromosConfig>(midtransPromoConfig, MidtransActivationPromosConfig::class.java).promos
  }
}
