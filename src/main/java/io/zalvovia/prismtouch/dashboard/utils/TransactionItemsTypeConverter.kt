/*
 * Stores an array of TransactionItem in one database column as a JSON array and parses it back
 * with a Gson instance fetched through GsonProvider on first use. A null array is written as "[]",
 * and a null or empty column reads back as an empty array.
 */
package io.zalvovia.prismtouch.dashboard.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.di.EntryPointAccessor
import com.raizlabs.android.dbflow.converter.TypeConverter
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.TransactionItem

class TransactionItemsTypeConverter : TypeConverter<String, Array<TransactionItem>>() {
    val gson: Gson by lazy { createGson() }

    override fun getDBValue(model: Array<TransactionItem>?): String {
        if (model == null) return "[]"
        return gson.toJson(model)
    }

    override fun getModelValue(data: String?): Array<TransactionItem> {
        if (data.isNullOrEmpty()) return emptyArray()
        // The private TypeToken subclass supplies the generic array type to Gson at runtime.
        val type = TransactionItemsTypeToken().type
        return gson.fromJson(data, type)
    }

    private class TransactionItemsTypeToken : TypeToken<Array<TransactionItem>>()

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
