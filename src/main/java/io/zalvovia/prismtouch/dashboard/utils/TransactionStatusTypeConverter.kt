package io.zalvovia.prismtouch.dashboard.utils

import com.google.gson.Gson
import app.di.EntryPointAccessor
import com.raizlabs.android.dbflow.converter.TypeConverter
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.Status

class TransactionStatusTypeConverter : TypeConverter<String, Array<Status>>() {

    /**
     * Resolved through the application's entry point on first use.
     */
    val gson: Gson by lazy { createGson() }

    override fun getDBValue(model: Array<Status>?): String {
        // Null and an empty array both store as "", and "" reads back as an empty array.
        if (model == null) return ""
        // Each Status becomes its own JSON object, joined by ", ". deserialize splits on the same
        // separator, so the round trip holds only while no element's JSON contains ", ".
        return model.joinToString(", ") { gson.toJson(it) }
    }

    override fun getModelValue(data: String?): Array<Status> {
        if (data.isNullOrEmpty()) {
            return emptyArray()
        }
        return data.split(", ")
            .map { gson.fromJson(it, Status::class.java) }
            .toTypedArray()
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
