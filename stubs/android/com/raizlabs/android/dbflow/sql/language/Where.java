// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Where<T> extends BaseQueriable<T> {
    Where(State<T> state) {
        super(state);
    }

    public Where<T> and(SQLOperator condition) {
        state.where.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        state.where.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        String term = orderTerm(property, ascending);
        state.orderBy = state.orderBy == null ? term : state.orderBy + ", " + term;
        return this;
    }

    public Where<T> limit(int count) {
        state.limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        state.offset = offset;
        return this;
    }
}
