/*
 * Gives promotion code one place to fetch promotions from the server and to read or replace the
 * locally stored copy. It never combines the two, so callers must save a server result themselves.
 */
package io.zalvovia.prismtouch.promotions.repository

import app.data.LocalDataRepository
import io.reactivex.Observable
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper

class PromotionsRepository(private val serverRequestManager: ServerRequestManager,
                           private val localRequestManager: LocalDataRepository)
{
    /**
     * Read from the local store on every access.
     */
    val shippingPromotions: List<ShippingPromotion>
        get() = localRequestManager.shippingPromotions

    fun loadShippingPromotionsFromServer(): Observable<ServerResponseWrapper<ShippingPromotionsResponse>> {
        return serverRequestManager.loadShippingPromotions()
    }

    /**
     * Passes the list straight to the local store, with no filtering or merging here.
     */
    fun saveShippingPromotions(promos: List<ShippingPromotion>) {
        localRequestManager.saveShippingPromotions(promos)
    }
}
