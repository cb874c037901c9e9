// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** Each condition given, such as column.eq(value), becomes one assignment. */
    public Set<T> set(SQLOperator... assignments) {
        BaseQueriable.State<T> state = new BaseQueriable.State<>(BaseQueriable.Kind.UPDATE, table);
        for (SQLOperator assignment : assignments) {
            state.sets.add(assignment);
        }
        return new Set<>(state);
    }
}
