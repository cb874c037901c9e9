/*
 * Opens the DBFlow database through SQLCipher, supplying the passphrase it uses to encrypt and
 * decrypt the file.
 */
package io.zalvovia.prismtouch.datasource.local.dbflow

import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener

class SqlCipherHelperImpl(
    databaseDefinition: DatabaseDefinition, listener: DatabaseHelperListener
) : SQLCipherOpenHelper(databaseDefinition, listener) {

    /**
     * Returned each time the database is opened; changing it stops an existing encrypted file from
     * opening.
     */
    override fun getCipherSecret(): String? = "SQLCIPHER_SECRET_PLACEHOLDER"
}
