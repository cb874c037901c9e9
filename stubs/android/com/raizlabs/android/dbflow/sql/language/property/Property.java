// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** The value as stored; a converted property turns the model value into its column value. */
    protected Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", toDatabaseValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> like(String pattern) {
        return new Operator<>(getQuery(), " LIKE ", pattern);
    }

    public Operator<T> in(Collection<T> values) {
        return new Operator<>(getQuery(), " IN ", values);
    }
}
