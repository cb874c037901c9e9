package io.zalvovia.prismtouch.datasource.local.dbflow

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import database.b_2
import vd.f_2

class SqlCipherHelperImpl(
    databaseDefinition: DatabaseDefinition, listener: f_2
) : b_2(databaseDefinition, listener) {

    /**
     * The returned string is the SQLCipher key. Changing it leaves databases written with the old
     * key unopenable.
     */
    override fun getCipherSecret(): String? = "SQLCIPHER_SECRET_PLACEHOLDER"
}
