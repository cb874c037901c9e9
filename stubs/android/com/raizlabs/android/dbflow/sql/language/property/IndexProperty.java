// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** An index on columns of a table. */
public class IndexProperty<T> {
    private final String indexName;
    private final boolean unique;
    private final Class<T> table;
    private final IProperty[] properties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... properties) {
        this.indexName = indexName;
        this.unique = unique;
        this.table = table;
        this.properties = properties;
    }

    public String getIndexName() {
        return QueryBuilder.quoteIfNeeded(indexName);
    }

    public void createIfNotExists() {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(",");
            }
            columns.append(property.getQuery());
        }
        // The adapter is registered first, so the database creates the table before the index.
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execSQL(
                "CREATE " + (unique ? "UNIQUE " : "") + "INDEX IF NOT EXISTS " + getIndexName()
                        + " ON " + tableName + "(" + columns + ")");
    }
}
