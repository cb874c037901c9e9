// Stand-in for DBFlow 4's SQLCipher module (com.raizlabs.android.dbflow:dbflow-sqlcipher), which no
// registry here serves: only the members the app calls. net.zetetic's SQLCipher carries native
// libraries for Android devices only and does not load under Robolectric, so this hands on to
// android.database.sqlite like DBFlow's own open helper; the key from getCipherSecret() stays the
// app's, unused by plain SQLite.
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

public abstract class SQLCipherOpenHelper extends FlowSQLiteOpenHelper {

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }

    /** The key the database is encrypted with. */
    protected abstract String getCipherSecret();
}
