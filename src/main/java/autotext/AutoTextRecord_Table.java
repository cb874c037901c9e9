/*
 * Maps AutoTextRecord objects to rows for DBFlow. The static Property objects name the columns for
 * typed queries, and getProperty resolves a column name back to its Property. The bind methods
 * fill the prepared INSERT, UPDATE and DELETE statements that the query getters return. exists,
 * the UPDATE's WHERE and the DELETE all match on the id and userId pair. loadFromCursor reads a
 * row back, turning NULL text into "" and a NULL hitNumber into 0.
 */
package autotext;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter that maps AutoTextRecord to the `AutoTextRecord` table, one row per auto text and user.
 * The statements below depend on one column order: id, userId, prefix, fullText, hitNumber.
 * `table` is the index on userId that the auto text queries read through.
 */
public final class AutoTextRecord_Table extends ModelAdapter<AutoTextRecord> {
    /**
     * Column names are stored unquoted here; getProperty takes either form and quotes it before
     * matching.
     */
    public static final Property<String> id = new Property<>(AutoTextRecord.class, "id");
    public static final Property<String> userId = new Property<>(AutoTextRecord.class, "userId");
    public static final Property<String> prefix = new Property<>(AutoTextRecord.class, "prefix");
    public static final Property<String> fullText = new Property<>(AutoTextRecord.class, "fullText");
    public static final Property<Integer> hitNumber = new Property<>(AutoTextRecord.class, "hitNumber");
    /**
     * Same order as the creation query and the insert placeholders, so element k of this array is
     * column k+1 of an insert bound with i = 0.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, userId, prefix, fullText, hitNumber};
    /**
     * false makes the index non-unique, so many rows may share a userId, as the composite key
     * allows.
     */
    public static final IndexProperty<AutoTextRecord> table = new IndexProperty<>("AutoTextRecord_userId", false, AutoTextRecord.class, userId);

    public AutoTextRecord_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AutoTextRecord> getModelClass() {
        return AutoTextRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`AutoTextRecord`";
    }

    @Override
    public final AutoTextRecord newInstance() {
        return new AutoTextRecord();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded adds backticks only when they are missing, so "prefix" and "`prefix`"
        // reach the same case.
        String columnName = QueryBuilder.quoteIfNeeded(str);
        switch (columnName) {
            case "`id`":
                return id;
            case "`userId`":
                return userId;
            case "`prefix`":
                return prefix;
            case "`fullText`":
                return fullText;
            case "`hitNumber`":
                return hitNumber;
            default:
                // Any other name, including a column of another table, is treated as a caller
                // error rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // The key is the pair id and userId, so the same id may appear once per user. No column is
        // NOT NULL, and IF NOT EXISTS makes repeated creation a no-op.
        return "CREATE TABLE IF NOT EXISTS `AutoTextRecord`(`id` TEXT, `userId` TEXT, `prefix` TEXT, `fullText` TEXT, `hitNumber` INTEGER, PRIMARY KEY(`id`, `userId`))";
    }

    /**
     * Text columns are never stored as NULL: a null field is written as "".
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, AutoTextRecord autoTextRecord, int i) {
        // Every index is offset by i, so the same binder can fill a statement whose earlier
        // placeholders are already taken. With i = 0, id goes to placeholder 1 and hitNumber to
        // placeholder 5.
        databaseStatement.bindString(i + 1, autoTextRecord.getId() != null ? autoTextRecord.getId() : "");
        databaseStatement.bindString(i + 2, autoTextRecord.getUserId() != null ? autoTextRecord.getUserId() : "");
        databaseStatement.bindString(i + 3, autoTextRecord.getPrefix() != null ? autoTextRecord.getPrefix() : "");
        databaseStatement.bindString(i + 4, autoTextRecord.getFullText() != null ? autoTextRecord.getFullText() : "");
        // Unlike the text columns, a null hitNumber is stored as SQL NULL.
        if (autoTextRecord.getHitNumber() != null) {
            databaseStatement.bindLong(i + 5, autoTextRecord.getHitNumber());
        } else {
            databaseStatement.bindNull(i + 5);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, AutoTextRecord autoTextRecord) {
        contentValues.put("`id`", autoTextRecord.getId() != null ? autoTextRecord.getId() : "");
        contentValues.put("`userId`", autoTextRecord.getUserId() != null ? autoTextRecord.getUserId() : "");
        contentValues.put("`prefix`", autoTextRecord.getPrefix() != null ? autoTextRecord.getPrefix() : "");
        contentValues.put("`fullText`", autoTextRecord.getFullText() != null ? autoTextRecord.getFullText() : "");
        // A null Integer is put as-is and ends up as NULL, the same as on the statement path.
        contentValues.put("`hitNumber`", autoTextRecord.getHitNumber());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AutoTextRecord autoTextRecord) {
        // Placeholders 1 to 5 are the SET values and 6 to 7 the WHERE key, all taken from the same
        // object. The row updated is therefore the one keyed by the object's current id and
        // userId, and changing a key field before updating will not touch the row stored under the
        // old key.
        databaseStatement.bindString(1, autoTextRecord.getId() != null ? autoTextRecord.getId() : "");
        databaseStatement.bindString(2, autoTextRecord.getUserId() != null ? autoTextRecord.getUserId() : "");
        databaseStatement.bindString(3, autoTextRecord.getPrefix() != null ? autoTextRecord.getPrefix() : "");
        databaseStatement.bindString(4, autoTextRecord.getFullText() != null ? autoTextRecord.getFullText() : "");
        if (autoTextRecord.getHitNumber() != null) {
            databaseStatement.bindLong(5, autoTextRecord.getHitNumber());
        } else {
            databaseStatement.bindNull(5);
        }
        databaseStatement.bindString(6, autoTextRecord.getId() != null ? autoTextRecord.getId() : "");
        databaseStatement.bindString(7, autoTextRecord.getUserId() != null ? autoTextRecord.getUserId() : "");
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AutoTextRecord autoTextRecord) {
        // A null id or userId is bound as "", matching how insert stored it.
        databaseStatement.bindString(1, autoTextRecord.getId() != null ? autoTextRecord.getId() : "");
        databaseStatement.bindString(2, autoTextRecord.getUserId() != null ? autoTextRecord.getUserId() : "");
    }

    @Override
    public final boolean exists(AutoTextRecord autoTextRecord, DatabaseWrapper databaseWrapper) {
        // Counts rows that match the composite key; returns true when at least one does.
        return SQLite.selectCountOf().from(AutoTextRecord.class).where(getPrimaryConditionClause(autoTextRecord)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(AutoTextRecord autoTextRecord) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(autoTextRecord.getId()));
        clause.and(userId.eq(autoTextRecord.getUserId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, AutoTextRecord autoTextRecord) {
        // Columns are read by name, so their position in the cursor does not matter. A NULL or
        // absent text column becomes "".
        autoTextRecord.setId(cursor.getStringOrDefault("id", ""));
        autoTextRecord.setUserId(cursor.getStringOrDefault("userId", ""));
        autoTextRecord.setPrefix(cursor.getStringOrDefault("prefix", ""));
        autoTextRecord.setFullText(cursor.getStringOrDefault("fullText", ""));
        // A NULL hitNumber, which is what a null field is bound as, comes back as 0.
        autoTextRecord.setHitNumber(cursor.getIntOrDefault("hitNumber", 0));
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AutoTextRecord`(`id`,`userId`,`prefix`,`fullText`,`hitNumber`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The key columns are also in the SET list, which is why the update binder needs seven
        // values.
        return "UPDATE `AutoTextRecord` SET `id`=?,`userId`=?,`prefix`=?,`fullText`=?,`hitNumber`=? WHERE `id`=? AND `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AutoTextRecord` WHERE `id`=? AND `userId`=?";
    }
}
