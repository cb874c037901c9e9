/*
 * Pairs a nullable id with a nullable Status list; serializing it throws unless Status and the
 * list are Serializable.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import io.zalvovia.prismtouch.dashboard.model.Status
import java.io.Serializable

data class ShippingLabelTransaction(
    val id:String?,
    val status: List<Status>?
):Serializable
