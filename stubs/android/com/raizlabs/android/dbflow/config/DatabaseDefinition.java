// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final DatabaseConfig config;
    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final List<ModelAdapter<?>> createdTables = new ArrayList<>();
    private OpenHelper openHelper;

    DatabaseDefinition(Class<?> databaseClass, DatabaseConfig config) {
        this.databaseClass = databaseClass;
        this.config = config;
    }

    public String getDatabaseName() {
        return databaseClass.getSimpleName();
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public int getDatabaseVersion() {
        Database database = databaseClass.getAnnotation(Database.class);
        return database != null ? database.version() : 1;
    }

    synchronized void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.add(adapter);
    }

    private synchronized OpenHelper getHelper() {
        if (openHelper == null) {
            DatabaseHelperListener listener = new DatabaseHelperListener() {
                @Override
                public void onOpen(DatabaseWrapper database) {
                }

                @Override
                public void onCreate(DatabaseWrapper database) {
                }

                // Does nothing on a version change, unlike DBFlow, whose helper runs the
                // database's migrations on upgrade.
                @Override
                public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
                }
            };
            openHelper = config != null && config.getHelperCreator() != null
                    ? config.getHelperCreator().createHelper(this, listener)
                    : new FlowSQLiteOpenHelper(this, listener);
        }
        return openHelper;
    }

    /** Opens the database, first creating the tables of the models used so far. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        DatabaseWrapper database = getHelper().getDatabase();
        for (ModelAdapter<?> adapter : modelAdapters) {
            if (!createdTables.contains(adapter)) {
                database.execSQL(adapter.getCreationQuery());
                createdTables.add(adapter);
            }
        }
        return database;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Runs the transaction in one database transaction; an exception rolls it back. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
