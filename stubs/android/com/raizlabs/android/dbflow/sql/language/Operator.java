// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

/** One condition (or, inside set(), one assignment) on a column. */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final String operation;
    private final Object value;

    public Operator(String columnName, String operation, Object value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    public String columnName() {
        return columnName;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName);
        if (value instanceof Collection) {
            query.append(" IN (");
            int i = 0;
            for (Object item : (Collection<?>) value) {
                query.append(i++ == 0 ? "?" : ",?");
                args.add(item);
            }
            query.append(")");
        } else if (value == null && "=".equals(operation)) {
            query.append(" IS NULL");
        } else {
            query.append(operation).append("?");
            args.add(value);
        }
    }
}
