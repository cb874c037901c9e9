package io.zalvovia.prismtouch.dashboard.utils

import com.google.gson.Gson
import app.di.EntryPointAccessor
import com.raizlabs.android.dbflow.converter.TypeConverter
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.Shipping

class ShippingTypeConverter : TypeConverter<String, Shipping>() {
    /**
     * Resolved through the application's entry point on first use, not when the converter is
     * constructed.
     */
    val gson: Gson by lazy { createGson() }

    override fun getDBValue(model: Shipping?): String {
        // A null model is stored as "{}". Because that string is not empty, getModelValue parses it
        // with Gson and does not return Shipping.empty.
        if (model == null) return "{}"
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): Shipping {
        if (data.isNullOrEmpty()) {
            return Shipping.empty
        }
        return gson.fromJson(data, Shipping::class.java)
    }

    private fun createGson(): Gson =
        EntryPointAccessor.fromContext(
            PrismTouchApplication.appContext(),
            GsonProvider::class.java,
        )
            .provideGson()

    interface GsonProvider {
        fun provideGson(): Gson
    }
}
