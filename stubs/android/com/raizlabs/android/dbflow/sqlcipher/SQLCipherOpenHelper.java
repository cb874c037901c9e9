// Stand-in for DBFlow 4's SQLCipher module (com.raizlabs.android.dbflow:dbflow-sqlcipher), which no
// registry here serves: only the members the app calls. It opens the database through net.zetetic
// SQLCipher (android-database-sqlcipher) with the key that getCipherSecret() gives, and wraps it in
// the app's database.SqlCipherDatabase.
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import database.SqlCipherDatabase;

public abstract class SQLCipherOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseHelperListener listener;

    public SQLCipherOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), databaseDefinition.getDatabaseFileName(), null,
                databaseDefinition.getDatabaseVersion());
        SQLiteDatabase.loadLibs(FlowManager.getContext());
        this.listener = listener;
    }

    /** The key the database is encrypted with. */
    protected abstract String getCipherSecret();

    @Override
    public DatabaseWrapper getDatabase() {
        return SqlCipherDatabase.wrap(getWritableDatabase(getCipherSecret()));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        listener.onCreate(SqlCipherDatabase.wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        listener.onUpgrade(SqlCipherDatabase.wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        listener.onOpen(SqlCipherDatabase.wrap(db));
    }
}
