/*
 * Declares a DBFlow database at schema version 1, taken from VERSION.
 */
package io.zalvovia.prismtouch.datasource.local.dbflow

import com.raizlabs.android.dbflow.annotation.Database

@Database(version = PrismTouchDatabaseV2.VERSION)
class PrismTouchDatabaseV2 {
    companion object {
        const val VERSION = 1
    }
}
