// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;

public class From<T> extends BaseQueriable<T> {
    From(State<T> state) {
        super(state);
    }

    public From<T> indexedBy(IndexProperty<T> indexProperty) {
        state.indexedBy = indexProperty.getIndexName();
        return this;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(state);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
