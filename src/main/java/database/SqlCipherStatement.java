/*
 * Lets DBFlow bind and run a compiled SQLCipher statement through its DatabaseStatement type.
 * SqlCipherDatabase.compileStatement creates each instance.
 */
package database;

import net.sqlcipher.database.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

/**
 * Forwards each operation to a SQLCipher statement; the simple query methods keep
 * their SQLCipher names.
 */
public class SqlCipherStatement extends BaseDatabaseStatement {
    public final SQLiteStatement statement;

    public SqlCipherStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public static SqlCipherStatement wrap(SQLiteStatement statement) {
        return new SqlCipherStatement(statement);
    }

    @Override
    public void bindLong(int i, long l) {
        // Bind indexes are 1-based, as in SQLite, so the first ? is index 1.
        statement.bindLong(i, l);
    }

    @Override
    public void bindNull(int i) {
        statement.bindNull(i);
    }

    @Override
    public void bindString(int i, String s) {
        statement.bindString(i, s);
    }

    @Override
    public void close() {
        // Releases the compiled statement; this wrapper cannot be used after closing.
        statement.close();
    }

    @Override
    public long executeInsert() {
        // Returns the new row's id, or -1 if nothing was inserted.
        return statement.executeInsert();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    @Override
    public long executeUpdateDelete() {
        // Returns how many rows the UPDATE or DELETE changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public long simpleQueryForLong() {
        // Reads the first column of the first row and throws if the query yields no rows.
        return statement.simpleQueryForLong();
    }
}
