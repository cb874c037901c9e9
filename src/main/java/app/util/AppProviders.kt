/*
 * Hands out shared tools: two Gson instances that differ only in field naming, a fused location
 * client and a phone number parser built from a Context, and the TransactionUtils and
 * ShippingInfoFormatter objects returned as they are. Each create call builds a new instance.
 */
package app.util

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import shipping.display.ShippingInfoFormatter

class AppProviders {

    fun createGson(): Gson = GsonBuilder().create()

    fun createFusedLocationClient(context: Context): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Field names are mapped to lowercase with underscores, so a field userName is read and
     * written as user_name.
     */
    fun createSnakeCaseGson(): Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    fun getTransactionUtils(): TransactionUtils = TransactionUtils

    fun createPhoneNumberUtil(context: Context): PhoneNumberUtil = PhoneNumberUtil.createInstance(context)

    fun getShippingInfoFormatter(): ShippingInfoFormatter = ShippingInfoFormatter
}
