/*
 * Adapts a SQLCipher SQLiteDatabase to DBFlow's DatabaseWrapper, so DBFlow runs its SQL on the
 * encrypted database. Each method forwards to the wrapped database. Statements come back wrapped
 * in SqlCipherStatement and cursors in FlowCursor. Transactions follow SQLite's order:
 * beginTransaction, setTransactionSuccessful, then endTransaction. Ending without the success call
 * rolls the work back.
 */
package database;

import net.sqlcipher.database.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class SqlCipherDatabase implements DatabaseWrapper {
    /**
     * Kept public and also returned by getDatabase for calls that DatabaseWrapper does not cover.
     */
    public final SQLiteDatabase database;

    public SqlCipherDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public static SqlCipherDatabase wrap(SQLiteDatabase database) {
        return new SqlCipherDatabase(database);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        // Wrapped so DBFlow can bind and execute through its own statement type.
        return SqlCipherStatement.wrap(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public FlowCursor rawQuery(String sql, String[] selectionArgs) {
        // Each selectionArgs entry binds to the next ? placeholder, in order.
        return FlowCursor.from(database.rawQuery(sql, selectionArgs));
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }
}
