// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** What every stage of a query (From, Where, Set) can run. */
public abstract class BaseQueriable<T> {
    enum Kind { SELECT, COUNT, UPDATE, DELETE }

    /** The query being built, shared by its stages. */
    static final class State<T> {
        final Kind kind;
        final Class<T> table;
        final List<SQLOperator> sets = new ArrayList<>();
        final OperatorGroup where = OperatorGroup.clause();
        String indexedBy;
        String orderBy;
        Integer limit;
        Integer offset;

        State(Kind kind, Class<T> table) {
            this.kind = kind;
            this.table = table;
        }
    }

    final State<T> state;

    BaseQueriable(State<T> state) {
        this.state = state;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(state.table);
    }

    private DatabaseWrapper database() {
        // The table's adapter is registered first, so opening the database creates its table.
        adapter();
        return FlowManager.getDatabaseForTable(state.table).getWritableDatabase();
    }

    /** The SQL text with ? placeholders; the values are added to args in order. */
    public String getQuery(List<Object> args) {
        String table = adapter().getTableName();
        StringBuilder query = new StringBuilder();
        switch (state.kind) {
            case SELECT:
                query.append("SELECT * FROM ").append(table);
                break;
            case COUNT:
                query.append("SELECT COUNT(*) FROM ").append(table);
                break;
            case UPDATE:
                query.append("UPDATE ").append(table).append(" SET ");
                for (int i = 0; i < state.sets.size(); i++) {
                    if (i > 0) {
                        query.append(",");
                    }
                    state.sets.get(i).appendConditionToQuery(query, args);
                }
                break;
            default:
                query.append("DELETE FROM ").append(table);
                break;
        }
        if (state.indexedBy != null) {
            query.append(" INDEXED BY ").append(state.indexedBy);
        }
        StringBuilder where = new StringBuilder();
        state.where.appendConditionToQuery(where, args);
        if (where.length() > 0) {
            query.append(" WHERE ").append(where);
        }
        if (state.orderBy != null) {
            query.append(" ORDER BY ").append(state.orderBy);
        }
        if (state.limit != null || state.offset != null) {
            query.append(" LIMIT ").append(state.limit != null ? state.limit : -1);
        }
        if (state.offset != null) {
            query.append(" OFFSET ").append(state.offset);
        }
        return query.toString();
    }

    private static String toText(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static void bind(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, toText(value));
            }
        }
    }

    public List<T> queryList() {
        List<Object> args = new ArrayList<>();
        String query = getQuery(args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            selectionArgs[i] = toText(args.get(i));
        }
        ModelAdapter<T> adapter = adapter();
        List<T> result = new ArrayList<>();
        FlowCursor cursor = database().rawQuery(query, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        state.limit = 1;
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** For update and delete: the number of rows changed. */
    public long executeUpdateDelete() {
        return executeUpdateDelete(database());
    }

    private long executeUpdateDelete(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(getQuery(args));
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        if (state.kind == Kind.SELECT || state.kind == Kind.COUNT) {
            queryList();
        } else {
            executeUpdateDelete();
        }
    }

    /** For selectCountOf(): whether any row matches. */
    public boolean hasData(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(getQuery(args));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    static String orderTerm(IProperty property, boolean ascending) {
        return property.getQuery() + (ascending ? " ASC" : " DESC");
    }
}
