package io.zalvovia.prismtouch.dashboard.utils

import com.google.gson.Gson
import app.di.EntryPointAccessor
import com.raizlabs.android.dbflow.converter.TypeConverter
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.Customer

class CustomerTypeConverter : TypeConverter<String, Customer>() {
    /**
     * Resolved through the application's entry point on first use, not when the converter is
     * constructed.
     */
    val gson: Gson by lazy { createGson() }

    override fun getDBValue(model: Customer?): String {
        // A null model is stored as "{}". Because that string is not empty, getModelValue parses it
        // with Gson and does not return Customer.empty().
        if (model == null) return "{}"
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): Customer {
        if (data.isNullOrEmpty()) {
            return Customer.empty()
        }
        return gson.fromJson(data, Customer::class.java)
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
